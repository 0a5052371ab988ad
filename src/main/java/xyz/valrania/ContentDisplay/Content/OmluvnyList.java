/*
 * Fetches a list of string pairs through the parser class of the same name and shows each pair as
 * a "first - second" Label in one panel. download() fills the panel, and hasStarted turns true
 * only when the fetch succeeds. On a network or I/O failure the panel gets an error Label instead.
 * getPanel() always returns the same panel, so what it shows depends on whether download() has
 * run.
 */
package xyz.valrania.ContentDisplay.Content;

import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import xyz.valrania.Tuples.Pair;

public class OmluvnyList extends JecnaContent {

    private Panel omluvnyPanel = new Panel();
    private Label borderLabel = new Label("Omluvny L.");
    /**
     * Fully qualified because this class has the same simple name as the parser class.
     */
    private xyz.valrania.JecnaParse.OmluvnyList omluvnyList = new xyz.valrania.JecnaParse.OmluvnyList();
    private boolean hasStarted = false;
    
    public void download() {
        try {
            omluvnyList.downloadOmluvnyList();
            ArrayList<Pair<String, String>> data = omluvnyList.getData();
            for (Pair<String, String> p : data) {
                // Each call to download() appends further Labels to the same panel.
                omluvnyPanel.addComponent(new Label(p.getValue0() + " - " + p.getValue1()));
            }
            // Reached only after every pair is added, so any failure leaves the flag false.
            hasStarted = true;
        } catch (UnknownHostException e) {
            omluvnyPanel.addComponent(new Label("A connection error occurred"));
        } catch (IOException e) {
            omluvnyPanel.addComponent(new Label("An error occurred"));
        }

    }

    public Panel getPanel() {
        return omluvnyPanel;
    }

    public boolean hasStarted() {
        return hasStarted;
    }

    public Label getLabel() {
        return borderLabel;
    }

    /**
     * Any call throws UnsupportedOperationException.
     */
    public void specify(int y, int hy) {
        throw new UnsupportedOperationException("Unimplemented method 'specify'");
    }

    public void getOptions(WindowBasedTextGUI textGUI) {
        throw new UnsupportedOperationException("Unimplemented method 'getOptions'");
    }
}
