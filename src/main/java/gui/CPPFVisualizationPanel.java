package gui;

import evolution.CPPF;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * This class helps visualize CPPF and takes care of drawing the image.
 */
public class CPPFVisualizationPanel extends JPanel implements MouseMotionListener
{
    /**
     * Each pixel covers 2 * 5.0 / 400 = 0.025 units, so pixel 0 maps to -5.0, pixel 200 to 0.0 and
     * pixel 399 to 4.975.
     */
    private final int MAX_SIZE = 400;
    private final double MAX_VALUE = 5.0;
    private final double MIN_VALUE = -5.0;
    private final double scale;
    private final double half;
    private final CPPF cppf;
    private double x = 0.0;
    private double y = 0.0;
    private final boolean is2D;

    /**
     * The one and only class constructor.
     * @param cppf the CPPF to visualize.
     */
    public CPPFVisualizationPanel(CPPF cppf)
    {
        this.cppf = cppf;
        // A CPPF with exactly two variables is plotted directly. Any other count is treated as
        // four, with the first two taken from the last mouse drag.
        this.is2D = cppf.getNumberOfVariables() == 2;
        half = 200.0;
        scale = 2.0 * MAX_VALUE / MAX_SIZE;
        init();
    }

    /**
     * Is called by the constructor. Sets the panel size and
     * adds one mouse motion listener to the panel.
     */
    private void init()
    {
        Dimension dmnsn = new Dimension(MAX_SIZE, MAX_SIZE);
        setPreferredSize(dmnsn);
        setMaximumSize(dmnsn);
        setMinimumSize(dmnsn);
        setDoubleBuffered(true);
        addMouseMotionListener(this);
    }

    @Override
    public void paint(Graphics g)
    {
        // Always rebuilds the whole image from scratch; nothing is cached between calls.
        update(g);
    }

    @Override
    public void update(Graphics g)
    {
        BufferedImage img = new BufferedImage(MAX_SIZE, MAX_SIZE, BufferedImage.TYPE_INT_RGB);
        // Sized to match MAX_SIZE; both loops and the vertical flip below also assume 400.
        double[][] matrix = new double[400][400];
        // Start at the opposite extremes so the first value sets both min and max.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        //get values and calculate range
        for (int i = 0; i < 400; i++)
        {
            for (int j = 0; j < 400; j++)
            {
                double value = getValue(i, j);
                matrix[i][j] = value;
                if (value < min)
                {
                    min = value;
                }
                if (value > max)
                {
                    max = value;
                }
            }
        }
        double delta = max - min;
        //create image
        for (int i = 0; i < 400; i++)
        {
            for (int j = 0; j < 400; j++)
            {
                // Row 0 of the image is the top, so j is flipped to draw larger second coordinates
                // higher up.
                img.setRGB(i, 400 - j - 1, getScaledValue(min, delta, matrix[i][j]));
            }
        }
        g.drawImage(img, 0, 0, null);
    }

    /**
     * Get CPPF value for a particular pixel of the panel.
     * @param i first pixel coordinate.
     * @param j second pixel coordinate.
     * @return The value of the function for the given variables.
     */
    private double getValue(int i, int j)
    {
        double vars[] = new double[is2D ? 2 : 4];
        if (is2D)
        {
            vars[0] = (i - half) * scale;
            vars[1] = (j - half) * scale;
        }
        else
        {
            vars[0] = x;
            vars[1] = y;
            vars[2] = (i - half) * scale;
            vars[3] = (j - half) * scale;
        }
        return cppf.evaluate(vars);
    }

    /**
     * Convert a value to a red-blue color for a pixel.
     * @param min minimal value.
     * @param delta range of values.
     * @param value value to convert.
     * @return an integer representation of the given value for the panel to draw that.
     */
    private int getScaledValue(double min, double delta, double value)
    {
        // Maps min to 0 and max to 255; e.g. with min -2 and max 6, a value of 2 gives 127.5,
        // rounded to 128.
        double scaledValue = 255 * (value - min) / delta;
        int b = (int) Math.round(scaledValue);
        // Red is the complement of blue, so min is pure red (0xFF0000) and max is pure blue
        // (0x0000FF). b never exceeds 255, so the sum does not spill into the red byte.
        int r = 0xFF - b;
        r <<= 16;
        return r + b;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        if (is2D)
        {
            return;
        }
        // Screen y grows downward, so it is negated to match the flipped image; a drag at (300,
        // 100) gives x = 2.5, y = 2.5.
        x = (e.getX() - half) * scale;
        y = -(e.getY() - half) * scale;
        // Redraws immediately through this panel's Graphics; each redraw evaluates the CPPF
        // 160,000 times.
        Graphics g = getGraphics();
        this.update(g);
        g.dispose();
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
    }
}
