/*
 * Declares an empty class with only a no-argument constructor and no state.
 */
package xyz.valrania.JecnaParse;

public class Jidelna {
	
	public Jidelna() {
		
	}
}
