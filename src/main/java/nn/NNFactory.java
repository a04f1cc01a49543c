/*
 * Builds an FRNN whose weights are sampled from three functions carried by the DNA, each evaluated
 * at polar substrate positions. Input weights come from sensor and neuron positions, recurrent
 * weights from pairs of neuron positions, and biases from a single neuron position. Magnitudes
 * below a threshold can be zeroed, and the surviving weights are then shifted toward zero. Output
 * neuron indices come from the neural substrate unchanged.
 */
package nn;

import evolution.DNA;

import java.util.ArrayList;

import substrate.NeuralSubstrate;
import substrate.Position;
import substrate.SensorSubstrate;

public class NNFactory {

    public static FRNN getNN(String id, DNA dna, SensorSubstrate sensorsSubstrate, NeuralSubstrate neuralSubstrate) {
        // A threshold of 0 zeroes no weight, because no magnitude is below 0, and it also skips
        // the rescaling step.
        return generateNeuralNetwork(id, dna, sensorsSubstrate, neuralSubstrate, 0d);
    }

    /**
     * Generates a Neural Network based on the provided DNA.
     * @param id network ID
     * @param dna gene CPPNs
     * @param sensorsSubstrate sensor substrate (input nodes locations)
     * @param neuralSubstrate neural substrate (hidden nodes locations)
     * @param connectionThreshold weights with a smaller magnitude are set to zero
     * @return generated network
     */
    public static FRNN generateNeuralNetwork(String id, DNA dna, SensorSubstrate sensorsSubstrate, NeuralSubstrate neuralSubstrate, double connectionThreshold) {

        int numOfNeurons = neuralSubstrate.getSize();
        int numOfInputs = sensorsSubstrate.getSize();
        int numOfOutputs = neuralSubstrate.getOutputIdxList().length;

        // This is only a warning; the network is still built with whatever number of outputs the
        // substrate lists.
        if (numOfOutputs != 2) {
            System.err.println("NNFactory.getNN(): number of outputs is not 2!!!");
        }
        ArrayList<Position> nnList = neuralSubstrate.getPositionsList();
        ArrayList<Position> sensList = sensorsSubstrate.getPositionsList();

        double[][] inputWeights = new double[numOfNeurons][numOfInputs];
        double[][] recurrentWeights = new double[numOfNeurons][numOfNeurons];
        double[] biasWeights = new double[numOfNeurons];
        // These track the largest kept magnitude for each kind of weight, and the rescaling step
        // uses them.
        double maxI = 0;
        double maxN = 0;
        double maxB = 0;

        for (int i = 0; i < numOfNeurons; i++) {

            for (int j = 0; j < numOfInputs; j++) {
                // The function receives (sensor r, phi, neuron r, phi), source first. Its result
                // is multiplied by 15 and divided by the input count, so 10 inputs and a result of
                // 0.5 give 0.75.
                inputWeights[i][j] = 15d * dna.getI().evaluate(sub2arr(sensList.get(j), nnList.get(i))) / numOfInputs;
                if (Math.abs(inputWeights[i][j]) < connectionThreshold) {
                    inputWeights[i][j] = 0d;
                } else if (maxI < Math.abs(inputWeights[i][j])) {
                    maxI = Math.abs(inputWeights[i][j]);
                }
            }

            for (int j = 0; j < numOfNeurons; j++) {
                // Recurrent weights use source neuron j then target neuron i, scaled by 9 over the
                // neuron count, so 20 neurons and a result of 1 give 0.45.
                recurrentWeights[i][j] = 9d * dna.getN().evaluate(sub2arr(nnList.get(j), nnList.get(i))) / numOfNeurons;
                if (Math.abs(recurrentWeights[i][j]) < connectionThreshold) {
                    recurrentWeights[i][j] = 0d;
                } else if (maxN < Math.abs(recurrentWeights[i][j])) {
                    maxN = Math.abs(recurrentWeights[i][j]);
                }
            }

            // Biases depend only on the neuron's own position and are not scaled.
            biasWeights[i] = dna.getB().evaluate(sub2arr(nnList.get(i)));
            if (Math.abs(biasWeights[i]) < connectionThreshold) {
                biasWeights[i] = 0d;
            } else if (maxB < Math.abs(biasWeights[i])) {
                maxB = Math.abs(biasWeights[i]);
            }
        }

        // Rescale the connection weights that passed the threshold:
        if (connectionThreshold > 0) {
            // The maxima are global for each kind of weight, so every row gets the same scale.
            for (int i = 0; i < numOfNeurons; i++) {

                // A maximum of 0 means every weight of that kind was zeroed, and skipping the step
                // avoids dividing by zero.
                if (maxI != 0) {
                    double scale = (maxI + connectionThreshold) / maxI;
                    for (int j = 0; j < numOfInputs; j++) {
                        inputWeights[i][j] = scale * inputWeights[i][j] - Math.signum(inputWeights[i][j]) * connectionThreshold;
                    }
                }

                if (maxN != 0) {
                    double scale = (maxN + connectionThreshold) / maxN;
                    for (int j = 0; j < numOfNeurons; j++) {
                        recurrentWeights[i][j] = scale * recurrentWeights[i][j] - Math.signum(recurrentWeights[i][j]) * connectionThreshold;
                    }
                }

                if (maxB != 0) {
                    double scale = (maxB + connectionThreshold) / maxB;
                    biasWeights[i] = scale * biasWeights[i] - Math.signum(biasWeights[i]) * connectionThreshold;
                }
            }
        }

        return new FRNN(id, inputWeights, recurrentWeights, biasWeights, neuralSubstrate.getOutputIdxList());
    }

    /**
     * Bias function input: the position as (r, phi).
     */
    private static double[] sub2arr(Position p) {
        double[] vars = new double[2];
        vars[0] = p.getR();
        vars[1] = p.getPhi();
        return vars;
    }

    /**
     * Connection function input: p1 then p2, each as (r, phi).
     */
    private static double[] sub2arr(Position p1, Position p2) {
        double[] vars = new double[4];
        vars[0] = p1.getR();
        vars[1] = p1.getPhi();
        vars[2] = p2.getR();
        vars[3] = p2.getPhi();
        return vars;
    }

}
