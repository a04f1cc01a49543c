package simulation;

/**
 * Fixed-capacity record. Samples beyond the capacity are dropped with a warning.
 */
public class Trajectory {
    
    private double[] times, x, y, phi;      // robot's position throughout the simulation
    private final int numOfTimesteps;       // number of simulation steps
    private int i;                          // current simulation step

    public Trajectory(int size) {
        i = 0;
        numOfTimesteps = size;
        times = new double[size];
        x = new double[size];
        y = new double[size];
        phi = new double[size];
    }

    public void add(double time, double x, double y, double phi) {
        if (i == numOfTimesteps) {
            System.err.println("Index out of bounds in Trajectory.add()!\nNot saving the new data!");
            return;
        }
        this.times[i] = time;
        this.x[i] = x;
        this.y[i] = y;
        this.phi[i] = phi;
        i++;
    }

    public double getAverageSpeed() {
        double sum = 0;
        // Sums the straight-line distances between consecutive samples and divides by the last
        // time. For example, 1 unit per 0.04 s gives 25. One sample or none gives 0/0, which is
        // NaN.
        for (int j = 1; j < i; j++) {
            sum += Math.sqrt(Math.pow(x[j] - x[j-1], 2) + Math.pow(y[j] - y[j-1], 2));
        }

        return sum / getElapsedTime();
    }

    /**
     * These getters return the internal arrays, of which only the first getI() entries are filled.
     */
    public double[] getTimes() {
        return times;
    }

    public double[] getX() {
        return x;
    }

    public double[] getY() {
        return y;
    }

    public double[] getPhi() {
        return phi;
    }

    public int getSize() {
        return numOfTimesteps;
    }

    public int getI() {
        return i;
    }

    public double getElapsedTime() {
        // Returns times[0] when empty.
        return times[(i > 0) ? (i - 1) : 0];
    }

    @Override
    public Trajectory clone() {
        Trajectory t = new Trajectory(this.numOfTimesteps);
        t.i = this.i;
        t.phi = this.phi.clone();
        t.x = this.x.clone();
        t.y = this.y.clone();
        t.times = this.times.clone();

        return t;
    }
    
    /**
     * Assumes uniform steps and at least two samples.
     */
    public double getDT(){
        return times[1] - times[0];
    }
    
}
