/*
 * Logs a user in to the school site and to the canteen ordering site with jsoup, and works out
 * where a credentials file lives. For the school site, loginJecna keeps the server-issued session
 * id in a field that getJSESSIONID hands out later, and records the login time in seconds. The
 * canteen login takes the static username and password from Credentials instead of parameters, and
 * its session cookies stay local to that method. The credentials-file methods pick a path from the
 * OS name: under the home directory on Linux and under APPDATA on Windows.
 */
package xyz.valrania.Jecna;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.security.auth.login.CredentialException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Login {
	
	/**
	 * Null until loginJecna gets its first response; it is set before the password is checked, so
	 * a rejected login still leaves the issued session id here.
	 */
	private String Jsessionid = null;
	/**
	 * Epoch seconds of the last successful loginJecna; both fields get the same value there.
	 */
	private long start, lastCheck;
	
	/**
	 * Checks for credentials.
	 * 
	 * @return true when file with credentials exists and is not empty
	 */
	public boolean checkForCredentials() {
		// An OS that is neither Linux nor contains "Windows" has no credentials file.
		File credentials;
		// Linux must match the OS name exactly, while Windows only has to appear somewhere in it.
		if (System.getProperty("os.name").equals("Linux"))
			credentials = new File(System.getProperty("user.home"), ".local/share/jecnak/credentials.json");
		
		else if (System.getProperty("os.name").contains("Windows"))
			credentials = new File(System.getenv("APPDATA"), "jecnak\\credentials.json");
		else
			return false;
		
		// A file that exists but has zero bytes counts as having no credentials.
		if (credentials.exists() && !(credentials.length() == 0)) 
			return true;
				
		return false;
	}
	
	/**
	 * Locates the credentials file.
	 * 
	 * @param user	username
	 * @param pass	password
	 */
	public void saveCredentials(String user, String pass) {
		// Same path rules as checkForCredentials; on other systems nothing is done.
		File credentials;
		if (System.getProperty("os.name").equals("Linux"))
			credentials = new File(System.getProperty("user.home"), ".local/share/jecnak/credentials.json");
		
		else if (System.getProperty("os.name").contains("Windows"))
			credentials = new File(System.getenv("APPDATA"), "jecnak\\credentials.json");
		else
			return;
		
		if (!credentials.exists())
			;		
	}
	
	/**
	 * Gets JSESSIONID
	 * @return the JSESSIONID
	 */
	public String getJSESSIONID() {
		return Jsessionid;
	}

	/**
	 * Logs in to jecnak's domain.
	 * 
	 * @param user	username
	 * @param pass	password
	 * @throws UnknownHostException
	 * @throws IOException
	 * @throws CredentialException
	 */
	public void loginJecna(String user, String pass) throws UnknownHostException, IOException, CredentialException {
		
		
	    // A HEAD request gets a fresh JSESSIONID cookie without downloading the page body; every
	    // later request reuses this id, so the server ties the login to it.
	    Connection.Response response = Jsoup.connect("https://www.spsejecna.cz")
	    		.header("Connection", "keep-alive")
	    		.method(Connection.Method.HEAD)
	    		.execute();

	    Jsessionid = response.cookie("JSESSIONID");
	    
	    
	    //get token
	    String token3 = Jsoup.connect("https://www.spsejecna.cz/user/role?role=student")
	    		.header("Connection", "keep-alive")
	    		.cookie("JSESSIONID", Jsessionid)
	    		.get()
	    		.select("input[name=token3]")
	    		.attr("value");
	    
	    // log in
	    Jsoup.connect("https://www.spsejecna.cz/user/login")
	    .method(Connection.Method.POST)
	    .header("Content-Type", "application/x-www-form-urlencoded")
	    .header("Origin", "https://www.spsejecna.cz")
	    .header("Connection", "keep-alive")
	    .cookie("JSESSIONID", Jsessionid)
	    .cookie("role", "student")
	    .data("token3", token3)
	    .data("user", user)
	    .data("pass", pass)
	    .data("submit", "Přihlásit se")
	    .followRedirects(true)
	    .execute();

	    // check if logged in
	    Document test = Jsoup.connect("https://www.spsejecna.cz/score/student")
	    		.header("Connection", "keep-alive")
	    		.cookie("JSESSIONID", Jsessionid)
	    		.cookie("role", "student")
	    		.get();

	    // The server answers with its login prompt page when the session is not authenticated, so
	    // finding that text means the posted credentials were rejected; start and lastCheck then
	    // stay unchanged.
	    if (test.toString().contains("Pro pokračování se přihlaste do systému"))
	    	throw new CredentialException("Incorrect username or password");
	    
	    // Dividing by 1000 turns milliseconds into whole seconds; for example, 5123 ms becomes 5.
	    start = System.currentTimeMillis() / 1000;
	    lastCheck = start;
	}
	
	/**
	 * Logs in to Jidelna domain.
	 * 
	 * @throws UnknownHostException
	 * @throws IOException
	 */
	public void loginJidelna() throws UnknownHostException, IOException {
		// jidelna logging in
	    Connection.Response jidelna = Jsoup.connect("https://objednavky.jidelnasokolska.cz/")
	    		.header("Connection", "keep-alive")
	    		.method(Connection.Method.HEAD)
	    		.execute();
	    
	    // This cookie and the XSRF-TOKEN from the same response are sent with every later canteen
	    // request.
	    String jidelnaJSESSIONID = jidelna.cookie("JSESSIONID");
	    String XSRF_TOKEN = jidelna.cookie("XSRF-TOKEN");
	    
	    String csrf = Jsoup.connect("https://objednavky.jidelnasokolska.cz/faces/login.jsp")
	    		.header("Connection", "keep-alive")
	    		.cookie("XSRF-TOKEN", XSRF_TOKEN)
	    		.cookie("JSESSIONID", jidelnaJSESSIONID)
	    		.get()
	    		.select("input[name=_csrf]")
	    		.attr("value");
	    
	    // The hidden _csrf form value must equal the XSRF-TOKEN cookie; a mismatch stops before
	    // any credentials are posted.
	    if (!XSRF_TOKEN.equals(csrf))
	    	throw new SecurityException("CSRF tokens do not match, something is up");

	    // Posts the canteen login with the static Credentials values and the token as _csrf;
	    // unlike loginJecna, no page is fetched afterwards to confirm the login.
	    Jsoup.connect("https://objednavky.jidelnasokolska.cz/j_spring_security_check")
	    	.header("Connection", "keep-alive")
	    	.header("Content-Type", "application/x-www-form-urlencoded")
	    	.cookie("XSRF-TOKEN", XSRF_TOKEN)
	    	.cookie("JSESSIONID", jidelnaJSESSIONID)
	    	.data("j_username", Credentials.user)
	    	.data("j_password", Credentials.pass)
	    	.data("terminal", "false")
	    	.data("type", "web")
	    	.data("_csrf", XSRF_TOKEN)
	    	.data("targetUrl", "/faces/secured/main.jsp?terminal=false&status=true&printer=false&keyboard=false")
	    	.method(Connection.Method.POST)
	    	.execute();
	}

}
