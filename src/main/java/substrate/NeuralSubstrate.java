/*
 * A substrate grid that also stores output node indices, copied at construction, and writes itself
 * as six comma fields for the configuration file.
 */
package substrate;

import java.util.Arrays;
import java.util.Locale;

public class NeuralSubstrate extends Substrate {
    private final int[] outputIdxList;

    public NeuralSubstrate(int rows, int columns, double min, double max, int[] outputIdxList) throws IllegalArgumentException {
        super(rows, columns, min, max);
        this.outputIdxList = Arrays.copyOf(outputIdxList, outputIdxList.length);
    }

    public int[] getOutputIdxList() {
        return outputIdxList;
    }

    public String toExportString() {
        // Only the first two output indices are written; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        return String.format(Locale.ROOT, "%d,%d,%.1f,%.1f,%d,%d",
                rows, columns, min, max, outputIdxList[0], outputIdxList[1]);
    }
}
