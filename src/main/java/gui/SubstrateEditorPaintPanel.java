/*
 * Draws a preview of a substrate laid out around a robot body and, in neural-net mode, lets the
 * user pick two output positions by clicking. Every paint builds a fresh SensorSubstrate or
 * NeuralSubstrate from the current rows, columns, min and max, renders it off-screen and copies
 * the image to the panel, so the setters take effect on the next paint. The last built substrate
 * is kept in generatedSubstrate, and both click hit-testing and getGeneratedSubstrate use it, so
 * no click is handled before the first paint.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import substrate.NeuralSubstrate;
import substrate.Position;
import substrate.SensorSubstrate;
import substrate.Substrate;

public class SubstrateEditorPaintPanel extends JPanel {

    public static final int TYPE_SENSORS = 1;
    public static final int TYPE_NEURAL_NET = 2;
    
    private final int PAINT_PANEL_WIDTH = 700;
    private final int PAINT_PANEL_HEIGHT = 400;
    private final int SENSOR_DIAMETER = 12;
    /**
     * Pixels per substrate unit. It equals ROBOT_RADIUS, so a position one unit from the origin
     * lands on the edge of the robot circle.
     */
    private final int SCALE = 54;
    private final int ROBOT_DIAMETER = 108;
    private final int ROBOT_RADIUS = 54;
    /**
     * Screen point (350, 346) is the substrate origin and also the center of the robot circle.
     */
    private final int OFFSET_X = 350;
    private final int OFFSET_Y = 346;
    
    /**
     * TYPE_SENSORS or TYPE_NEURAL_NET. It decides which substrate class update builds and whether
     * clicks and the L/R markers apply.
     */
    private final int type;
    private int columns;
    private int rows;
    private double min;
    private double max;
    /**
     * Holds two entries: index 0 is set by a left click and drawn as L, index 1 by a right click
     * and drawn as R. It is null in sensor mode.
     */
    private int[] outputIdxs;
    private Substrate generatedSubstrate;
    
    public SubstrateEditorPaintPanel(int type) {
        init();
        this.type = type;
    }
    
    /**
     * Parameters come as (columns, rows, max, min), while the substrate constructors in update
     * take (rows, columns, min, max).
     */
    public SubstrateEditorPaintPanel(int columns, int rows, double max, 
            double min, int[] outputIdxs) {
        init();
        type = TYPE_NEURAL_NET;
        this.columns = columns;
        this.rows = rows;
        this.min = min;
        this.max = max;
        this.outputIdxs = outputIdxs;
    }
    
    /**
     * Registers the click handler that picks output positions. The (columns, rows, max, min)
     * constructor does not call this, but setOutput would ignore its clicks anyway because its
     * type is TYPE_SENSORS.
     */
    private void init() {
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                setOutput(evt);
            }
        });
    }
    
    public SubstrateEditorPaintPanel(int columns, int rows, double max, double min) {
        type = TYPE_SENSORS;
        this.columns = columns;
        this.rows = rows;
        this.min = min;
        this.max = max;
        outputIdxs = null;
    }
    
    /**
     * Converts the click into substrate units and takes the first position whose center lies
     * within the drawn dot's radius. Positions are checked in index order, so where dots overlap
     * the lowest index wins.
     */
    private void setOutput(MouseEvent evt) {
        if( type != TYPE_NEURAL_NET || generatedSubstrate == null ) {
            return;
        }
        
        /*
        calculate x and y in the world coordinate system
        x:(world) = (screen_x - OFFSET_X) / SCALE
        y:(world) = -(screen_y - OFFSET_Y) / SCALE
        */
        double x = (1.0*evt.getX() - OFFSET_X)/SCALE;
        // Screen y grows downward, hence the sign flip. Example: a click at (404, 292) gives x =
        // (404 - 350) / 54 = 1.0 and y = -(292 - 346) / 54 = 1.0.
        double y = -(1.0*evt.getY() - OFFSET_Y)/SCALE;
        Position p;
        double dist;
        for(int i = 0; i < generatedSubstrate.getSize(); i++) {
            // A position with getY() = 1.0 and getX() = 1.0 matches that click at distance 0.
            // Anything farther than 6 / 54 ≈ 0.111 units is skipped.
            p = generatedSubstrate.getPosition(i);
            //x and y are swapped in terms of the existing robot model
            dist = Math.sqrt(Math.pow(p.getY() - x, 2) + Math.pow(p.getX() - y, 2));
            //if the mouse click is within the sensor's circle
            if(dist <= 1.0*SENSOR_DIAMETER/2/SCALE) {
                // Any button other than left or right leaves outputIdxs untouched and skips the
                // redraw.
                switch(evt.getButton()) {
                    case MouseEvent.BUTTON1:
                        outputIdxs[0] = i;
                        break;
                    case MouseEvent.BUTTON3:
                        outputIdxs[1] = i;
                        break;
                    default:return;
                }
                // Redraws at once so the green markers move to the chosen position. The return
                // means at most one position is assigned per click.
                paint(this.getGraphics());
                return;
            }
        }
    }
    
    /**
     * Builds the frame in order: white background, blue robot circle, a red dot for each substrate
     * position, then in neural-net mode green dots labelled L and R for the two outputs.
     */
    @Override
    public void update(Graphics g) {
        BufferedImage img = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
                
        Graphics2D g2d = img.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
        
        g2d.setColor(Color.blue);
        // Left edge 350 - 54 = 296, top 346 - 54 = 292, diameter 108, so the circle is centered on
        // the substrate origin.
        g2d.fillOval(PAINT_PANEL_WIDTH/2 - ROBOT_RADIUS, OFFSET_Y - ROBOT_RADIUS, 2*ROBOT_RADIUS, 2*ROBOT_RADIUS);
        
        if(type == TYPE_SENSORS) {
            generatedSubstrate = new SensorSubstrate(rows, columns, min, max);
        } else {
            generatedSubstrate = new NeuralSubstrate(rows, columns, min, max, outputIdxs);
        }
        g2d.setColor(Color.red);
        // Each box is shifted by half the diameter so the dot is centered on the mapped point.
        // Example: getY() = 1.0 and getX() = 0.5 give center (404, 319) and box corner (398, 313).
        for(Position p : generatedSubstrate.getPositionsList()) {
            //substrate y is drawn to the right and substrate x upwards from the offset point
            g2d.fillOval(
                    (int)Math.round(p.getY()*SCALE) - SENSOR_DIAMETER/2 + OFFSET_X, 
                    OFFSET_Y - ((int)Math.round(p.getX()*SCALE) + SENSOR_DIAMETER/2), 
                    SENSOR_DIAMETER, 
                    SENSOR_DIAMETER);
        }
        //show which outputs correspond to the wheels
        if(type == TYPE_NEURAL_NET) {
            // Drawn after the red dots so it covers them. outputIdxs[0] must be a valid index into
            // the substrate.
            g2d.setColor(Color.green);
            Position p = generatedSubstrate.getPosition(outputIdxs[0]);
            g2d.fillOval(
                    (int)Math.round(p.getY()*SCALE) - SENSOR_DIAMETER/2 + OFFSET_X, 
                    OFFSET_Y - ((int)Math.round(p.getX()*SCALE) + SENSOR_DIAMETER/2), 
                    SENSOR_DIAMETER, 
                    SENSOR_DIAMETER);
            g2d.setColor(Color.black);
            // The letter is moved by SENSOR_DIAMETER/4 = 3 pixels left and down so it sits roughly
            // inside the 12-pixel dot.
            g2d.drawString("L", 
                    (int)Math.round(p.getY()*SCALE) + OFFSET_X - SENSOR_DIAMETER/4, 
                    OFFSET_Y - (int)Math.round(p.getX()*SCALE) + SENSOR_DIAMETER/4);
            p = generatedSubstrate.getPosition(outputIdxs[1]);
            g2d.setColor(Color.green);
            g2d.fillOval(
                    (int)Math.round(p.getY()*SCALE) - SENSOR_DIAMETER/2 + OFFSET_X, 
                    OFFSET_Y - ((int)Math.round(p.getX()*SCALE) + SENSOR_DIAMETER/2), 
                    SENSOR_DIAMETER, 
                    SENSOR_DIAMETER);
            g2d.setColor(Color.black);
            g2d.drawString("R", 
                    (int)Math.round(p.getY()*SCALE) + OFFSET_X - SENSOR_DIAMETER/4-1, 
                    OFFSET_Y - (int)Math.round(p.getX()*SCALE) + SENSOR_DIAMETER/4+1);
        }
        
        g2d.dispose();
        g.drawImage(img, 0, 0, null);
        g.dispose();
    }
    
    @Override
    public void paint(Graphics g) {
        update(g);
    }
    
    /**
     * Clamps both output indices to the last index. For example, 3 rows by 4 columns gives 12
     * positions, so each index becomes at most 11. rows must already hold its current value.
     */
    public void setColumns(int columns) {
        this.columns = columns;
        clampOutputIdxs();
    }
    
    public void setRows(int rows) {
        this.rows = rows;
        clampOutputIdxs();
    }
    
    /**
     * Lowers an output index at or beyond rows*columns to the last index and keeps smaller ones.
     * If rows or columns is zero, an index is set to -1. Only the first two entries are checked,
     * and nothing happens in sensor mode.
     */
    private void clampOutputIdxs() {
        if(outputIdxs != null) {
            for(int i = 0; i < 2; i++) {
                if(outputIdxs[i] >= rows*columns) {
                    outputIdxs[i] = rows*columns - 1;
                }
            }
        }
    }
    
    public void setMin(double min) {
        this.min = min;
    }
    
    public void setMax(double max) {
        this.max = max;
    }
    
    /**
     * Stores the caller's array itself, so later clicks and clamps write into that array.
     */
    public void setOutIdxs(int[] outputIdxs) {
        this.outputIdxs = outputIdxs;
    }
    
    /**
     * Returns the substrate from the most recent paint, or null if the panel has not painted yet.
     */
    public Substrate getGeneratedSubstrate() {
        return generatedSubstrate;
    }
    
}
