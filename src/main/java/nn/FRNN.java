/*
 * Holds a fully recurrent network of sigmoid neurons whose activations persist between calls. Each
 * evaluate call computes every neuron from the inputs, its bias and the previous step's
 * activations, stores the results as the new state, and returns the activations of the neurons
 * listed as outputs. getRandomNetwork fills the weights with uniform random values, and
 * toExportString writes them out as line-based text. Because state carries over, the same inputs
 * can give different outputs depending on earlier calls, and a new instance starts with every
 * activation at zero.
 */
package nn;

import java.util.Arrays;

public class FRNN {

    private final String ID;
    /**
     * Scratch buffer: evaluate writes every neuron's new value here first, so all neurons in one
     * step read the same old state, and then copies it over state.
     */
    private double[] newState;
    /**
     * Activations from the previous evaluate call, one per neuron, all zero after construction.
     */
    private double[] state;
    private final double[][] inputWeights;
    /**
     * Row i holds the weights from each neuron j into neuron i, so the matrix is numOfNeurons by
     * numOfNeurons.
     */
    private final double[][] recurrentWeights;
    private final double[] biases;
    /**
     * Each entry must lie in [0, numOfNeurons), or evaluate throws an index exception.
     */
    private final int[] outputs;                                              // indices of neurons used as outputs

    private final int numOfNeurons;
    private final int numOfInputs;
    private final int numOfOutputs;

    public FRNN(String id, double[][] inputWeights, double[][] recurrentWeights, double[] biases, int[] outputs) {
        this.ID = id;

        // Sizes come from inputWeights: the neuron count from its row count and the input count
        // from its first row. It must therefore have at least one row and at least numOfInputs
        // entries in every row, and recurrentWeights rows and biases need at least numOfNeurons
        // entries. Entries beyond those counts are not copied.
        this.numOfNeurons = inputWeights.length;
        this.numOfInputs = inputWeights[0].length;
        this.numOfOutputs = outputs.length;

        this.inputWeights = new double[numOfNeurons][];
        this.recurrentWeights = new double[numOfNeurons][];
        this.biases = new double[numOfNeurons];
        this.outputs = new int[numOfOutputs];
        this.state = new double[numOfNeurons];
        this.newState = new double[numOfNeurons];
        // Rows are copied element by element, so later changes to the caller's arrays do not reach
        // the network.
        for (int i = 0; i < numOfNeurons; i++) {
            this.inputWeights[i] = new double[inputWeights[0].length];
            System.arraycopy(inputWeights[i], 0, this.inputWeights[i], 0, numOfInputs);
            this.recurrentWeights[i] = new double[numOfNeurons];
            System.arraycopy(recurrentWeights[i], 0, this.recurrentWeights[i], 0, numOfNeurons);
        }
        System.arraycopy(biases, 0, this.biases, 0, numOfNeurons);
        System.arraycopy(outputs, 0, this.outputs, 0, numOfOutputs);
    }

    /**
     * The result is 0.5 at x = 0 and approaches 1 or 0 as x grows or falls, so every state value
     * stays within [0, 1].
     */
    public double sigmoidUnipolar(double x) {
        return 1.0 / (1.0 + Math.exp(-x));
    }

    /**
     *
     * @param inputs input signals
     * @return output signals
     */
    public double[] evaluate(double[] inputs) {
        // inputs needs at least numOfInputs values, and any extra values are ignored.
        double[] out = new double[numOfOutputs];
        for (int i = 0; i < numOfNeurons; i++) {
            // Net input = bias + sum(input j * inputWeights[i][j]) + sum(previous state j *
            // recurrentWeights[i][j]). With all weights and biases at zero, every neuron becomes
            // 0.5.
            double sum = biases[i];
            for (int j = 0; j < numOfInputs; j++) {
                sum += inputs[j] * inputWeights[i][j];
            }
            for (int j = 0; j < numOfNeurons; j++) {
                sum += state[j] * recurrentWeights[i][j];
            }
            // Writing to newState rather than state stops neurons later in this loop from seeing
            // values from the current step.
            newState[i] = sigmoidUnipolar(sum);
        }
        // Save computed states:
        System.arraycopy(newState, 0, state, 0, numOfNeurons);

        // Get output values:
        for (int i = 0; i < numOfOutputs; i++) {
            // outputs maps output slots to neuron indices, so outputs {3, 5} returns the states of
            // neurons 3 and 5 in that order.
            out[i] = state[outputs[i]];
        }
        return out;
    }

