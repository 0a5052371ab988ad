/*
 * Base type for the switchable views, giving each a panel, a download keyed by a session id, a
 * started flag and a tab label.
 */
package xyz.valrania.Window.Content;

import com.googlecode.lanterna.gui2.Panel;

public class JecnaContent {

    public Panel getPanel() {
        return null;
    }

    public void download(String jsessionId) {

    }

    public boolean hasStarted() {
        return false;
    }

    public String getLabel() {
        return "";
    }
}
