package xyz.valrania.Jecna;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import xyz.valrania.Tuples.Pair;

public class Znamky {
	// list [predmet, [list [znamka, váha], prumer]]
	
	private boolean wasDownloaded;
	/**
	 * Per subject: its name, its list of (grade, weight) pairs and its weighted average.
	 */
	private ArrayList<Pair<String, Pair<ArrayList<Pair<Integer, Double> >, Double>>> grades = new ArrayList<>();
	
	/**
	 * Adds a grade.
	 * 
	 * @param index		index of subject to store the grade
	 * @param subject	subject to store the grade
	 * @param grade		the grade
	 * @param weight	the weight of a grade
	 */
	public void addGrade(int index, String subject, int grade, double weight) {
		Pair<Integer, Double> znamka = new Pair<Integer, Double>(grade, weight);
		// index must match the position addSubject gave the subject; subject is not used.
		grades.get(index).getValue1()
			.getValue0().add(znamka);
	}

	/**
	 * Adds a subject to the subject storage
	 * 
	 * @param subject	input
	 */
	public void addSubject(String subject) {
		Pair<ArrayList<Pair<Integer, Double>>, Double> p = new Pair<ArrayList<Pair<Integer, Double>>, Double>(new ArrayList<Pair<Integer, Double>>(), 0.0);
		grades.add(new Pair<String, Pair<ArrayList<Pair<Integer, Double>>,Double>>(subject ,p));
	}
	
	// <<< Private methods >>>>>>>>>>>>>>>>>>
	/**
     * Gets weighted average of grades, grades of -1 are skipped
     *
     * @param values    input
     * @return          the average as double
     */
	private double getAverage(ArrayList<Pair<Integer, Double> > values) {
		// Double division never throws, so with no counted grades the result is NaN, not 0.0.
		try {
			double divident = 0;
			double divisor = 0;
			for (Pair<Integer, Double> p: values) {
				if (p.getValue0() == -1)
					continue;
				divident += p.getValue0() * p.getValue1();
				divisor += p.getValue1();
			}
			
			double prumer = divident / divisor;
			// Rounds to two places, e.g. grades 1 and 2 with weights 1 and 0.5 give 2.0/1.5,
			// printed as 1.33.
			return Math.round(prumer * 100.0) / 100.0;
		} catch (ArithmeticException e) {
			return 0.0;
		}
	}
	// <<< End of private methods >>>>>>>>>>>>>
	
	/**
	 * Downloads the grades from the website
	 * 
	 * @param Jsessionid
	 * 
	 * @throws IOException
     * @throws UnknownHostException
	 */
	public void downloadZnamky(String Jsessionid) throws UnknownHostException, IOException {
		
		Document znamkyDoc = Downloader.download("https://www.spsejecna.cz/score/student", Jsessionid)
				.get();

		Elements rows = znamkyDoc.select("table.score")
				.select("tr");   

		Elements[] rows_split = new Elements[rows.size()];
		for (int i = 0; i < rows.size(); i++)
			rows_split[i] = rows.get(i).children();

		grades.clear();
		int subj = 0;
		// Row 0 is the header, so subject indexes equal row number minus one.
		for (int i = 1; i < rows_split.length; i++) {
			// zkratka predmetu v zavorkach
			String predmetFull = rows_split[i].get(0).text();
			// Takes the bracketed short name, e.g. "Matematika (M)" becomes "M"; greedy, so the
			// outer brackets win.
			Pattern pattern = Pattern.compile("\\((.*)\\)");
			Matcher matcher = pattern.matcher(predmetFull);

			String predmet;
			if (matcher.find())
			{
			    predmet = matcher.group(1);
			} else
				predmet = predmetFull;
			
			addSubject(predmet);

			// iterate over grades
			for (Element znamkaElement : rows_split[i].get(1).select("a.score")) {
				if (znamkaElement == null)
					break;
				
				String zn = znamkaElement.select("span.value").text();
				int znamka;
				// "N" and "U" are stored as -1 so getAverage skips them; any other non-number
				// makes parseInt throw.
				if (zn.toLowerCase().equals("n") || zn.toLowerCase().equals("u"))
					znamka = -1;
				else 
					znamka = Integer.parseInt(zn);
				
				// Small grades count half weight.
				if (znamkaElement.hasClass("scoreSmall"))
					addGrade(subj, predmet, znamka, 0.5);
				else
					addGrade(subj, predmet, znamka, 1);
			}
			// adds an average of grades
			grades.get(subj).getValue1().setValue1(getAverage(grades.get(subj).getValue1().getValue0()));
			// Kept in step with addSubject so addGrade hits this row's entry.
			subj++;
		}
		wasDownloaded = true;
			
	}

	/**
	 * Gets grades as an ArrayList
	 * 
	 * @return  ArrayList        grades
	 */
	public ArrayList<Pair<String, Pair<ArrayList<Pair<Integer, Double> >, Double>>> getGrades() {	
		// Returns the live list, not a copy.
		return grades;
	}
	
	@Override
	public String toString() {
		if (wasDownloaded) {
			String s = "";
			for (Pair<String, Pair<ArrayList<Pair<Integer, Double> >, Double>> p: grades)
				s += p.getValue0() + " | " + p.getValue1().getValue0().toString() + " { " + p.getValue1().getValue1() + " } ";
			return s;
		} 
		return "Nothing was downloaded";
	}
}
