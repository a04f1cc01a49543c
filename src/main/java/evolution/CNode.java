package evolution;

import java.util.Scanner;

import util.Util;

/**
 * A helper class for the CPPF. Each object represents its own function in the tree.
 * Actually, each CNode is a sub-tree.
 */
public class CNode implements Cloneable {

    /**
     * The list of allowed functions
     */
    private final String[] functionList = {"PLUS", "TIMES", "SIN", "COS", "ATAN", "SQRT_ABS", "ABS", "GAUSS1",
            "GAUSS2", "SQUARE", "NEG"};

    /**
     * The number of children for each function
     */
    private final int[] nChildren = {2, 2, 1, 1, 1, 1, 1, 1, 2, 1, 1};

    /**
     * The maximum depth of the CPPF tree
     */
    private final int maxDepth;

    /**
     * The depth of this node
     */
    private int nodeDepth;

    /**
     * The number of variables (to define various CNode types)
     */
    private int nVars;

    /**
     * The variable index of this node if it is a variable
     */
    private int varIdx;

    /**
     * The value of this node if it is a constant
     */
    private double value;

    /**
     * Set 'true' if this node represents a variable
     */
    private boolean isVariable = false;

    /**
     * Set 'true' if this node is a leaf (a variable or a constant)
     */
    private boolean isLeaf = false;

    /**
     * The function assigned to this node if it is a function
     */
    private String function;

    /**
     * The list of children of this node
     */
    private CNode[] children;

    /**
     * Initializes a new random CNode.
     *
     * @param maxDepth The maximum depth of the CPPF tree
     * @param nodeDepth The depth of this node
     * @param nVars The number of variables for this node
     */
    public CNode(int maxDepth, int nodeDepth, int nVars) {
        // Below maxDepth a node becomes a leaf with probability nVars / (nVars + 11). With two
        // variables that is 2/13, about 0.15. At maxDepth it is always a leaf, which bounds the
        // depth of the tree.
        this.maxDepth = maxDepth;
        this.nodeDepth = nodeDepth;
        this.nVars = nVars;

        // function node or variable/constant?
        // functions are preferred...
        if (nodeDepth < maxDepth && !(Math.random() < (1.0 * nVars / (nVars + functionList.length)))) {

            // FUNCTION
            int k = Util.getRandChoice(functionList.length);
            // functionList and nChildren are index-aligned, so k picks both a name and its arity.
            // A new function needs an entry in both arrays and a case in evaluate.
            function = functionList[k];
            children = new CNode[nChildren[k]];
            for (int i = 0; i < children.length; i++) {
                // Children sit one level deeper, so the recursion stops once nodeDepth reaches
                // maxDepth.
                children[i] = new CNode(maxDepth, nodeDepth + 1, nVars);
            }
            isLeaf = false;

        } else {

            // VARIABLE/CONSTANT
            int k = Util.getRandChoice(nVars + 2); // nVars for variables, 1 for 'bias' (=-1), 1 for a random constant
            // k below nVars picks a variable, k equal to nVars the constant -1, and any higher k a
            // random constant between MIN_LEAF_RAND and MAX_LEAF_RAND.
            if (k < nVars) {
                // VARIABLE
                varIdx = k;
                isVariable = true;
            } else {
                // CONSTANT
                value = k == nVars ? -1 : Util.getRandFromInterval(CPPF.MIN_LEAF_RAND, CPPF.MAX_LEAF_RAND);
                isVariable = false;
            }
            isLeaf = true;

        }
    }

    /**
     * Imports a CNode from a text file.
     *
     * @param maxDepth The maximum depth of the CPPF tree
     * @param nodeDepth The depth of this node
     * @param nVars The number of variables for this node
     * @param sc The Scanner object supplying this class with the imported network
     */
    public CNode(int maxDepth, int nodeDepth, int nVars, Scanner sc) {
        this.maxDepth = maxDepth;
        this.nodeDepth = nodeDepth;
        this.nVars = nVars;

        // There is one line per node, in pre-order. ".NAME" is a function followed by its
        // children's lines, "vN" is a variable and "cX" is a constant. This mirrors
        // toExportString.
        String line = sc.nextLine();

        if (line.startsWith(".")) {
            // FUNCTION
            function = line.replace(".", "");
            // replace strips every dot, so a function name must contain none. The matched index
            // gives the arity.
            for (int i = 0; i < functionList.length; i++) {
                if (functionList[i].equals(function)) {
                    this.children = new CNode[nChildren[i]];
                    break;
                }
            }
            for (int i = 0; i < children.length; i++) {
                // Each child consumes the following lines in turn, so the read order must match
                // the export order exactly.
                children[i] = new CNode(maxDepth, nodeDepth + 1, nVars, sc);
            }
        } else if (line.startsWith("v")) {
            // VARIABLE
            varIdx = Integer.parseInt(line.replace("v", ""));
            isVariable = true;
            isLeaf = true;
        } else if (line.startsWith("c")) {
            // CONSTANT
            value = Double.parseDouble(line.replace("c", ""));
            isVariable = false;
            isLeaf = true;
        }
    }

    /**
     * Initializes a new CNode with an empty set of values
     *
     * @param maxDepth The maximum depth of the CPPF tree
     */
    private CNode(int maxDepth) {
        // Every other field keeps its default value. Only clone fills them in.
        this.maxDepth = maxDepth;
    }

