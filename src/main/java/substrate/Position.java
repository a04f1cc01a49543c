package substrate;

/**
 * Polar point: r is the distance and phi the angle from the x axis. For example, r = 2 and
 * phi = pi/2 lie at x = 0, y = 2.
 */
public class Position {
    private final double r;
    private double phi;

    public Position(double r, double phi) {
        this.r = r;
        this.phi = phi;
    }

    public double getR() {
        return r;
    }

    public double getPhi() {
        return phi;
    }

    public void setPhi(double phi) {
        this.phi = phi;
    }

    public double getX() {
        return r * Math.cos(phi);
    }

    public double getY() {
        return r * Math.sin(phi);
    }
}
