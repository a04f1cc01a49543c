/*
 * Checks the FRNN update rule against hand-computed sigmoids, and how NNFactory turns a DNA's
 * three CPPFs and a sensor and a neural substrate into a network. Results are read back from
 * FRNN.toExportString: line() takes the values of a keyed line, while the weight rows are picked
 * by fixed offsets that follow from 15 inputs and 9 neurons.
 */
package nn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import evolution.CPPF;
import evolution.DNA;

import java.util.Arrays;

import org.junit.Test;

import substrate.NeuralSubstrate;
import substrate.SensorSubstrate;

public class NNTest {

    private static double sig(double x) {
        return 1 / (1 + Math.exp(-x));
    }

    @Test
    public void frnnFeedsBackThePreviousState() {
        // The arguments are input weights per neuron, recurrent weights per neuron, biases and
        // output indices: neuron 0 has input weight 2, bias 0.5 and reads neuron 1 with weight 1;
        // neuron 1 reads neuron 0 with weight 0.5.
        FRNN n = new FRNN("n",
                new double[][]{{2}, {-1}},
                new double[][]{{0, 1}, {0.5, 0}},
                new double[]{0.5, 0},
                new int[]{1, 0});
        double a = sig(0.5 + 2), b = sig(-1);
        // The starting state is zero, so only the input terms count: sig(2.5) and sig(-1). Output
        // indices {1, 0} return neuron 1 first.
        assertArrayEquals(new double[]{b, a}, n.evaluate(new double[]{1}), 1e-12);
        // Both neurons read the previous state, not each other's new value.
        double a2 = sig(0.5 + b), b2 = sig(0.5 * a);
        assertArrayEquals(new double[]{b2, a2}, n.evaluate(new double[]{0}), 1e-12);
    }

    /** Parses a "key=v1,v2,..." line of FRNN.toExportString. */
    private static double[] line(String export, String key) {
        for (String l : export.split("\n")) {
            if (l.startsWith(key)) {
                return Arrays.stream(l.substring(key.length()).split(",")).mapToDouble(Double::parseDouble).toArray();
            }
        }
        throw new AssertionError(key + " not in " + export);
    }

    @Test
    public void factoryEvaluatesTheCPPFsOnTheSubstratesAndAppliesTheThreshold() {
        // Input CPPF 1, neural CPPF 0.5, bias CPPF = the neuron's r.
        DNA dna = new DNA(new CPPF("3\n4\nc1.0\n"), new CPPF("3\n4\nc0.5\n"), new CPPF("3\n2\nv0\n"));
        SensorSubstrate sensors = new SensorSubstrate(3, 5, 1.2, 3.0);
        // 3 rows by 5 columns give the 15 inputs; 3 by 3 give the 9 neurons, spread over r = 1, 2
        // and 3, with neurons 0 and 2 as outputs.
        NeuralSubstrate neurons = new NeuralSubstrate(3, 3, 1.0, 3.0, new int[]{0, 2});

        String plain = NNFactory.getNN("a", dna, sensors, neurons).toExportString();
        assertEquals(15, (int) line(plain, "num_inputs=")[0]);
        assertEquals(9, (int) line(plain, "num_neurons=")[0]);
        String[] rows = plain.split("\n");
        // Rows 0 to 3 come before the weights; the 9 input weight rows follow row 4, so the
        // recurrent header lands at row 4 + 9 + 2.
        assertEquals(".input_weights", rows[4]);
        assertEquals(1.0, Double.parseDouble(rows[5].split(",")[0]), 1e-12);      // 15 * 1 / 15
        assertEquals(".recurrent_weights", rows[4 + 9 + 2]);
        assertEquals(0.5, Double.parseDouble(rows[4 + 9 + 3].split(",")[0]), 1e-12); // 9 * 0.5 / 9
        // The bias CPPF returns its first variable, so each neuron's bias is its r, and the three
        // neurons of each row share it.
        assertArrayEquals(new double[]{1, 1, 1, 2, 2, 2, 3, 3, 3}, line(plain, "biases="), 1e-12);
        assertArrayEquals(new double[]{0, 2}, line(plain, "outputs="), 0);

        // Threshold 0.6 zeroes the recurrent weights and maps [0.6, max] onto [0, max].
        String cut = NNFactory.generateNeuralNetwork("b", dna, sensors, neurons, 0.6).toExportString();
        rows = cut.split("\n");
        // The recurrent weight 0.5 is below the 0.6 threshold and becomes 0, while the input
        // weight 1.0 is unchanged.
        assertEquals(0.0, Double.parseDouble(rows[4 + 9 + 3].split(",")[0]), 0);
        assertEquals(1.0, Double.parseDouble(rows[5].split(",")[0]), 1e-12);
        assertArrayEquals(new double[]{0.6, 0.6, 0.6, 1.8, 1.8, 1.8, 3, 3, 3}, line(cut, "biases="), 1e-12);
    }
}
