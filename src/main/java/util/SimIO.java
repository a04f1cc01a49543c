/*
 * Writes simulation results (trajectories as CSV and PNG, DNA files and statistics tables) into a
 * folder tree under ./out/<projectName>, and loads terrain images from ./maps. The constructor
 * creates out/<projectName>. setRunNumber and setGenerationNumber choose the run and generation
 * subfolders that later exports write into, so they must be called before exporting for a new run
 * or generation. The DNA, trajectory and last-generation exports first call one of the three
 * ensureDirectoryExistence methods, which create missing folders level by level, then build the
 * file path from the same fields. PNG output is handed to TrajectoryExporter and DNA output to
 * DNAIO, while CSV files are written here with comma separators and file-open failures printed to
 * standard error instead of thrown.
 */
package util;

import evolution.DNA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import simulation.Terrain;
import simulation.Trajectory;

public class SimIO {
	
	/**
	 * The comma is the separator in every CSV file this class writes.
	 */
	private final char CSV_SEPARATOR_US = ',';
	private final char CSV_SEPARATOR_CZ = ';';
        
	private final String projectName;
	/**
	 * Run and generation numbers are kept as strings because they are only used as folder and file
	 * name parts. Both stay "0" until their setters are called.
	 */
	private String runNumber = "0";
	private String generationNumber = "0";
	private final String in = "maps";
	private final String out = "out";
	private String home;
        
	private boolean changed = true;
	
