/*
 * Starts a terminal screen and a multi-window GUI, then builds a centred main window whose
 * bordered content panel carries the application title. A login must succeed, or at least not be
 * cancelled, before that window is shown. Once logged in, a WindowSwitchListener fills the content
 * panel with tabs, and the call blocks until the window is closed, after which the screen is
 * stopped.
 */
package xyz.valrania.ContentDisplay;

import com.googlecode.lanterna.TextColor;
import com.googlecode.lanterna.gui2.BasicWindow;
import com.googlecode.lanterna.gui2.Borders;
import com.googlecode.lanterna.gui2.DefaultWindowManager;
import com.googlecode.lanterna.gui2.Direction;
import com.googlecode.lanterna.gui2.EmptySpace;
import com.googlecode.lanterna.gui2.LinearLayout;
import com.googlecode.lanterna.gui2.MultiWindowTextGUI;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.Window;
import com.googlecode.lanterna.screen.Screen;
import com.googlecode.lanterna.screen.TerminalScreen;
import com.googlecode.lanterna.terminal.DefaultTerminalFactory;
import com.googlecode.lanterna.terminal.Terminal;

import java.io.IOException;
import java.util.Arrays;

// * This class displays the main Window
// * Here is shown the tabs IE. Znamky, Rozvrh, Omluvny list, Sdeleni

public class MainWindow {
  
  private Terminal terminal;
  private Screen screen;
  private Window window;
  private MultiWindowTextGUI textGUI;

  public void run() {
    try {

      terminal = new DefaultTerminalFactory().createTerminal();
      screen = new TerminalScreen(terminal);
      screen.startScreen();
      window = new BasicWindow();
      window.setHints(Arrays.asList(Window.Hint.CENTERED));

      // EmptySpace in bright black fills the background behind the windows.
      textGUI = new MultiWindowTextGUI(screen, new DefaultWindowManager(), new EmptySpace(TextColor.ANSI.BLACK_BRIGHT));

      Panel mainPanel = new Panel();
      mainPanel.setLayoutManager(new LinearLayout(Direction.VERTICAL));
      
      window.setComponent(mainPanel);
      String title = "Jecnak";
      Panel content = new Panel();
      mainPanel.addComponent(content.withBorder(Borders.singleLine(title)));

      LoginController controller = new LoginController(textGUI);
      // When the dialog is cancelled, the screen is stopped so the terminal is restored before
      // returning.
      if (!controller.login()) {
        screen.stopScreen();
        return;
      }
      // Attached only after login, because the listener's constructor already loads the first
      // tab's content.
      window.addWindowListener(new WindowSwitchListener(content, title));

      // Blocks until the main window closes.
      textGUI.addWindowAndWait(window);
      screen.stopScreen();
      
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
