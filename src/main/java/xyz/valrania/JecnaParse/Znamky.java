/*
 * Downloads the grades page and builds one subject entry for each table row after the first. Each
 * entry holds the subject's grades as value and weight pairs plus their weighted average.
 * downloadZnamky calls addSubject and then addGrade with the running index subj, so subj must stay
 * equal to the position of the entry just added. After each row, the average is written into that
 * entry. toString reports nothing until a download completes.
 */
package xyz.valrania.JecnaParse;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import xyz.valrania.Tuples.Pair;

/**
 * A Znamky class used for downloading and parsing znamky from website
 * 
 *
 */
public class Znamky {

	private boolean wasDownloaded;
	private ArrayList<Pair<String, Pair<ArrayList<Pair<Integer, Double>>, Double>>> grades = new ArrayList<>();
	private ArrayList<Pair<Integer, Boolean>> options = new ArrayList<>();

	public void downloadZnamky() throws UnknownHostException, IOException {
		Document znamkyDoc = Downloader.download(Downloader.url("/score/student")).get();

		Elements rows = znamkyDoc.select("table.score").select("tr");

		Elements[] rows_split = new Elements[rows.size()]; // divide znamky into each subject line [subject, grades...]

		for (int i = 0; i < rows.size(); i++)
			rows_split[i] = rows.get(i).children();

		grades.clear();
		int subj = 0;

		// Starts at 1, so the first table row is skipped.
		for (int i = 1; i < rows_split.length; i++) {

			// GETTING SUBJECT NAME
			String predmetFull = rows_split[i].get(0).text();
			// Keeps the text inside the parentheses when present, e.g. "Name (X)" gives "X"; the
			// greedy .* makes "A (B) (C)" give "B) (C".
			Matcher matcher = Pattern.compile("\\((.*)\\)").matcher(predmetFull);
			String predmet = matcher.find() ? matcher.group(1) : predmetFull;

			addSubject(predmet);

			Elements znamkyElements = rows_split[i].get(1).select("a.score");
			for (Element znamkaElement : znamkyElements) {
				int znamka;
				if (znamkaElement == null)
					break;
				
				// GETTING VALUE
				String zn = znamkaElement.select("span.value").text();
				// "n" or "u" in either case becomes -1, which getAverage skips; any other
				// non-numeric value makes parseInt throw NumberFormatException.
				if (zn.toLowerCase().equals("n") || zn.toLowerCase().equals("u"))
					znamka = -1;
				else
					znamka = Integer.parseInt(zn);

				// A grade marked scoreSmall counts with half weight in the average.
				if (znamkaElement.hasClass("scoreSmall")) 
					addGrade(subj, predmet, znamka, 0.5);
				else                                  
					addGrade(subj, predmet, znamka, 1.0);
				
			}
			// Stores the average in the second value of the subject's inner pair.
			grades.get(subj).getValue1().setValue1(getAverage(grades.get(subj).getValue1().getValue0()));
			subj++;
		}
		wasDownloaded = true;
	}

	private void addGrade(int index, String subject, int grade, double weight) {
		Pair<Integer, Double> znamka = new Pair<>(grade, weight);
		grades.get(index).getValue1().getValue0().add(znamka);
	}

	private void addSubject(String subject) {
		Pair<ArrayList<Pair<Integer, Double>>, Double> p = new Pair<>(new ArrayList<Pair<Integer, Double>>(), 0.0);
		grades.add(new Pair<String, Pair<ArrayList<Pair<Integer, Double>>, Double>>(subject, p));
	}

	/**
	 * Weighted mean rounded to two decimals, e.g. grade 1 with weight 1 and grade 3 with weight
	 * 0.5 give (1 + 1.5) / 1.5 = 1.666…, returned as 1.67. With no counted grades, 0.0/0.0 is NaN,
	 * and Math.round(NaN) is 0, so the result is 0.0.
	 */
	private double getAverage(ArrayList<Pair<Integer, Double>> a) {
		try {
			double divident = 0;
			double divisor = 0;
			for (Pair<Integer, Double> p : a) {
				if (p.getValue0() == -1) continue;
				divident += p.getValue0() * p.getValue1();
				divisor  += p.getValue1();
			}
			double prumer = divident/divisor;
			return Math.round(prumer * 100) / 100.0;
		} catch(ArithmeticException e) {
			return 0.0;
		}
	}
	
	/**
	 * Returns the internal list, not a copy.
	 */
	public ArrayList<Pair<String, Pair<ArrayList<Pair<Integer,Double>>,Double>>> getGrades() { return grades; }
	public ArrayList<Pair<Integer, Boolean>> getOptions() { return options; }

	@Override
	public String toString() {
		if (wasDownloaded) {
			String s = "";
			for (Pair<String, Pair<ArrayList<Pair<Integer, Double>>, Double>> p : grades) {
				s += p.getValue0() + " | " + p.getValue1().getValue0().toString() + " { " + p.getValue1().getValue1() +  " } ";
			}
			return s;
		}
		else
			return "Nothing was downloaded";
	}
}
