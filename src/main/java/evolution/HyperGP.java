package evolution;

import gui.main.ProjectPanel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import nn.NNFactory;

import sensors.Sensors;

import simulation.Simulator;
import simulation.Trajectory;

import substrate.NeuralSubstrate;
import substrate.SensorSubstrate;

import util.Configuration;
import util.SimIO;
import util.Util;

/**
 * This class controls the genetic programming functions of the application. Initializing a new GP run,
 * creating or choosing new genotypes, evaluating the genotypes with the provided Simulator, and outputting
 * or saving any data to SimIO are controlled by this class.
 */
public class HyperGP implements Runnable {

    /**
     * Values compared against selectionMethod; any other value falls back to tournament selection.
     */
    public static final int TOURNAMENT_SELECTION = 0;
    public static final int ROULETTE_WHEEL_SELECTION = 1;

    private final ProjectPanel gui;
    private int numOfRuns;
    private int numOfGenerations;
    private boolean multipleRunsEnabled;

    private boolean exportBestDNA;
    private boolean exportBestTrajectoryPNG;
    private boolean exportBestTrajectoryCSV;
    private boolean exportAllDNA;
    private boolean exportAllTrajectoryPNG;
    private boolean exportAllTrajectoryCSV;

    private SimIO sio;
    private Simulator simulator;

    private boolean useSubstrateStepup;

    private SensorSubstrate sensorSubstrate;
    private NeuralSubstrate neuralSubstrate;
    private ArrayList<Double> thList;
    private ArrayList<SensorSubstrate> ssList;
    private ArrayList<NeuralSubstrate> nsList;

    private boolean isRunning = false;
    private volatile boolean runEnabled;

    private double weightThreshold;

    private int currentRun;
    private int currentGeneration;
    private int currentStepupIdx;
    private double bestFitness = 0.0;
    private double bestRunFitness = 0.0;
    private double bestGenerationFitness = 0.0;

    private DNA bestDNA;
    private DNA bestRunDNA;
    private DNA bestGenerationDNA;
    private Trajectory bestGenerationTrajectory;

    private double[][] statsBest;
    private double[][] statsAvg;

    private long totalTime = 0;

    private ArrayList<DNA> population;
    private ArrayList<DNA> offspring;

    private double mutationRate;
    private int cppfMaxDepth;
    private int populationSize;
    private int selectionMethod;
    private int tournamentSize;
    private double totalFitness;
    private long startTime;

    private double stopFitness;

    private double[][] runData;
    private boolean targetFitnessReached;

    // timing/data for last run
    private long[] genTimes;
    private int[] genSubstrates;

    private boolean isNewRun = true;
    private boolean steppingUp;

    public HyperGP(ProjectPanel gui) {
        this.gui = gui;
    }

    /**
     * Keeps an existing simulator so a project can be set up again without discarding its
     * configuration; configure() always replaces it anyway.
     */
    public boolean setupProject(String projectName){
        sio = new SimIO(projectName);
        if(simulator == null){
            simulator = new Simulator();
        }
        return true;
    }

    public void configure(Configuration c) throws IOException {
        // general
        this.multipleRunsEnabled = c.isEnabledMultipleRuns();
        useSubstrateStepup = c.isEnabledSubstrateStepup();
        this.numOfRuns = c.getNumberOfRuns();
        this.numOfGenerations = c.getNumberOfGenerations();
        this.sensorSubstrate = c.getSensorSubstrate();
        this.weightThreshold = c.getWeightThreshold();
        this.stopFitness = c.getStopFitness();

        //genetics
        this.populationSize =  c.getPopulationSize();
        this.selectionMethod = c.getSelectionMethod();
        this.tournamentSize = c.getTournamentPoolSize();
        this.mutationRate = c.getMutationRate();
        this.cppfMaxDepth = c.getCPPFMaxDepth();
        this.selectionMethod = c.getSelectionMethod();
        this.tournamentSize = c.getTournamentPoolSize();

        simulator = new Simulator();
        simulator.configure(c);

        // With step-up the sensors are only installed when the first threshold is crossed in
        // loopThroughGenerations; otherwise the fixed substrates are used for the whole run.
        if(useSubstrateStepup){
            this.thList = c.getThresholdList();
            this.ssList = c.getSensorSubstrateList();
            this.nsList = c.getNeuralSubstrateList();
        }else{
            this.neuralSubstrate = c.getNeuralSubstrate();
            simulator.setSensors(new Sensors(c.getSensorSubstrate()));
        }

        // export options
        this.exportBestDNA = c.isEnabledExportBestDNA();
        this.exportBestTrajectoryPNG = c.isEnabledExportBestTrajectoryPNG();
        this.exportBestTrajectoryCSV = c.isEnabledExportBestTrajectoryCVS();
        this.exportAllDNA = c.isEnabledExportAllDNA();
        this.exportAllTrajectoryPNG = c.isEnabledExportAllTrajectoryPNG();
        this.exportAllTrajectoryCSV = c.isEnabledExportAllTrajectoryCVS();
    }

