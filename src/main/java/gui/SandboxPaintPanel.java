/*
 * Shows a map image scaled to fit a fixed 900 by 650 panel and lets the user place a robot on it
 * with the mouse: pressing inside the robot's circle drags it, pressing in the ring up to
 * ROTATION_DISTANCE pixels beyond turns it, and the mouse wheel changes the world scale. Three
 * sets of coordinates are kept in step: world units in the configuration, map pixels (robX, robY,
 * robR) and screen pixels (scrX, scrY). setMap must run before editing, since it sets the fit
 * factor and derives the robot pose from the configuration. Each frame is drawn into the
 * off-screen screen image and then copied to the panel.
 */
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

import javax.swing.JPanel;

import util.Configuration;

public class SandboxPaintPanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {
    
    public static final int MAX_WIDTH = 900;
    public static final int MAX_HEIGHT = 650;
    /**
     * World-unit radius of the robot; robR is this divided by mapScaleFactor, so a scale of 0.05
     * gives a 20 pixel map radius.
     */
    private final double ROBOT_RADIUS = 1;
    
    private int MY_WIDTH;
    private int MY_HEIGHT;
    /**
     * Screen pixels per map pixel, set by setMap from the fit of the map into the panel.
     */
    private double RESCALE_FACTOR;
    private final int ROTATION_DISTANCE = 50;
    
    private int robR;
    private int robX;
    private int robY;
    private double robPhi;
    /**
     * World units per map pixel, as used by getX0 and getY0.
     */
    private double mapScaleFactor;
    
    /**
     * pressX through oldPhi snapshot the press point and the pose at press time, so each drag step
     * is measured from the press rather than from the previous step.
     */
    private int pressX;
    private int pressY;
    private int scrX;
    private int scrY;
    private int oldX;
    private int oldY;
    private double oldPhi;
    
    private boolean dragging = false;
    private boolean rotating = false;
        
    private BufferedImage src;
    private final BufferedImage screen;
    private Configuration config;
    
    private boolean hasMap = false;

    
    public SandboxPaintPanel(Configuration config) {
        initComponents();
        this.config = config;
        this.mapScaleFactor = config.getMapScaleFactor();
        screen = new BufferedImage(MAX_WIDTH, MAX_HEIGHT, BufferedImage.TYPE_INT_RGB);
    }
    
