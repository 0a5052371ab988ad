/*
 * Logs the user in, first with credentials saved in a per-user file and, when that is absent or
 * fails, with the CredentialsInput dialog. The dialog path reopens itself after a rejected
 * username or password and offers Retry or Abort on other I/O failures. When the network is
 * missing, it continues as logged in so that cached data can be shown. When the remember box is
 * ticked, a successful dialog login writes the username and password as key=value lines to the
 * same file that the saved-credential path reads back.
 */
package xyz.valrania.ContentDisplay;

import com.googlecode.lanterna.gui2.WindowBasedTextGUI;
import com.googlecode.lanterna.gui2.dialogs.MessageDialog;
import com.googlecode.lanterna.gui2.dialogs.MessageDialogButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.security.auth.login.CredentialException;

import xyz.valrania.JecnaParse.Login;
import xyz.valrania.Tuples.Triplet;

public class LoginController {
  
  private Login login = new Login();
  /**
   * Created once and reused, so text typed in an earlier attempt stays in the fields when the
   * dialog is shown again.
   */
  private CredentialsInput dialog = new CredentialsInput();
  private WindowBasedTextGUI textGUI = null;


  public LoginController(WindowBasedTextGUI textGUI) {
    this.textGUI = textGUI;
  }

  /**
   * Returns false when the dialog is cancelled.
   */
  public boolean login() {
    
    // The saved-credential path runs only when checkForCredentials reports true; any failure there
    // falls back to the dialog.
    if (checkForCredentials() && loginUsingCredentials())
      return true;

    return loginUsingDialog();
  }

  private boolean loginUsingDialog() {
    try {
      Triplet<String, String, Boolean> data = dialog.showDialog(textGUI);
      // A null username means Cancel was pressed.
      if (data.getValue0() == null)
        return false;
      login.loginJecna(data.getValue0(), data.getValue1());
      // Credentials are saved only after loginJecna returned without throwing.
      if (data.getValue2())
        saveCredentials(data.getValue0(), data.getValue1());
    } catch (UnknownHostException e) {
      // Falls through to return true, so the application continues without a fresh login.
      MessageDialog.showMessageDialog(textGUI, "No Internet connection", "There seems to be no internet connection, reverting to cached data", MessageDialogButton.OK);

    } catch (CredentialException e) {
      MessageDialog.showMessageDialog(textGUI, "Incorrect username or password", "The username or password you entered is incorrect", MessageDialogButton.OK);
      // The recursion shows the same dialog again until the user succeeds or cancels.
      return loginUsingDialog();

    } catch (IOException e) {
      // Retry restarts from login(), which checks saved credentials again; Abort falls through and
      // returns true.
      if (MessageDialog.showMessageDialog(textGUI, "There was an error", "Maybe try again and it will go away", MessageDialogButton.Retry, MessageDialogButton.Abort) == MessageDialogButton.Retry)
        return login();
    }
    return true;
  }

  private boolean checkForCredentials() {
    // Delegates to a new instance of xyz.valrania.Jecna.Login, a separate class from the type of
    // the login field.
    return new xyz.valrania.Jecna.Login().checkForCredentials();
  }

  public boolean saveCredentials(String user, String pass) {
    File credentials;
    // Linux needs an exact os.name match and Windows a substring match; other systems skip saving
    // and report false.
    if (System.getProperty("os.name").equals("Linux")) {
      credentials = new File(System.getProperty("user.home"), ".local/share/jecnak/credentials.json");
    } else if (System.getProperty("os.name").contains("Windows")) {
      credentials = new File(System.getenv("APPDATA"), "jecnak\\");
    } else {
      return false;
    }
    BufferedWriter writer;
    try {
      credentials.getParentFile().mkdirs();
      // The file is created and its permissions narrowed before anything is written, so the
      // password only goes into the file after that step.
      credentials.createNewFile();
      restrictToOwner(credentials);
      writer = new BufferedWriter(new FileWriter(credentials));
      writer.append("username=" + user + "\n");
      writer.append("password=" + pass + "\n");
      writer.close();
    } catch (IOException e) {

      e.printStackTrace();
      return false;
    }
    return true;
  }

  private static void restrictToOwner(File file) {
    // Clearing each flag for everyone first, then granting it for the owner only, leaves read and
    // write to the owner; the boolean results are ignored.
    file.setReadable(false, false);
    file.setReadable(true, true);
    file.setWritable(false, false);
    file.setWritable(true, true);
    file.setExecutable(false, false);
  }

  private boolean loginUsingCredentials() {
    File credentials;
    if (System.getProperty("os.name").equals("Linux")) { credentials = new File(System.getProperty("user.home"), ".local/share/jecnak/credentials.json"); } else if (System.getProperty("os.name").contains("Windows")) {
      credentials = new File(System.getenv("APPDATA"), "jecnak\\");
    } else {
      return false;
    }
    // An absent or empty file counts as no saved credentials.
    if (!credentials.exists() || credentials.length() == 0)
      return  false;
    BufferedReader reader;
    String user="",pass="";
    try {
      
      reader = new BufferedReader(new FileReader(credentials));
      String line = "";
      while ((line = reader.readLine()) != null) {
        // Only lines of a lowercase key, '=', and a value are considered. Splitting with limit 2
        // keeps any later '=' in the value, so 'password=a=b' yields 'a=b'. Unknown keys are
        // ignored, and a missing key leaves an empty string.
        if (line.matches("^[a-z]+\\=.*$")) {
          String[] keyValue=line.split("=", 2);
          String key=keyValue[0];
          String value=keyValue[1];
          switch (key) {
            case "username":
              user = value;
              break;
          
            case "password":
              pass = value;
              break;
          }
        }
        
      }
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    try {
      login.loginJecna(user, pass);
    } catch (CredentialException | IOException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

}
