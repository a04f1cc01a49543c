package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import evolution.CPPF;
import evolution.DNA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import substrate.NeuralSubstrate;

import util.Configuration;
import util.DNAIO;
import util.TestSupport;

/**
 * The drawing panels, driven by the mouse events their listeners receive. Without a display a
 * panel has no Graphics of its own, so the panels that paint from their handlers get one that
 * draws into an image.
 */
public class GuiPanelsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void mouse(Component c, int id, int x, int y, int button) {
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, button));
    }

    private static void drag(Component c, int fromX, int fromY, int toX, int toY) {
        mouse(c, MouseEvent.MOUSE_PRESSED, fromX, fromY, MouseEvent.BUTTON1);
        mouse(c, MouseEvent.MOUSE_DRAGGED, toX, toY, MouseEvent.BUTTON1);
        mouse(c, MouseEvent.MOUSE_RELEASED, toX, toY, MouseEvent.BUTTON1);
    }

    private static BufferedImage map() throws Exception {
        return ImageIO.read(new File("./maps/map3.png"));
    }

    @Test
    public void neuralEditorKeepsBothWheelOutputsInsideAShrunkGrid() {
        final BufferedImage canvas = new BufferedImage(700, 400, BufferedImage.TYPE_INT_RGB);
        SubstrateEditorPaintPanel p = new SubstrateEditorPaintPanel(SubstrateEditorPaintPanel.TYPE_NEURAL_NET) {
            @Override
            public Graphics getGraphics() {
                return canvas.createGraphics();
            }
        };
        int[] outputs = {0, 0};
        p.setColumns(3);
        p.setRows(3);
        p.setMin(1.0);
        p.setMax(3.0);
        p.setOutIdxs(outputs);
        p.setSize(700, 400);
        p.paint(p.getGraphics());
        // Neuron 8 (r = 3, phi = pi/2) is drawn 3 * 54 px right of the robot centre (350, 346).
        mouse(p, MouseEvent.MOUSE_CLICKED, 512, 346, MouseEvent.BUTTON3);
        assertEquals(8, outputs[1]);
        mouse(p, MouseEvent.MOUSE_CLICKED, 188, 346, MouseEvent.BUTTON1);
        assertEquals(6, outputs[0]);

        p.setRows(1);
        p.paint(p.getGraphics());
        NeuralSubstrate result = (NeuralSubstrate) p.getGeneratedSubstrate();
        assertEquals(3, result.getSize());
        assertEquals(2, result.getOutputIdxList()[0]);
        assertEquals(2, result.getOutputIdxList()[1]);
        p.setColumns(3);
        assertEquals(2, outputs[1]);
    }

    @Test
    public void mapPlacerMovesTurnsAndScalesTheRobot() throws Exception {
        final BufferedImage canvas = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Configuration c = new Configuration();
        double scale = c.getMapScaleFactor();
        MapPlacerPanel p = new MapPlacerPanel(null, map(), 800, 600, 1.0, scale, c.getX0(), c.getY0(), c.getPhi0()) {
            @Override
            public Graphics getGraphics() {
                return canvas.createGraphics();
            }
        };
        // The default start lies on pixel (129, 368); drag the robot 10 px to the right.
        drag(p, 129, 368, 139, 368);
        assertEquals(c.getX0() + 10 * scale, p.getX0(), 1e-9);
        assertEquals(c.getY0(), p.getY0(), 1e-9);
        // Drag in the ring from its right to its top: a quarter turn to the left.
        drag(p, 169, 368, 139, 338);
        assertEquals(c.getPhi0() + Math.PI / 2, p.getPhi0(), 1e-9);
        // Turning onto the centre itself leaves the heading as it was.
        drag(p, 169, 368, 139, 368);
        assertEquals(c.getPhi0() + Math.PI / 2, p.getPhi0(), 1e-9);
        p.dispatchEvent(new MouseWheelEvent(p, MouseEvent.MOUSE_WHEEL, 0, 0, 400, 300, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
        assertEquals(scale * 1.2, p.getMapScaleFactor(), 1e-12);
        assertFalse(p.isDone());
    }

    @Test
    public void sandboxClickOnTheRobotKeepsTheStartPose() throws Exception {
        Configuration c = new Configuration();
        double x0 = c.getX0(), y0 = c.getY0(), phi0 = c.getPhi0(), scale = c.getMapScaleFactor();
        SandboxPaintPanel p = new SandboxPaintPanel(c);
        // Before a map is shown, a click leaves the pose alone.
        mouse(p, MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1);
        mouse(p, MouseEvent.MOUSE_RELEASED, 100, 100, MouseEvent.BUTTON1);
        assertEquals(x0, c.getX0(), 0);
        p.setMap(map());
        int scrX = (Integer) TestSupport.get(p, "scrX");
        int scrY = (Integer) TestSupport.get(p, "scrY");
        // 800x600 fitted into 900x650 is scaled by 650 / 600; the robot sits on map pixel (129, 368).
        assertEquals(Math.round(129 * 650.0 / 600), scrX);
        assertEquals(Math.round(368 * 650.0 / 600), scrY);
        mouse(p, MouseEvent.MOUSE_PRESSED, scrX, scrY, MouseEvent.BUTTON1);
        mouse(p, MouseEvent.MOUSE_RELEASED, scrX, scrY, MouseEvent.BUTTON1);
        assertEquals(x0, c.getX0(), scale);
        assertEquals(y0, c.getY0(), scale);
        // Turning onto the centre itself leaves the heading as it was.
        drag(p, scrX + 30, scrY, scrX, scrY);
        assertEquals(phi0, c.getPhi0(), 1e-9);
    }

    /** Lays out a component tree that has no peer. */
    private static void layout(Component c) {
        c.doLayout();
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                layout(k);
            }
        }
    }

    @Test
    public void dnaPanelShowsTheThreeCPPFsOfADnaFile() throws Exception {
        File f = tmp.newFile("a.dna");
        DNAIO.exportDNA(new DNA(new CPPF("3\n4\n.GAUSS2\nv0\nv2\n"), new CPPF("3\n4\nv3\n"), new CPPF("3\n2\nv0\n")), f);
        DNAPanel dp = new DNAPanel(null, DNAIO.loadDNA(f));
        dp.setSize(dp.getPreferredSize());
        layout(dp);
        BufferedImage img = new BufferedImage(dp.getWidth(), dp.getHeight(), BufferedImage.TYPE_INT_RGB);
        dp.paint(img.createGraphics());
        // Each CPPF is drawn from red (its minimum) to blue (its maximum); the panels stand at
        // x = 10, 420 and 830 under 40 px of labels.
        for (int left : new int[]{10, 420, 830}) {
            int rgb = img.getRGB(left + 200, 40 + 100);
            assertEquals(0, (rgb >> 8) & 0xFF);
            assertEquals(255, ((rgb >> 16) & 0xFF) + (rgb & 0xFF));
        }
        // Input: GAUSS2(x0, x2) is bluest where the third variable equals the first (0 before any drag).
        assertEquals(0x0000FF, img.getRGB(10 + 200, 40 + 100) & 0xFFFFFF);
        // Bias: x0 grows to the right.
        assertTrue((img.getRGB(830 + 390, 140) & 0xFF) > (img.getRGB(830 + 10, 140) & 0xFF));
    }

    @Test
    public void draggingOnAFourVariableCPPFRedrawsItForThatPoint() {
        final BufferedImage canvas = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        CPPFVisualizationPanel p = new CPPFVisualizationPanel(new CPPF("3\n4\n.GAUSS2\nv0\nv2\n")) {
            @Override
            public Graphics getGraphics() {
                return canvas.createGraphics();
            }
        };
        p.paint(p.getGraphics());
        assertEquals(0x0000FF, canvas.getRGB(200, 0) & 0xFFFFFF);
        // Dragging to (300, 100) sets the first two variables to (2.5, 2.5): the peak moves to
        // the column where the third variable is 2.5.
        mouse(p, MouseEvent.MOUSE_DRAGGED, 300, 100, MouseEvent.BUTTON1);
        assertEquals(0x0000FF, canvas.getRGB(300, 0) & 0xFFFFFF);
        assertTrue((canvas.getRGB(200, 0) & 0xFF) < 255);
    }
}