    @Override
    public void run() {
        runEnabled = true;
        isRunning = true;

        // Created only once, so a paused and resumed run keeps the statistics already recorded.
        // Column 0 holds the initial population, so generations 0..numOfGenerations need
        // numOfGenerations + 1 slots.
        if(statsBest == null){
            statsBest = new double[numOfRuns][numOfGenerations + 1];    // add one for initial population
        }
        if(statsAvg == null){
            statsAvg= new double[numOfRuns][numOfGenerations + 1];    // add one for initial population
        }

        loopThroughRuns();

        // A pause leaves currentRun, currentGeneration and the population untouched, so calling
        // run() again resumes where it stopped.
        if(!runEnabled){
            gui.setPaused();
            return;
        }
        doFinalExports();

        // update UI and inform user
        gui.setAllProgress(numOfRuns);
        isRunning = false;
        gui.setFinished();
    }



    private void loopThroughRuns() {
        // Without multiple runs exactly one run (index 0) is performed.
        while(multipleRunsEnabled ? currentRun < numOfRuns : currentRun < 1){
            sio.setRunNumber(currentRun);

            gui.setCurrentRun(currentRun);

            // update GUI
            gui.setAllProgress(currentRun);

            // setup data array for run to be used for export
            if(runData == null){
                runData = new double[numOfGenerations+1][populationSize];
            }

            // setup arrays to saving timing information
            if(isNewRun){
                isNewRun = false;
                genTimes = new long[numOfGenerations+2];
                genSubstrates = new int[numOfGenerations+2];
            }

            loopThroughGenerations();

            gui.setRunProgress(currentGeneration);

            gui.setGenerationProgress(populationSize);

            // if the target fitness is not reached(user forced stop) or the user selects to stop the process, we return
            if(!targetFitnessReached && !runEnabled){
                return;
            }

            // save generation data before incrementing current run
            genTimes[genTimes.length - 1] = System.currentTimeMillis();
            genSubstrates[genSubstrates.length - 1] = -1; // last generation has no substrate

            doRunBestExports();

            runData = null;
            isNewRun = true;

            // advance to the next run
            currentRun++;

            // reset the run state for the next run
            if(multipleRunsEnabled){
                bestRunFitness = 0.0;
                bestRunDNA = null;
                currentGeneration = 0;
                bestGenerationFitness = 0.0;
                currentStepupIdx = 0;
                targetFitnessReached = false;
                totalTime = 0;
                simulator.reset();

                // last run finished, export data for all runs
                if(currentRun == numOfRuns){
                    sio.exportFinalStats(numOfRuns, numOfGenerations, statsBest, statsAvg);
                }
            }else{
                // A single run exports its stats with a run count of 1 and leaves the loop.
                sio.exportFinalStats(1, numOfGenerations, statsBest, statsAvg);
                return;
            }
        }
    }

