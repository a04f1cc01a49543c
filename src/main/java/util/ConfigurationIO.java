/*
 * Reads and writes Configuration objects as text files of key=value lines. read loads the whole
 * file and passes it to decode. decode starts from a default Configuration and applies each
 * recognised line through its setter, so absent keys keep their defaults and a repeated key takes
 * its last value. write saves the output of Configuration.toString, which is the format decode
 * expects. Substrate values are comma fields that the two decode helpers turn into objects.
 */
package util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

import substrate.NeuralSubstrate;
import substrate.SensorSubstrate;

public class ConfigurationIO {
    public static Configuration read(File input) throws IOException {
        if (input == null) {
            throw new IllegalArgumentException("input == null!");
        }
        // A file that cannot be read fails here with an IOException that has no cause. Parse
        // errors from decode are unchecked, so they pass through the catch below unwrapped.
        if (!input.canRead()) {
            throw new IOException("Can't read input file!");
        }
                
        try {
            // new String(byte[]) decodes the bytes with the platform default charset.
            String fileContent = new String(Files.readAllBytes(input.toPath()));
            return decode(fileContent);
        } catch (IOException ex) {
            throw new IOException("Error occured while reading the file!", ex);
        }
    }
    
    private static Configuration decode(String input) {
        Configuration config = new Configuration();
        Scanner sc = new Scanner(input);
        
        String line;
        while (sc.hasNextLine()) {
            // Everything after the first '#' is dropped; the limit keeps the leading empty part of
            // a line made only of '#'. Whitespace-only lines are not skipped here, but they match
            // no key.
            line = sc.nextLine().split("#", -1)[0]; // comment stripper
            if (line.length() == 0) {               // ignore blank and all-comment lines
                continue;
            }
            
            if (line.startsWith("number_of_runs")) {
                // Spaces are removed before splitting because Integer.parseInt rejects them, so
                // number_of_runs = 3 reads as 3. A line with no value after = throws
                // ArrayIndexOutOfBoundsException. No check below uses else, so every check runs on
                // each line.
                config.setNumberOfRuns(Integer.parseInt(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("number_of_generations")) {
                config.setNumberOfGenerations(Integer.parseInt(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("population_size")) {
                config.setPopulationSize(Integer.parseInt(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("selection_method")) {
                config.setSelectionMethod(Integer.parseInt(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("tournament_pool_size")) {
                config.setTournamentPoolSize(Integer.parseInt(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("mutation_rate")) {
                config.setMutationRate(Double.parseDouble(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("weight_threshold")) {
                config.setWeightThreshold(Double.parseDouble(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("stop_fitness")) {
                config.setStopFitness(Double.parseDouble(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("cppf_max_depth")) {
                config.setCPPFMaxDepth(Integer.parseInt(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("map_name")) {
                // Only this value keeps its spaces, and only the text between the first and second
                // = is kept.
                config.setMapImagePath(line.split("=")[1]);
            }
            if (line.startsWith("map_scale_factor")) {
                config.setMapScaleFactor(Double.parseDouble(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("simulation_time")) {
                config.setSimulationTime(Double.parseDouble(line.replace(" ", "").split("=")[1]));
            }
            // The [ test stops the header sensor_substrate_list=[ from matching this prefix. The
            // value is not space-stripped, so its integer fields must have no spaces.
            if (line.startsWith("sensor_substrate") && !line.contains("[")) {
                config.setSensorSubstrate(decodeSensorSubstrate(line.split("=")[1]));
            }
            if (line.startsWith("neural_substrate") && !line.contains("[")) {
                config.setNeuralSubstrate(decodeNeuralSubstrate(line.split("=")[1]));
            }
            if (line.startsWith("substrate_stepup_enabled")) {
                // Boolean.parseBoolean gives true only for true in any letter case; any other
                // text, including a typo, gives false.
                config.setEnabledSubstrateStepup(Boolean.parseBoolean(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("export_best_dna")) {
                config.setEnabledExportBestDNA(Boolean.parseBoolean(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("export_best_trajectory_png")) {
                config.setEnabledExportBestTrajectoryPNG(Boolean.parseBoolean(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("export_best_trajectory_csv")) {
                config.setEnabledExportBestTrajectoryCVS(Boolean.parseBoolean(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("export_all_dna")) {
                config.setEnabledExportAllDNA(Boolean.parseBoolean(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("export_all_trajectory_png")) {
                config.setEnabledExportAllTrajectoryPNG(Boolean.parseBoolean(line.replace(" ", "").split("=")[1]));
            }
            if (line.startsWith("export_all_trajectory_csv")) {
                config.setEnabledExportAllTrajectoryCVS(Boolean.parseBoolean(line.replace(" ", "").split("=")[1]));
            }
            // Lines after the header are consumed here until one contains ]. They skip the comment
            // stripper and the blank-line check, so a comment or blank line inside the block fails
            // to parse. A missing ] makes nextLine throw NoSuchElementException.
            if (line.startsWith("sensor_substrate_list")) {
                ArrayList<SensorSubstrate> ssList = new ArrayList<>();
                while (!(line = sc.nextLine()).contains("]")) {
                    ssList.add(decodeSensorSubstrate(line));
                }
                config.setSsList(ssList);
            }
            if (line.startsWith("neural_substrate_list")) {
                ArrayList<NeuralSubstrate> nsList = new ArrayList<>();
                while (!(line = sc.nextLine()).contains("]")) {
                    nsList.add(decodeNeuralSubstrate(line));
                }
                config.setNsList(nsList);
            }
            if (line.startsWith("threshold_list")) {
                ArrayList<Double> thList = new ArrayList<>();
                while (!(line = sc.nextLine()).contains("]")) {
                    // Each threshold line goes straight to Double.parseDouble, which ignores
                    // surrounding whitespace.
                    thList.add(Double.parseDouble(line));
                }
                config.setThresholdList(thList);
            }
            // x0, y0 and phi0 are not space-stripped; this works because Double.parseDouble trims
            // the value, so x0 = 1.5 reads as 1.5.
            if (line.startsWith("x0")) {
                config.setX0(Double.parseDouble(line.split("=")[1]));
            }
            if (line.startsWith("y0")) {
                config.setY0(Double.parseDouble(line.split("=")[1]));
            }
            if (line.startsWith("phi0")) {
                config.setPhi0(Double.parseDouble(line.split("=")[1]));
            }
        }
        
        return config;
    }
    
    /**
     * PrintWriter creates or empties the file; FileNotFoundException means it could not be opened
     * for writing.
     */
    public static void write(Configuration config, File output) throws FileNotFoundException {
        if (output == null) {
            throw new IllegalArgumentException("output == null!");
        }
        
        try (PrintWriter pw = new PrintWriter(output)) {
            pw.write(config.toString());
            pw.flush();
        }
    }

    /**
     * Expects at least four comma fields: rows, columns, min and max. Extra fields are ignored.
     * The Substrate constructor throws IllegalArgumentException for out-of-range values, such as 2
     * columns.
     */
    private static SensorSubstrate decodeSensorSubstrate(String line) {
        String[] data = line.split(",");
        int rows = Integer.parseInt(data[0]);
        int columns = Integer.parseInt(data[1]);
        double min = Double.parseDouble(data[2]);
        double max = Double.parseDouble(data[3]);
        return new SensorSubstrate(rows, columns, min, max);
    }

    /**
     * Expects six fields, the last two being output indices; 3,3,1.0,3.0,0,2 gives a 3 by 3 grid
     * with outputs 0 and 2. Fewer fields throw ArrayIndexOutOfBoundsException.
     */
    private static NeuralSubstrate decodeNeuralSubstrate(String line) {
        String[] data = line.split(",");
        int rows = Integer.parseInt(data[0]);
        int columns = Integer.parseInt(data[1]);
        double min = Double.parseDouble(data[2]);
        double max = Double.parseDouble(data[3]);
        int[] outIdxs = new int[] {Integer.parseInt(data[4]), Integer.parseInt(data[5])};
        return new NeuralSubstrate(rows, columns, min, max, outIdxs);
    }
    
}
