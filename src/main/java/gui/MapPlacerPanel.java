package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This class represents the panel used to place the robot on the map and choose its initial state.
 */
public class MapPlacerPanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener
{
    public static final int MAX_WIDTH = 800;
    public static final int MAX_HEIGHT = 600;
    private final double ROBOT_RADIUS = 1.0;
    private final int MY_WIDTH;
    private final int MY_HEIGHT;
    /**
     * Screen pixels per source-image pixel.
     */
    private final double RESCALE_FACTOR;
    private final int ROTATION_DISTANCE = 50;
    /**
     * Robot radius and position in source-image pixels. scrX and scrY hold the same position in
     * screen pixels.
     */
    private int robR;
    private int robX;
    private int robY;
    private double robPhi;
    /**
     * Meters per source-image pixel: dividing meters by it gives source pixels.
     */
    private double mapScaleFactor;
    private int pressX;
    private int pressY;
    private int scrX;
    private int scrY;
    private int oldX;
    private int oldY;
    private double oldPhi;
    private boolean dragging = false;
    private boolean rotating = false;
    private final BufferedImage src;
    private final BufferedImage screen;
    private boolean done;
    private final JDialog parent;

    /**
     * Initializes the panel with given initial parameters.
     *
     * @param parent           parent dialog window
     * @param mapImage         source image to draw
     * @param width            width of this panel
     * @param height           height of this panel
     * @param rescaleFactor    factor that needs to be applied to the map image in order to fit the panel
     * @param mapScaleFactor   factor for map image to keep it in actual scale to the virtual world
     * @param x                robot x coordinate (meters)
     * @param y                robot y coordinate (meters)
     * @param phi              robot phi coordinate (radians)
     */
    public MapPlacerPanel(JDialog parent, BufferedImage mapImage, int width, int height, double rescaleFactor, double mapScaleFactor, double x, double y, double phi)
    {
        this.parent = parent;
        this.MY_WIDTH = width;
        this.MY_HEIGHT = height;
        this.RESCALE_FACTOR = rescaleFactor;
        this.mapScaleFactor = mapScaleFactor;
        initComponents();
        this.src = mapImage;
        this.screen = new BufferedImage(MY_WIDTH, MY_HEIGHT, BufferedImage.TYPE_INT_RGB);
        // The image center is the world origin. For example, a 1000 px wide map at 0.05 m/px puts
        // x = 2 m at pixel 540. The width / 2 term uses integer division.
        this.robX = (int) Math.round(src.getWidth() / 2 + x / mapScaleFactor);
        // Image y grows downward, so world y is subtracted.
        this.robY = (int) Math.round(src.getHeight() / 2 - y / mapScaleFactor);
        // A 1 m radius in source pixels, e.g. 20 px at 0.05 m/px. It rounds to 0 once
        // mapScaleFactor exceeds 2.
        this.robR = (int) Math.round(ROBOT_RADIUS / mapScaleFactor);
        // The heading is stored in screen orientation (y down), hence the sign flip; getPhi0 flips
        // it back.
        this.robPhi = -phi;
        // Places the map center at the screen center. This matches robX only when width equals
        // source width times rescaleFactor, which the drag code also relies on.
        this.scrX = (int) Math.round(width / 2 + x * rescaleFactor / mapScaleFactor);
        this.scrY = (int) Math.round(height / 2 - y * rescaleFactor / mapScaleFactor);
    }

