/*
 * Shows one of four content pages at a time inside the main window's panel, with a row of tab
 * labels above a bordered page area. Each Tab keypress moves to the next page, wrapping to the
 * first. A page is downloaded the first time it is reached, and a page whose download did not
 * start is replaced by an error panel. The selected tab gets a double-line border and the rest get
 * single-line ones.
 */
package xyz.valrania.ContentDisplay;

import com.googlecode.lanterna.TerminalPosition;
import com.googlecode.lanterna.TerminalSize;
import com.googlecode.lanterna.gui2.Borders;
import com.googlecode.lanterna.gui2.Direction;
import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.LinearLayout;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.Window;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;
import com.googlecode.lanterna.gui2.WindowListener;
import com.googlecode.lanterna.input.KeyStroke;
import com.googlecode.lanterna.input.KeyType;

import java.util.concurrent.atomic.AtomicBoolean;

import xyz.valrania.ContentDisplay.Content.JecnaContent;
import xyz.valrania.ContentDisplay.Content.OmluvnyList;
import xyz.valrania.ContentDisplay.Content.Rozvrh;
import xyz.valrania.ContentDisplay.Content.Sdeleni;
import xyz.valrania.ContentDisplay.Content.Znamky;

public class WindowSwitchListener implements WindowListener {
  
  WindowBasedTextGUI gui;

  /**
   * Array order is the tab order; the tab labels are taken from the same entries.
   */
  private JecnaContent[] contents = {new Rozvrh(), new Znamky(), new Sdeleni(), new OmluvnyList()};
  private Label[] tabs = new Label[contents.length];
  private Panel tabsPanel = new Panel().setLayoutManager(new LinearLayout(Direction.HORIZONTAL));
  private Panel content = new Panel();
  private Panel errorPanel = new Panel().addComponent(new Label("Something went wrong"));

  /**
   * Starts at the last index so that the constructor's first next() wraps to 0 and shows the first
   * page.
   */
  int current = contents.length - 1;

    public WindowSwitchListener(Panel holder, String title) {
    holder.addComponent(tabsPanel);
    holder.addComponent(content.withBorder(Borders.singleLine()));
    for (int i = 0; i < contents.length; i++) {
      tabs[i] = contents[i].getLabel();
      tabsPanel.addComponent(tabs[i]);
    }
    next();
  }

  

  /**
   * Advances current with wrap-around, e.g. with four pages 3 becomes 0, then rebuilds both the
   * page area and the tab row from scratch.
   */
  private void next() {
    if (current+1 == contents.length) {
      current = 0;
    } else {
      current++;
    }

    // hasStarted is checked again after the download; if it is still false, the error panel is
    // shown instead.
    if (!contents[current].hasStarted()) {
      contents[current].download();
    }

    content.removeAllComponents();
    tabsPanel.removeAllComponents();

    if (contents[current].hasStarted()) {
      int tabColumns = tabsPanel.getSize().getColumns();
      // A page narrower than the tab row is widened to the tab row's current width, keeping its
      // own preferred height.
      if (contents[current].getPanel().getPreferredSize().getColumns() < tabColumns) {
        content.addComponent(contents[current].getPanel()
        .setPreferredSize(
          new TerminalSize(
          tabColumns,
          contents[current].getPanel().getPreferredSize().getRows()
          )
          ));
        
      } else {
        content.addComponent(
          contents[current].getPanel()
        );
      }
    } else {
      content.addComponent(
        errorPanel
        );
    }
    for (int i=0; i < tabs.length; i++) {
      if (i == current) {
        tabsPanel.addComponent(tabs[i]
        .withBorder(Borders.doubleLine()));
      } else {
        tabsPanel.addComponent(tabs[i]
        .withBorder(Borders.singleLine()));
      }
    }
  }

  @Override
  public void onInput(Window basePane, KeyStroke keyStroke, AtomicBoolean deliverEvent) {
    KeyType type = keyStroke.getKeyType();

    switch (type) {
      case Tab:
        next();
        break;
    
      default:
        break;
    }
  }

  @Override
  public void onUnhandledInput(Window basePane, KeyStroke keyStroke, AtomicBoolean hasBeenHandled) {
    
  }

  @Override
  public void onResized(Window window, TerminalSize oldSize, TerminalSize newSize) {
    // Invalidating makes the window lay out again at the new size.
    window.invalidate();
  }

  @Override
  public void onMoved(Window window, TerminalPosition oldPosition, TerminalPosition newPosition) {
    
  }

}
