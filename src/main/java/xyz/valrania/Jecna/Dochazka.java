/*
 * Requests the student's absence page with a given session id and the student role cookie, and
 * prints any IO failure.
 */
package xyz.valrania.Jecna;

import java.io.IOException;
import java.util.HashMap;

import org.jsoup.Jsoup;

import xyz.valrania.Tuples.Pair;

public class Dochazka {
	private HashMap<String, Pair<String, String>> absence = new HashMap<>();
	
	public byte downloadAbsence(String Jsessionid) {
		try {
			Jsoup.connect("https://www.spsejecna.cz/absence/passing-student")
				.cookie("JSESSIONID", Jsessionid)
				.cookie("role", "student")
				.header("Connection", "keep-alive")
				.get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The method returns 0 both after a successful request and after a caught IOException.
		return 0;
	}
}
