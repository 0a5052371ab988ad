/*
 * Shows a weekly timetable as a lanterna table. download fetches the grid with the session id,
 * fills one row per day and adds the table to the panel. The started flag is set only after that
 * succeeds. A failed download instead adds an error label and leaves the flag false, so the caller
 * may try again.
 */
package xyz.valrania.Window.Content;

import com.googlecode.lanterna.gui2.Label;
import com.googlecode.lanterna.gui2.Panel;
import com.googlecode.lanterna.gui2.table.Table;

import java.io.IOException;
import java.net.UnknownHostException;

public class Rozvrh extends JecnaContent {

    private Panel rozvrhPanel;

    private boolean hasStarted;

    private xyz.valrania.Jecna.Rozvrh rozvrh;

    /**
     * The column headers are a day column plus ten lesson time slots, and the row buffer in
     * download is sized from this array.
     */
    private String[] labels = {
            "Den",
            "7:30-8:15",
            "8:25-9:10",
            "9:20-10:05",
            "10:20-11:05",
            "11:15-12:00",
            "12:10-12:55",
            "13:05-13:50",
            "14:00-14:45",
            "14:55-15:40",
            "15:50-16:35"
    };

    String[] days = {
            "PO",
            "UT",
            "ST",
            "CT",
            "PA"
    };

    Table<String> t = new Table<>(labels);

    public Rozvrh() {
        this.rozvrhPanel = new Panel();
        this.hasStarted = false;
        this.rozvrh = new xyz.valrania.Jecna.Rozvrh();
    }

    @Override
    public void download(String Jsessionid) {
        try {
            rozvrh.downloadRozvrh(Jsessionid);
            String[][] r = rozvrh.getRozvrh();
            String[] s = new String[labels.length];
            // Each row i gets the day name days[i] in column 0 in place of r[i][0], and the
            // columns from 1 onward are copied from the downloaded row.
            for (int i = 0; i < r.length; i++) {
                s[0] = days[i];
                for (int j = 1; j < r[i].length; j++) {
                    s[j] = r[i][j];
                }
                t.getTableModel().addRow(s);
            }
            rozvrhPanel.addComponent(t);
            // This is reached only after the table has been added, so a thrown exception leaves
            // the view marked as not started.
            hasStarted = true;
        } catch (UnknownHostException ex) {
            rozvrhPanel.addComponent(new Label("A connection error occurred"));
        } catch (IOException e) {
            rozvrhPanel.addComponent(new Label("An error occurred"));
        }
    }

    @Override
    public boolean hasStarted() {
        return hasStarted;
    }

    @Override
    public Panel getPanel() {
        return rozvrhPanel;
    }

    @Override
    public String getLabel() {
        return "Rozvrh";
    }
}