    /**
     * Evaluate the current sub-tree with the supplied variable values
     *
     * @param vars The values of the variables for this evaluation
     * @return The result of the evaluation of this sub-tree with the supplied variable values
     */
    public double evaluate(double[] vars) {
        // vars must hold an entry for every variable index in this sub-tree. It is only read.
        if (isLeaf) {
            if (isVariable) {
                return vars[varIdx];
            } else {
                return value;
            }
        } else {
            switch (function) {
                case "PLUS":
                    return children[0].evaluate(vars) + children[1].evaluate(vars);
                case "TIMES":
                    return children[0].evaluate(vars) * children[1].evaluate(vars);
                case "SIN":
                    return Math.sin(children[0].evaluate(vars));
                case "COS":
                    return Math.cos(children[0].evaluate(vars));
                case "ATAN":
                    return Math.atan(children[0].evaluate(vars));
                case "SQRT_ABS":
                    return Math.sqrt(Math.abs(children[0].evaluate(vars)));
                case "ABS":
                    return Math.abs(children[0].evaluate(vars));
                case "GAUSS1":
                    // This maps 0 to 1 and falls toward 0 as |x| grows; x = 1 gives e^-1, about
                    // 0.37.
                    return Math.exp(-(Math.pow(children[0].evaluate(vars), 2)));
                case "GAUSS2":
                    // This peaks at 1 when both children evaluate to the same value.
                    return Math.exp(-(Math.pow(children[0].evaluate(vars) - children[1].evaluate(vars), 2)));
                case "SQUARE":
                    return Math.pow(children[0].evaluate(vars), 2);
                case "NEG":
                    return -(children[0].evaluate(vars));
            }
        }

        // Reached only when a non-leaf node's function matches none of the cases.
        return 0;
    }

    /**
     * Recursively counts the number of nodes in the sub-tree of this CNode, including itself.
     *
     * @return The number of nodes in the sub-tree of this CNode
     */
    public int countConnections() {
        // Each leaf counts 1 and each function counts 1 plus its children, so PLUS(x0, SIN(c))
        // gives 4.
        int c = 0;

        if (isLeaf) return 1;

        for (CNode n : children) {
            c += n.countConnections();
        }

        return c + 1;
    }

    /**
     * Returns 'true' is this node is a leaf node, otherwise 'false'
     *
     * @return 'true' is this node is a leaf node, otherwise 'false'
     */
    public boolean isLeaf() {
        return isLeaf;
    }

    /**
     * Returns a CNode[] with this CNodes' children
     *
     * @return A CNode[] with this CNodes' children
     */
    public CNode[] getChildren() {
        return children;
    }

    /**
     * Returns the depth of this CNode
     *
     * @return The depth of this CNode
     */
    public int getNodeDepth() {
        return nodeDepth;
    }

    /**
     * Returns a String which can be exported to a text file
     *
     * @return A String which can be exported to a text file
     */
    String toExportString() {
        StringBuilder sb = new StringBuilder();

        // The output is pre-order, the same order the Scanner constructor reads.
        if (isLeaf) {
            if (isVariable) {
                // VARIABLE
                sb.append("v").append(varIdx).append('\n');
            } else {
                // CONSTANT
                sb.append("c").append(value).append('\n');
            }
        } else {
            // FUNCTION
            sb.append('.').append(this.function).append('\n');
            // Every node line ends in '\n', so the concatenated children stay one node per line.
            for (CNode c : children) {
                sb.append(c.toExportString());
            }
        }

        return sb.toString();
    }

    /**
     * Returns a String which describes this CNode in <b>pretty</b> mode.
     *
     * @return A String which describes this CNode in <b>pretty</b> mode.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // The depth is printed in angle brackets before each node.
        sb.append("<").append(nodeDepth).append(">");

        if (isLeaf) {
            if (isVariable) {
                sb.append("x").append(varIdx);
            } else {
                sb.append(value);
            }
        } else {
            sb.append(function).append("(");
            for (CNode c : children) {
                sb.append(c).append(", ");
            }
            // This cuts the trailing ", " after the last child. A function node always has at
            // least one child here, so lastIndexOf finds that final comma.
            sb.delete(sb.lastIndexOf(","), sb.length());
            sb.append(")");
        }

        return sb.toString();
    }

    /**
     * Creates an exact copy of this CNode, including all children. This is a deep
     * cloning method.
     * @return An exact copy of this CNode, including all children.
     */
    public CNode clone() {

        // maxDepth is final and can only be set through a constructor. Everything else is copied
        // below.
        CNode n = new CNode(maxDepth);
        n.nodeDepth = nodeDepth;
        n.nVars = nVars;
        n.isLeaf = isLeaf;
        n.isVariable = isVariable;

        if (isLeaf) {
            n.value = value;
            n.varIdx = varIdx;
        } else {
            n.function = function;
            n.children = new CNode[children.length];
            for (int i = 0; i < children.length; i++) {
                // Children are cloned recursively because CPPF.mutate overwrites entries of a
                // children array in place. A shared array would change the original too.
                n.children[i] = children[i].clone();
            }
        }

        return n;
    }

}
