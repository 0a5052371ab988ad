/*
 * Builds a grade overview as three vertical columns placed side by side: subject names, each
 * subject's grades as colored labels, and the subject's average. Each subject adds exactly one
 * component to every column, which keeps the rows aligned across them. Grades and averages share a
 * five-step color scale from green to red. The columns are attached to the outer panel, and the
 * started flag is set, only after every subject is processed. A failed download therefore shows
 * just an error label, and the view stays ready to be downloaded again.
 */
package xyz.valrania.Window.Content;

import com.googlecode.lanterna.TextColor;
import com.googlecode.lanterna.graphics.SimpleTheme;
import com.googlecode.lanterna.gui2.Direction;
import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.LinearLayout;
import com.googlecode.lanterna.gui2.Panel;

import java.io.IOException;
import java.util.ArrayList;

import xyz.valrania.Tuples.Pair;

public class Znamky extends JecnaContent {

    private Panel znamkyPanel;

    private xyz.valrania.Jecna.Znamky znamky;

    private boolean hasStarted;

    public Znamky() {
        // The horizontal layout puts the three columns built in download left to right.
        this.znamkyPanel = new Panel().setLayoutManager(new LinearLayout(Direction.HORIZONTAL));
        this.znamky = new xyz.valrania.Jecna.Znamky();
        this.hasStarted = false;
    }

    @Override
    public void download(String JsessionId) {
        try {
            znamky.downloadZnamky(JsessionId);
            Panel predmetyPanel = new Panel().setLayoutManager(new LinearLayout(Direction.VERTICAL));
            Panel znamkyP = new Panel().setLayoutManager(new LinearLayout(Direction.VERTICAL));
            Panel vyslPanel = new Panel().setLayoutManager(new LinearLayout(Direction.VERTICAL));

            // Each entry pairs a subject name with its list of grades and its average. The Integer
            // of each grade pair is the mark, and its Double is not read here.
            ArrayList<Pair<String, Pair<ArrayList<Pair<Integer, Double>>, Double>>> grades = znamky.getGrades();
            for (var predmet : grades) {
                predmetyPanel.addComponent(new Label(predmet.getValue0()));
                Panel znamkyZPredmetu = new Panel().setLayoutManager(new LinearLayout(Direction.HORIZONTAL));
                // A subject with no grades still gets a blank label, so the middle column keeps a
                // row that lines up with the name and average.
                if (predmet.getValue1().getValue0().isEmpty()) {
                    znamkyZPredmetu.addComponent(new Label(""));
                }
                for (var znamka : predmet.getValue1().getValue0()) {
                    Label znamkaLabel = new Label(znamka.getValue0() + "");
                    // A mark of -1 is shown as N on black, and marks 1 to 5 each get their own
                    // background. Any other value keeps its number as text and the default theme.
                    switch (znamka.getValue0()) {
                        case -1:
                            znamkaLabel.setText("N");
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, TextColor.ANSI.BLACK));
                            break;
                        case 1:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(82, 183, 15)));
                            break;
                        case 2:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(108, 121, 31)));
                            break;
                        case 3:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(144, 117, 12)));
                            break;
                        case 4:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(213, 92, 11)));
                            break;
                        case 5:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(177, 4, 4)));
                            break;
                    }
                    znamkyZPredmetu.addComponent(znamkaLabel);
                }
                znamkyP.addComponent(znamkyZPredmetu);
                double prumer = predmet.getValue1().getValue1();
                // String.format uses the default locale, so the decimal separator may be a comma.
                Label vysl = new Label(String.format("%.2f", prumer));
                // The bands are [1.0,1.5), [1.5,2.5), [2.5,3.5), [3.5,4.5) and 4.5 and up, tested
                // on the raw value rather than the rounded text. For example, 1.496 prints as 1.50
                // yet gets the first color, and an average below 1.0 keeps the default theme.
                if (prumer >= 1.0 && prumer < 1.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(82, 183, 15)));
                }
                else if (prumer >= 1.5 && prumer < 2.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(108, 121, 31)));
                }
                else if (prumer >= 2.5 && prumer < 3.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(144, 117, 12)));
                }
                else if (prumer >= 3.5 && prumer < 4.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(213, 92, 11)));
                }
                else if (prumer >= 4.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, new TextColor.RGB(177, 4, 4)));
                }

                vyslPanel.addComponent(vysl);
            }
            znamkyPanel.addComponent(predmetyPanel);
            znamkyPanel.addComponent(znamkyP);
            znamkyPanel.addComponent(vyslPanel);
            hasStarted = true;
        } catch (IOException e) {
            znamkyPanel.addComponent(new Label("An error has occured"));
        }
    }

    @Override
    public Panel getPanel() {
        return znamkyPanel;
    }

    @Override
    public boolean hasStarted() {
        return hasStarted;
    }

    @Override
    public String getLabel() {
        return "Znamky";
    }
}
