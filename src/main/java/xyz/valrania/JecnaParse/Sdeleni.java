/*
 * Fetches the student record list and turns each list item into its label and a flag telling
 * whether its icon is the tick sprite. Each download replaces the previous list.
 */
package xyz.valrania.JecnaParse;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import xyz.valrania.Tuples.Pair;

public class Sdeleni {

	ArrayList<Pair<String, Boolean>> sdeleniList = new ArrayList<>();

	public void downloadSdeleni() throws UnknownHostException, IOException {

		Document sdeleniDoc = Downloader.download(Downloader.url("/user-student/record-list")).get();

		Elements sdeleni = sdeleniDoc.select("ul.list li");

		// Clearing first keeps repeated downloads from duplicating entries.
		sdeleniList.clear();
		for (Element e : sdeleni) {
			Elements spans = e.select("li").select("a.item").select("span");
			// Each item needs at least two spans, or get throws IndexOutOfBoundsException.
			boolean isPositive = spans.get(0).hasClass("sprite-icon-tick-16");
			String label = spans.get(1).text();
			sdeleniList.add(new Pair<String, Boolean>(label, isPositive));
		}
	}

	public ArrayList<Pair<String, Boolean>> getSdeleni() { return sdeleniList; }

}
