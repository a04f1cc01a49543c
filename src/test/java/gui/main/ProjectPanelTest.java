/*
 * Drives OpeningPanel and ProjectPanel through their private fields and handlers, which the
 * reflection helpers TestSupport.get and TestSupport.call reach. The tests cover name validation,
 * the defaults of a new project, the checks on configuration fields, and a full run with pause,
 * reconfiguration and resume on the core's thread. Each test keeps its ProjectPanel in the panel
 * field, so the After hook can stop any run still going before it deletes the project output.
 */
package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import evolution.HyperGP;

import java.awt.Color;
import java.awt.HeadlessException;
import java.io.File;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import util.Configuration;
import util.ConfigurationIO;
import util.TestSupport;

/**
 * The opening and project screens through their own handlers. Without a display an error dialog
 * cannot open, so a rejected input shows as a HeadlessException.
 */
public class ProjectPanelTest {

    private static final String PROJECT = "project-panel-test";
    private static final String DIR = "./out/" + PROJECT + "/";
    /**
     * Rejected fields are recognised by an equals comparison against this opaque pure red.
     */
    private static final Color RED = new Color(255, 0, 0);

    /**
     * This stays null in tests that build no ProjectPanel, and then the stop loop in clean is
     * skipped.
     */
    private ProjectPanel panel;

    @After
    public void clean() throws Throwable {
        if (panel != null) {
            // A stop asked for before the core thread starts is lost, so ask until it ends.
            Thread t = (Thread) TestSupport.get(panel, "thread");
            while (t != null && t.isAlive()) {
                ((HyperGP) TestSupport.get(panel, "core")).shouldStop();
                // Each join waits at most 200 ms, so a stop request that was lost is sent again
                // until the thread ends.
                t.join(200);
            }
        }
        // Deleting only after the core thread has ended means the core is no longer writing into
        // the directory being removed.
        TestSupport.deleteProject(PROJECT);
    }

    private JTextField field(String name) throws Exception {
        return (JTextField) TestSupport.get(panel, name);
    }

    private String status() throws Exception {
        return ((JLabel) TestSupport.get(panel, "labelStatus")).getText();
    }

    private void waitFor(String status) throws Exception {
        // Polls every 100 ms for up to 600 tries, about 60 s; endsWith is used because the status
        // text can carry a prefix before the state word.
        for (int i = 0; i < 600 && !status().endsWith(status); i++) {
            Thread.sleep(100);
        }
        // The status is the failure message, so a timeout reports the state that was actually
        // reached.
        assertTrue(status(), status().endsWith(status));
    }

    private void newProject(String gens, String pop, String simTime) throws Exception {
        panel = new ProjectPanel(null, null);
        assertTrue(panel.handleNewAction(PROJECT));
        // Only the text fields change here; the configuration picks the values up when the panel
        // reads the fields back.
        field("jTextFieldNumOfGens").setText(gens);
        field("jTextFieldPopSize").setText(pop);
        field("jTextFieldSimulationTime").setText(simTime);
    }

    @Test
    public void projectNameMustBeValidForADirectory() throws Throwable {
        OpeningPanel opening = new OpeningPanel(null);
        // A name with a space is accepted, and null is refused with false rather than a dialog.
        assertEquals(true, TestSupport.call(opening, "validateProjectName", "run 1"));
        assertEquals(false, TestSupport.call(opening, "validateProjectName", (Object) null));
        // The empty name, a dot and each path or wildcard character all lead to an error dialog,
        // which without a display becomes a HeadlessException.
        for (String bad : Arrays.asList("", "run.1", "a/b", "a\\b", "a?", "a%", "a*", "a:b", "a|b", "a\"b", "<a>")) {
            assertThrows(bad, HeadlessException.class, () -> TestSupport.call(opening, "validateProjectName", bad));
        }
    }

    @Test
    public void newProjectShowsTheDefaultConfiguration() throws Exception {
        panel = new ProjectPanel(null, null);
        assertTrue(panel.handleNewAction(PROJECT));
        // The first call creates the project directory checked at the end; a second call with the
        // same name returns false.
        assertFalse(panel.handleNewAction(PROJECT));
        assertEquals("./maps/map3.png", field("jTextFieldMapName").getText());
        // The default map path is not marked red, so the panel accepted it.
        assertFalse(RED.equals(field("jTextFieldMapName").getBackground()));
        assertEquals("50", field("jTextFieldNumOfGens").getText());
        assertEquals("100", field("jTextFieldPopSize").getText());
        assertEquals("2", field("jTextFieldTournSize").getText());
        assertEquals("400.0", field("jTextFieldSimulationTime").getText());
        Configuration c = (Configuration) TestSupport.get(panel, "config");
        // The default start pose is compared to two decimals, hence the 0.005 tolerance.
        assertEquals(-46.61, c.getX0(), 0.005);
        assertEquals(-11.70, c.getY0(), 0.005);
        assertEquals(1.56, c.getPhi0(), 0.005);
        assertTrue(new File(DIR).isDirectory());
    }

