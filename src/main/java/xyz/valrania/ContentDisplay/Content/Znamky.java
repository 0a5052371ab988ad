/*
 * Downloads grades per subject through the parser Znamky and lays them out in a three-column grid.
 * The columns hold subject names, a row of coloured grade Labels per subject, and each subject's
 * average aligned to the right. The three columns are separate vertical panels filled in step
 * inside one loop, so the nth entry in each column belongs to the same subject. Grades 1 to 5 and
 * the averages share one five-colour scale. A grade of -1 is shown as a white-on-black "N". On an
 * IOException the grid gets only an error Label.
 */
package xyz.valrania.ContentDisplay.Content;

import com.googlecode.lanterna.TextColor;
import com.googlecode.lanterna.graphics.SimpleTheme;
import com.googlecode.lanterna.gui2.Direction;
import com.googlecode.lanterna.gui2.GridLayout;
import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.LinearLayout;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;

import java.io.IOException;
import java.util.ArrayList;

import xyz.valrania.Tuples.Pair;

public class Znamky extends JecnaContent {

    /**
     * Three columns, so the three panels added at the end of download() sit side by side in one
     * grid row.
     */
    private Panel znamkyPanel = new Panel().setLayoutManager(new GridLayout(3));
    private Label borderLabel = new Label("Znamky");
    private xyz.valrania.JecnaParse.Znamky znamky = new xyz.valrania.JecnaParse.Znamky();
    private boolean hasStarted = false;

    public void download() {
        try {
            znamky.downloadZnamky();
            Panel predmetyPanel = new Panel().setLayoutManager(new LinearLayout(Direction.VERTICAL)).setLayoutData(GridLayout.createLayoutData(GridLayout.Alignment.BEGINNING, GridLayout.Alignment.BEGINNING, false, false));
            Panel znamkyP = new Panel().setLayoutManager(new LinearLayout(Direction.VERTICAL)).setLayoutData(GridLayout.createLayoutData(GridLayout.Alignment.BEGINNING, GridLayout.Alignment.BEGINNING, false, false));
            // This is the only column that grabs extra horizontal space and aligns to the end,
            // which pushes the averages to the right edge.
            Panel vyslPanel = new Panel().setLayoutManager(new LinearLayout(Direction.VERTICAL)).setLayoutData(GridLayout.createLayoutData(GridLayout.Alignment.END, GridLayout.Alignment.BEGINNING, true, false));
            // Each entry is (subject name, (list of (grade, Double) pairs, average)); the Double
            // of each grade is not read here.
            ArrayList<Pair<String, Pair<ArrayList<Pair<Integer, Double>>, Double>>> grades = znamky.getGrades();
            
            // Colours for grades 1 to 5, used for both single grades and averages.
            TextColor.RGB vyborny = new TextColor.RGB(85, 212, 0);
            TextColor.RGB chvalitebny = new TextColor.RGB(196, 224, 80);
            TextColor.RGB dobry = new TextColor.RGB(255, 213, 42);
            TextColor.RGB dostatecny = new TextColor.RGB(255, 102, 0);
            TextColor.RGB nedostatecny = new TextColor.RGB(255, 48, 48);
            for (Pair<String, Pair<ArrayList<Pair<Integer, Double>>, Double>> predmet : grades) {
                Panel znamkyZPredmetu = new Panel().setLayoutManager(new LinearLayout(Direction.HORIZONTAL));
                // An empty Label gives a subject with no grades an entry in the grade column,
                // matching its name and average.
                if(predmet.getValue1().getValue0().isEmpty()) {
                    znamkyZPredmetu.addComponent(new Label(""));
                }
                for (Pair<Integer, Double> znamka : predmet.getValue1().getValue0()) {
                    // The text defaults to the number itself, so a value outside -1 and 1 to 5
                    // keeps that text and gets no theme.
                    Label znamkaLabel = new Label(znamka.getValue0()+"");
                    switch (znamka.getValue0()) {
                        case -1:
                            znamkaLabel.setText("N");
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.WHITE, TextColor.ANSI.BLACK));
                            break;
                        case 1:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, vyborny));
                            break;
                        case 2:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, chvalitebny));
                            break;
                        case 3:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, dobry));
                            break;
                        case 4:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, dostatecny));
                            break;
                        case 5:
                            znamkaLabel.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, nedostatecny));
                            break;
                    }
                    znamkyZPredmetu.addComponent(znamkaLabel);
                }
                double prumer = predmet.getValue1().getValue1();
                // Formatted with two decimals in the default locale; for example, 1.456 becomes
                // 1.46.
                Label vysl = new Label(String.format("%.2f", prumer));
                // The bands are half-open around whole grades: 1.49 gets the grade-1 colour, 1.5
                // the grade-2 colour, and 4.5 or more the grade-5 colour. An average below 1 gets
                // no theme.
                if(prumer >= 1 && prumer < 1.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, vyborny));
                } else if(prumer >= 1.5 && prumer < 2.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, chvalitebny));
                } else if(prumer >= 2.5 && prumer < 3.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, dobry));
                } else if(prumer >= 3.5 && prumer < 4.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, dostatecny));
                } else if(prumer >= 4.5) {
                    vysl.setTheme(new SimpleTheme(TextColor.ANSI.BLACK, nedostatecny));
                }
                // Three additions per subject keep its name, grades and average at the same index
                // in their columns.
                znamkyP.addComponent(znamkyZPredmetu);
                predmetyPanel.addComponent(new Label(predmet.getValue0()));
                vyslPanel.addComponent(vysl);
            }
            // The order of these additions sets each panel's grid column: names, then grades, then
            // averages.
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
    public Label getLabel() {
        return borderLabel;
    }

    @Override
    public void specify(int y, int hy) {
        throw new UnsupportedOperationException("Unimplemented method 'specify'");
    }

    @Override
    public void getOptions(WindowBasedTextGUI textGUI) {
        throw new UnsupportedOperationException("Unimplemented method 'getOptions'");
    }
}
