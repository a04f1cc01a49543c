/*
 * Loads a map image and classifies each pixel as road, grass or other in a grid indexed [x][y].
 * World coordinates centre on the image centre with y pointing up, at mapScaleFactor world units
 * per pixel. Sensors read signals through getSurfaceAt. The simulator reads speed coefficients
 * either at one point or at 16 points around the robot. Positions off the map or not on road get
 * the grass speed.
 */
package simulation;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import substrate.Position;

public class Terrain {
    
    /**
     * These are full ARGB values, alpha included, and a pixel must match one of them exactly.
     */
    public static final int GRASS_RGB = 0xFF00A000;
    public static final int ROAD_RGB = 0xFF6C6C6C;
    public static final double GRASS_SIGNAL = 0d;
    public static final double ROAD_SIGNAL = 1d;
    public static final double OUTSIDE_SIGNAL = 0d;
    public static final double ROAD_SPEED_COEF = 1d;
    public static final double GRASS_SPEED_COEF = 0.2d;
    
    private double mapScaleFactor;
    
    private final BufferedImage mapImage;
    private final double[][] map;
    private final int W_HALF;
    private final int H_HALF;
    private final double minX, maxX, minY, maxY;
    
    public Terrain(File f, double mapScaleFactor) throws IOException{
        // A negative scale is taken by its magnitude.
        this.mapScaleFactor = Math.abs(mapScaleFactor);
        
        try {
            mapImage = ImageIO.read(f);
        } catch (IOException ex) {    
            throw new IOException("Error reading from map image!", ex);
        }
        // ImageIO gives null for a file in a format it cannot read.
        if (mapImage == null) {
            throw new IOException("Error reading from map image!");
        }
        
        // The grid is indexed width first, so map[x][y] holds pixel column x, row y.
        map = new double[mapImage.getWidth()][mapImage.getHeight()];
        
        for (int i = 0; i < mapImage.getWidth(); i++) {
            for (int j = 0; j < mapImage.getHeight(); j++) {
                map[i][j] = translate(mapImage.getRGB(i, j));
            }
        }
        
        W_HALF = mapImage.getWidth() / 2;
        H_HALF = mapImage.getHeight() / 2;
        // Bounds are half the image size times the scale and are fixed here; a later setScale
        // changes lookups but not these bounds. A 200-pixel-wide image at scale 0.5 spans x from
        // -50 to 50.
        minX = - W_HALF*this.mapScaleFactor;
        maxX = + W_HALF*this.mapScaleFactor;
        minY = - H_HALF*this.mapScaleFactor;
        maxY = + H_HALF*this.mapScaleFactor;
    }
    
    private double translate(int i){
        switch(i){
            case GRASS_RGB:
                return GRASS_SIGNAL;
            case ROAD_RGB:
                return ROAD_SIGNAL;
            default:
                // Any other colour gives -1. getSurfaceAt returns that value as is, and the speed
                // lookups treat it as grass.
                return -1d;
        }
    }
    
    public double getSurfaceAt(double x, double y){
        // The row index is negated because image rows grow downward while world y grows upward.
        // With scale 0.5 and W_HALF = 100, x = 3.2 gives round(6.4) = 6, which is column 106.
        int i = (int) Math.round(x / mapScaleFactor) + W_HALF;
        int j = - (int) Math.round(y / mapScaleFactor) + H_HALF;
        
        if(outOfMap(i, j)){
            return OUTSIDE_SIGNAL;
        } else {
            return map[i][j];
        }
    }
    
    /**
     * Slows down the robot if any point on a circle of radius 1 around it is not on the road.
     * @param r robot that is being tested
     * @return speed coeficient
     */
    public double getSurfaceSpeedCoef(Robot r){
        // The samples are 2*pi/16 apart on a radius-1 circle around the robot's centre. The method
        // returns grass speed at the first sample that is not road, so road speed needs all 16
        // samples on road.
        int points = 16;
        double step = 2*Math.PI / points;
        
        Position p = new Position(1d, 0);
        for (int i = 0; i < points; i++) {
            p.setPhi(i * step);
            if(getSurfaceSpeedCoefAt(r.getX() + p.getX(), r.getY() + p.getY()) == GRASS_SPEED_COEF){
                return GRASS_SPEED_COEF;
            }
        }
        return ROAD_SPEED_COEF;
    }
    
    public double getSurfaceSpeedCoefAt(double x, double y){
        // Uses the same index arithmetic as getSurfaceAt, so a point that is off the map here is
        // also off the map there.
        int i = (int) Math.round(x / mapScaleFactor) + W_HALF;
        int j = - (int) Math.round(y / mapScaleFactor) + H_HALF;
        
        if(outOfMap(i, j)){
            return GRASS_SPEED_COEF;
        } else {
            double surfaceSignal = getSurfaceAt(x, y);
            if(surfaceSignal == GRASS_SIGNAL){
                return GRASS_SPEED_COEF;
            } else if(surfaceSignal == ROAD_SIGNAL){
                return ROAD_SPEED_COEF;
            }
            // Reached for the -1 class of unrecognised colours.
            return GRASS_SPEED_COEF;
        }
    }
    
    private boolean outOfMap(int i, int j){
        return  (i < 0 || i >= map.length ||
                j < 0 || j >= map[0].length);
    }

    public double getScale() {
        return mapScaleFactor;
    }

    /**
     * The constructor throws when the image is null, so every constructed instance returns false.
     */
    public boolean isNull() {
        return mapImage == null;
    }

    public BufferedImage getSourceImageCopy() {
        ColorModel cm = mapImage.getColorModel();
        boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
        // copyData(null) allocates a new raster, so edits to the returned image leave the map
        // image untouched.
        WritableRaster raster = mapImage.copyData(null);
        return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
    }

    public double[][] getMap() {
        // Returns the internal grid itself, so changes to it affect later lookups.
        return map;
    }

    public void setScale(double scale) {
        this.mapScaleFactor = scale;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

}
