/*
 * Prepares, without sending, a Jsoup connection carrying the session id and student role cookies;
 * callers then call get() or execute().
 */
package xyz.valrania.Jecna;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class Downloader {
	
	public static Connection download(String url, String Jsessionid) {
		return Jsoup.connect(url)
		.header("Connection", "keep-alive")
		.cookie("role", "student")
		.cookie("JSESSIONID", Jsessionid);
		
	}
}
