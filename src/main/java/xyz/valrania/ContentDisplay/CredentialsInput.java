/*
 * Builds a centred modal login dialog with a username field, a masked password field, a remember
 * checkbox and OK/Cancel buttons. showDialog blocks until one of the button handlers closes the
 * window, then packs the stored username, password and checkbox state into a Triplet. OK refuses
 * to close while either field is empty. Cancel leaves the username null, which the caller treats
 * as cancellation.
 */
package xyz.valrania.ContentDisplay;

import com.googlecode.lanterna.TerminalSize;
import com.googlecode.lanterna.gui2.Button;
import com.googlecode.lanterna.gui2.CheckBox;
import com.googlecode.lanterna.gui2.EmptySpace;
import com.googlecode.lanterna.gui2.GridLayout;
import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.LocalizedString;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.TextBox;
import com.googlecode.lanterna.gui2.Window;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;
import com.googlecode.lanterna.gui2.dialogs.DialogWindow;
import com.googlecode.lanterna.gui2.dialogs.MessageDialog;
import com.googlecode.lanterna.gui2.dialogs.MessageDialogButton;

import java.util.Arrays;

import xyz.valrania.Tuples.Triplet;

public class CredentialsInput extends DialogWindow {
  
  private TextBox username;
  private TextBox password;
  /**
   * Set only by the button handlers; they keep their last values between showings when the same
   * dialog object is shown again.
   */
  private String user = null;
  private String pass = null;
  private CheckBox remember;

  CredentialsInput() {
    super("Login");

    this.username = new TextBox();
    this.password = new TextBox().setMask('*');
    this.remember = new CheckBox();

    // A two-column grid places OK and Cancel side by side with one cell of spacing; the panel is
    // end-aligned in the main panel further down.
    Panel buttonPanel = new Panel();
    buttonPanel.setLayoutManager(new GridLayout(2).setHorizontalSpacing(1))
                .addComponent(new Button(LocalizedString.OK.toString(), this::onOK)
                              .setLayoutData(GridLayout.createLayoutData(
                                GridLayout.Alignment.CENTER,
                                GridLayout.Alignment.CENTER,
                                true,
                                false
                              ))
                              )
                .addComponent(new Button(LocalizedString.Cancel.toString(), this::onCancel));

    // A single column stacks the prompt, the input rows and the buttons, with a one-column margin
    // on each side.
    Panel mainPanel = new Panel().setLayoutManager(
                                      new GridLayout(1)
                                      .setLeftMarginSize(1)
                                      .setRightMarginSize(1));
    mainPanel.addComponent(new Label("Enter your username and password"));
    mainPanel.addComponent(new EmptySpace(TerminalSize.ONE));

    // A three-column grid fills the dialog width, so the username box, also set to fill, stretches
    // over the remaining space.
    Panel userPanel = new Panel().setLayoutManager(new GridLayout(3)).setLayoutData(GridLayout.createLayoutData(
      GridLayout.Alignment.FILL, GridLayout.Alignment.CENTER,
      true, false
    ));
    username.setLayoutData(    GridLayout.createLayoutData(
        GridLayout.Alignment.FILL, GridLayout.Alignment.CENTER,
        true, false));
    userPanel.addComponent(new Label("Username: "))
             .addComponent(username)
             .addTo(mainPanel);
    password.setLayoutData(GridLayout.createLayoutData(
        GridLayout.Alignment.FILL, GridLayout.Alignment.CENTER,
        true, false
        )).addTo(mainPanel);
    Panel passPanel = new Panel().setLayoutManager(new GridLayout(3)).setLayoutData(GridLayout.createLayoutData(
      GridLayout.Alignment.FILL, GridLayout.Alignment.CENTER,
      true, false
    ));
    passPanel.addComponent(new Label("Password: "))
             .addComponent(password)
             .addTo(mainPanel);

    Panel rememberPanel = new Panel().setLayoutManager(new GridLayout(3)).setLayoutData(GridLayout.createLayoutData(
      GridLayout.Alignment.FILL, GridLayout.Alignment.CENTER,
      true, false
    ));

    rememberPanel.addComponent(new Label("Rembember?"))
                 .addComponent(remember)
                 .addTo(mainPanel);

    mainPanel.addComponent(new EmptySpace(TerminalSize.ONE));
    buttonPanel.setLayoutData(GridLayout.createLayoutData(
      GridLayout.Alignment.END, GridLayout.Alignment.CENTER, false, false
    )).addTo(mainPanel);
    setHints(Arrays.asList(Window.Hint.CENTERED));
    setComponent(mainPanel);
  }

  public void onOK() {
    // The values are copied before the blank check, so on rejection they stay set while the window
    // remains open.
    this.user = this.username.getText();
    this.pass = this.password.getText();
    // A blank field shows a message over the dialog and returns without closing it, so the user
    // can correct the input.
    if (this.user.isEmpty() || this.pass.isEmpty()) {
      MessageDialog.showMessageDialog(
        getTextGUI(),
        this.getTitle(),
        "Username and password cannot be blank",
        MessageDialogButton.OK
        );
      return;
    }
    this.close();
  }

  public void onCancel() {
    // A null username is the cancellation signal read by the caller of showDialog.
    this.user = null;
    this.pass = null;
    this.close();
  }

  @Override
  public Triplet<String, String, Boolean> showDialog(WindowBasedTextGUI textGUI) {
    // Returns only after onOK or onCancel has closed the window, so the fields read below hold the
    // final choice.
    super.showDialog(textGUI);

    // The checkbox state is returned on cancel too; the caller checks the username first.
    return new Triplet<String,String,Boolean>(this.user, this.pass, this.remember.isChecked());
  }
  
}
