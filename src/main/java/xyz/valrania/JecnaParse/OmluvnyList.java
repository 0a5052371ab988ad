/*
 * Downloads the absence page using the session Downloader holds. It stores each row of the
 * absence-list table as a date and text pair, and each download replaces the earlier result.
 */
package xyz.valrania.JecnaParse;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import xyz.valrania.Tuples.Pair;

public class OmluvnyList {
	
	private ArrayList<Pair<String, String>> data = new ArrayList<>();
	private boolean wasDownloaded = false;
	
	public void downloadOmluvnyList() throws UnknownHostException, IOException {
		
		Document doc = Downloader.download(Downloader.url("/absence/student"))
				.get();
		
		Elements omluv = doc.select("table.absence-list")
							.select("tr");
		
		// Clearing first keeps repeated downloads from duplicating rows.
		data.clear();
		// Every row needs at least two cells, or child throws IndexOutOfBoundsException.
		for (Element e : omluv) {
			String date = e.child(0).text();
			String text = e.child(1).text();
			data.add(new Pair<String, String>(date, text));
		}
		
		wasDownloaded = true; // Set var to let know, that List was downloaded
	}

	/**
	 * Returns the internal list itself, so a caller's changes affect it.
	 */
	public ArrayList<Pair<String, String>> getData() {
		return data;
	}
	
	
	
}