    private void loopThroughGenerations() {
        // The start time is taken again on every resume; time from earlier segments is carried in
        // totalTime.
        startTime = System.currentTimeMillis();
        while(currentGeneration <= numOfGenerations){
            // Checked only between generations, so a stop request waits for the current
            // generation's evaluation to finish.
            if(!runEnabled){
                isRunning = false;
                totalTime += System.currentTimeMillis() - startTime;    // add time so far
                return;
            }

            // if we are no longer stepping up substrates, then check stop fitness
            // TODO: find a better way to handle for when the user enables substrate stepup and used stop fitness.
            if(!useSubstrateStepup && bestRunFitness > stopFitness){
                isRunning = false;
                totalTime += System.currentTimeMillis() - startTime;    // add time so far
                System.out.println("Run " + currentRun + " finishing. Total time is " + totalTime);
                return;
            }

            // refresh the UI before setting the run progress
            updateUI(0, startTime);

            // update exporting data on current generation
            sio.setGenerationNumber(currentGeneration);

            gui.setCurrentGeneration(currentGeneration);

            gui.setRunProgress(currentGeneration);

            // if using substrate step up then check if need to change sensor substrate
            if(useSubstrateStepup){
                // Uses the previous generation's best. Crossing threshold k installs substrate k
                // and resets bestRunFitness, so the next threshold is measured on the new
                // substrate only. The last threshold has no substrate of its own and ends the run.
                if(currentStepupIdx < thList.size() - 1 && (bestRunFitness >= thList.get(currentStepupIdx))){
                    simulator.setSensors(new Sensors(ssList.get(currentStepupIdx)));
                    sensorSubstrate = ssList.get(currentStepupIdx);
                    neuralSubstrate = nsList.get(currentStepupIdx);
                    bestRunFitness = 0.0;
                    System.out.println("Stepup to idx: " + currentStepupIdx + " @ gen: " + currentGeneration);
                    steppingUp = true;
                    currentStepupIdx++;
                }else if(currentStepupIdx == thList.size() - 1 && (bestRunFitness >= thList.get(currentStepupIdx))){
                    targetFitnessReached = true;
                    return;
                }
            }

            // store a timestamp of current generation
            genTimes[currentGeneration] = System.currentTimeMillis();
            // Index of the substrate in use, or -1 before the first step-up.
            genSubstrates[currentGeneration] = currentStepupIdx - 1;

            if(currentGeneration==0){
                population = new ArrayList<>();
                offspring = getRandomPopulation(populationSize);
            }else{
                offspring = createOffspring(populationSize, population);
            }

            // evaluate individuals in offspring and get a resulting population
            evaluate(offspring);

            // if adding new sensors then we can't subselect because sizes don't match up in population
            if(steppingUp){
                population = subselect(new ArrayList<>(), offspring);
                steppingUp = false;
            }else{
                population = subselect(population, offspring);
            }

            // record best of generation
            bestGenerationFitness = population.get(0).getFitness();
            bestGenerationDNA = population.get(0);
            bestGenerationTrajectory = bestGenerationDNA.getTrajectory();

            gui.setBestGenerationFitness(bestGenerationFitness, currentGeneration);

            // record best of run
            if(bestGenerationFitness > bestRunFitness) {
                bestRunFitness = bestGenerationFitness;
                bestRunDNA = population.get(0);
                gui.setBestRunFitness(bestRunFitness, currentGeneration);

                // record best over all runs
                if(bestGenerationFitness > bestFitness){
                    bestFitness = bestGenerationFitness;
                    bestDNA = population.get(0);
                }
            }

            // export data based on user specifications
            doGenerationBestExports();

            // record data for exporting
            statsBest[currentRun][currentGeneration] = bestGenerationDNA.getFitness();
            double fitnessSum = 0;
            for (int i = 0; i < population.size(); i++) {
                fitnessSum += population.get(i).getFitness();
                runData[currentGeneration][i] = population.get(i).getFitness();  // runData stores the current in run
                doGenerationAllExports(i);
            }
            // Population always has exactly populationSize members after subselect, so dividing by
            // the configured size gives the mean.
            statsAvg[currentRun][currentGeneration] = fitnessSum / populationSize;

            currentGeneration++;
        }
        // Resetting here means the accumulated time belongs to a single run; an interrupted run
        // keeps its total for the resume.
        totalTime = 0;
    }

