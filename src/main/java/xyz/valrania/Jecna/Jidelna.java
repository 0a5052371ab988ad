/*
 * Declares an empty class with no fields or methods.
 */
package xyz.valrania.Jecna;

public class Jidelna {
}
