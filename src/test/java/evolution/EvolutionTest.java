/*
 * Unit tests for the evolution types: the CPPF tree format, DNA file round trips through DNAIO,
 * mutation of copies, and the fitness order of DNA. Each test builds its own CPPFs from the TREE
 * constant or from DNA.getRandomDNA, so the tests share only the temporary folder rule.
 */
package evolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.DNAIO;

public class EvolutionTest {

    /**
     * JUnit creates a fresh folder before each test and removes it afterwards, so the exported
     * .dna files never collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** PLUS(x0, TIMES(2, x1)); breadth-first: PLUS=0, x0=1, TIMES=2, c=3, x1=4. */
    private static final String TREE = "3\n2\n.PLUS\nv0\n.TIMES\nc2.0\nv1\n";

    @Test
    public void cppfReadsItsExportFormat() {
        CPPF c = new CPPF(TREE);
        // With x0 = 1 and x1 = 3 the tree computes PLUS(1, TIMES(2, 3)) = 1 + 6 = 7.
        assertEquals(7.0, c.evaluate(new double[]{1, 3}), 0);
        // Export must reproduce the parsed text exactly, including the constant written as c2.0.
        assertEquals(TREE, c.toExportString());
        // The five nodes are PLUS, x0, TIMES, the constant and x1; the two header lines are not
        // counted.
        assertEquals(5, c.getNumberOfNodes());
    }

    @Test
    public void dnaFileRoundTripKeepsAllThreeCPPFs() throws Exception {
        DNA dna = DNA.getRandomDNA(4);
        File f = tmp.newFile("x.dna");
        DNAIO.exportDNA(dna, f);
        DNA loaded = DNAIO.loadDNA(f);
        assertEquals(dna.toExportString(), loaded.toExportString());
        double[] four = {0.3, -1.2, 2.5, 0.7};
        double[] two = {1.5, -0.4};
        assertEquals(dna.getI().evaluate(four), loaded.getI().evaluate(four), 0);
        assertEquals(dna.getN().evaluate(four), loaded.getN().evaluate(four), 0);
        assertEquals(dna.getB().evaluate(two), loaded.getB().evaluate(two), 0);
        assertEquals(4, loaded.getN().getNumberOfVariables());
        assertEquals(2, loaded.getB().getNumberOfVariables());
    }

    @Test
    public void mutateReplacesOnlyTheChosenSubtreeOfACopy() {
        CPPF original = new CPPF(TREE);
        for (int i = 0; i < 20; i++) {
            CPPF lastLeaf = original.clone();
            // Index 4 is the last leaf x1, so everything before it in breadth-first order must
            // survive; the loop repeats because each mutation is random.
            lastLeaf.mutate(4);
            assertTrue(lastLeaf.toExportString().startsWith("3\n2\n.PLUS\nv0\n.TIMES\nc2.0\n"));
            CPPF firstChild = original.clone();
            // Index 1 is x0, so the PLUS root and the whole TIMES subtree after it must stay.
            firstChild.mutate(1);
            assertTrue(firstChild.toExportString().startsWith("3\n2\n.PLUS\n"));
            assertTrue(firstChild.toExportString().endsWith(".TIMES\nc2.0\nv1\n"));
        }
        // Every mutation ran on a clone, so the original tree is unchanged.
        assertEquals(TREE, original.toExportString());

        DNA parent = new DNA(new CPPF(TREE), new CPPF(TREE), new CPPF(TREE));
        String before = parent.toExportString();
        for (int i = 0; i < 20; i++) {
            // DNA.mutate returns a new DNA with its own B object and a new id, and leaves the
            // parent's export as it was.
            DNA child = parent.mutate();
            assertNotSame(parent.getB(), child.getB());
            assertTrue(child.getId() != parent.getId());
        }
        assertEquals(before, parent.toExportString());
    }

    @Test
    public void sortingPutsTheFastestFirst() {
        DNA slow = DNA.getRandomDNA(2);
        DNA fast = DNA.getRandomDNA(2);
        DNA mid = DNA.getRandomDNA(2);
        slow.setFitness(0.1);
        fast.setFitness(0.9);
        mid.setFitness(0.5);
        ArrayList<DNA> pop = new ArrayList<>(Arrays.asList(slow, fast, mid));
        // The natural order of DNA puts higher fitness first: 0.9 lands at index 0 and 0.1 at
        // index 2.
        Collections.sort(pop);
        assertSame(fast, pop.get(0));
        assertSame(slow, pop.get(2));
    }
}