    private void initComponents() {
        
        setSize(MAX_WIDTH, MAX_HEIGHT);
        setPreferredSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));
        setMinimumSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));
        setMaximumSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));
                
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent evt) {
        
        // Holding shift zooms in finer steps
        if ((evt.getModifiers() & MouseEvent.SHIFT_MASK) == MouseEvent.SHIFT_MASK)
        {
            // Scaling X0 and Y0 by the same factor as mapScaleFactor keeps X0/mapScaleFactor
            // unchanged, so the robot stays on the same map pixel: 2.0 at 0.1 becomes 2.4 at 0.12,
            // still 20 pixels.
            mapScaleFactor *= Math.pow(1.05, evt.getWheelRotation());
            config.setX0(config.getX0() * Math.pow(1.05,evt.getWheelRotation()));
            config.setY0(config.getY0() * Math.pow(1.05,evt.getWheelRotation()));
        }
        else {
            
            mapScaleFactor *= Math.pow(1.2, evt.getWheelRotation());
            config.setX0(config.getX0() * Math.pow(1.2,evt.getWheelRotation()));
            config.setY0(config.getY0() * Math.pow(1.2,evt.getWheelRotation()));
        }
        robR = (int) Math.round(ROBOT_RADIUS/mapScaleFactor);
        config.setMapScaleFactor(mapScaleFactor);
        
        // Paints at once through update instead of queueing a repaint.
        update(this.getGraphics());
    }

    @Override
    public void mouseMoved(MouseEvent me) {}

    @Override
    public void mouseDragged(MouseEvent evt) {
        
        if (dragging) {
            
            int dx = evt.getX() - pressX;
            int dy = evt.getY() - pressY;

            scrX = oldX + dx;
            scrY = oldY + dy;
        
        }
        
        if (rotating) {
                    
            int ux = pressX - scrX;
            int uy = pressY - scrY;
            int vx = evt.getX() - scrX;
            int vy = evt.getY() - scrY;
            
            // Signed angle between the press vector and the current vector, 0 on the centre
            double dPhi = Math.atan2(ux*vy - vx*uy, ux*vx + uy*vy);
            
            // Adding to the angle held at press time keeps the heading turning with the pointer
            // around the centre.
            robPhi = oldPhi + dPhi;
        }
        
        // Converts the screen position back to map pixels; this runs on every drag, even when
        // neither mode is active.
        robX = (int) Math.round(scrX / RESCALE_FACTOR);
        robY = (int) Math.round(scrY / RESCALE_FACTOR);
        
        update(this.getGraphics());
    }

    @Override
    public void mouseClicked(MouseEvent me) {}

    @Override
    public void mousePressed(MouseEvent evt) {
        
        pressX = evt.getX();
        pressY = evt.getY();
        oldX = scrX;
        oldY = scrY;
        oldPhi = robPhi;
        // The robot's radius on screen is robR*RESCALE_FACTOR; with robR 20 and a factor of 0.5,
        // presses within 10 pixels drag and those from there up to 60 pixels rotate.
        dragging = Math.sqrt((pressX-scrX)*(pressX-scrX) + (pressY-scrY)*(pressY-scrY)) <= robR*RESCALE_FACTOR;
        rotating = !dragging && Math.sqrt((pressX-scrX)*(pressX-scrX) + 
                (pressY-scrY)*(pressY-scrY)) <= robR*RESCALE_FACTOR + ROTATION_DISTANCE;
        
        update(this.getGraphics());
        
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        
        // Release is where the edited pose is written back to the configuration, once a map
        // gives the robot a place.
        dragging = false;
        rotating = false;
        // Without a map there is no map size to convert from, so the configuration is left as it
        // was.
        if (hasMap) {
            config.setX0(getX0());
            config.setY0(getY0());
            config.setPhi0(getPhi0());
        }
        update(getGraphics());
    }
    
    @Override
    public void mouseEntered(MouseEvent me) {}

    @Override
    public void mouseExited(MouseEvent me) {}
    
    @Override
    public void paint(Graphics g)
    {
        // Routes painting through update so both paths draw the same frame.
        update(g);
    }

    @Override
    public void update(Graphics g)
    {
        // getGraphics returns null before the panel is displayable, so early calls draw nothing.
        if (g == null)
            return;
        if (!hasMap) {
            g.setColor(new Color(53,98,109));
            g.fillRect(0,0,getWidth(),getHeight());
            g.setColor(java.awt.Color.white);
            g.drawString("Choose a map ;)", getWidth()/2, getHeight()/2);
            g.dispose();
            return;
        }
        Graphics2D screenG = screen.createGraphics();
        screenG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
        
        // Fill the background
        screenG.setColor(new Color(53,98,109));
        screenG.fillRect(0,0,MAX_WIDTH, MAX_HEIGHT);
        
        // Draw the scaled map
        screenG.drawImage(src,0,0,MY_WIDTH,MY_HEIGHT,null);
        
        
        int radius = (int) Math.round(robR*RESCALE_FACTOR);
        int x = scrX - radius;
        int y = scrY - radius;
        
        if (dragging) {
            
            // Draw a shadow
            screenG.setColor(new Color(0, 0, 0, 30));
            // Three translucent ovals, each larger and shifted, build a soft shadow, and the robot
            // is drawn one pixel higher so it looks lifted while dragged.
            screenG.fillOval(x + 0, y + 2, 2*radius + 1, 2*radius + 1);
            screenG.setColor(new Color(0, 0, 0, 30));
            screenG.fillOval(x - 1, y + 1, 2*radius + 3, 2*radius + 3);
            screenG.setColor(new Color(0, 0, 0, 30));
            screenG.fillOval(x - 2, y, 2*radius + 6, 2*radius + 6);
        
            // Draw a robot.
            screenG.setColor(java.awt.Color.red);
            screenG.fillOval(x, y - 1, 2*radius, 2*radius);
        
            // Draw an angle
            screenG.setColor(java.awt.Color.black);
            // Screen y points down, so a positive robPhi turns the heading line clockwise on
            // screen.
            screenG.drawLine(scrX,scrY-1,scrX+(int)Math.round(Math.cos(robPhi)*radius),scrY-1+(int)Math.round(Math.sin(robPhi)*radius)); 

        }
         else {
            
            // Display allowed rotation distance
            if (rotating) {
                screenG.setColor(new Color(255,0,255,50));
                screenG.fillOval(x - ROTATION_DISTANCE,y - ROTATION_DISTANCE, 
                        2*(radius + ROTATION_DISTANCE),2*(radius + ROTATION_DISTANCE));
            }
            screenG.setColor(java.awt.Color.magenta);
            screenG.drawOval(x-ROTATION_DISTANCE, y-ROTATION_DISTANCE, 
                        2*(radius+ROTATION_DISTANCE),2*(radius+ROTATION_DISTANCE));
            
            // Draw a robot.
            screenG.setColor(java.awt.Color.red);
            screenG.fillOval(x,y,2*radius,2*radius);

            // Draw an angle
            screenG.setColor(java.awt.Color.black);
            screenG.drawLine(scrX,scrY,scrX+(int)Math.round(Math.cos(robPhi)*radius),scrY+(int)Math.round(Math.sin(robPhi)*radius));
         }
        
        // Dispose of the temporary graphics object
        screenG.dispose();
        
        g.setColor(new Color(53,98,109));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(screen, 0, 0, null);
        // Disposes the Graphics passed in, which suits the getGraphics callers that own it.
        g.dispose();
        
    }
    
    public void setMap(BufferedImage map) {
        
        this.src = map;
        
        if (src == null) {
            hasMap = false;
            update(getGraphics());
            return;
        }
        
        // Fit the map into the panel keeping its aspect ratio
        if ((1.0*src.getWidth()/src.getHeight()) > (1.0*MAX_WIDTH/MAX_HEIGHT)) {
            
            RESCALE_FACTOR = (double)MAX_WIDTH/src.getWidth();
            MY_WIDTH = MAX_WIDTH;
            MY_HEIGHT = (src.getHeight()*MAX_WIDTH)/src.getWidth();
        }
        else {
            RESCALE_FACTOR =  (double)MAX_HEIGHT/src.getHeight();
            MY_HEIGHT = MAX_HEIGHT;
            MY_WIDTH = (src.getWidth()*MAX_HEIGHT)/src.getHeight();
        }
        // Configuration coordinates are world units with the origin at the map centre and y
        // pointing up. Dividing by mapScaleFactor and adding half the map size gives map pixels
        // from the top-left corner, as getX0 and getY0 expect; phi and y are negated for the
        // downward screen y axis.
        robX = (int) Math.round(src.getWidth()/2 + config.getX0()/mapScaleFactor);
        robY = (int) Math.round(src.getHeight()/2 - config.getY0()/mapScaleFactor);
        robR = (int) Math.round(ROBOT_RADIUS/mapScaleFactor);
        // Negated because configuration angles count with y up while the screen angle counts with
        // y down.
        robPhi = -config.getPhi0();
        // Screen position is map pixels times RESCALE_FACTOR.
        scrX = (int) Math.round(robX*RESCALE_FACTOR);
        scrY = (int) Math.round(robY*RESCALE_FACTOR);
        
        // Set only after every derived field is ready, so update never draws a half-set pose.
        hasMap = true;
        update(getGraphics());
    }
    
    private double getX0() {
        
        return mapScaleFactor*(robX - src.getWidth()/2);
    }
    
    private double getY0() {
        
        // Negated to turn the downward map-pixel y into the upward world y.
        return -mapScaleFactor*(robY - src.getHeight()/2);
    }
    
    private double getPhi0() {
        
        return -robPhi;
    }
    
    /**
     * Only the configuration and scale are replaced; the robot's pixel pose keeps its value until
     * setMap runs again.
     */
    public void setConfig(Configuration config) {
        
        this.config = config;
        this.mapScaleFactor = config.getMapScaleFactor();
    }
    
    /**
     * Returns the off-screen image, holding the last frame drawn with a map.
     */
    public BufferedImage getScreen() {
        return screen;
    }

}