    private void evaluate(ArrayList<DNA> pop){
        // Reset here, then replaced by the sorted population's best after subselect.
        bestGenerationFitness = 0;
        for(int i = 0; i < pop.size(); i++){
            // Reset before each individual so no state from the previous simulation affects its
            // fitness.
            simulator.reset();
            simulator.setRobotNN(NNFactory.generateNeuralNetwork(Integer.toString(i), pop.get(i), sensorSubstrate, neuralSubstrate, weightThreshold));
            simulator.simulate();
            pop.get(i).setFitness(simulator.getFitness());
            pop.get(i).setTrajectory(simulator.getTrajectory());

            // update UI before next evaluation
            updateUI(i, startTime);
        }
    }

    /**
     * Parents and offspring compete together (elitist selection). DNA's natural order must put
     * higher fitness first. Offspring alone always supply populationSize individuals, so subList
     * cannot run short.
     */
    private ArrayList<DNA> subselect(ArrayList<DNA> pop, ArrayList<DNA> off){
        // sort the population and offspring together to create mating pool
        ArrayList<DNA> newPop = new ArrayList<>();
        newPop.addAll(pop);
        newPop.addAll(off);

        // sort to get best populationSize individuals
        Collections.sort(newPop);

        // return only the best individuals, which will be used in next iteration
        return new ArrayList<DNA>(newPop.subList(0, populationSize));
    }

    /**
     * Selection reads the population field, so pop should be that same list; pop only feeds the
     * roulette total.
     */
    public ArrayList<DNA> createOffspring(int size, ArrayList<DNA> pop){
        ArrayList<DNA> newPop = new ArrayList<DNA>(size);

        // if roulette wheel selection then get total fitness to avoid having to recalculate
        if(selectionMethod == ROULETTE_WHEEL_SELECTION){
            // Computed once per generation so each roulette draw does not re-sum the population.
            totalFitness = 0;
            for (DNA d : pop) {
                totalFitness += d.getFitness();
            }
        }

        for(int i = 0; i < size; i++){
            DNA winner = selectIndividual();

            //mutation chance
            double chance = Math.random();

            //offspring either mutates or is a copy of the winner
            if(chance < mutationRate){
                newPop.add(i, winner.mutate());
            }else{
                newPop.add(i, winner.clone());
            }
        }

        return newPop;
    }

    private DNA selectIndividual(){
        switch (selectionMethod) {
            case TOURNAMENT_SELECTION:
                return selectIndividualTournament();
            case ROULETTE_WHEEL_SELECTION:
                return selectIndividualRoulette();
            default:
                return selectIndividualTournament();
        }
    }

    /**
     * Draws tournamentSize distinct individuals and keeps the fittest; ties keep the earlier draw.
     * Requires tournamentSize <= populationSize, or the retry loop below never ends.
     */
    private DNA selectIndividualTournament(){
        // get first individual
        int idx = (int) Math.round(Math.floor(Util.getRandFromInterval(0.0, populationSize)));
        DNA winner = population.get(idx);
        HashSet<Integer> used = new HashSet<>();
        used.add(idx);

        // compare winner to remaining competitors
        for(int j = 1; j < tournamentSize; j++){

            // randomly select competitor then update winner if necessary
            idx = (int) Math.round(Math.floor(Util.getRandFromInterval(0.0, populationSize)));
            if(used.contains(idx)){
                // A repeated index does not count toward the tournament size, so the draw is
                // retried.
                j--;
            }else{
                used.add(idx);
                if(winner.getFitness() < population.get(idx).getFitness()){
                    winner = population.get(idx);
                }
            }
        }
        return winner;
    }

    /**
     * Fitness-proportionate pick: with fitnesses 2, 3, 5 (total 10) and n = 4 the running sums are
     * 2 then 5, so the second individual is chosen. Assumes fitness is non-negative.
     */
    public DNA selectIndividualRoulette() {
        double sum = 0;
        double n = Util.getRandFromInterval(0.0, totalFitness);
        for(DNA d : population){
            sum += d.getFitness();
            if(sum > n){
                return d;
            }
        }
        // Reached only if no running sum exceeds n, for example when total fitness is 0; a uniform
        // random pick is used instead.
        int k = Util.getRandChoice(population.size());
        return population.get(k);
    }

    private ArrayList<DNA> getRandomPopulation(int popSize){
        ArrayList<DNA> newPop = new ArrayList<DNA>(popSize);
        for(int i = 0; i < popSize; i++){
            newPop.add(i, DNA.getRandomDNA(cppfMaxDepth));
        }
        return newPop;
    }

