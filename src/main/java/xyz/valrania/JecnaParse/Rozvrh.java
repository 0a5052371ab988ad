package xyz.valrania.JecnaParse;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Pretty straight forward, used for easy control 
 * of timetable download from website.
 * 
 */

public class Rozvrh {
	
	/**
	 * Five days by ten lessons; downloadRozvrh fills every cell.
	 */
	private String[][] rozvrh = new String[5][10]; // [den] [hodina]
	int pos = 0;
	
	public void setPredmet(String pr, int d, int i) {
		rozvrh[d][i] = pr;
	}
	
	public String[][] getRozvrh() {
		return rozvrh;
	}
	
	@Override
	public String toString() {
		String s = "";
		for (String[] row : rozvrh) {
			s += "| ";
			for (String cell : row) {
				s += String.format("%-5s", cell) + " | ";
			}
			s += "\n";
		}
		return s;
	}
	
	public void downloadRozvrh() throws UnknownHostException, IOException {
		
		Document rozvrhDoc =  Downloader.download(Downloader.url("/timetable/class"))
								.get();
		
		Elements rozvrhTable = rozvrhDoc.select("table.timetable").select("tr");
		
		// One entry per table row, each holding that row's cells.
		Elements[] rozvrhDny = new Elements[rozvrhTable.size()]; // divide sched to days of the week
		for (int i = 0; i < rozvrhTable.size(); i++) {
			rozvrhDny[i] = rozvrhTable.get(i).children();
		}
		
		// Divide timetable into subjects and add them to the rozvrh
		for (int i = 1; i < 6; i++) {
			for (int j = 1; j < 11; j++) {
				String predmet = rozvrhDny[i].get(j)
							.select("span.subject").text().replaceAll(" ", "/");
				HashSet<String> set = new LinkedHashSet<>(); // removes duplicate subjects
				
				// Spaces become "/" first so names split on either separator; "IT IT" becomes one
				// entry "IT".
				for (String s : predmet.split("/")) 
					set.add(s);
				String pr = "";		
				if (set.size() > 1) {
					for (String s : set) {
						pr += s + "/";
					} 
					pr = pr.substring(0, pr.length()-1); // removes last "/"
				}	
				else {
					for (String s : set) {
						pr = s;
						break;
					}
				}
				
				// An empty cell splits to a single empty string, which ends up here as "-".
				if (pr.isBlank()) pr = "-"; // if lesson doesn't exist
				
				rozvrh[i-1][j-1] = pr;
			}
		}
	}
}
