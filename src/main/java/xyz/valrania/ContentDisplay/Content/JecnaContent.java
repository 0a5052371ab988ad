package xyz.valrania.ContentDisplay.Content;

import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;

public abstract class JecnaContent {

    // Each Jecna content has a Panel in which all the items are situated
    // and a Label which indicates what type of data is inside the panel.

    public abstract Panel getPanel();

    public abstract void download();

    public abstract boolean hasStarted();

    public abstract Label getLabel();

    /**
     * Every shown subclass throws UnsupportedOperationException here, so callers must not invoke
     * it on these types.
     */
    public abstract void specify(int y, int hy);

    public abstract void getOptions(WindowBasedTextGUI gui);

}
