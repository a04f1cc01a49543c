/*
 * A plain substrate grid whose export string is rows, columns, min and max as four comma fields,
 * with min and max rounded to one decimal.
 */
package substrate;

import java.util.Locale;

public class SensorSubstrate extends Substrate {
    public SensorSubstrate(int rows, int columns, double min, double max) throws IllegalArgumentException {
        super(rows, columns, min, max);
    }

    public String toExportString() {
        return String.format(Locale.ROOT, "%d,%d,%.1f,%.1f",
                rows, columns, min, max);
    }
}
