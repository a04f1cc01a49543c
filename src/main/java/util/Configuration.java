/*
 * Holds every setting of a run: evolution sizes and rates, the map and start pose for the
 * simulation, the sensor and neural substrates, and output flags. The constructor fills all fields
 * with defaults, and the setters overwrite them one by one. toString writes them back as key=value
 * lines that ConfigurationIO.decode reads. The run count and the multiple-runs flag update each
 * other in their setters. The substrate-stepup flag chooses whether the single substrate pair or
 * the three lists are written.
 */
package util;

import evolution.HyperGP;

import java.util.ArrayList;

import substrate.NeuralSubstrate;
import substrate.SensorSubstrate;

public class Configuration {
    /**
     * The constructor copies these values into the fields; reading a file starts from them, so a
     * key absent from the file keeps its default.
     */
    public static final boolean DEFAULT_ENABLE_SUBSTRATE_STEPUP = false;
    public static final boolean DEFAULT_ENABLE_MULTIPLE_RUNS = false;
    public static final int DEFAULT_NUM_OF_RUNS = 1;
    public static final int DEFAULT_MAX_GENERATION = 50;
    public static final int DEFAULT_POPULATION_SIZE = 100;
    public static final int DEFAULT_TOURNAMENT_SIZE = 2;
    public static final double DEFAULT_MUTATION_RATE = 1.0;
    public static final int DEFAULT_CPPF_MAX_DEPTH = 4;
    public static final double DEFAULT_WEIGHT_THRESHOLD = 0.1;
    public static final double DEFAULT_STOP_FITNESS = 1.0;
    public static final double DEFAULT_T = 400.0;
    public static final double DEFAULT_MAP_SCALE_FACTOR = 0.1719926784;
    
    public static final boolean DEFAULT_ENABLE_BEST_DNA_EXPORT = true;
    public static final boolean DEFAULT_ENABLE_BEST_TRAJECTORY_PNG_EXPORT = true;
    public static final boolean DEFAULT_ENABLE_BEST_TRAJECTORY_GIF_EXPORT = false;
    public static final boolean DEFAULT_ENABLE_BEST_TRAJECTORY_CSV_EXPORT = false;
    public static final boolean DEFAULT_ENABLE_ALL_DNA_EXPORT = true;
    public static final boolean DEFAULT_ENABLE_ALL_TRAJECTORY_PNG_EXPORT = false;
    public static final boolean DEFAULT_ENABLE_ALL_TRAJECTORY_GIF_EXPORT = false;
    public static final boolean DEFAULT_ENABLE_ALL_TRAJECTORY_CSV_EXPORT = false;
    
    /**
     * setNumberOfRuns can switch enabledMultipleRuns on, and setEnabledMultipleRuns(false) resets
     * this count to 1.
     */
    private int numberOfRuns;
    private int numberOfGenerations;
    private int populationSize;
    /**
     * toString writes tournamentPoolSize only for tournament selection.
     */
    private int selectionMethod;
    /**
     * A file saved with another selection method has no line for this, so after reading it stays
     * at DEFAULT_TOURNAMENT_SIZE, which is 2.
     */
    private int tournamentPoolSize;
    private double mutationRate;
    private int cppfMaxDepth;
    private double weightThreshold;
    private double stopFitness;
    /**
     * Written and read under the key map_name; reading keeps the spaces in the value.
     */
    private String mapImagePath;
    private double mapScaleFactor;
    private double simulationTime;
    /**
     * Used when stepup is off: toString writes this pair only while enabledSubstrateStepup is
     * false.
     */
    private SensorSubstrate sensorSubstrate;
    private NeuralSubstrate neuralSubstrate;
    /**
     * The three lists below are written instead of the single pair while enabledSubstrateStepup is
     * true. Nothing here keeps their lengths equal; the constructor starts each list with one
     * entry.
     */
    private ArrayList<Double> thresholdList;
    private ArrayList<SensorSubstrate> ssList;
    private ArrayList<NeuralSubstrate> nsList;
    
    /**
     * Start pose for the simulation, written with Double.toString so the full precision survives a
     * save and a read.
     */
    private double x0;
    private double y0;
    private double phi0;
    
    /**
     * Not written by toString; after a file is read it is true only if number_of_runs was above 1.
     */
    private boolean enabledMultipleRuns;
    /**
     * Read from substrate_stepup_enabled; it changes only which substrate lines toString writes,
     * not the lists themselves.
     */
    private boolean enabledSubstrateStepup;

    /**
     * toString writes every export flag but the two GIF flags, so after reading a file those two
     * hold their defaults.
     */
    private boolean enableExportBestDNA;
    private boolean enableExportBestTrajectoryPNG;
    private boolean enableExportBestTrajectoryGIF;
    /**
     * The CVS-named flags are saved under the export_*_csv keys.
     */
    private boolean enableExportBestTrajectoryCVS;
    private boolean enableExportAllDNA;
    private boolean enableExportAllTrajectoryPNG;
    private boolean enableExportAllTrajectoryGIF;
    private boolean enableExportAllTrajectoryCVS;