    // Refreshes run, generation, progress and timing information on the UI
    private void updateUI(int individual, long startTime) {
        // update information on current run
        gui.setCurrentRun(currentRun);

        // update information on current generation
        gui.setCurrentGeneration(currentGeneration);

        // update information on display
        gui.setGenerationProgress(individual);
        // Both values include time from earlier paused segments of this run.
        gui.setTimeElapsed(totalTime + System.currentTimeMillis() - startTime);

        gui.setETA(totalTime + System.currentTimeMillis() - startTime);
    }

    private void doGenerationAllExports(int i) {
        // export all CPPF
        if(exportAllDNA){
            sio.exportGenerationAllDNA(population.get(i), Integer.toString(i));
        }

        // export all trajectories
        if(exportAllTrajectoryPNG){
            sio.exportGenerationAllTrajectoryPNG(population.get(i).getTrajectory(), simulator.getTerrain(), Integer.toString(i));
        }

        // export all trajectories as CSV
        if(exportAllTrajectoryCSV){
            sio.exportGenerationAllTrajectoryCSV(population.get(i).getTrajectory(), Integer.toString(i));
        }

    }

    /**
     * Exports the generation best DNA and trajectory, if the respective export is enabled.
     */
    private void doGenerationBestExports() {

        // save if selected
        if(exportBestDNA){
            sio.exportGenerationBestDNA(bestGenerationDNA, Integer.toString(currentGeneration));
        }

        // save best every generation
        if(exportBestTrajectoryPNG){
            sio.exportGenerationBestTrajectoryPNG(bestGenerationTrajectory, simulator.getTerrain(), Integer.toString(currentGeneration));
        }

        // save best trajectory as CSV every generation
        if(exportBestTrajectoryCSV){
            sio.exportGenerationBestTrajectoryCSV(bestGenerationTrajectory, Integer.toString(currentGeneration));
        }

    }

    /**
     * Called once per completed run, after the last generation's population and timings are final.
     */
    private void doRunBestExports(){
        // export run best DNA (best for each run)
        sio.exportRunBestDNA(bestRunDNA);

        // export run best trajectory (best for each run)
        sio.exportRunBestTrajectoryPNG(bestRunDNA.getTrajectory(), simulator.getTerrain());

        // export last generation
        sio.exportLastGeneration(population);

        // export run data
        sio.exportRunStats(runData);

        // export timing data
        sio.exportTimingData(genTimes, genSubstrates);
    }

    /**
     * Exports the best DNA and its trajectory image. Should only be used
     * after simulator has finished running.
     */
    private void doFinalExports(){
        // export best DNA over all experiments run
        sio.exportBestDNA(bestDNA);

        // export a picture of most successful trajectory
        sio.exportBestTrajectoryPNG(bestDNA.getTrajectory(), simulator.getTerrain());
    }

    /**
     * Requests a pause; the generation loop stops at the start of its next generation and run()
     * then reports a pause.
     */
    public void shouldStop(){
        runEnabled = false;
    }

    public void shouldContinue(){
        runEnabled = true;
    }

    public boolean isRunning(){
        return isRunning;
    }

    public void enableSaveBestDNA(boolean enable){
        exportBestDNA = enable;
    }

    public void enableSaveBestTrajectoryPNG(boolean enable){
        exportBestTrajectoryPNG = enable;
    }

    public void enableSaveBestTrajectoryCSV(boolean enable){
        exportBestTrajectoryCSV = enable;
    }

    public void enableSaveAllDNA(boolean enable){
        exportAllDNA = enable;
    }

    public void enableSaveAllTrajectoryPNG(boolean enable){
        exportAllTrajectoryPNG = enable;
    }

    public void enableSaveAllTrajectoryCSV(boolean enable){
        exportAllTrajectoryCSV = enable;
    }

    public int getPopulationSize(){
        return populationSize;
    }

    public int getTournamentSize(){
        return tournamentSize;
    }

    public double getMutationRate(){
        return mutationRate;
    }

    public int getSelectionMethod(){
        return selectionMethod;
    }

}
