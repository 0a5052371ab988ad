/*
 * Logs a student into the site through a session handshake. A HEAD request gets the JSESSIONID
 * cookie, which is handed to Downloader so that later downloads carry it. A role page supplies the
 * token3 form value, and a form POST sends it with the credentials. A follow-up fetch of the
 * grades page then decides success. The other classes' download methods depend on this call having
 * stored the session first.
 */
package xyz.valrania.JecnaParse;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.security.auth.login.CredentialException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Login {
	
	private String Jsessionid = null;
	private long start, lastCheck;
	
	public void loginJecna(String user, String pass) throws UnknownHostException, IOException, CredentialException {
		Connection.Response response = Jsoup.connect(Downloader.url(""))
					.header("Connection", "keep-alive")
					.method(Connection.Method.HEAD)
					.execute();
			
		// If the response sets no JSESSIONID this is null, and Downloader then sends no session
		// cookie; it is stored before the credentials are checked, so it stays set even when the
		// method throws.
		Jsessionid =  response.cookie("JSESSIONID"); //ulozi JSESSIONID cookie
		Downloader.setJSessionId(Jsessionid);
			
		// token3 comes from a hidden input and must be posted back with the login form; with no
		// such input, attr yields an empty string.
		String token3 = Jsoup.connect(Downloader.url("/user/role?role=student"))
							.header("Connection", "keep-alive")
							.cookie("JSESSIONID", Jsessionid)
							.get()
							.select("input[name=token3]")
							.attr("value");
			
		Jsoup.connect(Downloader.url("/user/login"))
			.method(Connection.Method.POST)
			.header("Content-Type", "application/x-www-form-urlencoded")
			.header("Origin", Downloader.url(""))
			.header("Connection", "keep-alive")
			.cookie("JSESSIONID", Jsessionid)
			.cookie("role", "student")
			.data("token3", token3)
			.data("user", user)
			.data("pass", pass)
			.data("submit", "Přihlásit se")
			.followRedirects(true)
			.execute();	
		Document test = Jsoup.connect(Downloader.url("/score/student"))
								.header("Connection", "keep-alive")
								.cookie("JSESSIONID", Jsessionid)
								.cookie("role", "student")
								.get();
		// A page that still shows the login prompt means the session was not authenticated.
		if (test.toString().contains("Pro pokračování se přihlaste do systému"))
			throw new CredentialException("Incorrect username or password");
		// Both times are whole seconds since the epoch.
		start = System.currentTimeMillis()/1000;
		lastCheck = start;
	}
}
