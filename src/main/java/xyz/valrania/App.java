/*
 * Starts the program by building the main window and running it.
 */
package xyz.valrania;

public class App 
{
    public static void main( String[] args )
    {
        new xyz.valrania.ContentDisplay.MainWindow().run();
    }
}
