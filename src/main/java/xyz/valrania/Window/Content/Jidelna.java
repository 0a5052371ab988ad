/*
 * Declares an empty class with no fields or methods.
 */
package xyz.valrania.Window.Content;

public class Jidelna {
}
