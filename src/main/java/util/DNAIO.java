/*
 * Saves a DNA as its export string and loads it back from three CPPF texts. exportDNA reports a
 * file it cannot open on standard error instead of throwing.
 */
package util;

import evolution.CPPF;
import evolution.DNA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Scanner;

public class DNAIO {
    public static void exportDNA(DNA dna, File file) {
        try (PrintWriter pw = new PrintWriter(file)) {
            pw.write(dna.toExportString());
            pw.flush();
        } catch (FileNotFoundException ex) {
            System.err.println(ex);
        }
    }
    
    public static DNA loadDNA(File f) throws FileNotFoundException {
         String fileContent;
         try (Scanner sc = new Scanner(f)) {
             fileContent = sc.useDelimiter("\\Z").next();
         }
         // Parts must be separated by a line holding only ###, in the order cppfI, cppfR, cppfB;
         // fewer than three parts throw.
         String[] parts = fileContent.split("\n###\n");
         CPPF cppfI = new CPPF(parts[0]);
         CPPF cppfR = new CPPF(parts[1]);
         CPPF cppfB = new CPPF(parts[2]);
         return new DNA(cppfI, cppfR, cppfB);
    }
}
