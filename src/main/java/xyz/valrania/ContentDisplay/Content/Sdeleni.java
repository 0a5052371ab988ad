/*
 * Downloads a list of messages, each paired with a boolean, through the parser Sdeleni. Each
 * message is listed as a Label in a single-column grid, with a check mark for true and a cross for
 * false. download() runs its body only while hasStarted is false, so after one success further
 * calls do nothing. Failures are silently ignored and leave the flag false, so a later call tries
 * again.
 */
package xyz.valrania.ContentDisplay.Content;

import com.googlecode.lanterna.gui2.GridLayout;
import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import xyz.valrania.Tuples.Pair;

public class Sdeleni extends JecnaContent {

    private Panel sdeleniPanel = new Panel();
    private Label borderLabel = new Label("Sdeleni R.");
    private xyz.valrania.JecnaParse.Sdeleni sdeleni = new xyz.valrania.JecnaParse.Sdeleni();
    private boolean hasStarted = false;

    @Override
    public void download() {
        if(!hasStarted) {
            try {
                // The layout is set inside the guard, before any Label is added, on every attempt
                // that has not yet succeeded.
                sdeleniPanel.setLayoutManager(new GridLayout(1).setLeftMarginSize(1).setRightMarginSize(1));
                sdeleni.downloadSdeleni();
                ArrayList<Pair<String, Boolean>> sdeleniList = sdeleni.getSdeleni();
                for (Pair<String, Boolean> p : sdeleniList) {
                    String label = "";
                    // For example, the pair ("Text", true) becomes the Label "✅ Text", and
                    // ("Text", false) becomes "❌ Text".
                    if(p.getValue1()) {
                        label += "✅";
                    } else {
                        label += "❌";
                    }
                    label += " " + p.getValue0();
                    sdeleniPanel.addComponent(new Label(label));
                }
                // Set only after the loop, so the guard blocks further calls only once the list
                // has been shown.
                hasStarted = true;
            } catch (UnknownHostException e) {
            } catch (IOException e) {
            }
        }
    }

    @Override
    public Label getLabel() {
        return borderLabel;
    }

    @Override
    public Panel getPanel() {
        return sdeleniPanel;
    }

    @Override
    public boolean hasStarted() {
        return hasStarted;
    }

    @Override
    public void specify(int y, int hy) {
        throw new UnsupportedOperationException("Unimplemented method 'specify'");
    }

    @Override
    public void getOptions(WindowBasedTextGUI textGUI) {
        throw new UnsupportedOperationException("Unimplemented method 'getOptions'");
    }
}
