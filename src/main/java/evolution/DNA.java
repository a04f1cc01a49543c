package evolution;

import simulation.Trajectory;

import util.Util;

/**
 * This class represents a DNA for the CPPF network. A DNA consists of three CPPF trees: one for the
 * population producing function (cppfI), one for the development producing function (cppfN), and one
 * for the behavioural producing function (cppfB).
 */
public class DNA implements Comparable<DNA> {

    /**
     * A helper value to create unique id's for each generated DNA.
     */
    private static long nextID = 0;

    /**
     * The ID for this DNA
     */
    private final long id;

    /**
     * The trajectory which the connection phenotype produces
     */
    private Trajectory t;

    /**
     * The population producing function
     */
    private final CPPF cppfI;

    /**
     * The development producing function
     */
    private final CPPF cppfN;

    /**
     * The behavioural producing function
     */
    private final CPPF cppfB;

    /**
     * The error value for the trajectory of the connection phenotype. The
     * genome with the smallest error is "better".
     */
    private double fitness = -1;

    /**
     * Creates a DNA with the three already initialized CPPFs for I, N and B.
     * A id is assigned automatically
     *
     * @param cppfI The population producing function
     * @param cppfN The development producing function
     * @param cppfB The behavioural producing function
     */
    public DNA(CPPF cppfI, CPPF cppfN, CPPF cppfB) {
        // Each new DNA takes the next ID. Only the cloning constructor reuses an existing one.
        id = nextID++;
        this.cppfI = cppfI;
        this.cppfN = cppfN;
        this.cppfB = cppfB;
    }

    /**
     * This constructor is especially for the clone() method
     *
     * @param id The id of this DNA
     * @param cppfI The population producing function
     * @param cppfN The development producing function
     * @param cppfB The behavioural producing function
     */
    public DNA(long id, CPPF cppfI, CPPF cppfN, CPPF cppfB) {
        // The given ID is kept, so a clone shares its source's ID.
        this.id = id;
        this.cppfI = cppfI;
        this.cppfN = cppfN;
        this.cppfB = cppfB;
    }

    /**
     * Returns the ID of this DNA
     * @return The ID of this DNA
     */
    public long getId() {
        return id;
    }

    /**
     * Returns the population producing function of this DNA
     * @return The population producing function of this DNA
     */
    public CPPF getI() {
        return cppfI;
    }

    /**
     * Returns the development producing function of this DNA
     * @return The development producing function of this DNA
     */
    public CPPF getN() {
        return cppfN;
    }

    /**
     * Returns the behaviour producing function of this DNA
     * @return The behaviour producing function of this DNA
     */
    public CPPF getB() {
        return cppfB;
    }

    /**
     * Creates a mutated child from this DNA. The child gets a new ID.
     */
    public DNA mutate() {
        // choose the first tree to mutate; all following trees are mutated too
        int k = Util.getRandChoice(3);

        // All three trees are cloned first because CPPF.mutate changes a tree in place. This DNA
        // and its trees stay unchanged.
        CPPF ci = cppfI.clone();
        CPPF cn = cppfN.clone();
        CPPF cb = cppfB.clone();

        switch (k) {
            case 0:
                ci.mutate();
            case 1: // falls through
                cn.mutate();
            default:
                cb.mutate();
        }

        // The child gets a fresh ID, fitness -1 and no trajectory.
        return new DNA(ci, cn, cb);
    }

    /**
     * Generates a DNA with the three CPPFs really randomly built. Its max-depth is set to the
     * given parameter. The CPPFI and CPPFN contains 4 variables, the CPPFB contains 2 variables.
     * @param maxDepth The max-depth for the CPPFs.
     * @return The generated DNA
     */
    public static DNA getRandomDNA(int maxDepth) {
        CPPF ci = new CPPF(maxDepth, 4);
        CPPF cn = new CPPF(maxDepth, 4);
        CPPF cb = new CPPF(maxDepth, 2);

        return new DNA(ci, cn, cb);
    }

    /**
     * Creates a deep copy of this DNA, including a copy of all CPPFs, but without
     * the fitness value and without the trajectory! This is a deep clone.
     *
     * @return A deep copy of this DNA, including a copy of all CPPFs, but without
     * the fitness value and without the trajectory!
     */
    public DNA clone() {
        CPPF ci = cppfI.clone();
        CPPF cn = cppfN.clone();
        CPPF cb = cppfB.clone();

        // Fitness and trajectory are not copied, so the clone starts with fitness -1 and a null
        // trajectory.
        return new DNA(id, ci, cn, cb);
    }

    /**
     * Sets the current fitness of this DNA. This configuration is
     * only for metadata storing.
     * @param fit The new fitness value.
     */
    public void setFitness(double fit) {
        fitness = fit;
    }

    /**
     * Returns the current trajectory of this DNA. Maybe this
     * method returns 'null'!
     * @return The current trajectory of this DNA.
     */
    public Trajectory getTrajectory() {
        return t;
    }

    /**
     * Sets a trajectory to this DNA for metadata storing. The
     * trajectory can be redefined again.
     * @param t The trajectory to be matched with this DNA.
     */
    public void setTrajectory(Trajectory t) {
        this.t = t;
    }

    /**
     * Returns the current fitness value of this DNA.
     * @return The current fitness value of this DNA.
     */
    public double getFitness() {
        return fitness;
    }

    /**
     * Returns a String which can be exported into a text file contains this
     * DNA in form of the three produces. They are divided by lines starting
     * with "###".
     *
     * @return A String which can be exported into a text file contains this
     * DNA in form of the three produces.
     */
    public String toExportString() {
        StringBuilder sb = new StringBuilder();

        sb.append(cppfI.toExportString());
        // Every CPPF export ends with '\n', so each "###" separator sits on its own line.
        sb.append("###\n");
        sb.append(cppfN.toExportString());
        sb.append("###\n");
        sb.append(cppfB.toExportString());

        return sb.toString();
    }

    /**
     * Compares this DNA with another DNA. The DNA with the smaller
     * fitness value is better / bigger.
     * @param o The other DNA.
     * @return The comparison result:
     * +1: This DNA has the smaller fitness value
     * 0: Same fitness for both DNAs
     * -1: The other DNA has the smaller fitness value
     */
    @Override
    public int compareTo(DNA o) {
        // The ordering is reversed: a lower fitness compares greater, so an ascending sort puts
        // the best DNA last. If either fitness is NaN, diff is NaN and the result is -1.
        double diff = fitness - o.getFitness();
        if (diff < 0) return 1;
        else if (diff == 0) return 0;
        else return -1;
    }
}
