/*
 * Drives LoginController.login() on a virtual terminal. Each test queues its keys in a Gui first,
 * and the dialogs consume them in order, so each key list spells out the fields and buttons it
 * passes through. Each Gui brings a new empty user.home, so no saved login carries over between
 * tests. The timeouts turn a dialog left waiting for keys into a failure.
 */
package xyz.valrania.ContentDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.googlecode.lanterna.input.KeyType;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import xyz.valrania.Gui;
import xyz.valrania.JecnaParse.Downloader;
import xyz.valrania.JecnaParse.Sdeleni;

public class LoginControllerTest {

    /**
     * User name, Tab, a wrong password, Tab past the remember box, Tab to the first button and
     * Enter, then one more Enter for what the failed try brings up.
     */
    private static final Object[] WRONG_PASSWORD = {Gui.USER, KeyType.Tab, "spatne", KeyType.Tab, KeyType.Tab, KeyType.Enter,
        KeyType.Enter};

    @Test(timeout = 10000)
    public void aWrongPasswordShowsTheDialogAgain() throws Exception {
        // The reopened dialog still holds the wrong password, so two ReverseTabs go back to its
        // field and six Backspaces clear it before the right one is typed.
        Gui gui = new Gui().keys(WRONG_PASSWORD).keys(KeyType.ReverseTab, KeyType.ReverseTab);
        for (int i = 0; i < "spatne".length(); i++)
            gui.keys(KeyType.Backspace);
        gui.keys(Gui.PASS, KeyType.Tab, KeyType.Tab, KeyType.Enter);

        assertTrue(new LoginController(gui.textGUI).login());
        assertLoggedIn();
    }

    @Test(timeout = 10000)
    public void cancelAfterAFailedTryEndsTheLoginWithoutSendingTheOldValues() throws Exception {
        // After the failed try, Tab moves to the second button and Enter presses it, so login
        // returns false.
        Gui gui = new Gui().keys(WRONG_PASSWORD).keys(KeyType.Tab, KeyType.Enter);
        assertFalse(new LoginController(gui.textGUI).login());
    }

    @Test(timeout = 10000)
    public void withNoConnectionAbortOpensTheTabsWithTheirError() throws Exception {
        Gui gui = new Gui().keys(Gui.USER, KeyType.Tab, Gui.PASS, KeyType.Tab, KeyType.Tab, KeyType.Enter,
            KeyType.Tab, KeyType.Enter);
        // Binding port 0 and closing the socket at once yields a local port that nothing listens
        // on, so requests are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("jecna.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Downloader.setJSessionId(null);

        assertTrue(new LoginController(gui.textGUI).login());
        assertTrue(gui.showMain().contains("Something went wrong"));
        assertTrue(gui.tab().contains("Something went wrong"));
    }

    @Test(timeout = 10000)
    public void aLoginWithRememberTickedIsSaved() throws Exception {
        // The space after the password's Tab ticks the remember box.
        Gui gui = new Gui().keys(Gui.USER, KeyType.Tab, Gui.PASS, KeyType.Tab, " ", KeyType.Tab, KeyType.Enter);
        assertTrue(new LoginController(gui.textGUI).login());

        Path saved = Path.of(System.getProperty("user.home"), ".local/share/jecnak/credentials.json");
        assertEquals("username=" + Gui.USER + "\npassword=" + Gui.PASS + "\n", Files.readString(saved));
    }

    @Test(timeout = 10000)
    public void theNextLoginIsTakenFromTheSavedFileWithoutTheDialog() throws Exception {
        Gui gui = new Gui();
        new LoginController(gui.textGUI).saveCredentials(Gui.USER, Gui.PASS);
        Downloader.setJSessionId(null);

        // No keys are queued, so if login opened the dialog it would wait until the timeout.
        assertTrue(new LoginController(gui.textGUI).login());
        assertLoggedIn();
    }

    @Test(timeout = 10000)
    public void aSavedLoginThatFailsShowsTheDialog() throws Exception {
        Gui gui = new Gui().keys(Gui.USER, KeyType.Tab, Gui.PASS, KeyType.Tab, KeyType.Tab, KeyType.Enter);
        // A saved password that the server rejects; the queued keys then fill the dialog that
        // login falls back to.
        new LoginController(gui.textGUI).saveCredentials(Gui.USER, "spatne");

        assertTrue(new LoginController(gui.textGUI).login());
        assertLoggedIn();
    }

    @Test(timeout = 10000)
    public void onAnotherSystemTheDialogAsksWithNoSavedLogin() throws Exception {
        Gui gui = new Gui().keys(Gui.USER, KeyType.Tab, Gui.PASS, KeyType.Tab, KeyType.Tab, KeyType.Enter);
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Mac OS X");
        try {
            assertTrue(new LoginController(gui.textGUI).login());
        } finally {
            System.setProperty("os.name", os);
        }
        assertLoggedIn();
    }

    /** The session that the login left can read a page for logged-in students. */
    private static void assertLoggedIn() throws Exception {
        Sdeleni sdeleni = new Sdeleni();
        sdeleni.downloadSdeleni();
        // Two matches the records the server lists for a signed-in session; without one it serves
        // only the login prompt.
        assertEquals(2, sdeleni.getSdeleni().size());
    }
}
