package xyz.valrania.JecnaParse;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class Downloader {
	
	/**
	 * Shared by every download call; it stays null until setJSessionId runs, normally from a
	 * successful Login.
	 */
	private static String JsessionId;
	
	/**
	 * The school's site, or the one that the jecna.url property names, followed by path.
	 */
	public static String url(String path) {
		return System.getProperty("jecna.url", "https://www.spsejecna.cz") + path;
	}
	
	public static Connection download(String url) {
		Connection connection = Jsoup.connect(url)
				.header("Connection", "keep-alive")
				.cookie("role", "student");
		return JsessionId == null ? connection : connection.cookie("JSESSIONID", JsessionId);
	}
	
	public static void setJSessionId(String JsId) {
		JsessionId = JsId;
	}
	
}
