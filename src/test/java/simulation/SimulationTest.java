/*
 * Tests the simulation pieces on a synthetic 20x10 map: Terrain's signals and speed coefficients,
 * the polar SensorSubstrate grid, Sensors sampling at heading plus angle, Robot motion driven by
 * weightless FRNNs, and a Simulator whose terrain is replaced after configure. makeTerrain writes
 * a fresh image before each test, so every test sees the same terrain at scale 1. In it, pixel (i,
 * j) lies at world (i - 10, 5 - j), so x runs from -10 to 10 and y from -5 to 5.
 */
package simulation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import nn.FRNN;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sensors.Sensors;

import substrate.Position;
import substrate.SensorSubstrate;

import util.Configuration;

public class SimulationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 20x10 px at scale 1: road where world x < 0, grass where x >= 0, one unknown pixel. */
    private Terrain terrain;

    @Before
    public void makeTerrain() throws IOException {
        BufferedImage img = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 10; j++) {
                // Pixel columns 0 to 9 are road and 10 to 19 are grass, which puts the border at
                // world x = 0.
                img.setRGB(i, j, i < 10 ? Terrain.ROAD_RGB : Terrain.GRASS_RGB);
            }
        }
        img.setRGB(2, 2, 0xFF123456);   // world (-8, 3)
        File f = tmp.newFile("map.png");
        ImageIO.write(img, "png", f);
        terrain = new Terrain(f, 1.0);
    }

    @Test
    public void terrainSignalsAndSpeedCoefficients() {
        // An unknown colour reads as -1, and a point off the map reads as the outside signal.
        assertEquals(Terrain.ROAD_SIGNAL, terrain.getSurfaceAt(-5, 0), 0);
        assertEquals(Terrain.GRASS_SIGNAL, terrain.getSurfaceAt(5, 0), 0);
        assertEquals(-1, terrain.getSurfaceAt(-8, 3), 0);
        assertEquals(Terrain.OUTSIDE_SIGNAL, terrain.getSurfaceAt(100, 0), 0);

        assertEquals(Terrain.ROAD_SPEED_COEF, terrain.getSurfaceSpeedCoefAt(-5, 0), 0);
        assertEquals(Terrain.GRASS_SPEED_COEF, terrain.getSurfaceSpeedCoefAt(5, 0), 0);
        // Both the unknown pixel and a point off the map slow the robot to the grass coefficient.
        assertEquals(Terrain.GRASS_SPEED_COEF, terrain.getSurfaceSpeedCoefAt(-8, 3), 0);
        assertEquals(Terrain.GRASS_SPEED_COEF, terrain.getSurfaceSpeedCoefAt(-100, 0), 0);

        // The radius-1 circle: at x = -1.6 it stays on the road, at x = -1.2 it reaches the grass.
        assertEquals(Terrain.ROAD_SPEED_COEF, terrain.getSurfaceSpeedCoef(new Robot(terrain, 1, -1.6, 0, 0)), 0);
        // At x = -1.2 the circle's rightmost point is -0.2, still left of 0, yet grass is
        // returned, so the lookup reaches the grass column before the edge crosses x = 0.
        assertEquals(Terrain.GRASS_SPEED_COEF, terrain.getSurfaceSpeedCoef(new Robot(terrain, 1, -1.2, 0, 0)), 0);
        assertEquals(-10, terrain.getMinX(), 0);
        // At scale 1 the 20x10 image spans half its size on each side: min x = -10, max y = 5.
        assertEquals(5, terrain.getMaxY(), 0);
    }

    @Test
    public void substrateIsAPolarGridRowByRow() {
        SensorSubstrate s = new SensorSubstrate(3, 5, 1.2, 3.0);
        assertEquals(15, s.getSize());
        // Index = row * 5 + column. Row 2 is the last row, so r = max = 3.0; the columns run from
        // phi = -pi/2 at column 0 in steps of pi/4, so column 3 lies at pi/4.
        Position p = s.getPosition(2 * 5 + 3);     // row 2, column 3
        assertEquals(3.0, p.getR(), 1e-12);
        assertEquals(Math.PI / 4, p.getPhi(), 1e-12);
        assertEquals(3.0 * Math.cos(Math.PI / 4), p.getX(), 1e-12);
        // Column 0 of row 0 has r = 1.2 and phi = -pi/2, so it lies at y = -1.2.
        assertEquals(-1.2, s.getPosition(0).getY(), 1e-12);
        // A single row sits at min.
        assertEquals(2.0, new SensorSubstrate(1, 3, 2.0, 4.0).getPosition(1).getR(), 0);
        // Two columns are rejected, and so is a minimum above the maximum.
        assertThrows(IllegalArgumentException.class, () -> new SensorSubstrate(1, 2, 1, 2));
        assertThrows(IllegalArgumentException.class, () -> new SensorSubstrate(1, 3, 2, 1));
    }

    @Test
    public void sensorsReadAtHeadingPlusPhi() {
        // One row of three sensors at r = 2 lies at phi = -pi/2, 0 and pi/2; road reads 1 and
        // grass reads 0.
        Sensors sensors = new Sensors(new SensorSubstrate(1, 3, 2, 2));
        // Facing +x from x = -1.6: the middle sensor (phi 0) lies at x = 0.4, on the grass.
        assertArrayEquals(new double[]{1, 0, 1}, sensors.sense(terrain, -1.6, 0, 0), 0);
        // Facing -x, all three lie on the road.
        assertArrayEquals(new double[]{1, 1, 1}, sensors.sense(terrain, -1.6, 0, Math.PI), 0);
    }

    /** A network without weights whose two output neurons give sigmoid(bias). */
    private Robot robot(double biasLeft, double biasRight) {
        // All weights are zero and three inputs match the three sensors added below; the robot of
        // radius 1 starts at (-5, 0) facing +x, on the road.
        FRNN brain = new FRNN("t", new double[2][3], new double[2][2], new double[]{biasLeft, biasRight}, new int[]{0, 1});
        Robot r = new Robot(terrain, 1.0, -5, 0, 0);
        r.setNN(brain);
        r.addSensors(new Sensors(new SensorSubstrate(1, 3, 1, 1)));
        return r;
    }

    @Test
    public void robotMovesStraightOrAroundItsTurningCentre() {
        Robot straight = robot(0, 0);
        straight.move();
        // Both biases are 0, so both wheels run at sigmoid(0) = 0.5 and the robot moves 0.5 along
        // +x, from -5 to -4.5.
        assertEquals(-4.5, straight.getX(), 1e-12);
        assertEquals(0, straight.getY(), 1e-12);
        assertEquals(0, straight.getPhi(), 0);

        Robot turning = robot(0, 2);
        // vl = 0.5 and vr = sigmoid(2), about 0.881, so the robot turns left by omega, about 0.19
        // rad, around a centre about 3.6 to its left.
        turning.move();
        double vl = 0.5;
        double vr = 1 / (1 + Math.exp(-2));
        double radius = (vl + vr) / (vr - vl);       // l/2 * (Vl+Vr)/(Vr-Vl) with l = 2
        double omega = (vr - vl) / 2;
        assertEquals(omega, turning.getPhi(), 1e-12);
        assertEquals(-5 + radius * Math.sin(omega), turning.getX(), 1e-12);
        assertEquals(radius - radius * Math.cos(omega), turning.getY(), 1e-12);

        // With the right wheel standing still the robot turns right, about that wheel.
        Robot right = robot(2, -1000);
        // sigmoid(-1000) is 0, so the right wheel stops and the robot turns about it with radius
        // 1, by -vl/2, about -0.44 rad.
        right.move();
        vl = 1 / (1 + Math.exp(-2));
        assertEquals(-vl / 2, right.getPhi(), 1e-12);
        assertEquals(-5 + Math.sin(vl / 2), right.getX(), 1e-12);
        assertEquals(Math.cos(vl / 2) - 1, right.getY(), 1e-12);
    }

    @Test
    public void aTerrainSetAfterConfigureIsTheOneTheRobotSenses() throws Exception {
        BufferedImage grass = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 10; j++) {
                grass.setRGB(i, j, Terrain.GRASS_RGB);
            }
        }
        File f = tmp.newFile("grass.png");
        ImageIO.write(grass, "png", f);
        Configuration c = new Configuration();
        c.setMapImagePath(f.getPath());
        c.setMapScaleFactor(1);
        c.setSimulationTime(1);
        c.setX0(-5);
        c.setY0(0);
        c.setPhi0(Math.PI);
        Simulator sim = new Simulator();
        // configure loads the all-grass map from the path; setTerrain then replaces it with the
        // road and grass terrain built before the test.
        sim.configure(c);
        sim.setTerrain(terrain);
        // Both wheels run at full speed where the three sensors see road, and stand on grass.
        double[][] in = {{1000, 1000, 1000}, {1000, 1000, 1000}};
        // Three road readings give 3000 - 500 and a wheel output of about 1; on grass every input
        // is 0, so both wheels get sigmoid(-500), in effect 0, and the robot stands still.
        sim.setSensors(new Sensors(new SensorSubstrate(1, 3, 1, 1)));
        sim.setRobotNN(new FRNN("t", in, new double[2][2], new double[]{-500, -500}, new int[]{0, 1}));
        sim.simulate();
        assertEquals(1, sim.getFitness(), 1e-9);
    }
}
