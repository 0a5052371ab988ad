/*
 * Downloads a timetable as a two-dimensional string array through the parser Rozvrh and shows it
 * as a Lanterna Table. Each table row is one day: a day name followed by one cell per lesson slot.
 * The table is added to the panel only after all rows are built. On a network or I/O failure the
 * panel gets an error Label instead, and hasStarted stays false.
 */
package xyz.valrania.ContentDisplay.Content;

import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.WindowBasedTextGUI;
import com.googlecode.lanterna.gui2.table.Table;

import java.io.IOException;
import java.net.UnknownHostException;

public class Rozvrh extends JecnaContent {

    private Panel rozvrhPanel = new Panel();
    private Label borderLabel = new Label("Rozvrh");
    private xyz.valrania.JecnaParse.Rozvrh rozvrh = new xyz.valrania.JecnaParse.Rozvrh();
    private boolean hasStarted = false;
    /**
     * The table header is a day column plus ten time slots, and its length sets the width of the
     * row buffer.
     */
    private String[] labels = {"Den", "7:30-8:15", "8:25-9:10", "9:20-10:05", "10:20-11:05", "11:15-12:00", "12:10-12:55", "13:05-13:50", "14:00-14:45", "14:55-15:40", "15:50-16:35"};

    String[] daysLabels = {"PO", "UT", "ST", "CT", "PA"};
    Table<String> t = new Table<>(labels);

    public Rozvrh() {
    }

    public void download() {
        try {
            rozvrh.downloadRozvrh();
            String[][] rozvrhArray = rozvrh.getRozvrh();
            // One buffer array is filled again for each day before being passed to addRow.
            String[] den = new String[labels.length];
            for (int i = 0; i < rozvrhArray.length; i++) {
                // Row i takes its name from daysLabels, so the downloaded array may have at most
                // five rows.
                den[0] = daysLabels[i];
                // The index is shifted by one because column 0 holds the day. For a day with 10
                // entries, j runs 1 to 10 and fills den[1] to den[10]. A blank cell shows as " -
                // ".
                for (int j = 1; j < rozvrhArray[i].length+1; j++) {
                    den[j] = (rozvrhArray[i][j-1].isBlank()) ? " - " : rozvrhArray[i][j-1];
                }
                t.getTableModel().addRow(den);
            }
            // Attached only once the whole table is built, so a failed download adds only an error
            // Label.
            rozvrhPanel.addComponent(t);
            hasStarted = true;
        } catch (UnknownHostException e) {
            rozvrhPanel.addComponent(new Label("A connection error occurred"));
        } catch (IOException e) {
            rozvrhPanel.addComponent(new Label("An error occurred"));
        }
    }

    public boolean hasStarted() {
        return hasStarted;
    }


    @Override
    public Panel getPanel() {
        return rozvrhPanel;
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
