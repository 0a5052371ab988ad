/*
 * Drives the login dialog with simulated keystrokes, then checks the rendered main screen. The
 * first tab, drawn with a double-line border, must be the timetable, and known timetable rows must
 * appear.
 */
package xyz.valrania;

import static org.junit.Assert.assertTrue;

import com.googlecode.lanterna.input.KeyType;

import org.junit.Test;

import xyz.valrania.ContentDisplay.LoginController;

public class AppTest 
{
    @Test(timeout = 10000)
    public void logsInFromTheDialogAndShowsTheTimetable() throws Exception
    {
        // Types the username, tabs to the password, types it, tabs on and presses Enter to
        // confirm.
        Gui gui = new Gui().keys(Gui.USER, KeyType.Tab, Gui.PASS, KeyType.Tab, KeyType.Tab, KeyType.Enter);
        new LoginController(gui.textGUI).login();
        String screen = gui.showMain();

        assertTrue(screen, screen.contains("║Rozvrh║"));
        assertTrue(screen, screen.contains("PO  M         M         CJ         AJ          TV          TV          -           -"));
        // A class split in two groups shows both, a repeated name once.
        assertTrue(screen, screen.contains("PSS/CIT") || screen.contains("CIT/PSS"));
        assertTrue(screen, screen.contains("CT  CIT       CIT       IT         M"));
    }
}