    @Test
    public void configurationFieldsAreCheckedBeforeARun() throws Throwable {
        newProject("7", "20", "30");
        field("jTextFieldMutationRate").setText("1.5");
        // A mutation rate of 1.5 is rejected with a dialog, and the field is coloured red.
        assertThrows(HeadlessException.class, () -> TestSupport.call(panel, "readConfigValuesFromGUI"));
        assertEquals(RED, field("jTextFieldMutationRate").getBackground());

        // The mutation rate is made valid first, so the next failure can come only from the
        // simulation time of 0.
        field("jTextFieldMutationRate").setText("0.3");
        field("jTextFieldSimulationTime").setText("0");
        assertThrows(HeadlessException.class, () -> TestSupport.call(panel, "readConfigValuesFromGUI"));
        assertEquals(RED, field("jTextFieldSimulationTime").getBackground());

        field("jTextFieldSimulationTime").setText("30");
        ((JRadioButton) TestSupport.get(panel, "radioRoulette")).setSelected(true);
        field("jTextFieldTournSize").setText("not read for roulette");
        // With roulette selected, the non-numeric tournament size does not stop the read, and the
        // selection method becomes 1.
        assertEquals(true, TestSupport.call(panel, "readConfigValuesFromGUI"));
        Configuration c = (Configuration) TestSupport.get(panel, "config");
        assertEquals(7, c.getNumberOfGenerations());
        assertEquals(20, c.getPopulationSize());
        assertEquals(0.3, c.getMutationRate(), 0);
        assertEquals(30, c.getSimulationTime(), 0);
        assertEquals(1, c.getSelectionMethod());
    }

    @Test
    public void runButtonEvolvesAndWritesTheResults() throws Throwable {
        // Three generations of ten individuals at 20 s each keep the run short enough to finish
        // within waitFor's 60 s.
        newProject("3", "10", "20");
        TestSupport.call(panel, "handleRunPauseAction");
        waitFor("FINISHED");
        // The configuration is saved as PROJECT-0-0.cfg and keeps the 3 generations typed into the
        // field.
        assertEquals(3, ConfigurationIO.read(new File(DIR + PROJECT + "-0-0.cfg")).getNumberOfGenerations());
        for (String f : new String[]{"best.dna", "best.png", "statsAvg.csv", "statsBest.csv", "0/best.dna",
                "0/best.png", "0/runStats.csv", "0/time-data.csv", "0/best/3.dna", "0/best/3.png", "0/all/3/9.dna"}) {
            assertTrue(f, new File(DIR + f).exists());
        }
        // Every individual of the last generation gets a .dna file, but only the best individuals
        // get images.
        assertFalse(new File(DIR + "0/all/3/9.png").exists());
        assertEquals("3/4", ((JLabel) TestSupport.get(panel, "labelGenCount")).getText());
    }

    @Test
    public void pauseReconfigureAndResume() throws Throwable {
        // The generation count is far too high to finish, so the run is still going when it is
        // paused; four individuals at 2 s keep each generation quick.
        newProject("100000", "4", "2");
        TestSupport.call(panel, "handleRunPauseAction");
        JLabel gen = (JLabel) TestSupport.get(panel, "labelCurrentGenValue");
        // Waits up to 30 s until at least two generations have passed, so a pause lands in a
        // running evolution.
        for (int i = 0; i < 600 && Integer.parseInt(gen.getText()) < 2; i++) {
            Thread.sleep(50);
        }
        TestSupport.call(panel, "handleRunPauseAction");        // pause
        assertTrue(status().endsWith("PAUSING..."));
        // A second press before the pause takes effect withdraws it, and the status returns to
        // RUNNING.
        TestSupport.call(panel, "handleRunPauseAction");        // withdraw the pause
        assertTrue(status().endsWith("RUNNING"));
        TestSupport.call(panel, "handleRunPauseAction");        // pause again
        waitFor("PAUSED");
        int paused = Integer.parseInt(gen.getText());

        TestSupport.call(panel, "handleConfigureAction");      // the gear
        waitFor("CONFIGURING");
        TestSupport.call(panel, "handleRunPauseAction");        // resume
        // Resuming after configuration writes a configuration file named for the generation after
        // the paused one.
        assertTrue(new File(DIR + PROJECT + "-0-" + (paused + 1) + ".cfg").exists());
        // Waits until the counter passes paused + 1, which shows that the run went on after
        // reconfiguration.
        for (int i = 0; i < 600 && Integer.parseInt(gen.getText()) <= paused + 1; i++) {
            Thread.sleep(50);
        }
        assertTrue(Integer.parseInt(gen.getText()) > paused + 1);
        TestSupport.call(panel, "handleRunPauseAction");
        waitFor("PAUSED");
        // A resume without configuring in between must also bring the run back to RUNNING.
        TestSupport.call(panel, "handleRunPauseAction");        // continue from the pause
        waitFor("RUNNING");
    }
}
