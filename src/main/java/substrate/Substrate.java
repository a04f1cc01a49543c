/*
 * Builds a polar grid of rows times columns Position points after validating the sizes and the
 * radius range. The points are stored in row-major order, so index row*columns+col finds a point.
 * Radii step evenly from min to max across rows, and angles run from -π/2 to π/2 across columns.
 * The grid is fixed after construction, and both list getters return the same live list.
 */
package substrate;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Substrate {
    protected final int rows;
    protected final int columns;
    protected final double min;
    protected final double max;

    private final ArrayList<Position> positions;
    private final int size;

    public Substrate(int rows, int columns, double min, double max) throws IllegalArgumentException {
        if (rows < 1) {
            throw new IllegalArgumentException("Number of rows must be 1 or greater! Recieved: rows=" + rows);
        }
        if (columns < 3) {
            throw new IllegalArgumentException("Number of columns must be 3 or greater! Recieved: columns=" + columns);
        }
        if (min < 0.0) {
            throw new IllegalArgumentException("Minimum and maximum values must be positive! Recieved: min=" + min);
        }
        if (max < min) {
            throw new IllegalArgumentException("Minimum must be smaller or equal to maximum! Recieved: min=" + min + ", max=" + max);
        }

        this.rows = rows;
        this.columns = columns;
        this.min = min;
        this.max = max;
        this.size = rows * columns;
        positions = new ArrayList<Position>(size);
        
        // A single row gets step 0, so every point sits at radius min and there is no division by
        // zero. Example: rows 3, min 1.2 and max 3.0 give step 0.9 and radii 1.2, 2.1 and 3.0.
        double rStep = rows > 1 ? (max-min)/(rows-1) : 0;
        // Columns spread over a half turn: with 5 columns the step is π/4 and the angles are -π/2,
        // -π/4, 0, π/4 and π/2.
        double phiStep = Math.PI/(columns-1);
        double r, phi;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                r = min+row*rStep;
                phi = -Math.PI/2+col*phiStep;
                positions.add(new Position(r, phi));
            }
        }
    }

    public Iterator<Position> iterator() {
        return positions.iterator();
    }

    public ArrayList<Position> getPositionsList() {
        return positions;
    }

    public int getSize() {
        return size;
    }

    public Position getPosition(int i) {
        return positions.get(i);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public ArrayList<Position> getPositions() {
        return positions;
    }

    @Override
    public String toString() {
        return "Substrate{" + "size=" + size + ", positions=" + positions + " \'}\'";
    }
}
