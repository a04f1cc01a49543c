/*
 * Tests ConfigurationIO against files in a TemporaryFolder, which gives each test fresh files and
 * deletes them afterwards. One test parses a hand-written file, and the other writes a configured
 * Configuration and reads it back. The round trip compares the toString of both objects, so a
 * setting the writer drops or the reader misparses shows up as a mismatch.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import substrate.NeuralSubstrate;
import substrate.SensorSubstrate;

public class ConfigurationIOTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text with the platform default charset; the inputs here are plain ASCII.
     */
    private File file(String content) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    @Test
    public void readsAStepupConfiguration() throws Exception {
        // The input mixes comment-only lines, a trailing comment after a value, spaces around '='
        // and multi-line bracketed lists with one entry per line.
        Configuration c = ConfigurationIO.read(file(
                "# step-up\n"
                + "####\n"
                + "number_of_generations = 7   # short\n"
                + "selection_method=1\n"
                + "substrate_stepup_enabled=true\n"
                + "threshold_list=[\n0.0\n0.25\n]\n"
                + "sensor_substrate_list=[\n1,3,1.0,2.0\n2,5,1.5,3.0\n]\n"
                + "neural_substrate_list=[\n1,3,1.0,1.0,0,2\n2,4,0.5,2.0,3,7\n]\n"
                + "x0=-4.5\n"));
        assertTrue(c.isEnabledSubstrateStepup());
        assertEquals(7, c.getNumberOfGenerations());
        assertEquals(1, c.getSelectionMethod());
        assertEquals(0.25, c.getThresholdList().get(1), 0);
        assertEquals(10, c.getSensorSubstrateList().get(1).getSize());
        // A neural entry has six fields against the constructor's four numbers plus an index
        // array, so its trailing "3,7" is read as the output index list.
        assertEquals(7, c.getNeuralSubstrateList().get(1).getOutputIdxList()[1]);
        assertEquals(-4.5, c.getX0(), 0);
        // Keys the file lacks keep their defaults, export choices included.
        assertEquals(Configuration.DEFAULT_POPULATION_SIZE, c.getPopulationSize());
        assertEquals(Configuration.DEFAULT_ENABLE_ALL_DNA_EXPORT, c.isEnabledExportAllDNA());
        assertEquals(Configuration.DEFAULT_ENABLE_BEST_TRAJECTORY_CSV_EXPORT, c.isEnabledExportBestTrajectoryCVS());
    }

    @Test
    public void writeThenReadKeepsEverySetting() throws Exception {
        Configuration c = new Configuration();
        c.setNumberOfRuns(3);
        c.setPopulationSize(12);
        // The space in the path checks that the value is read back whole rather than cut at
        // whitespace.
        c.setMapImagePath("./maps/other map.png");
        c.setPhi0(-0.75);
        c.setSensorSubstrate(new SensorSubstrate(2, 4, 1.0, 2.5));
        c.setNeuralSubstrate(new NeuralSubstrate(2, 3, 0.5, 1.5, new int[]{1, 5}));
        c.setEnabledExportBestTrajectoryCVS(true);
        c.setEnabledExportAllTrajectoryCVS(true);
        c.setEnabledExportAllDNA(false);
        c.setEnabledExportBestTrajectoryPNG(false);
        File f = tmp.newFile();
        // The substrates keep a dot for decimals whatever the default locale.
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as decimal mark, which would clash with the
        // comma-separated substrate fields.
        Locale.setDefault(Locale.GERMANY);
        try {
            ConfigurationIO.write(c, f);
        } finally {
            Locale.setDefault(locale);
        }

        Configuration r = ConfigurationIO.read(f);
        assertEquals(c.toString(), r.toString());
        assertTrue(r.isEnabledMultipleRuns());
        assertEquals("./maps/other map.png", r.getMapImagePath());
        assertEquals(5, r.getNeuralSubstrate().getOutputIdxList()[1]);
        assertTrue(r.isEnabledExportBestTrajectoryCVS());
        assertTrue(r.isEnabledExportAllTrajectoryCVS());
        assertFalse(r.isEnabledExportAllDNA());
        assertFalse(r.isEnabledExportBestTrajectoryPNG());
        // Best DNA export is never set here, so this checks its value survives the round trip as
        // set by Configuration itself.
        assertTrue(r.isEnabledExportBestDNA());
    }
}
