/*
 * Cycles one holder panel between the timetable and grade views when Tab keys are pressed. The
 * index current selects the active view. next and previous wrap around the array and download a
 * view only while it has not started. They then swap that view's panel into the holder and record
 * its label. The first view is downloaded inside the constructor, so building the listener waits
 * for that download.
 */
package xyz.valrania.Window;

import com.googlecode.lanterna.TerminalPosition;
import com.googlecode.lanterna.TerminalSize;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.Window;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;
import com.googlecode.lanterna.gui2.WindowListener;
import com.googlecode.lanterna.input.KeyStroke;
import com.googlecode.lanterna.input.KeyType;

import java.util.concurrent.atomic.AtomicBoolean;

import xyz.valrania.Window.Content.JecnaContent;
import xyz.valrania.Window.Content.Rozvrh;
import xyz.valrania.Window.Content.Znamky;

public class WindowSwitchListener implements WindowListener {

    WindowBasedTextGUI gui;

    private JecnaContent[] contents = {
        new Rozvrh(),
        new Znamky()
    };

    private String JsessionId;

    Panel panel;

    String label;

    int current = 0;

    /**
     * Everything in holder is removed on each switch, so it should hold only the current view's
     * panel.
     */
    public WindowSwitchListener(Panel holder, String JsessionId, String label) {
        panel = holder;
        this.JsessionId = JsessionId;
        this.label = label;

        defaultPanel();
    }

    private void defaultPanel() {
        // This download does not check hasStarted. A later switch back to index 0 skips the
        // download only if this one succeeded.
        contents[0].download(JsessionId);
        this.panel.removeAllComponents();
        this.panel.addComponent(contents[0].getPanel());
        label = contents[0].getLabel();
    }

    public void next() {
        // With two views, index 1 wraps to 0.
        if (current + 1 == contents.length) {
            current = 0;
        } else {
            current++;
        }

        if (!contents[current].hasStarted()) contents[current].download(JsessionId);
        this.panel.removeAllComponents();
        this.panel.addComponent(contents[current].getPanel());
        label = contents[current].getLabel();
    }

    public void previous() {
        // From index 0 it wraps to contents.length - 1, which is 1 with two views.
        if (current - 1 == -1) {
            current = contents.length - 1;
        } else {
            current--;
        }

        if (!contents[current].hasStarted()) contents[current].download(JsessionId);
        this.panel.removeAllComponents();
        this.panel.addComponent(contents[current].getPanel());
        label = contents[current].getLabel();
    }

    @Override
    public void onInput(Window basePane, KeyStroke keyStroke, AtomicBoolean deliverEvent) {
        // Tab handling
        KeyType type = keyStroke.getKeyType();

        // deliverEvent is never changed, so the window still receives the key after a view switch.
        switch (type) {
            // Only Tab and Shift+Tab switch views; every other key falls through untouched.
            case Tab:
                // Tab is pressed, so check if Shift is pressed
                if (!keyStroke.isShiftDown()) {
                    next();
                } else {
                    previous();
                }
                break;
            // A terminal may report Shift+Tab as ReverseTab instead of Tab with Shift, so both
            // forms lead to previous.
            case ReverseTab:
                previous();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnhandledInput(Window basePane, KeyStroke keyStroke, AtomicBoolean hasBeenHandled) {}

    @Override
    public void onResized(Window window, TerminalSize oldSize, TerminalSize newSize) {
        // Marks the window to be redrawn at its new size.
        window.invalidate();
    }

    @Override
    public void onMoved(Window window, TerminalPosition oldPosition, TerminalPosition newPosition) {}
}
