package evolution;

import java.util.LinkedList;
import java.util.Scanner;

import util.Util;

/**
 * "Composition Pattern Producing Function" (CPPF)
 * A variant of Compositional Pattern Producing Networks (CPPN).
 * Basically, it is an Artificial Neural Network without trainable weights that is only
 * evolutionary driven.
 */
public class CPPF implements Cloneable {

    /**
     * Default number of all variables in all CPPFs
     */
    public static int DEFAULT_N_VARS = 2;

    /**
     * Default maximum depth for new CPPFs
     */
    public static int DEFAULT_MAX_DEPTH = 3;

    /**
     * The smallest random leaf value
     */
    public static double MIN_LEAF_RAND = -5;

    /**
     * The biggest random leaf value
     */
    public static double MAX_LEAF_RAND = 5;

    /**
     * The number of variables in this CPFF
     */
    private final int nVars;

    /**
     * The maximum depth of this CPPF
     */
    private final int maxDepth;

    /**
     * The start CNode
     */
    private CNode root;

    /**
     * Creates a new CPFF which can be used for cloning
     *
     * @param maxDepth The maximum depth of this CPFF
     * @param nVars The number of variables in this CPFF
     * @param root The start CNode for this CPFF
     */
    private CPPF(int maxDepth, int nVars, CNode root) {
        this.maxDepth = maxDepth;
        this.nVars = nVars;
        this.root = root;
    }

    /**
     * Creates a new CPFF with a maximum depth and the given number of variables.
     *
     * @param maxDepth The maximum depth of this CPFF
     * @param nVars The number of variables in this CPFF
     */
    public CPPF(int maxDepth, int nVars) {
        this.maxDepth = maxDepth;
        this.nVars = nVars;
        root = new CNode(maxDepth, 0, nVars);
    }

    /**
     * Creates a new CPFF with the default maximum depth and the given number of variables.
     *
     * @param nVars The number of variables in this CPFF
     */
    public CPPF(int nVars) {
        this(DEFAULT_MAX_DEPTH, nVars);
    }

    /**
     * Imports a CPFF from a String
     *
     * @param s String describing the new CPFF
     */
    public CPPF(String s) {
        // The format is maxDepth on the first line, nVars on the second, then the node lines.
        Scanner sc = new Scanner(s);
        maxDepth = sc.nextInt();
        nVars = sc.nextInt();
        // This consumes the rest of the nVars line so that CNode reads the first node line.
        sc.nextLine();
        root = new CNode(maxDepth, 0, nVars, sc);
    }

    /**
     * Evaluates this CPFF with the given variable bindings.
     *
     * @param vars An array with all variables.
     * @return The result of the evaluation of this CPFF.
     */
    public double evaluate(double[] vars) {
        // vars needs one more entry than the highest variable index in the tree. Randomly built
        // trees use indices below nVars.
        return root.evaluate(vars);
    }

    /**
     * Returns a String describing this CPFF in <b>pretty</b> mode.
     *
     * @return A String describing this CPFF in <b>pretty</b> mode.
     */
    public String toString() {
        return "CPPF[\n" +
                "  maxDepth=" + maxDepth + "\n" +
                "  nVars=" + nVars + "\n" +
                "  tree(x)=" + root + "\n" +
                "]";
    }

    /**
     * Returns a String which can be saved in a text file.
     *
     * @return A String which can be saved in a text file.
     */
    public String toExportString() {
        StringBuilder sb = new StringBuilder();

        // Field order must match the String constructor.
        sb.append(maxDepth).append('\n');
        sb.append(nVars).append('\n');
        sb.append(root.toExportString());

        return sb.toString();
    }

    /**
     * Mutates one randomly chosen CNode of the current CPPF.
     */
    public void mutate() {
        // choose one CNode randomly
        int k = Util.getRandChoice(root.countConnections());

        mutate(k);
    }

    /**
     * Searches the tree breadth-first for the node with index "k" and replaces
     * it by a new random sub-tree. Index 0 is the root, which replaces the whole tree.
     *
     * @param k The node to be mutated, specified by its breadth-first index
     */
    public void mutate(int k) {
        // check trivial case
        if (k <= 0) {
            // replace the current root from current position by a new root.
            root = new CNode(maxDepth, 0, nVars);
            return;
        }

        // now, get all nodes from tree, and count them.
        LinkedList<CNode> queue = new LinkedList<>(); // nodes in breadth-first order
        // parents and childrenIndexList are parallel to queue. Entry i holds the queue index of
        // node i's parent and its slot in that parent's children.
        LinkedList<Integer> parents = new LinkedList<>(); // for each node: store parent index
        LinkedList<Integer> childrenIndexList = new LinkedList<>(); // for each node: store which child it was
        queue.add(root);
        // -11 marks the root. It is never read here, because k is at least 1.
        parents.add(-11);
        childrenIndexList.add(-11);
        int i = 0;
        int j = 0; // counts child index for a particular parent node

        // Nodes are expanded only until index k has been queued. For PLUS(SIN(x0), c) the order is
        // PLUS=0, SIN=1, c=2, x0=3, so k=3 gives parent 1, slot 0. k must be below the node count,
        // otherwise queue.get throws. The new sub-tree starts at the replaced node's depth, so the
        // tree stays within maxDepth.
        while (k - i > 0) {
            // go over queue
            if (!queue.get(i).isLeaf()) {
                for (CNode n : queue.get(i).getChildren()) {
                    queue.add(n);
                    parents.add(i);
                    childrenIndexList.add(j++);
                }
            }
            i++;
            // The child slot count restarts for the next parent.
            j = 0; // count children per parent
        }

        // create a new node
        CNode tmp = new CNode(maxDepth, queue.get(i).getNodeDepth(), nVars);

        // and assign to parent
        queue.get(parents.get(i)).getChildren()[childrenIndexList.get(i)] = tmp;
    }

    /**
     * Returns the number of nodes in this CPFF
     *
     * @return The number of nodes in this CPFF
     */
    public int getNumberOfNodes() {
        return root.countConnections();
    }

    /**
     * Returns the number of variables of this CPPF
     *
     * @return The number of variables of this CPPF
     */
    public int getNumberOfVariables() {
        return nVars;
    }

    /**
     * Creates an exact copy of this CPFF.
     *
     * @return An exact copy of this CPFF.
     */
    public CPPF clone() {
        // root.clone() is deep, so mutating the copy leaves this CPPF unchanged.
        return new CPPF(maxDepth, nVars, root.clone());
    }

}
