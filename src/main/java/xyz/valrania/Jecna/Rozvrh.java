package xyz.valrania.Jecna;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Rozvrh {
	
	// pole hodin [den][hodina] (0,0 = pondeli, 1. hodina)
	private String[][] rozvrh = new String[5][10];
	/**
	 * Not read or written by any method here.
	 */
	int pos = 0;
	
	/**
	 * Sets rozvrh store to be saved
	 * 
	 * @param pr	the predmet to set
	 * @param d		den
	 * @param i		slot
	 */
	public void setPredmet(String pr, int d, int i) {
		// d must be 0 to 4 and i 0 to 9, or the array index throws.
		rozvrh[d][i] = pr;
	}
	
	/**
	 * Gets rozvrh as a String[][]
	 * 
	 * @return  String[][] rozvrh
	 */
	public String[][] getRozvrh() {
		// Returns the live array, so callers' edits change this object.
		return rozvrh;
	}

	@Override
	public String toString() {
		// Unset slots print as "null", padded to five characters.
		String result = "";
		for (String[] row : rozvrh) {
			result += "| ";
			for (String slot : row)
				result += String.format("%-5s", slot) + " | ";
			result += "\n";
		}
		return result;
	}
	
	/**
	 * Downloads the timetable from the website
	 * 
	 * @param Jsessionid	JSESSIONID
	 * 
	 * @throws IOException
     * @throws UnknownHostException
	 */
	public void downloadRozvrh(String Jsessionid) throws UnknownHostException, IOException {
		
		
		Document rozvrhDoc = Downloader.download("https://www.spsejecna.cz/timetable/class", Jsessionid)
				.get();
		
		Elements rozvrhTable = rozvrhDoc.select("table.timetable")
				.select("tr");   
		
		// Row 0 is the header and cell 0 of each row is the slot number, hence both loops start at
		// 1.
		Elements[] rozvrhDny = new Elements[rozvrhTable.size()];
		for (int i = 0; i < rozvrhTable.size(); i++)
			rozvrhDny[i] = rozvrhTable.get(i).children();
		
		//a first slot of a day contains number of the slot (1.)
		for (int i = 1; i < 6; i++) {
			// Needs at least 6 rows of 11 cells; a smaller table throws out of bounds.
			for (int j = 1; j < 11; j++) {
				String predmet = rozvrhDny[i].get(j)
			            .select("span.subject")
			            .text()
			            .replaceAll(" ", "/"); //formating for simpler splitting
				
				// collect the distinct subject names of the slot
				HashSet<String> set = new LinkedHashSet<>();

				// An empty slot yields one empty word, so the slot becomes "".
				for (String word : predmet.split("/"))
				    set.add(word);

				String pr = "";
				if (set.size() > 1) {
					for (String subject : set)
						pr += subject + "/";
					pr = pr.substring(0, pr.length() - 1);
				} else {
					for (String subject : set)
						pr = subject;
				}
				
				// Shifts past the header row and number column into the zero-based grid.
				rozvrh[i- 1][j - 1] = pr;
			}
		}
			
	}
}
