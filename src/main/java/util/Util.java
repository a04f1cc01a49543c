/*
 * Static helpers giving uniform random values from Math.random: an index in [0, n) and a real
 * number in [min, max).
 */
package util;

public final class Util {

    private Util() {
    }

    public static int getRandChoice(int n) {
        return (int) Math.floor(Math.random() * n);
    }

    public static double getRandFromInterval(double min, double max) {
        return (Math.random() * (max - min) + min);
    }
}
