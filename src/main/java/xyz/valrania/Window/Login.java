/*
 * Shows a modal terminal dialog that asks for a username and a masked password and tries the
 * school login with them. OK rejects blank fields, then calls loginJecna on a Login instance it
 * owns. On any failure it shows a message and keeps the dialog open, and it closes only on
 * success. Cancel clears both values and closes. showDialog blocks until the dialog closes and
 * then returns the entered pair, which a caller reads as null for a cancel; the session id is then
 * read through getJsessionId.
 */
package xyz.valrania.Window;

import com.googlecode.lanterna.TerminalSize;
import com.googlecode.lanterna.gui2.Button;
import com.googlecode.lanterna.gui2.EmptySpace;
import com.googlecode.lanterna.gui2.GridLayout;
import com.googlecode.lanterna.gui2.GridLayout.Alignment;
import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.LocalizedString;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.TextBox;
import com.googlecode.lanterna.gui2.Window;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;
import com.googlecode.lanterna.gui2.dialogs.DialogWindow;
import com.googlecode.lanterna.gui2.dialogs.MessageDialog;
import com.googlecode.lanterna.gui2.dialogs.MessageDialogButton;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;

import javax.security.auth.login.CredentialException;

public class Login extends DialogWindow {

	private TextBox username, password;
	private String user, pass;
	/**
	 * Fully qualified because this class has the same simple name; this object holds the session
	 * id that getJsessionId returns.
	 */
	private xyz.valrania.Jecna.Login login = new xyz.valrania.Jecna.Login();
	
	Login() {
		super("Login");
		
		// Starting as null means a dialog that closes before any OK press reports the same result
		// as Cancel.
		user = null;
		pass = null;

		//Create the username and the password field
		username = new TextBox();
		// setMask makes the box show an asterisk for each typed character.
		password = new TextBox().setMask('*');
		
		//Create the panel to hold the OK/Cancel buttons
		Panel buttonPanel = new Panel();
		// Two columns put OK and Cancel side by side with one cell of spacing between them.
		buttonPanel.setLayoutManager(new GridLayout(2).setHorizontalSpacing(1))
			.addComponent(new Button(LocalizedString.OK.toString(), this::onOK)
					.setLayoutData(GridLayout.createLayoutData(Alignment.CENTER, Alignment.CENTER, true, false)))
			.addComponent(new Button(LocalizedString.Cancel.toString(), this::onCancel));

		//Create the main panel with some border margins
		Panel mainPanel = new Panel();
		mainPanel.setLayoutManager(new GridLayout(1).setLeftMarginSize(1).setRightMarginSize(1));

		//Add the label
		mainPanel.addComponent(new Label("Enter your username and password"));
		mainPanel.addComponent(new EmptySpace(TerminalSize.ONE));

		//Put it all together
		Panel userPanel = new Panel()
		.setLayoutManager(new GridLayout(3))
		.setLayoutData(GridLayout.createLayoutData(Alignment.FILL, Alignment.CENTER, true, false));
		
		username.setLayoutData(GridLayout.createLayoutData(Alignment.FILL, Alignment.CENTER, true, false));
		userPanel.addComponent(new Label("Username: ")).addComponent(username).addTo(mainPanel);
		
		password.setLayoutData(GridLayout.createLayoutData(Alignment.FILL, Alignment.CENTER, true, false)).addTo(mainPanel);
		
		Panel passPanel = new Panel()
				.setLayoutManager(new GridLayout(3))
				.setLayoutData(GridLayout.createLayoutData(Alignment.FILL, Alignment.CENTER, true, false));
		passPanel.addComponent(new Label("Password: ")).addComponent(password).addTo(mainPanel);
		mainPanel.addComponent(new EmptySpace(TerminalSize.ONE));
		buttonPanel.setLayoutData(GridLayout.createLayoutData(Alignment.END, Alignment.CENTER, false, false)).addTo(mainPanel);
		setHints(Arrays.asList(Window.Hint.CENTERED));
		setComponent(mainPanel);
	}

	public void onOK() {
		
		
		user = username.getText();
		pass = password.getText();
		// Blank input never reaches the network, and the dialog stays open for another try.
		if (user.isEmpty() || pass.isEmpty()) {
			MessageDialog.showMessageDialog(getTextGUI(), getTitle(), "Username and password cannot be blank", MessageDialogButton.OK);
			return;
		}
		
		// UnknownHostException must be caught before IOException because it is a subclass of it;
		// CredentialException is a separate security exception that loginJecna throws for rejected
		// credentials.
		try {
			login.loginJecna(user, pass);
		} catch (UnknownHostException e) {
			MessageDialog.showMessageDialog(getTextGUI(), "No Internet connection", "There seems to be no internet connection, reverting to cached data", MessageDialogButton.OK);
			return;
		} catch (CredentialException e) {
			MessageDialog.showMessageDialog(getTextGUI(), "Incorrect username or password", "The username or password you entered is incorrect", MessageDialogButton.OK);
			return;
		} catch (IOException e) {
			MessageDialog.showMessageDialog(getTextGUI(), "There was an error", "Maybe try again and it will go away", MessageDialogButton.OK);
			return;
		}
		
		// Closing here lets showDialog return, with user and pass holding the accepted values.
		close();
	}
	
	/**
	 * Meaningful after a successful OK; it asks the owned login object directly.
	 */
	public String getJsessionId() {
		return login.getJSESSIONID();
	}
	
	/**
	 * Nulling both fields is how the caller tells a cancel apart from a login.
	 */
	public void onCancel() {
		user = null;
		pass = null;
		close();
	}

	@Override
	public String[] showDialog(WindowBasedTextGUI textGUI) {
		// The superclass call blocks until close() runs in onOK or onCancel.
		super.showDialog(textGUI);
		return new String[] { user, pass };
	}
}
