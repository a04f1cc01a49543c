package gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import evolution.CPPF;
import evolution.DNA;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import nn.FRNN;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.DNAIO;
import util.TestSupport;

public class SandboxPanelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String text(SandboxPanel p, String label) throws Exception {
        return ((JLabel) TestSupport.get(p, label)).getText();
    }

    @Test
    public void simulateRunsTheLoadedDnaOnTheDefaultMap() throws Throwable {
        SandboxPanel p = new SandboxPanel(null, null);
        ((JTextField) TestSupport.get(p, "jTextFieldSimulationTime")).setText("20");
        // Without a DNA the "No DNA was loaded" dialog is due.
        assertThrows(HeadlessException.class, () -> TestSupport.call(p, "simulate"));
        // So is a refusal to export the network, before any file is chosen.
        HeadlessException refused = assertThrows(HeadlessException.class, () -> TestSupport.call(p, "exportNN"));
        assertTrue(Arrays.stream(refused.getStackTrace()).noneMatch(e -> e.getClassName().equals(JFileChooser.class.getName())));

        File f = tmp.newFile("a.dna");
        // Constant CPPFs give a network without weights: both wheels at 0.5, straight up the road.
        DNAIO.exportDNA(new DNA(new CPPF("3\n4\nc0.0\n"), new CPPF("3\n4\nc0.0\n"), new CPPF("3\n2\nc0.0\n")), f);
        TestSupport.set(p, "dna", DNAIO.loadDNA(f));
        TestSupport.call(p, "simulate");
        double speed = Double.parseDouble(text(p, "labelAvgSpeed"));
        double distance = Double.parseDouble(text(p, "labelDistance"));
        assertTrue(speed > 0);
        assertEquals(speed * 20, distance, 0.05 + 20 * 0.0005);
        // The panel now shows the map with the trajectory and its start marker on pixel (129, 368).
        BufferedImage shown = (BufferedImage) TestSupport.get(TestSupport.get(p, "paintPanel"), "src");
        assertEquals(800, shown.getWidth());
        int start = 0;
        for (int x = 124; x <= 134; x++) {
            for (int y = 363; y <= 373; y++) {
                start += shown.getRGB(x, y) == new Color(99, 39, 112).getRGB() ? 1 : 0;
            }
        }
        assertTrue(start > 20);
        FRNN nn = (FRNN) TestSupport.get(p, "nn");
        assertNotNull(nn);
        assertTrue(nn.toExportString().contains("num_inputs=15\n"));
    }
}