    public static FRNN getRandomNetwork(String id, int numOfInputs, int numOfNeurons, int numOfOutputs, int[] outputs) {
        // Weights and biases default to the range [-3, 3).
        return getRandomNetwork(id, numOfInputs, numOfNeurons, numOfOutputs, outputs, -3d, 3d);
    }

    public static FRNN getRandomNetwork(String id, int numOfInputs, int numOfNeurons, int numOfOutputs, int[] outputs, double minWeight, double maxWeight) {
        double[][] inputWeights = new double[numOfNeurons][numOfInputs];
        double[][] recurrentWeights = new double[numOfNeurons][numOfNeurons];
        double[] biases = new double[numOfNeurons];
        double spread = maxWeight - minWeight;
        for (int i = 0; i < numOfNeurons; i++) {
            for (int j = 0; j < numOfInputs; j++) {
                // Each value is minWeight + spread * random, with random in [0, 1). With -3 and 3,
                // a random value of 0.25 gives -1.5.
                inputWeights[i][j] = spread * Math.random() + minWeight;
            }
            for (int j = 0; j < numOfNeurons; j++) {
                recurrentWeights[i][j] = spread * Math.random() + minWeight;
            }
            biases[i] = spread * Math.random() + minWeight;
        }
        return new FRNN(id, inputWeights, recurrentWeights, biases, outputs);
    }

    public String toExportString() {
        StringBuilder sb = new StringBuilder();
        // Output starts with key=value header lines. Weight sections open with a line beginning
        // with "." and close with a line holding only ".", with one comma-separated row per
        // neuron.
        sb.append("id=").append(ID).append("\n");

        sb.append("num_inputs=").append(numOfInputs).append("\n");
        sb.append("num_neurons=").append(numOfNeurons).append("\n");
        sb.append("num_outputs=").append(numOfOutputs).append("\n");

        sb.append(".input_weights").append("\n");
        for (double[] d : inputWeights) {
            // Removing Arrays.toString's brackets and spaces turns "[0.5, -1.2]" into "0.5,-1.2".
            sb.append(Arrays.toString(d).replace("[", "").replace("]", "").replace(" ", "")).append("\n");
        }
        sb.append(".").append("\n");

        sb.append(".recurrent_weights").append("\n");
        for (double[] d : recurrentWeights) {
            sb.append(Arrays.toString(d).replace("[", "").replace("]", "").replace(" ", "")).append("\n");
        }
        sb.append(".").append("\n");

        sb.append("biases=");
        sb.append(Arrays.toString(biases).replace("[", "").replace("]", "").replace(" ", "")).append("\n");

        sb.append("outputs=");
        sb.append(Arrays.toString(outputs).replace("[", "").replace("]", "").replace(" ", "")).append("\n");
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BRAIN:\nnumNeurons=").append(numOfNeurons).append("\n");

        // Unlike the export, this dump includes the current activations.
        sb.append("state=").append(Arrays.toString(state)).append("\n");

        sb.append("inputWeights=").append("\n");
        for (int i = 0; i < numOfNeurons; i++) {
            sb.append(Arrays.toString(inputWeights[i])).append("\n");
        }

        sb.append("recurrentWeights=").append("\n");
        for (int i = 0; i < numOfNeurons; i++) {
            sb.append(Arrays.toString(recurrentWeights[i])).append("\n");
        }

        sb.append("biases=").append(Arrays.toString(biases)).append("\n");

        sb.append("outputs=").append(Arrays.toString(outputs)).append("\n");
        return sb.toString();
    }

    public String getID() {
        return ID;
    }
}