    /**
     * Called from the constructor. Sets the panel size and registers the mouse listeners.
     */
    private void initComponents()
    {
        //Size
        setSize(MY_WIDTH, MY_HEIGHT);
        setPreferredSize(new Dimension(MY_WIDTH, MY_HEIGHT));
        //Listeners
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Matches the DONE box drawn in update: the right 100 px and top 40 px, slightly taller
        // than the 35 px drawn.
        if (e.getX() > screen.getWidth() - 100 && e.getY() < 40)  //If click on the button
        {
            done = true;
            parent.setVisible(false);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt)
    {
        // A right press marks placement done but leaves the dialog open.
        if (evt.getButton() == MouseEvent.BUTTON3)
        {
            this.done = true;
        }
        pressX = evt.getX();
        pressY = evt.getY();
        // Drags are measured from the press point against the state saved here, so rounding does
        // not build up over one drag.
        oldX = scrX;
        oldY = scrY;
        oldPhi = robPhi;
        // A press inside the robot disk (radius robR * RESCALE_FACTOR screen px) moves it; a press
        // within a further 50 px rotates it. With robR 20 and rescale 0.8, 0-16 px drags and 16-66
        // px rotates.
        dragging = Math.sqrt(Math.pow(pressX - scrX, 2) + Math.pow(pressY - scrY, 2)) <= robR * RESCALE_FACTOR;
        rotating = !dragging && Math.sqrt(Math.pow(pressX - scrX, 2) + Math.pow(pressY - scrY, 2)) <= robR * RESCALE_FACTOR + ROTATION_DISTANCE;
        update(getGraphics());
    }

    @Override
    public void mouseReleased(MouseEvent evt)
    {
        dragging = false;
        rotating = false;
        update(getGraphics());
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    @Override
    public void mouseDragged(MouseEvent evt)
    {
        if (dragging)
        {
            int dx = evt.getX() - pressX;
            int dy = evt.getY() - pressY;
            scrX = oldX + dx;
            scrY = oldY + dy;
        }
        if (rotating)
        {
            int ux = pressX - scrX;
            int uy = pressY - scrY;
            int vx = evt.getX() - scrX;
            int vy = evt.getY() - scrY;
            // atan2 of the cross and dot products gives the signed angle from the press vector to
            // the current one, in -pi..pi, and 0 when the pointer is on the centre. With screen y
            // down, positive means clockwise on screen, matching the screen-oriented robPhi.
            double dPhi = Math.atan2(ux * vy - vx * uy, ux * vx + uy * vy);
            robPhi = oldPhi + dPhi;
        }
        // The source position follows the screen position on every drag event, whether or not
        // anything moved.
        robX = (int) Math.round(scrX / RESCALE_FACTOR);
        robY = (int) Math.round(scrY / RESCALE_FACTOR);
        update(getGraphics());
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent evt)
    {
        if ((evt.getModifiers() & MouseEvent.SHIFT_MASK) == MouseEvent.SHIFT_MASK)
        {
            // Shift gives 5% steps per notch, otherwise 20%; two notches of positive rotation
            // multiply the scale by 1.44. The robot stays put on screen, while its reported meters
            // and its 1 m radius in pixels change.
            mapScaleFactor *= Math.pow(1.05, evt.getWheelRotation());
        }
        else
        {
            mapScaleFactor *= Math.pow(1.2, evt.getWheelRotation());
        }
        robR = (int) Math.round(ROBOT_RADIUS / mapScaleFactor);
        update(getGraphics());
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
    }

    @Override
    public void paint(Graphics g)
    {
        update(g);
    }

    /**
     * This is the main drawing method. It draws the map, the robot, a status box with a scale bar
     * and a button to finish the placement.
     *
     * @param g environment to draw into
     */
    @Override
    public void update(Graphics g)
    {
        // Everything is drawn into the offscreen image first and copied to the panel in one call,
        // so partial frames are not shown.
        Graphics2D g1 = screen.createGraphics();
        g1.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //Background map
        g1.drawImage(src, 0, 0, MY_WIDTH, MY_HEIGHT, null);
        //Robot
        int r = (int) Math.round(robR * RESCALE_FACTOR);
        int x = scrX - r;
        int y = scrY - r;
        // While dragging, three translucent offset ovals form a shadow and the body is drawn 1 px
        // higher.
        if (dragging)
        {
            g1.setColor(new Color(0, 0, 0, 30));
            g1.fillOval(x + 0, y + 2, 2 * r + 1, 2 * r + 1);
            g1.setColor(new Color(0, 0, 0, 30));
            g1.fillOval(x - 1, y + 1, 2 * r + 3, 2 * r + 3);
            g1.setColor(new Color(0, 0, 0, 30));
            g1.fillOval(x - 2, y, 2 * r + 6, 2 * r + 6);
            g1.setColor(Color.red);
            g1.fillOval(x, y - 1, 2 * r, 2 * r);
            //Robot's heading
            g1.setColor(Color.black);
            g1.drawLine(scrX, scrY - 1, scrX + (int) Math.round(Math.cos(robPhi) * r), (scrY - 1) + (int) Math.round(Math.sin(robPhi) * r));
        }
        else
        {
            if (rotating)
            {
                g1.setColor(new Color(255, 0, 255, 50));
                g1.fillOval(x - ROTATION_DISTANCE, y - ROTATION_DISTANCE, 2 * (r + ROTATION_DISTANCE), 2 * (r + ROTATION_DISTANCE));
            }
            g1.setColor(Color.magenta);
            g1.drawOval(x - ROTATION_DISTANCE, y - ROTATION_DISTANCE, 2 * (r + ROTATION_DISTANCE), 2 * (r + ROTATION_DISTANCE));
            g1.setColor(Color.red);
            g1.fillOval(x, y, 2 * r, 2 * r);
            g1.setColor(Color.black);
            g1.drawLine(scrX, scrY, scrX + (int) Math.round(Math.cos(robPhi) * r), scrY + (int) Math.round(Math.sin(robPhi) * r));
        }
        //Control message
        g1.setColor(new Color(0, 0, 255, 100));
        g1.fillRect(0, 0, 180, 80);
        g1.setColor(Color.white);
        // Uses the same conversions as getX0, getY0 and getPhi0.
        g1.drawString(String.format("(x, y, phi) = (%.2f, %.2f, %.2f)",
                        (mapScaleFactor * (robX - src.getWidth() / 2)),
                        (-mapScaleFactor * (robY - src.getHeight() / 2)),
                        -robPhi
                ),
                10, 20);
        g1.drawString(String.format("map scale: %.4f", mapScaleFactor), 10, 40);
        // The scale bar is 100 screen px long, i.e. 100 / RESCALE_FACTOR source px; at 0.05 m/px
        // and rescale 0.8 it reads 6.250m.
        g1.drawLine(20, 50, 120, 50);
        g1.drawLine(20, 46, 20, 54);
        g1.drawLine(120, 46, 120, 54);
        g1.drawString(String.format("%.3fm", 100 * mapScaleFactor / RESCALE_FACTOR), 45, 65);
        //Exit button
        g1.setColor(new Color(255, 0, 0, 200));
        g1.fillRect(screen.getWidth() - 100, 0, 100, 35);
        g1.setColor(Color.black);
        g1.drawString("DONE", screen.getWidth() - 70, 20);
        //Copy to the panel
        g1.dispose();
        g.drawImage(screen, 0, 0, null);
        g.dispose();
    }

    public boolean isDone()
    {
        return done;
    }

    public double getX0()
    {
        // Inverse of the constructor mapping, using the current mapScaleFactor, so wheel zoom
        // changes the returned meters.
        return mapScaleFactor * (robX - src.getWidth() / 2);
    }

    public double getY0()
    {
        return -mapScaleFactor * (robY - src.getHeight() / 2);
    }

    public double getPhi0()
    {
        return -robPhi;
    }

    public double getMapScaleFactor()
    {
        return mapScaleFactor;
    }
}
