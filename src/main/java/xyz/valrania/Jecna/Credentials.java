package xyz.valrania.Jecna;

/**
 * Holds the session id and the credentials used for logging in.
 */
public class Credentials {
	
	/**
	 * Set from nowhere in this class; readers see null until something assigns it.
	 */
	public static String JSESSION_ID;
	
	public static String user = "exampleuser";
	public static String pass = "PASSWORD_PLACEHOLDER";
	
	public void login() {
	}
}
