/*
 * Declares a class in the content package with no fields or methods.
 */
package xyz.valrania.ContentDisplay.Content;

public class Jidelna {
}
