/*
 * Integration tests that run whole evolutions through HyperGP, with a ProjectPanel as its GUI, and
 * then inspect the files written under DIR. Each test builds a Configuration, either from small()
 * or read from a file. run() then creates the project in the panel before the core is set up,
 * configured and run. After each test the clean hook calls TestSupport.deleteProject on the
 * project.
 */
package evolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.main.ProjectPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import util.Configuration;
import util.ConfigurationIO;
import util.TestSupport;

/**
 * Short evolutions on the default map, with a ProjectPanel as the core's GUI, as the run button
 * drives them.
 */
public class HyperGPTest {

    private static final String PROJECT = "hypergp-test";
    /**
     * Every file check below resolves its path against this project directory.
     */
    private static final String DIR = "./out/" + PROJECT + "/";

    @After
    public void clean() {
        TestSupport.deleteProject(PROJECT);
    }

    /** The default configuration, cut down to 2 generations of 4 individuals over 2 s. */
    private static Configuration small() {
        Configuration c = new Configuration();
        c.setNumberOfGenerations(2);
        c.setPopulationSize(4);
        c.setSimulationTime(2);
        return c;
    }

    private static void run(Configuration c) throws Exception {
        // The panel is built with null arguments and must create the project first, because the
        // core takes it as its GUI and then calls setupProject with the same name.
        ProjectPanel gui = new ProjectPanel(null, null);
        gui.handleNewAction(PROJECT);
        HyperGP core = new HyperGP(gui);
        core.setupProject(PROJECT);
        core.configure(c);
        // run() is called on the test thread, and the tests read the output files right after it
        // returns.
        core.run();
    }

    private static List<String> lines(String path) throws Exception {
        return Files.readAllLines(new File(DIR + path).toPath());
    }

    @Test
    public void trajectoryCSVExportsFollowTheirChoices() throws Exception {
        Configuration c = small();
        c.setEnabledExportBestTrajectoryCVS(true);
        c.setEnabledExportAllTrajectoryCVS(true);
        run(c);
        // With 2 generations there are three numbered files, 0 to 2, one more than the generation
        // count.
        for (int gen = 0; gen <= 2; gen++) {
            List<String> best = lines("0/best/" + gen + ".csv");
            assertEquals(51, best.size());                  // 2 s / 0.04 s steps + the start
            assertEquals(3, best.get(50).split(",").length);
            assertEquals("0.0", best.get(0).split(",")[0]);
            // The population size is 4, so each generation folder holds one trajectory file per
            // individual, indices 0 to 3, each with the same 51 rows.
            for (int i = 0; i < 4; i++) {
                assertEquals(51, lines("0/all/" + gen + "/" + i + ".csv").size());
            }
        }

        // Run again with default export choices: the best image is still written, but neither CSV
        // file appears.
        clean();
        run(small());
        assertTrue(new File(DIR + "0/best/2.png").exists());
        assertFalse(new File(DIR + "0/best/2.csv").exists());
        assertFalse(new File(DIR + "0/all/2/0.csv").exists());
    }

    @Test
    public void multipleRunsWriteOneFolderAndOneColumnPerRun() throws Exception {
        Configuration c = small();
        c.setNumberOfRuns(3);
        run(c);
        for (int r = 0; r < 3; r++) {
            assertTrue(new File(DIR + r + "/best.dna").exists());
            // Each run writes its own folder, and each folder's runStats.csv has three lines for
            // the two generations.
            assertEquals(3, lines(r + "/runStats.csv").size());
        }
        List<String> stats = lines("statsBest.csv");
        assertEquals(3, stats.size());
        // A limit of -1 keeps empty fields, so the blank separator column between the runs and the
        // mean is counted.
        String[] cols = stats.get(2).split(",", -1);
        assertEquals(5, cols.length);                       // 3 runs, an empty column, the mean
        assertEquals("", cols[3]);
        double mean = (Double.parseDouble(cols[0]) + Double.parseDouble(cols[1]) + Double.parseDouble(cols[2])) / 3;
        // Column 4 holds the mean of the three run columns: for example, values 1, 2 and 6 give 3.
        assertEquals(mean, Double.parseDouble(cols[4]), 1e-12);
        assertTrue(new File(DIR + "best.dna").exists());
    }

    @Test
    public void stepupChangesSubstratesAndEndsAtTheLastThreshold() throws Exception {
        File cfg = new File("./out/" + PROJECT + "-stepup.cfg");
        // ./out must exist before the file can be written; the file is deleted right after it is
        // read, so only the parsed Configuration is used.
        new File("./out").mkdir();
        // The list keys take a [ line, one entry per line and a closing ] line; there are three
        // thresholds but only two substrate pairs.
        Files.write(cfg.toPath(), ("number_of_generations=6\npopulation_size=4\nsimulation_time=2\n"
                + "substrate_stepup_enabled=true\n"
                + "threshold_list=[\n0.0\n0.0\n0.0\n]\n"
                + "sensor_substrate_list=[\n1,3,1.0,2.0\n2,5,1.0,3.0\n]\n"
                + "neural_substrate_list=[\n1,3,1.0,1.0,0,2\n2,4,0.5,2.0,3,7\n]\n").getBytes());
        Configuration c = ConfigurationIO.read(cfg);
        cfg.delete();
        run(c);
        // Generation 0 ran on substrate 0, generation 1 on substrate 1, then the last threshold
        // ended the run.
        List<String> timing = lines("0/time-data.csv");
        assertTrue(timing.get(1).endsWith(",0"));
        assertTrue(timing.get(2).endsWith(",1"));
        assertTrue(timing.get(3).startsWith("0,"));
        // Although 6 generations were asked for, no best DNA exists for generation 2, so the run
        // stopped after generation 1.
        assertTrue(new File(DIR + "0/best/1.dna").exists());
        assertFalse(new File(DIR + "0/best/2.dna").exists());
        // The project-level best image is still written when the run ends early.
        assertTrue(new File(DIR + "best.png").exists());
    }
}
