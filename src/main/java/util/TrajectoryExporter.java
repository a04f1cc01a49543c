/*
 * Draws a trajectory over a copy of the terrain image and saves it as PNG. exportPNG wraps
 * getTrajectoryImg, which can pad the map with a black border, converts each point from world
 * units to pixels, marks the start and draws the path as a polyline. The border and start flags
 * are static, so setShowBorder and setShowStart affect every later export in the program.
 */
package util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import simulation.Terrain;
import simulation.Trajectory;

/**
 * Class for exporting trajectory via PNG file
 */
public class TrajectoryExporter {
    private static final int BORDER_THICKNESS   = 20;
    private static final Color START_COLOR      = new Color(99, 39, 112);
    private static final Color ROBOT_COLOR      = new Color(0, 0, 255);
    private static final Color TRAJECTORY_COLOR = new Color(229, 5, 5);

    private static boolean drawBorder = true;
    private static boolean drawStart = true;

    /**
     * Returns false instead of throwing when writing fails, after printing the error.
     */
    public static boolean exportPNG(Trajectory tr, Terrain te, File f){
        try {
            ImageIO.write(TrajectoryExporter.getTrajectoryImg(tr, te), "png", f);
            return true;
        } catch (IOException ex) {
            System.err.println("TrajectoryExporter.exportPNG() - Failed to write image. (IOException)\n" + ex);
            return false;
        }
    }

    public static BufferedImage getTrajectoryImg(Trajectory trajectory, Terrain terrain) {
        BufferedImage src = terrain.getSourceImageCopy();

        int offset = 0;
        BufferedImage img;
        Graphics2D g2d;

        if (drawBorder) {
            offset = BORDER_THICKNESS;
            int width = src.getWidth() + 2 * BORDER_THICKNESS;
            int height = src.getHeight() + 2 * BORDER_THICKNESS;
            img = new BufferedImage(width, height, src.getType());
            g2d = (Graphics2D) img.getGraphics();

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            g2d.setColor(Color.black);
            g2d.fillRect(0, 0, img.getWidth(), img.getHeight());

            g2d.drawImage(src, offset, offset, null);
        } else {
            // Without a border the drawing goes onto a second copy, and src is used only for its
            // size.
            img = terrain.getSourceImageCopy();
            g2d = img.createGraphics();
        }


        // Only the first getI() points are drawn. When drawStart is set there must be at least one
        // point, since the first point places the marker.
        final int numOfPoints = trajectory.getI();

        final double[] xArr = trajectory.getX();
        final double[] yArr = trajectory.getY();

        int[] xPoints = new int[numOfPoints];
        int[] yPoints = new int[numOfPoints];
        
        for (int i = 0; i < numOfPoints; i++) {
            // World coordinates are divided by the scale, rounded and centred on the map. y is
            // negated because image rows grow downward. With scale 0.5, width 200 and the 20 px
            // border, x = 10 maps to 20 + 100 + 20 = 140.
            xPoints[i] = (int)Math.round(xArr[i] / terrain.getScale()) + src.getWidth() / 2 + offset;
            yPoints[i] = -(int)Math.round(yArr[i] / terrain.getScale()) + src.getHeight() / 2 + offset;
        }


        if (drawStart) {
            final double DIAM = 2;
            // The marker is 2 world units wide, e.g. 4 px at scale 0.5. It is shifted back by half
            // that width so it sits centred on the first point.
            int scaledRobotDiameter = (int) Math.round(DIAM / terrain.getScale());
            int x0 = xPoints[0] - scaledRobotDiameter / 2;
            int y0 = yPoints[0] - scaledRobotDiameter / 2;

            g2d.setColor(START_COLOR);
            g2d.fillOval(x0, y0, scaledRobotDiameter, scaledRobotDiameter);
        }
        
        g2d.setColor(TRAJECTORY_COLOR);
        g2d.drawPolyline(xPoints, yPoints, numOfPoints);

        g2d.dispose();

        return img;
    }

    public static void setShowBorder(boolean showBorder) {
        drawBorder = showBorder;
    }

    public static void setShowStart(boolean showStart) {
        drawStart = showStart;
    }
    
    
}
