/*
 * Starts a terminal screen, builds a centered main window with a bordered, titled content panel,
 * and runs the login dialog before showing that window. After a successful login, the window gets
 * a WindowSwitchListener built from the content panel, the session id and the border title. The
 * GUI then waits until the window closes and stops the screen.
 */
package xyz.valrania.Window;

import com.googlecode.lanterna.TextColor;
import com.googlecode.lanterna.gui2.BasicWindow;
import com.googlecode.lanterna.gui2.Borders;
import com.googlecode.lanterna.gui2.DefaultWindowManager;
import com.googlecode.lanterna.gui2.Direction;
import com.googlecode.lanterna.gui2.EmptySpace;
import com.googlecode.lanterna.gui2.LinearLayout;
import com.googlecode.lanterna.gui2.MultiWindowTextGUI;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.Separator;
import com.googlecode.lanterna.gui2.Window;
import com.googlecode.lanterna.screen.Screen;
import com.googlecode.lanterna.screen.TerminalScreen;
import com.googlecode.lanterna.terminal.DefaultTerminalFactory;
import com.googlecode.lanterna.terminal.Terminal;

import java.io.IOException;
import java.util.Arrays;

public class MainWindow {
	private Terminal terminal;
	private Screen screen;
	private Window window;
	private MultiWindowTextGUI textGUI;
	
	public void run() {
		try {
			terminal = new DefaultTerminalFactory().createTerminal();
			screen = new TerminalScreen(terminal);

			// The screen must be started before the GUI draws anything on it.
			screen.startScreen();

			window = new BasicWindow();
			window.setHints(Arrays.asList(Window.Hint.CENTERED));
			// The bright black EmptySpace fills the background behind every window.
			textGUI = new MultiWindowTextGUI(screen, new DefaultWindowManager(), new EmptySpace(TextColor.ANSI.BLACK_BRIGHT));
			
			Panel mainPanel = new Panel();
			mainPanel.setLayoutManager(new LinearLayout(Direction.VERTICAL));
			window.setComponent(mainPanel);

			mainPanel.addComponent(new Separator(Direction.VERTICAL)
					.setLayoutData(LinearLayout.createLayoutData(LinearLayout.Alignment.Fill)));


			String text = "Jecnak";
			Panel content = new Panel();
			mainPanel.addComponent(content.withBorder(Borders.singleLine(text)));

			
			// The dialog blocks, so the session id is read only after it closes; Cancel ends the
			// program.
			Login login = new Login();
			// Index 0 is the username, which is null only when the dialog ended without a
			// successful OK.
			if (login.showDialog(textGUI)[0] == null) {
				screen.stopScreen();
				return;
			}
			window.addWindowListener(new WindowSwitchListener(content, login.getJsessionId(), text));
			// Blocks until the main window closes; stopScreen afterwards returns the terminal to
			// its normal mode.
			textGUI.addWindowAndWait(window);
			screen.stopScreen();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
}
