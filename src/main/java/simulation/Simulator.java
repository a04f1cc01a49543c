/*
 * Runs one robot over a terrain image for a fixed number of steps, records its pose after each
 * step in a Trajectory, and reports the average speed. configure must run first, because it loads
 * the terrain, creates the robot and computes the step count. setSensors and setRobotNN then equip
 * that robot before simulate runs. reset returns the robot to its start pose and clears the
 * trajectory between runs. Each step clamps the robot inside the terrain, sets its speed
 * coefficient from the surface, and moves it.
 */
package simulation;

import java.io.File;
import java.io.IOException;

import nn.FRNN;

import sensors.Sensors;

import util.Configuration;

public class Simulator {
    
    public static final double DEFAULT_DT   = 0.04; // sim step time
    public static final double DEFAULT_T    = 200d; // total sim time
    public static final double DEFAULT_X0   = 0;    // default X position
    public static final double DEFAULT_Y0   = 0;    // default Y position
    public static final double DEFAULT_PHI0 = 0;    // default heading
    
    /**
     * configure sets T and the start pose but leaves dt at DEFAULT_DT.
     */
    private double dt, T, x0, y0, phi0;             // simulation parameters
    
    private Robot robot;                            // robot for the simulation
    private Terrain terrain;                        // terrain to test on
    private Trajectory trajectory;                  // robot trajectory throughout the simulation
    private double elapsedTime;                     // time since start of the simulation
    /**
     * Set by configure to ceil(T / dt), and 0 before that.
     */
    private int steps;                              // total simulation steps
    /**
     * Accumulates each simulate call's average speed until reset clears it.
     */
    private double speedSum;                        // speed sum due to multiple simulations

    /**
     * When this is false, only the robot's centre point decides its speed.
     */
    private boolean usePerimeterSlowdown = true;    // slowdown is checked in a circle of radius = Robot.RADIUS around the robot

    public Simulator() {
        this.dt = DEFAULT_DT;
        this.T = DEFAULT_T;
        this.x0 = DEFAULT_X0;
        this.y0 = DEFAULT_Y0;
        this.phi0 = DEFAULT_PHI0;
        this.elapsedTime = 0;
        this.speedSum = 0;
    }

    /**
     * The robot is created in configure, so this and setRobotNN need configure to have run first.
     */
    public void setSensors(Sensors s) {
        robot.addSensors(s);
    }

    public void setRobotNN(FRNN n) {
        robot.setNN(n);
    }

    public void reset() {
        robot.setPosition(x0, y0, phi0);
        // The new trajectory has room for the start sample plus one sample per step. reset does
        // not clear the network's recurrent state.
        trajectory = new Trajectory(steps + 1);
        elapsedTime = 0;
        speedSum = 0;
    }

    public void simulate() {
        // The start pose is sample 0 at time 0, so a full run fills all steps + 1 slots. A second
        // simulate without reset finds the trajectory full, and each add then prints a warning and
        // drops its data.
        trajectory.add(0, robot.getX(), robot.getY(), robot.getPhi());

        for (int i = 0; i < steps; i++) {

            // Clamping keeps the centre at least RADIUS inside the terrain bounds. It happens
            // before each move, so the pose recorded after the last move is not clamped.
            if (robot.getX() < terrain.getMinX() + Robot.RADIUS) {
                robot.setX(terrain.getMinX() + Robot.RADIUS);
            }
            if (robot.getY() < terrain.getMinY() + Robot.RADIUS) {
                robot.setY(terrain.getMinY() + Robot.RADIUS);
            }

            if (robot.getX() > terrain.getMaxX() - Robot.RADIUS) {
                robot.setX(terrain.getMaxX() - Robot.RADIUS);
            }
            if (robot.getY() > terrain.getMaxY() - Robot.RADIUS) {
                robot.setY(terrain.getMaxY() - Robot.RADIUS);
            }

            if(usePerimeterSlowdown){
                // setSpeedCoef ignores values outside [0, 1]; the terrain returns only 0.2 or 1.
                robot.setSpeedCoef(terrain.getSurfaceSpeedCoef(robot));
            } else {
                robot.setSpeedCoef(terrain.getSurfaceSpeedCoefAt( robot.getX(), robot.getY() ));
            }

            robot.move();
            elapsedTime += dt;
            trajectory.add(elapsedTime, robot.getX(), robot.getY(), robot.getPhi());
        }
        // This adds this run's average speed; getFitness reports only the latest run.
        speedSum += trajectory.getAverageSpeed();
    }

    public double getSpeedSum() {
        return speedSum;
    }

    public Trajectory getTrajectory() {
        return trajectory;
    }
    
    public double getFitness(){
        return this.trajectory.getAverageSpeed();
    }

    public Terrain getTerrain() {
        return terrain;
    }

    /**
     * The robot, once configure has made it, senses the new terrain too.
     */
    public void setTerrain(Terrain terrain) {
        this.terrain = terrain;
        if (robot != null) {
            robot.setTerrain(terrain);
        }
    }

    public void setTerrainScale(double mapScaleFactor) {
        this.terrain.setScale(mapScaleFactor);
    }

    /**
     * Throws IOException if the map cannot be read. A new robot replaces any earlier one, so
     * sensors and the network must be set again after this call.
     */
    public void configure(Configuration config) throws IOException {
        File mapImageFile = new File(config.getMapImagePath());
        terrain = new Terrain(mapImageFile, config.getMapScaleFactor());
        T = config.getSimulationTime();
        x0 = config.getX0();
        y0 = config.getY0();
        phi0 = config.getPhi0();
        
        robot = new Robot(terrain, dt);
        robot.setPosition(x0, y0, phi0);
        steps = (int) Math.ceil(T / dt);
        trajectory = new Trajectory(steps + 1);
    }

}