    /**
     * Fills every field with its default; the substrates and lists are built fresh for each
     * instance, so instances share no mutable objects.
     */
    public Configuration() {
        numberOfRuns = DEFAULT_NUM_OF_RUNS;
        numberOfGenerations = DEFAULT_MAX_GENERATION;
        populationSize = DEFAULT_POPULATION_SIZE;
        selectionMethod = HyperGP.TOURNAMENT_SELECTION;
        tournamentPoolSize = DEFAULT_TOURNAMENT_SIZE;
        mutationRate = DEFAULT_MUTATION_RATE;
        cppfMaxDepth = DEFAULT_CPPF_MAX_DEPTH;
        weightThreshold = DEFAULT_WEIGHT_THRESHOLD;
        stopFitness = DEFAULT_STOP_FITNESS;
        mapImagePath = "./maps/map3.png";
        mapScaleFactor = DEFAULT_MAP_SCALE_FACTOR;
        simulationTime = DEFAULT_T;
        x0 = -46.610015846399996;
        y0 = -11.6955021312;
        phi0 = 1.5641611336829673;
        
        enabledSubstrateStepup = DEFAULT_ENABLE_SUBSTRATE_STEPUP;
        enabledMultipleRuns = DEFAULT_ENABLE_MULTIPLE_RUNS;
        
        enableExportBestDNA = DEFAULT_ENABLE_BEST_DNA_EXPORT;
        enableExportBestTrajectoryPNG = DEFAULT_ENABLE_BEST_TRAJECTORY_PNG_EXPORT;
        enableExportBestTrajectoryGIF = DEFAULT_ENABLE_BEST_TRAJECTORY_GIF_EXPORT;
        enableExportBestTrajectoryCVS = DEFAULT_ENABLE_BEST_TRAJECTORY_CSV_EXPORT;
        enableExportAllDNA = DEFAULT_ENABLE_ALL_DNA_EXPORT;
        enableExportAllTrajectoryPNG = DEFAULT_ENABLE_ALL_TRAJECTORY_PNG_EXPORT;
        enableExportAllTrajectoryGIF = DEFAULT_ENABLE_ALL_TRAJECTORY_GIF_EXPORT;
        enableExportAllTrajectoryCVS = DEFAULT_ENABLE_ALL_TRAJECTORY_CSV_EXPORT; 
                
        // Sensor grid of 3 rows by 5 columns with radii 1.2 to 3.0, so 15 positions, exported as
        // 3,5,1.2,3.0. The neural grid is 3 by 3 with radii 1.0 to 3.0 and output indices 0 and 2,
        // exported as 3,3,1.0,3.0,0,2.
        sensorSubstrate = new SensorSubstrate(3, 5, 1.2, 3.0);
        int[] out = {0,2};
        neuralSubstrate = new NeuralSubstrate(3, 3, 1.0, 3.0, out);
        
        // Each list starts with one entry: the same two substrate objects as the fields above, and
        // threshold 0.0. Later calls to setSensorSubstrate or setNeuralSubstrate replace only the
        // fields, not these entries.
        ssList = new ArrayList<>(1);
        nsList = new ArrayList<>(1);
        thresholdList = new ArrayList<>(1);
        ssList.add(sensorSubstrate);
        nsList.add(neuralSubstrate);
        thresholdList.add(0.0);
    }

    public int getNumberOfRuns() {
        return numberOfRuns;
    }

    public int getNumberOfGenerations() {
        return numberOfGenerations;
    }

    public int getPopulationSize() {
        return populationSize;
    }

    public int getSelectionMethod() {
        return selectionMethod;
    }

    public int getTournamentPoolSize() {
        return tournamentPoolSize;
    }

    public double getMutationRate() {
        return mutationRate;
    }

    public double getWeightThreshold() {
        return weightThreshold;
    }
    
    public double getStopFitness() {
        return stopFitness;
    }

    public int getCPPFMaxDepth() {
        return cppfMaxDepth;
    }
    
    public String getMapImagePath() {
        return mapImagePath;
    }

    public double getMapScaleFactor() {
        return mapScaleFactor;
    }

    public double getSimulationTime() {
        return simulationTime;
    }

    public SensorSubstrate getSensorSubstrate() {
        return sensorSubstrate;
    }

    public NeuralSubstrate getNeuralSubstrate() {
        return neuralSubstrate;
    }
    
    /**
     * Returns the stored list itself, so changes the caller makes show in this configuration and
     * in toString.
     */
    public ArrayList<SensorSubstrate> getSensorSubstrateList() {
        return ssList;
    }
    
