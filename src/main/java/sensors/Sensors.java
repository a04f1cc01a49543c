/*
 * Reads the terrain signal under each sensor. Sensor positions are stored in polar form relative
 * to the robot, so they are rotated by its heading and shifted by its position. Readings are
 * returned in substrate list order, which is the order the network receives its inputs.
 */
package sensors;

import simulation.Terrain;

import substrate.Position;
import substrate.Substrate;

public class Sensors {
    
    private final int numOfSensors;
    private final Substrate sensorSubstrate;

    public Sensors(Substrate sensorSubstrate) {
        numOfSensors = sensorSubstrate.getSize();
        this.sensorSubstrate = sensorSubstrate;
    }
    
    /**
     * With the robot at (1, 1) heading pi/2, a sensor at r = 2, phi = 0 reads the point (1, 3).
     */
    public double[] sense(Terrain t, double xR, double yR, double phiR){
        double[] out = new double[numOfSensors];
        
        // The index follows getPositionsList order. If the list holds fewer positions than getSize
        // reported, the trailing entries stay 0.
        int i = 0;
        for(Position p : sensorSubstrate.getPositionsList()){
            // get sensor position in world coordinates
            double x = xR + Math.cos(phiR + p.getPhi())*p.getR();
            double y = yR + Math.sin(phiR + p.getPhi())*p.getR();
            
            // read map:
            out[i++] = t.getSurfaceAt(x, y);
        }
        
        return out;
    }

    @Override
    public String toString() {
        return "Sensors{" + "numOfSensors=" + numOfSensors + ", sensorSubstrate=" + sensorSubstrate + '}';
    }
}
