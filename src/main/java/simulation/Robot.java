package simulation;

import nn.FRNN;

import sensors.Sensors;

public class Robot {
    
    public static final double RADIUS = 1d;

    private final double l = 2d;                        // distance between the wheels
    private final double v_max = 1d;                    // virtual maximal linear speed
    private double v_coef = 1d;                         // speed coefficient, scales speed from surface factors
    private double x, y, phi;                           // robot's position
    private double dt;                                  // simulation time step

    private FRNN brain;
    private Sensors sensors;
    private Terrain terrain;
    
    public Robot(Terrain t, double dt, double x, double y, double phi){
        this.terrain = t;
        this.dt = dt;
        this.x = x;
        this.y = y;
        this.phi = phi;
    }
    
    public Robot(Terrain t, double dt){
        this(t, dt, 0, 0, 0);
    }
    
    public void setTerrain(Terrain t){
        this.terrain = t;
    }
    
    public void setNN(FRNN brain){
        this.brain = brain;
    }
    
    public void addSensors(Sensors sensors){
        this.sensors = sensors;
    }
    
    public void setPosition(double x, double y, double phi){
        this.x = x;
        this.y = y;
        this.phi = phi;
    }
    
    /**
     * Values outside [0, 1] are ignored with a warning, and the previous coefficient stays.
     */
    public void setSpeedCoef(double speedCoef){
        if(speedCoef > 1d || speedCoef < 0){
            System.err.println("Warning: Robot.setSpeed():speedKoef out of bounds.");
        } else {
            this.v_coef = speedCoef;
        }
    }
    
    /**
     * Differential drive. Network outputs 0 and 1 are the left and right wheel speeds. The network
     * must have at least two outputs, and brain and sensors must be set first.
     */
    public void move(){
        // get new state
        double[] out = brain.evaluate(sensors.sense(terrain, x, y, phi));
        double Vl = out[0] * v_max * v_coef;        // left wheel speed
        double Vr = out[1] * v_max * v_coef;        // right wheel speed
        double R, omg;                              // turning radius and turning speed factors
        
        // Nearly equal speeds are treated as straight motion, which avoids a huge radius from a
        // tiny denominator.
        if(Vl == Vr || Math.abs(Vl - Vr) < 0.000001){
            // move straight
            x += Math.cos(phi)*Vl*dt;
            y += Math.sin(phi)*Vl*dt;
            omg = 0;
        } else {
            // robot turning
            // One wheel standing still turns about that wheel: left of the robot when the left
            // wheel stands, right of it when the right wheel stands.
            if(Vl == 0 || Vr == 0){
                R = (Vl == 0) ? l / 2 : -l / 2;
            } else {
                R = l / 2 * (Vl + Vr) / (Vr - Vl);
            }
            omg = (Vr - Vl) / l;
            // The centre of rotation lies at distance R perpendicular to the heading, and the
            // position is rotated about it by omg * dt.
            double[] ICC = {x - R * Math.sin(phi), y + R * Math.cos(phi)};
            // newX is held aside because the y update below still needs the old x.
            double newX = Math.cos(omg*dt) * (x - ICC[0]) - Math.sin(omg*dt) * (y - ICC[1]) + ICC[0];
            y = Math.sin(omg*dt) * (x - ICC[0]) + Math.cos(omg*dt) * (y - ICC[1]) + ICC[1];
            x = newX;
        }
        
        // Heading accumulates without wrapping.
        phi += omg * dt;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getPhi() {
        return phi;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Robot{" + "x=" + x + ", y=" + y + ", th=" + phi + '}';
    }
    
}
