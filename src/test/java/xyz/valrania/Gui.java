package xyz.valrania;

import com.googlecode.lanterna.TerminalPosition;
import com.googlecode.lanterna.TerminalSize;
import com.googlecode.lanterna.TextColor;
import com.googlecode.lanterna.gui2.BasicWindow;
import com.googlecode.lanterna.gui2.Borders;
import com.googlecode.lanterna.gui2.Direction;
import com.googlecode.lanterna.gui2.LinearLayout;
import com.googlecode.lanterna.gui2.MultiWindowTextGUI;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.input.KeyStroke;
import com.googlecode.lanterna.input.KeyType;
import com.googlecode.lanterna.screen.TerminalScreen;
import com.googlecode.lanterna.terminal.virtual.DefaultVirtualTerminal;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.JecnaWeb;
import xyz.valrania.ContentDisplay.WindowSwitchListener;

/**
 * The program's screen on a virtual terminal, pointed at the stand-in for the school's site, with
 * a new empty user.home.
 */
public class Gui {

	/** The account in stubs/jecna.txt; its password keeps a "=" that a saved login must not cut. */
	public static final String USER = "novak", PASS = "heslo=123";
	/**
	 * Static so that one server answers every Gui in the JVM; only the URL and the home are set
	 * for each instance.
	 */
	private static HttpServer web;

	/** Gives one queued key a round of input, so that a dialog opened by a key gets the keys after it. */
	public final DefaultVirtualTerminal terminal = new DefaultVirtualTerminal(new TerminalSize(150, 45)) {
		private boolean gaveKey;

		@Override
		public synchronized KeyStroke pollInput() {
			// After a key is given the next poll returns null, which ends that round of input, so
			// a dialog opened by the key gets the keys after it.
			KeyStroke key = gaveKey ? null : super.pollInput();
			gaveKey = key != null;
			return key;
		}
	};
	public final MultiWindowTextGUI textGUI;

	public Gui() throws IOException {
		if (web == null)
			web = JecnaWeb.start(0, Path.of("stubs/jecna.txt"));
		// Set again for each Gui, since a test may point jecna.url at a closed port.
		System.setProperty("jecna.url", "http://127.0.0.1:" + web.getAddress().getPort());
		// A new home for each Gui keeps a login saved by one test from being read by another.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		TerminalScreen screen = new TerminalScreen(terminal);
		screen.startScreen();
		textGUI = new MultiWindowTextGUI(screen);
	}

	/** Queues keys: a String is typed, a KeyType pressed. */
	public Gui keys(Object... keys) {
		// Characters of a String are typed with neither Ctrl nor Alt.
		for (Object key : keys)
			if (key instanceof KeyType)
				terminal.addInput(new KeyStroke((KeyType) key));
			else
				for (char c : key.toString().toCharArray())
					terminal.addInput(new KeyStroke(c, false, false));
		return this;
	}

	/** Builds the main window as MainWindow.run does, and returns the screen. */
	public String showMain() throws IOException {
		BasicWindow window = new BasicWindow();
		Panel mainPanel = new Panel().setLayoutManager(new LinearLayout(Direction.VERTICAL));
		window.setComponent(mainPanel);
		Panel content = new Panel();
		mainPanel.addComponent(content.withBorder(Borders.singleLine("Jecnak")));
		window.addWindowListener(new WindowSwitchListener(content, "Jecnak"));
		textGUI.addWindow(window);
		return screen();
	}

	/** Presses Tab in the main window and returns the screen. */
	public String tab() throws IOException {
		keys(KeyType.Tab);
		// The Tab is handled on this thread, so the screen read next already shows the switch.
		textGUI.processInput();
		return screen();
	}

	public String screen() throws IOException {
		textGUI.updateScreen();
		StringBuilder text = new StringBuilder();
		TerminalSize size = terminal.getTerminalSize();
		// Reads every cell, one line a row: 150 × 45 cells plus 45 newlines gives 6,795 chars.
		for (int row = 0; row < size.getRows(); row++) {
			for (int column = 0; column < size.getColumns(); column++)
				text.append(terminal.getCharacter(column, row).getCharacterString());
			text.append('\n');
		}
		return text.toString();
	}

	/** The background colour of the first place where the text stands on the screen. */
	public TextColor background(String text) throws IOException {
		String[] rows = screen().split("\n");
		for (int row = 0; row < rows.length; row++)
			if (rows[row].contains(text))
				return terminal.getCharacter(new TerminalPosition(rows[row].indexOf(text), row)).getBackgroundColor();
		throw new AssertionError(text + " is not on the screen");
	}
}