	/**
	 * Creates out and out/<projectName> at once, so project-level files such as statsAvg.csv from
	 * exportFinalStats need no further folder check. Run folders are made only later by the ensure
	 * methods.
	 */
	public SimIO(String projectName) {
            this.projectName = projectName;
            
            home = "./";
            // File.mkdir creates a single level, so out must exist before the project folder
            // inside it can be made.
            File f = new File(home + out);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName);
            if(!f.isDirectory()){
                f.mkdir();
            } 
	}
	
	/**
	 * Only changes the path used by later exports; no folder is created until an export runs.
	 */
	public void setRunNumber(int runNumber){
            this.runNumber = Integer.toString(runNumber);
            changed = true;
	}
	
	public void setGenerationNumber(int generationNumber){
            this.generationNumber = Integer.toString(generationNumber);
            changed = true;
	}
	
	
	
	
	/**
	 * Creates out/<project>/<run>/best, making each parent first because mkdir fails when the
	 * parent is missing. The best-of-generation files of a run all share this one folder.
	 */
	private void ensureDirectoryExistenceBest(){
            home = "./";
            File f = new File(home + out);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName + "/" + runNumber);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName + "/" + runNumber + "/best/");
            if(!f.isDirectory()){
                f.mkdir();
            }
            changed = false;
	}
	
	/**
	 * Creates out/<project>/<run>/all/<generation>, the per-generation folder that holds files for
	 * individuals of that generation.
	 */
	private void ensureDirectoryExistenceAll(){
            home = "./";
            File f = new File(home + out);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName + "/" + runNumber);
            if(!f.isDirectory()){
                f.mkdir();
            }

            f = new File(home + out + "/" + projectName + "/" + runNumber + "/all/");
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName + "/" + runNumber + "/all/" + generationNumber);
            if(!f.isDirectory()){
                f.mkdir();
            }
            changed = false;
	}
	
	/**
	 * Creates only the run folder out/<project>/<run>, where run-level results such as best.dna
	 * and best.png go.
	 */
	private void ensureDirectoryExistenceFinal(){
            home = "./";

            File f = new File(home + out);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName);
            if(!f.isDirectory()){
                f.mkdir();
            }
            f = new File(home + out + "/" + projectName + "/" + runNumber);
            if(!f.isDirectory()){
                f.mkdir();
            }
            changed = false;
	}
        
        
        
        
	/**
	 * The path is all/<generation>/<name>.png, so each individual of a generation needs a distinct
	 * name to get its own image.
	 */
	public void exportGenerationAllTrajectoryPNG(Trajectory tr, Terrain t, String name) {
            ensureDirectoryExistenceAll();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/all/" + generationNumber + "/" + name + ".png";
            File file = new File(filename);
            TrajectoryExporter.exportPNG(tr, t, file);
	}
        
	/**
	 * The file is named after the generation number, so generation 7 gives best/7.png and one
	 * image per generation builds up in the run's best folder.
	 */
	public void exportGenerationBestTrajectoryPNG(Trajectory tr, Terrain t, String name) {
            ensureDirectoryExistenceBest();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/best/" + generationNumber + ".png";
            File file = new File(filename);
            TrajectoryExporter.exportPNG(tr, t, file);
	}
	
	/**
	 * Here the file name comes from name, giving best/<name>.csv.
	 */
	public void exportGenerationBestTrajectoryCSV(Trajectory tr, String name) {
            ensureDirectoryExistenceBest();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/best/" + name + ".csv";
            File file = new File(filename);
            exportTrajectoryCSV(tr, file);
	}
	
	
	public void exportGenerationAllTrajectoryCSV(Trajectory tr, String name) {
            ensureDirectoryExistenceAll();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/all/" + generationNumber + "/" + name + ".csv";
            File file = new File(filename);
            exportTrajectoryCSV(tr, file);
	}
	
	/**
	 * Writes one line per index as time,x,y. The row count is x.length, so times and y must have
	 * at least as many entries. The whole text is built in memory before the file is opened. If
	 * opening fails, the error is printed and no file is written.
	 */
	private void exportTrajectoryCSV(Trajectory tr, File file){
            try {
                StringBuilder sb = new StringBuilder();

                final double[] times = tr.getTimes();
                final double[] x = tr.getX();
                final double[] y = tr.getY();

                for (int i = 0; i < x.length; i++) {
                    sb.append(times[i]).append(CSV_SEPARATOR_US)
                    .append(x[i]).append(CSV_SEPARATOR_US)
                    .append(y[i])
                    .append("\n");
                }

                PrintWriter pw = new PrintWriter(file);
                pw.print(sb.toString());
                pw.flush();
                pw.close();
            } catch (FileNotFoundException ex) {
                System.err.println(ex);
            }
	}
	
	
	
	
	
	/**
	 * Reads maps/<mapName>.png relative to the working directory and passes the scale factor on to
	 * Terrain. Any IOException from the Terrain constructor reaches the caller.
	 */
	public Terrain loadTerrain(String mapName, double mapScaleFactor) throws IOException{
            String filename = in + "/" + mapName + ".png";
            File file = new File(filename);
            return new Terrain(file, mapScaleFactor);
	}
	
	
	
	/**
	 * Expects statsBest and statsAvg indexed [run][gen], with at least numOfRuns rows and
	 * numOfGens + 1 columns, since gen goes up to numOfGens inclusive. Each generation becomes one
	 * line: the value of every run, an empty column, then the mean over runs. For three runs with
	 * values 1, 2, 3 the line is 1.0,2.0,3.0,,2.0.
	 */
	public void exportFinalStats(int numOfRuns, int numOfGens, double[][] statsBest, double[][] statsAvg) {
            try (PrintWriter pwAvg = new PrintWriter(new File(home + out + "/" + projectName +  "/statsAvg.csv"));
                 PrintWriter pwBest = new PrintWriter(new File(home + out + "/" + projectName +  "/statsBest.csv"))) {
                
                StringBuilder sbAvg = new StringBuilder();
		StringBuilder sbBest = new StringBuilder();
		
                for (int gen = 0; gen <= numOfGens; gen++) {
                    double sumA = 0;
                    double sumB = 0;
                    // The last run is left out of this loop so it can be followed by the doubled
                    // separator that leaves the empty column before the mean.
                    for (int run = 0; run < numOfRuns - 1; run++) {
                        sbAvg.append(statsAvg[run][gen]).append(CSV_SEPARATOR_US);
                        sbBest.append(statsBest[run][gen]).append(CSV_SEPARATOR_US);
                        sumA += statsAvg[run][gen];
                        sumB += statsBest[run][gen];
                    }
                    sbAvg.append(statsAvg[numOfRuns-1][gen]).append(CSV_SEPARATOR_US).append(CSV_SEPARATOR_US);
                    sbBest.append(statsBest[numOfRuns-1][gen]).append(CSV_SEPARATOR_US).append(CSV_SEPARATOR_US);
                    sumA += statsAvg[numOfRuns-1][gen];
                    sumB += statsBest[numOfRuns-1][gen];
                    
                    sbAvg.append(sumA / numOfRuns).append("\n");
                    sbBest.append(sumB / numOfRuns).append("\n");
                }
                
                pwAvg.write(sbAvg.toString());
                pwBest.write(sbBest.toString());
                
                pwAvg.flush();
                pwBest.flush();
                pwAvg.close();
                pwBest.close();
                    
            } catch (FileNotFoundException ex) {
                System.err.println(ex);
            }
	}
        
        /**
         * data is indexed [generation][individual], and each generation becomes one
         * comma-separated line. The row length comes from data[0], so data needs at least one
         * generation and every row must be at least that long. The run folder is not created here,
         * so an earlier export for this run must have made it, or the open fails and the error is
         * printed.
         */
        public void exportRunStats(double[][] data) {
            try {
                final int numOfGens = data.length;
                final int popSize   = data[0].length;
                
                PrintWriter pw = new PrintWriter(new File(home + out + "/" + projectName + "/" + runNumber + "/runStats.csv"));
                StringBuilder sb = new StringBuilder();
                
                for (int gen = 0; gen < numOfGens; gen++) {
                    for (int i = 0; i < popSize - 1; i++) {
                        sb.append(data[gen][i]).append(CSV_SEPARATOR_US);
                    }
                    sb.append(data[gen][popSize - 1]).append('\n');
                }
                
                pw.write(sb.toString());
                pw.flush();
                pw.close();
                
            } catch (FileNotFoundException ex) {
                System.err.println(ex);
            }
	}
	
	
	
	
	
	
	
	/**
	 * Writes best/<name>.dna inside the current run.
	 */
	public void exportGenerationBestDNA(DNA dna, String name) {
            ensureDirectoryExistenceBest();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/best/" + name + ".dna";
            DNAIO.exportDNA(dna, new File(filename));
	}
	
	
	/**
	 * Writes all/<generation>/<name>.dna inside the current run.
	 */
	public void exportGenerationAllDNA(DNA dna, String name) {
            ensureDirectoryExistenceAll();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/all/" + generationNumber + "/" + name + ".dna";
            DNAIO.exportDNA(dna, new File(filename));
	}
	
        
        
        
	
	
	
	/**
	 * Writes the run-level result <run>/best.dna, next to the best and all folders.
	 */
	public void exportRunBestDNA(DNA dna) {
            ensureDirectoryExistenceFinal();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/best.dna";
            DNAIO.exportDNA(dna, new File(filename));
            
	}
	
	public void exportRunBestTrajectoryPNG(Trajectory tr, Terrain te) {
            ensureDirectoryExistenceFinal();
            String filename = home + out + "/" + projectName + "/" + runNumber + "/best.png";
            File file = new File(filename);
            TrajectoryExporter.exportPNG(tr, te, file);
	}
        
        
        
	
	
	
	
	
	
	
	
        /**
         * Writes best.dna at project level, a path without the run number, so every call targets
         * the same file. The current run folder is created as well, as part of
         * ensureDirectoryExistenceFinal.
         */
        public void exportBestDNA(DNA dna) {
            changed = true;
            ensureDirectoryExistenceFinal();
            String filename = home + out + "/" + projectName + "/best.dna";
            DNAIO.exportDNA(dna, new File(filename));
            
        }

        public void exportBestTrajectoryPNG(Trajectory tr, Terrain t) {
            changed = true;
            ensureDirectoryExistenceFinal();
            String filename = home + out + "/" + projectName + "/best.png";
            File file = new File(filename);
            TrajectoryExporter.exportPNG(tr, t, file);
        }

        /**
         * Writes each individual into all/<generation>/ as <index>.dna in list order, e.g. 0.dna,
         * 1.dna, 2.dna.
         */
        public void exportLastGeneration(List<DNA> population) {
            changed = true;
            ensureDirectoryExistenceAll();
            String path = home + out + "/" + projectName + "/" + runNumber + "/all/" + generationNumber + "/";
            
            for (int i = 0; i < population.size(); i++) {
                String filename = path + Integer.toString(i) + ".dna";
                DNAIO.exportDNA(population.get(i), new File(filename));
            }
            
        }
        
        
        /**
         * Writes one line per entry as time,generation with no header. times must be at least as
         * long as gens. Like exportRunStats, it needs the run folder to exist already.
         */
        public void exportTimeData(int[] gens, long[] times){
            try {
                try (PrintWriter pw = new PrintWriter(new File(home + out + "/" + projectName +  "/" + runNumber + "/time.csv"))) {
                    StringBuilder sb = new StringBuilder();

                    for (int i = 0; i < gens.length; i++) {
                        sb.append(times[i]).append(CSV_SEPARATOR_US).append(gens[i]).append('\n');
                    }

                    pw.write(sb.toString());

                    pw.flush();
                }
            } catch (FileNotFoundException ex) {
                System.err.println(ex);
            }
        }
        
        
        /**
         * Same layout as exportTimeData, but the file is time-data.csv and it starts with a header
         * line. genSubstrates must be at least as long as genTimes.
         */
        public void exportTimingData(long[] genTimes, int[] genSubstrates){
            try {
                try (PrintWriter pw = new PrintWriter(new File(home + out + "/" + projectName +  "/" + runNumber + "/time-data.csv"))) {
                    StringBuilder sb = new StringBuilder();
                    
                    sb.append("generation start time").append(CSV_SEPARATOR_US).append("generation substrate").append('\n');

                    for (int i = 0; i < genTimes.length; i++) {
                        sb.append(genTimes[i]).append(CSV_SEPARATOR_US).append(genSubstrates[i]).append('\n');
                    }

                    pw.write(sb.toString());

                    pw.flush();
                }
            } catch (FileNotFoundException ex) {
                System.err.println(ex);
            }
        }
}