    public ArrayList<NeuralSubstrate> getNeuralSubstrateList() {
        return nsList;
    }

    public ArrayList<Double> getThresholdList() {
        return thresholdList;
    }

    public double getX0() {
        return x0;
    }

    public double getY0() {
        return y0;
    }

    public double getPhi0() {
        return phi0;
    }

    /**
     * Any count above 1 turns enabledMultipleRuns on. A count of 1 or less leaves the flag as it
     * was, so setting 5 and then 1 keeps it true.
     */
    public void setNumberOfRuns(int numberOfRuns) {
        this.numberOfRuns = numberOfRuns;
        if (numberOfRuns > 1) {
            this.enabledMultipleRuns = true;
        }
    }

    public void setNumberOfGenerations(int numberOfGenerations) {
        this.numberOfGenerations = numberOfGenerations;
    }

    public void setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
    }

    public void setSelectionMethod(int selectionMethod) {
        this.selectionMethod = selectionMethod;
    }

    public void setTournamentPoolSize(int tournamentPoolSize) {
        this.tournamentPoolSize = tournamentPoolSize;
    }

    public void setMutationRate(double mutationRate) {
        this.mutationRate = mutationRate;
    }

    public void setWeightThreshold(double weightThreshold) {
        this.weightThreshold = weightThreshold;
    }

    public void setStopFitness(double stopFitness) {
        this.stopFitness = stopFitness;
    }

    public void setCPPFMaxDepth(int cppfMaxDepth) {
        this.cppfMaxDepth = cppfMaxDepth;
    }

    public void setMapImagePath(String mapImagePath) {
        this.mapImagePath = mapImagePath;
    }

    public void setMapScaleFactor(double mapScaleFactor) {
        this.mapScaleFactor = mapScaleFactor;
    }

    public void setSimulationTime(double simulationTime) {
        this.simulationTime = simulationTime;
    }

    /**
     * Replaces only the single substrate; the entry in ssList is not touched.
     */
    public void setSensorSubstrate(SensorSubstrate sensorSubstrate) {
        this.sensorSubstrate = sensorSubstrate;
    }

    /**
     * Replaces only the single neural substrate; nsList keeps its entries.
     */
    public void setNeuralSubstrate(NeuralSubstrate neuralSubstrate) {
        this.neuralSubstrate = neuralSubstrate;
    }

    /**
     * The list is stored as given, with no check that its length matches ssList and nsList.
     */
    public void setThresholdList(ArrayList<Double> thresholdList) {
        this.thresholdList = thresholdList;
    }

    public void setSsList(ArrayList<SensorSubstrate> ssList) {
        this.ssList = ssList;
    }

    public void setNsList(ArrayList<NeuralSubstrate> nsList) {
        this.nsList = nsList;
    }

    public void setX0(double x0) {
        this.x0 = x0;
    }

    public void setY0(double y0) {
        this.y0 = y0;
    }

    public void setPhi0(double phi0) {
        this.phi0 = phi0;
    }
    
    /**
     * Writes one key=value line per setting, each ending in \n, in the form ConfigurationIO.decode
     * matches by key prefix. Doubles and booleans use their Java string forms, such as 0.1 and
     * true. With defaults the output begins number_of_runs=1, number_of_generations=50,
     * population_size=100.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("number_of_runs=").append(numberOfRuns).append("\n");
        sb.append("number_of_generations=").append(numberOfGenerations).append("\n");
        sb.append("population_size=").append(populationSize).append("\n");
        sb.append("selection_method=").append(selectionMethod).append("\n");
        if (selectionMethod == HyperGP.TOURNAMENT_SELECTION) {
            sb.append("tournament_pool_size=").append(tournamentPoolSize).append("\n");
        }
        sb.append("mutation_rate=").append(mutationRate).append("\n");
        sb.append("weight_threshold=").append(weightThreshold).append("\n");
        sb.append("stop_fitness=").append(stopFitness).append("\n");
        sb.append("cppf_max_depth=").append(cppfMaxDepth).append("\n");
        sb.append("map_name=").append(mapImagePath).append("\n");
        sb.append("map_scale_factor=").append(mapScaleFactor).append("\n");
        sb.append("x0=").append(x0).append("\n");
        sb.append("y0=").append(y0).append("\n");
        sb.append("phi0=").append(phi0).append("\n");
        sb.append("simulation_time=").append(simulationTime).append("\n");
        sb.append("substrate_stepup_enabled=").append(enabledSubstrateStepup).append("\n");
        // Stepup mode writes three bracketed blocks: a header line such as threshold_list=[, one
        // entry per line, then a line holding ]. With the default lists the first block is
        // threshold_list=[, then 0.0, then ].
        if (enabledSubstrateStepup) {
            sb.append("threshold_list=[\n");
            for (Double d : thresholdList) {
                sb.append(d).append("\n");
            }
            sb.append("]").append("\n");
            // The header contains [, which stops decode from treating it as a single
            // sensor_substrate line.
            sb.append("sensor_substrate_list=[\n");
            for (SensorSubstrate ss : ssList) {
                sb.append(ss.toExportString()).append("\n");
            }
            sb.append("]").append("\n");
            sb.append("neural_substrate_list=[\n");
            for (NeuralSubstrate ns : nsList) {
                sb.append(ns.toExportString()).append("\n");
            }
            sb.append("]").append("\n");
        } else {
            // Without stepup only the single pair is written, so lists set earlier are not saved.
            sb.append("sensor_substrate=").append(sensorSubstrate.toExportString()).append("\n");
            sb.append("neural_substrate=").append(neuralSubstrate.toExportString()).append("\n");
        }
        // Each export flag is written as true or false; decode reads any value other than true,
        // ignoring case, as false.
        sb.append("export_best_dna=").append(enableExportBestDNA).append("\n");
        sb.append("export_best_trajectory_png=").append(enableExportBestTrajectoryPNG).append("\n");
        sb.append("export_best_trajectory_csv=").append(enableExportBestTrajectoryCVS).append("\n");
        sb.append("export_all_dna=").append(enableExportAllDNA).append("\n");
        sb.append("export_all_trajectory_png=").append(enableExportAllTrajectoryPNG).append("\n");
        sb.append("export_all_trajectory_csv=").append(enableExportAllTrajectoryCVS).append("\n");
        return sb.toString();
    }

    public boolean isEnabledMultipleRuns() {
        return enabledMultipleRuns;
    }

    public boolean isEnabledExportBestDNA() {
        return enableExportBestDNA;
    }

    public boolean isEnabledExportBestTrajectoryPNG() {
        return enableExportBestTrajectoryPNG;
    }

    public boolean isEnabledExportBestTrajectoryGIF() {
        return enableExportBestTrajectoryGIF;
    }

    public boolean isEnabledExportBestTrajectoryCVS() {
        return enableExportBestTrajectoryCVS;
    }

    public boolean isEnabledExportAllDNA() {
        return enableExportAllDNA;
    }

    public boolean isEnabledExportAllTrajectoryPNG() {
        return enableExportAllTrajectoryPNG;
    }

    public boolean isEnabledExportAllTrajectoryGIF() {
        return enableExportAllTrajectoryGIF;
    }

    public boolean isEnabledExportAllTrajectoryCVS() {
        return enableExportAllTrajectoryCVS;
    }

    public boolean isEnabledSubstrateStepup() {
        return enabledSubstrateStepup;
    }
    
    /**
     * Turning the flag off forces the run count to 1; turning it on leaves the count as it is, so
     * it can stay at 1.
     */
    public void setEnabledMultipleRuns(boolean enabledMultipleRuns) {
        this.enabledMultipleRuns = enabledMultipleRuns;
        if (!enabledMultipleRuns) {
            this.numberOfRuns = 1;
        }
    }

    public void setEnabledExportBestDNA(boolean enableExportBestDNA) {
        this.enableExportBestDNA = enableExportBestDNA;
    }

    public void setEnabledExportBestTrajectoryPNG(boolean enableExportBestTrajectoryPNG) {
        this.enableExportBestTrajectoryPNG = enableExportBestTrajectoryPNG;
    }

    public void setEnabledExportBestTrajectoryGIF(boolean enableExportBestTrajectoryGIF) {
        this.enableExportBestTrajectoryGIF = enableExportBestTrajectoryGIF;
    }

    public void setEnabledExportBestTrajectoryCVS(boolean enableExportBestTrajectoryCVS) {
        this.enableExportBestTrajectoryCVS = enableExportBestTrajectoryCVS;
    }

    public void setEnabledExportAllDNA(boolean enableExportAllDNA) {
        this.enableExportAllDNA = enableExportAllDNA;
    }

    public void setEnabledExportAllTrajectoryPNG(boolean enableExportAllTrajectoryPNG) {
        this.enableExportAllTrajectoryPNG = enableExportAllTrajectoryPNG;
    }

    public void setEnabledExportAllTrajectoryGIF(boolean enableExportAllTrajectoryGIF) {
        this.enableExportAllTrajectoryGIF = enableExportAllTrajectoryGIF;
    }

    public void setEnabledExportAllTrajectoryCVS(boolean enableExportAllTrajectoryCVS) {
        this.enableExportAllTrajectoryCVS = enableExportAllTrajectoryCVS;
    }

    /**
     * The lists and the single pair stay as they are; only the toString output changes.
     */
    public void setEnabledSubstrateStepup(boolean enabledSubstrateStepup) {
        this.enabledSubstrateStepup = enabledSubstrateStepup;
    }
}
