/*
 * Checks the main window's four tabs on a virtual screen read back as text. Each Tab press moves
 * the selection, and the content panel shows that tab's page from the local server. The session
 * comes from logging in directly before each test, so no dialog is involved.
 */
package xyz.valrania.ContentDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.googlecode.lanterna.TextColor;

import org.junit.Before;
import org.junit.Test;

import xyz.valrania.Gui;
import xyz.valrania.JecnaParse.Login;

public class WindowSwitchListenerTest {

    private Gui gui;

    @Before
    public void logIn() throws Exception {
        gui = new Gui();
        new Login().loginJecna(Gui.USER, Gui.PASS);
    }

    @Test(timeout = 10000)
    public void tabMovesTheDoubleBorderRoundTheFourTabs() throws Exception {
        gui.showMain();
        String[] tabs = {"Znamky", "Sdeleni R.", "Omluvny L.", "Rozvrh"};
        // Tab order is Znamky, Sdeleni, Omluvny, Rozvrh; the selected label gets a double border
        // while the others keep single lines.
        for (String tab : tabs) {
            String screen = gui.tab();
            assertTrue(screen, screen.contains("║" + tab + "║"));
            for (String other : tabs)
                if (!other.equals(tab))
                    assertTrue(screen, screen.contains("│" + other + "│"));
        }
    }

    @Test(timeout = 10000)
    public void znamkyShowsColouredGradesAndWeightedAverages() throws Exception {
        gui.showMain();
        String screen = gui.tab();
        // M: 1, 3 at half weight, 2 and N, which is skipped: (1 + 1.5 + 2) / 2.5.
        assertTrue(screen, screen.matches("(?s).* M  1 3 2 N +1\\.80 .*"));
        // The plain mean of 4, 5, 4 is 4.33, so one 4 counts at half weight: (2 + 5 + 4) / 2.5 =
        // 4.40.
        assertTrue(screen, screen.matches("(?s).* PV 4 5 4 +4\\.40 .*"));
        assertEquals(new TextColor.RGB(196, 224, 80), gui.background("1.80"));
        assertEquals(new TextColor.RGB(255, 102, 0), gui.background("4.40"));
        // The grade row's colour is read at its first cell, the grade 1.
        assertEquals(new TextColor.RGB(85, 212, 0), gui.background("1 3 2 N"));
    }

    @Test(timeout = 10000)
    public void downloadingZnamkyAgainKeepsEachGradeWithItsSubject() throws Exception {
        xyz.valrania.JecnaParse.Znamky znamky = new xyz.valrania.JecnaParse.Znamky();
        // A second download must replace the grades, not append to them: five subjects, and M
        // keeps its four grades and 1.8.
        znamky.downloadZnamky();
        znamky.downloadZnamky();
        assertEquals(5, znamky.getGrades().size());
        assertEquals("M", znamky.getGrades().get(0).getValue0());
        assertEquals(4, znamky.getGrades().get(0).getValue1().getValue0().size());
        assertEquals(1.8, znamky.getGrades().get(0).getValue1().getValue1(), 0);
    }

    @Test(timeout = 10000)
    public void sdeleniShowsEachRecordWholeWithATickOrACross() throws Exception {
        gui.showMain();
        // Two Tab presses land on the second tab, Sdeleni.
        gui.tab();
        String screen = gui.tab();
        assertTrue(screen, screen.contains("✅ Pochvala třídního učitele za reprezentaci školy"));
        assertTrue(screen, screen.contains("❌ Napomenutí třídního učitele za pozdní příchody"));
    }

    @Test(timeout = 10000)
    public void omluvnyListShowsEachExcuseOnceAfterTwoVisits() throws Exception {
        gui.showMain();
        String screen = "";
        // Seven presses go round the four tabs once and stop on Omluvny, its second visit; indexOf
        // equal to lastIndexOf proves each row appears only once.
        for (int i = 0; i < 7; i++)
            screen = gui.tab();
        assertTrue(screen, screen.contains("║Omluvny L.║"));
        for (String row : new String[] {"12.10.2026 - Nemoc, omluveno zákonným zástupcem", "3.11.2026 - Lékařské vyšetření"}) {
            assertTrue(screen, screen.contains(row));
            assertEquals(screen, screen.indexOf(row), screen.lastIndexOf(row));
        }
    }
}
