/*
 * Drives one evolution project from a Swing panel: it collects a Configuration from form fields
 * and editor dialogs, runs a HyperGP core on a worker thread, and shows the progress values that
 * arrive through its public setters. Clickable labels feed handleAction or their own handlers, and
 * each handler first checks an integer state that moves from start to configuring on
 * handleNewAction or handleLoadConfigAction, then among running, pausing, paused and finished.
 * Before every start from configuring, readConfigValuesFromGUI validates the form into the shared
 * config, core.configure receives it, and a tagged .cfg copy is written under ./out/<project>. The
 * setters and the two public handle methods are not called inside this class, and config stays
 * null until one of those two methods has built it.
 */
package gui.main;

import evolution.DNA;
import evolution.HyperGP;

import gui.DNAPanel;
import gui.MapPlacerPanel;
import gui.SubstrateEditor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import util.Configuration;
import util.ConfigurationIO;
import util.DNAIO;

/**
 * A JPanel whose widgets are placed at fixed positions by initComponents, with its behaviour in
 * the handlers after that method; plain labels get mouse listeners so they act as buttons, and the
 * panel behind each label supplies the button colour.
 */
public class ProjectPanel extends javax.swing.JPanel {

    /**
     * Owner of every dialog opened here: the substrate editors, the map placer and the DNA viewer;
     * the modal ones block input to this frame until they close.
     */
    private final JFrame parentFrame;
    /**
     * Used only after the user confirms closing, to swap this panel back out for the opening
     * panel.
     */
    private final MainPanel mainPanel;

    /**
     * Created once in the constructor and reused for every run: each start wraps it in a new
     * Thread, and pause, continue and close reach it through shouldStop and shouldContinue.
     */
    private final HyperGP core;

    /**
     * Set by the public new and load handlers; it is appended to the status line, names the
     * ./out/<projectName> folder the DNA chooser opens, and names every .cfg file that
     * writeConfigToFile produces.
     */
    private String projectName;
    /**
     * Pushed in through setCurrentGeneration; handleRunPauseAction uses it to tag the saved
     * configuration, and setETA uses it to count the individuals evaluated so far.
     */
    private int currentGeneration = 0;
    /**
     * Pushed in through setCurrentRun and used only for the run part of the .cfg tag.
     */
    private int currentRun = 0;
    /**
     * The worker currently running core; setPaused, setFinished and a confirmed close clear it,
     * and every start replaces it with a fresh Thread.
     */
    private Thread thread;
    /**
     * Map image currently in use; null until the user picks an existing PNG or a loaded
     * configuration names a file that exists, and map placement refuses to open while it is null.
     */
    private File mapImageFile;
    /**
     * Last DNA file picked in the explorer, kept so the next chooser opens with it preselected; it
     * is stored even when loading that file then fails.
     */
    private File lastOpenedDNAFile;
    /**
     * Shared settings object, null until handleNewAction or handleLoadConfigAction runs; the form,
     * the substrate editors, the map placer, the radios and the export checkboxes all write into
     * it, and core.configure and writeConfigToFile read it.
     */
    private Configuration config;

    /**
     * Holds one of the STATE_ constants; most handlers return early unless it matches, so this
     * value alone decides which clicks have an effect.
     */
    private int state;

    /**
     * True while that part of config still holds the values of a new Configuration; such buttons
     * are painted red, and the flag becomes false once the user edits that part, which turns the
     * button green.
     */
    private boolean isDefaultMapPlace = false;
    private boolean isDefaultSensorSubstrate = false;
    private boolean isDefaultNeuralSubstrate = false;

    /**
     * Copied from the loaded configuration's substrate-stepup setting; while true the substrate
     * editors stay locked and the configure button stays red, so a paused project cannot return to
     * configuring.
     */
    private boolean stepupUsed;

    /**
     * State flow: START to CONFIGURING on new or load, CONFIGURING to RUNNING on run, RUNNING to
     * PAUSING on a click, PAUSING back to RUNNING on another click or on to PAUSED when setPaused
     * arrives, PAUSED to RUNNING or CONFIGURING, any state to FINISHED through setFinished, and
     * any state to START on a confirmed close.
     */
    private final int STATE_START = 0;
    private final int STATE_CONFIGURING = 1;
    private final int STATE_RUNNING = 2;
    private final int STATE_PAUSED = 3;
    private final int STATE_PAUSING = 4;
    private final int STATE_FINISHED = 5;

    /**
     * Action codes for handleAction; NEW and LOAD_CONFIG have no case there, since those two
     * actions come in through handleNewAction and handleLoadConfigAction.
     */
    private final int ACTION_NEW = 0;
    private final int ACTION_LOAD_CONFIG = 1;
    private final int ACTION_RUN_PAUSE = 2;
    private final int ACTION_PAUSE = 3;
    private final int ACTION_CONFIGURE = 4;
    private final int ACTION_EXPLORE_DNA = 5;
    private final int ACTION_CLOSE = 6;

    /**
     * Light yellow marks an enabled section heading and dark yellow a disabled one; for the
     * clickable panels red means default or unavailable and green means customised or available,
     * with the light shade shown while the mouse hovers.
     */
    private final Color COLOR_YELLOW_DARK = new Color(118, 152, 1);
    private final Color COLOR_YELLOW_LIGHT = new Color(188, 236, 23);
    private final Color COLOR_BTN_RED_DARK = new Color(170, 57, 57);
    private final Color COLOR_BTN_RED_LIGHT = new Color(204, 85, 85);
    private final Color COLOR_BTN_GREEN_DARK = new Color(27, 142, 27);
    private final Color COLOR_BTN_GREEN_LIGHT = new Color(50, 170, 50);
    /**
     * Text field backgrounds after validation: the normal field colour once a value has parsed,
     * and bright red on the field that stopped readConfigValuesFromGUI or on a map path that does
     * not exist.
     */
    private final Color COLOR_TF_OK = new Color(73, 137, 153);
    private final Color COLOR_TF_ERR = new Color(255, 0, 0);

    /**
     * Prefix of every status line; handlers append the project name and a state word, for example
     * "  HyperGP > demo : RUNNING".
     */
    private final String BASE_STATUS = "  HyperGP > ";

    /**
     * Loaded from the classpath under /gui/icons when the panel is constructed; the run/pause
     * label switches between run, run-wait and pause as the state changes.
     */
    private final ImageIcon ICON_RUN = new ImageIcon(getClass().getResource("/gui/icons/icon_sim_run.png"));
    private final ImageIcon ICON_RUN_CLOCK = new ImageIcon(getClass().getResource("/gui/icons/icon_sim_run_wait.png"));
    private final ImageIcon ICON_PAUSE = new ImageIcon(getClass().getResource("/gui/icons/icon_sim_pause.png"));
    private final ImageIcon ICON_GEAR = new ImageIcon(getClass().getResource("/gui/icons/icon_sim_gear.png"));
    private final ImageIcon ICON_X = new ImageIcon(getClass().getResource("/gui/icons/icon_sim_X.png"));

    /**
     * Builds the widgets, groups the selection radios, starts in STATE_START with the editing
     * sections greyed out, and creates the core; the form only becomes editable once a new or load
     * call arrives.
     */
    public ProjectPanel(JFrame parentFrame, MainPanel mainPanel) {
        // Must come first, because every following line uses widgets that initComponents creates.
        initComponents();

        // The group makes the two selection radios exclusive, so selecting one deselects the other
        // and fires the item listeners of both.
        buttonGroupSelectionMethod.add(radioRoulette);
        buttonGroupSelectionMethod.add(radioTournament);

        this.parentFrame = parentFrame;
        this.mainPanel = mainPanel;

        // No project yet; both public handle methods accept a call only in this state.
        state = STATE_START;

        // Greyed out until a new or loaded project has built config.
        enableSubstratePanel(false);
        enableConfigurationPanel(false);

        // The core gets a reference to this panel; the public setters further down are the methods
        // it can use to report back.
        core = new HyperGP(this);

        // Sets the default locale for the whole JVM, so String.format in the fitness labels prints
        // a point as decimal separator, for example "12.346".
        Locale.setDefault(Locale.US);

        // The run icon is shown because nothing is running yet.
        labelRunPauseBtn.setIcon(ICON_RUN);
        labelConfigureBtn.setIcon(ICON_GEAR);
        labelClose.setIcon(ICON_X);

        // All three start red, meaning map placement and both substrates still hold default
        // values.
        panelMapPlace.setBackground(COLOR_BTN_RED_DARK);
        panelSensorSubstrate.setBackground(COLOR_BTN_RED_DARK);
        panelNeuralSubstrate.setBackground(COLOR_BTN_RED_DARK);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code: every widget is created first, then each one is styled, given
        // listeners and added with absolute constraints; all behaviour lives in the handler
        // methods further down.
        buttonGroupSelectionMethod = new javax.swing.ButtonGroup();
        panelConfiguration = new javax.swing.JPanel();
        panelConfHead = new javax.swing.JPanel();
        labelConfHead = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldNumOfGens = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldPopSize = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldTournSize = new javax.swing.JTextField();
        jTextFieldMutationRate = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        panelMapSelect = new javax.swing.JPanel();
        labelMapSelect = new javax.swing.JLabel();
        jTextFieldMapName = new javax.swing.JTextField();
        jSeparator6 = new javax.swing.JSeparator();
        jSeparator7 = new javax.swing.JSeparator();
        jLabel19 = new javax.swing.JLabel();
        jTextFieldSimulationTime = new javax.swing.JTextField();
        panelMapPlace = new javax.swing.JPanel();
        labelMapPlace = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        radioRoulette = new javax.swing.JRadioButton();
        radioTournament = new javax.swing.JRadioButton();
        jLabel20 = new javax.swing.JLabel();
        jSeparator12 = new javax.swing.JSeparator();
        jSeparator11 = new javax.swing.JSeparator();
        jLabel16 = new javax.swing.JLabel();
        labelCPPFMaxDepth = new javax.swing.JLabel();
        jTextFieldCPPFMaxDepth = new javax.swing.JTextField();
        jTextFieldWeightThreshold = new javax.swing.JTextField();
        labelWeightThreshold = new javax.swing.JLabel();
        panelRight = new javax.swing.JPanel();
        panelInfo = new javax.swing.JPanel();
        panelInfoHead = new javax.swing.JPanel();
        labelCurrentGen = new javax.swing.JLabel();
        labelCurrentGenValue = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        labelFitnessBestCurrent = new javax.swing.JLabel();
        labelTimeElapsed = new javax.swing.JLabel();
        labelTimeElapsedValue = new javax.swing.JLabel();
        labelETA = new javax.swing.JLabel();
        labelETAValue = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        panelProgressHead = new javax.swing.JPanel();
        labelProgressHead = new javax.swing.JLabel();
        jProgressBarALL = new javax.swing.JProgressBar();
        labelRunCount = new javax.swing.JLabel();
        jProgressBarRun = new javax.swing.JProgressBar();
        labelGenCount = new javax.swing.JLabel();
        jProgressBarGeneration = new javax.swing.JProgressBar();
        labelFitnessBestEver = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        labelETA1 = new javax.swing.JLabel();
        labelETA2 = new javax.swing.JLabel();
        panelStatus = new javax.swing.JPanel();
        labelStatus = new javax.swing.JLabel();
        paneOutput = new javax.swing.JPanel();
        panelOutputHead = new javax.swing.JPanel();
        labelOutputHead = new javax.swing.JLabel();
        jCheckBoxMultipleRuns = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldNumOfRuns = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jCheckBoxAllDNA = new javax.swing.JCheckBox();
        jCheckBoxAllPNG = new javax.swing.JCheckBox();
        jLabel11 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jCheckBoxBestDNA = new javax.swing.JCheckBox();
        jCheckBoxBestPNG = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        jCheckBoxBestCSV = new javax.swing.JCheckBox();
        jLabel27 = new javax.swing.JLabel();
        jCheckBoxAllCSV = new javax.swing.JCheckBox();
        jLabel28 = new javax.swing.JLabel();
        jSeparator5 = new javax.swing.JSeparator();
        jLabel21 = new javax.swing.JLabel();
        jSeparator8 = new javax.swing.JSeparator();
        panelSubstrate = new javax.swing.JPanel();
        panelSubstrateHead = new javax.swing.JPanel();
        labelSubstrateHead = new javax.swing.JLabel();
        panelSensorSubstrate = new javax.swing.JPanel();
        labelSensorSubstrate = new javax.swing.JLabel();
        panelNeuralSubstrate = new javax.swing.JPanel();
        labelNeuralSubstrate = new javax.swing.JLabel();
        panelControls = new javax.swing.JPanel();
        panelControlsHead = new javax.swing.JPanel();
        labelControlsHead = new javax.swing.JLabel();
        panelRunPauseBtn = new javax.swing.JPanel();
        labelRunPauseBtn = new javax.swing.JLabel();
        panelClose = new javax.swing.JPanel();
        labelClose = new javax.swing.JLabel();
        panelConfigureBtn = new javax.swing.JPanel();
        labelConfigureBtn = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        panelExploreHead = new javax.swing.JPanel();
        labelExploreHead = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        jLabel18 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        panelDNAVisOpen = new javax.swing.JPanel();
        labelDNAVisOpen = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();

        setBackground(new java.awt.Color(0, 30, 30));
        // AbsoluteConstraints take x, y, width and height in pixels, and -1 as a size means the
        // component's preferred size.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelConfiguration.setBackground(new java.awt.Color(53, 98, 109));
        panelConfiguration.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelConfHead.setBackground(new java.awt.Color(188, 236, 23));
        panelConfHead.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelConfHead.setBackground(new java.awt.Color(255, 255, 255));
        labelConfHead.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelConfHead.setForeground(new java.awt.Color(79, 51, 51));
        labelConfHead.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelConfHead.setText("CONFIGURATION");
        labelConfHead.setToolTipText("");
        panelConfHead.add(labelConfHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        panelConfiguration.add(panelConfHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        jLabel1.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("number of generations");
        jLabel1.setToolTipText("");
        panelConfiguration.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 200, 25));

        jTextFieldNumOfGens.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldNumOfGens.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldNumOfGens.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldNumOfGens, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 80, 80, 25));

        jLabel2.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("population size");
        jLabel2.setToolTipText("");
        panelConfiguration.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, 200, 25));

        jTextFieldPopSize.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldPopSize.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldPopSize.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldPopSize, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 110, 80, 25));

        jLabel3.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel3.setText("tournament pool size");
        jLabel3.setToolTipText("");
        panelConfiguration.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 200, 25));

        jTextFieldTournSize.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldTournSize.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldTournSize.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldTournSize, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 200, 80, 25));

        jTextFieldMutationRate.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldMutationRate.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldMutationRate.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldMutationRate, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 230, 80, 25));

        jLabel12.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel12.setText("EVOLUTION");
        jLabel12.setToolTipText("");
        panelConfiguration.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 50, -1, 25));

        panelMapSelect.setBackground(new java.awt.Color(73, 137, 153));
        panelMapSelect.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelMapSelect.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelMapSelect.setForeground(new java.awt.Color(255, 255, 255));
        labelMapSelect.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelMapSelect.setText("SELECT");
        labelMapSelect.setToolTipText("");
        // The clicked handler does the work, while the entered and exited handlers recolour the
        // panel that holds this label.
        labelMapSelect.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelMapSelectMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelMapSelectMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelMapSelectMouseExited(evt);
            }
        });
        panelMapSelect.add(labelMapSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 30));

        panelConfiguration.add(panelMapSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 400, 100, 30));

        // Not editable: the map path changes only through the SELECT chooser or a loaded
        // configuration.
        jTextFieldMapName.setEditable(false);
        jTextFieldMapName.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldMapName.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldMapName.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        jTextFieldMapName.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        jTextFieldMapName.setEnabled(false);
        panelConfiguration.add(jTextFieldMapName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 170, 30));
        panelConfiguration.add(jSeparator6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 70, 10));
        panelConfiguration.add(jSeparator7, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 60, 70, 10));

        jLabel19.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel19.setForeground(new java.awt.Color(255, 255, 255));
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel19.setText("starting position:");
        jLabel19.setToolTipText("");
        panelConfiguration.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 440, 150, 30));

        jTextFieldSimulationTime.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldSimulationTime.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldSimulationTime.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldSimulationTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 360, 80, 25));

        panelMapPlace.setBackground(new java.awt.Color(170, 57, 57));
        panelMapPlace.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelMapPlace.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelMapPlace.setForeground(new java.awt.Color(255, 255, 255));
        labelMapPlace.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelMapPlace.setText("DEFAULT");
        labelMapPlace.setToolTipText("");
        labelMapPlace.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelMapPlaceMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelMapPlaceMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelMapPlaceMouseExited(evt);
            }
        });
        panelMapPlace.add(labelMapPlace, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 30));

        panelConfiguration.add(panelMapPlace, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 440, 100, 30));

        jLabel31.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel31.setForeground(new java.awt.Color(255, 255, 255));
        jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel31.setText("mutation rate");
        jLabel31.setToolTipText("");
        panelConfiguration.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 200, 25));

        radioRoulette.setBackground(new java.awt.Color(53, 98, 109));
        radioRoulette.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        radioRoulette.setForeground(new java.awt.Color(255, 255, 255));
        // Roulette is selected before its item listener is attached further down, so no event
        // fires while config is still null.
        radioRoulette.setSelected(true);
        radioRoulette.setText("Roulette Wheel Selection");
        radioRoulette.setHorizontalAlignment(JTextField.TRAILING);
        radioRoulette.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        radioRoulette.setMaximumSize(new java.awt.Dimension(220, 27));
        radioRoulette.setMinimumSize(new java.awt.Dimension(220, 27));
        radioRoulette.setPreferredSize(new java.awt.Dimension(220, 27));
        radioRoulette.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioRouletteItemStateChanged(evt);
            }
        });
        panelConfiguration.add(radioRoulette, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 140, 230, -1));

        radioTournament.setBackground(new java.awt.Color(53, 98, 109));
        radioTournament.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        radioTournament.setForeground(new java.awt.Color(255, 255, 255));
        radioTournament.setText("Tournament Selection");
        radioTournament.setHorizontalAlignment(JTextField.TRAILING);
        radioTournament.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        radioTournament.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioTournamentItemStateChanged(evt);
            }
        });
        panelConfiguration.add(radioTournament, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 170, 230, -1));

        jLabel20.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(255, 255, 255));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel20.setText("simulation time[s]");
        jLabel20.setToolTipText("");
        panelConfiguration.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 360, 150, 25));
        panelConfiguration.add(jSeparator12, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 340, 60, 10));
        panelConfiguration.add(jSeparator11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 60, 10));

        jLabel16.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel16.setForeground(new java.awt.Color(255, 255, 255));
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText("SIMULATION");
        jLabel16.setToolTipText("");
        panelConfiguration.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 330, 140, 25));

        labelCPPFMaxDepth.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelCPPFMaxDepth.setForeground(new java.awt.Color(255, 255, 255));
        labelCPPFMaxDepth.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        labelCPPFMaxDepth.setText("CPPF max depth");
        labelCPPFMaxDepth.setToolTipText("");
        panelConfiguration.add(labelCPPFMaxDepth, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 260, 200, 25));

        jTextFieldCPPFMaxDepth.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldCPPFMaxDepth.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldCPPFMaxDepth.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldCPPFMaxDepth, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 260, 80, 25));

        jTextFieldWeightThreshold.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldWeightThreshold.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldWeightThreshold.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldWeightThreshold, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 290, 80, 25));

        labelWeightThreshold.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelWeightThreshold.setForeground(new java.awt.Color(255, 255, 255));
        labelWeightThreshold.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        labelWeightThreshold.setText("weight threshold");
        labelWeightThreshold.setToolTipText("");
        panelConfiguration.add(labelWeightThreshold, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 290, 200, 25));

        // Layout: configuration on the left, controls and progress in the middle, substrate,
        // output and explore on the right, and the status bar across the bottom.
        add(panelConfiguration, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 300, 500));

        panelRight.setBackground(new java.awt.Color(0, 30, 30));

        javax.swing.GroupLayout panelRightLayout = new javax.swing.GroupLayout(panelRight);
        panelRight.setLayout(panelRightLayout);
        panelRightLayout.setHorizontalGroup(
            panelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        panelRightLayout.setVerticalGroup(
            panelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 560, Short.MAX_VALUE)
        );

        add(panelRight, new org.netbeans.lib.awtextra.AbsoluteConstraints(1030, 0, 10, 560));

        panelInfo.setBackground(new java.awt.Color(53, 98, 109));
        panelInfo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelInfoHead.setBackground(new java.awt.Color(73, 137, 153));
        panelInfoHead.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelCurrentGen.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelCurrentGen.setForeground(new java.awt.Color(79, 51, 51));
        labelCurrentGen.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        labelCurrentGen.setText("GENERATION:");
        panelInfoHead.add(labelCurrentGen, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 210, 50));

        labelCurrentGenValue.setFont(new java.awt.Font("Verdana", 1, 48)); // NOI18N
        labelCurrentGenValue.setForeground(new java.awt.Color(79, 51, 51));
        labelCurrentGenValue.setText("0");
        panelInfoHead.add(labelCurrentGenValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 0, 180, 50));

        panelInfo.add(panelInfoHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 400, 50));

        jLabel15.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(255, 255, 255));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel15.setText("best fitness (gen.):");
        jLabel15.setToolTipText("");
        panelInfo.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 160, 25));

        labelFitnessBestCurrent.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        labelFitnessBestCurrent.setForeground(new java.awt.Color(255, 255, 255));
        labelFitnessBestCurrent.setText("0.000");
        labelFitnessBestCurrent.setToolTipText("");
        panelInfo.add(labelFitnessBestCurrent, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 200, 210, 25));

        labelTimeElapsed.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelTimeElapsed.setForeground(new java.awt.Color(255, 255, 255));
        labelTimeElapsed.setText("time elapsed:");
        labelTimeElapsed.setToolTipText("");
        panelInfo.add(labelTimeElapsed, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 110, 25));

        labelTimeElapsedValue.setFont(new java.awt.Font("Verdana", 1, 16)); // NOI18N
        labelTimeElapsedValue.setForeground(new java.awt.Color(255, 255, 255));
        labelTimeElapsedValue.setText("0s");
        labelTimeElapsedValue.setToolTipText("");
        panelInfo.add(labelTimeElapsedValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 350, 100, 25));

        labelETA.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelETA.setForeground(new java.awt.Color(255, 255, 255));
        labelETA.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        labelETA.setText("ETA:");
        labelETA.setToolTipText("");
        panelInfo.add(labelETA, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 350, 40, 25));

        labelETAValue.setFont(new java.awt.Font("Verdana", 1, 16)); // NOI18N
        labelETAValue.setForeground(new java.awt.Color(255, 255, 255));
        labelETAValue.setText("0s");
        labelETAValue.setToolTipText("");
        panelInfo.add(labelETAValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 350, 100, 25));
        panelInfo.add(jSeparator4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 380, 20));

        panelProgressHead.setBackground(new java.awt.Color(188, 236, 23));
        panelProgressHead.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelProgressHead.setBackground(new java.awt.Color(255, 255, 255));
        labelProgressHead.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelProgressHead.setForeground(new java.awt.Color(79, 51, 51));
        labelProgressHead.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelProgressHead.setText("PROGRESS");
        labelProgressHead.setToolTipText("");
        panelProgressHead.add(labelProgressHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 400, 40));

        panelInfo.add(panelProgressHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 400, 40));

        jProgressBarALL.setBackground(new java.awt.Color(53, 98, 109));
        jProgressBarALL.setForeground(new java.awt.Color(188, 236, 23));
        jProgressBarALL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        jProgressBarALL.setFocusable(false);
        jProgressBarALL.setStringPainted(true);
        panelInfo.add(jProgressBarALL, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 310, -1));

        labelRunCount.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelRunCount.setForeground(new java.awt.Color(255, 255, 255));
        labelRunCount.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelRunCount.setToolTipText("");
        panelInfo.add(labelRunCount, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 100, 60, 25));

        jProgressBarRun.setBackground(new java.awt.Color(53, 98, 109));
        jProgressBarRun.setForeground(new java.awt.Color(188, 236, 23));
        jProgressBarRun.setToolTipText("Zeroth generation is the initial random one.");
        jProgressBarRun.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        jProgressBarRun.setFocusable(false);
        jProgressBarRun.setStringPainted(true);
        panelInfo.add(jProgressBarRun, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 310, -1));

        labelGenCount.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelGenCount.setForeground(new java.awt.Color(255, 255, 255));
        labelGenCount.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelGenCount.setToolTipText("Zeroth generation is the initial random one.");
        panelInfo.add(labelGenCount, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 130, 60, 25));

        jProgressBarGeneration.setBackground(new java.awt.Color(53, 98, 109));
        jProgressBarGeneration.setForeground(new java.awt.Color(188, 236, 23));
        jProgressBarGeneration.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        jProgressBarGeneration.setFocusable(false);
        jProgressBarGeneration.setStringPainted(true);
        panelInfo.add(jProgressBarGeneration, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 310, -1));

        labelFitnessBestEver.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        labelFitnessBestEver.setForeground(new java.awt.Color(255, 255, 255));
        labelFitnessBestEver.setText("0.000");
        labelFitnessBestEver.setToolTipText("");
        panelInfo.add(labelFitnessBestEver, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 230, 210, 25));

        jLabel29.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel29.setForeground(new java.awt.Color(255, 255, 255));
        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel29.setText("best fitness (run):");
        jLabel29.setToolTipText("");
        panelInfo.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 160, 25));

        labelETA1.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelETA1.setForeground(new java.awt.Color(255, 255, 255));
        labelETA1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        labelETA1.setText("(current run)");
        labelETA1.setToolTipText("");
        panelInfo.add(labelETA1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 370, 120, 25));

        labelETA2.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelETA2.setForeground(new java.awt.Color(255, 255, 255));
        labelETA2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        labelETA2.setText("(current run)");
        labelETA2.setToolTipText("");
        panelInfo.add(labelETA2, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 370, 110, 25));

        add(panelInfo, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 110, 400, 400));

        panelStatus.setBackground(new java.awt.Color(73, 137, 153));
        panelStatus.setLayout(new java.awt.BorderLayout());

        labelStatus.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelStatus.setText("   HyperGP > ");
        labelStatus.setMaximumSize(new java.awt.Dimension(104, 30));
        labelStatus.setMinimumSize(new java.awt.Dimension(104, 30));
        labelStatus.setPreferredSize(new java.awt.Dimension(104, 30));
        panelStatus.add(labelStatus, java.awt.BorderLayout.PAGE_START);

        // Status bar across the full width; labelStatus in it shows BASE_STATUS plus the project
        // name and the state word.
        add(panelStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 520, 1020, 30));

        paneOutput.setBackground(new java.awt.Color(53, 98, 109));
        paneOutput.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelOutputHead.setBackground(new java.awt.Color(188, 236, 23));
        panelOutputHead.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelOutputHead.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelOutputHead.setForeground(new java.awt.Color(79, 51, 51));
        labelOutputHead.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelOutputHead.setText("OUTPUT");
        panelOutputHead.add(labelOutputHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        paneOutput.add(panelOutputHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        jCheckBoxMultipleRuns.setBackground(new java.awt.Color(53, 98, 109));
        jCheckBoxMultipleRuns.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jCheckBoxMultipleRuns.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxMultipleRuns.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(53, 98, 109), 0));
        jCheckBoxMultipleRuns.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        // This checkbox's handler controls whether the runs field can be edited; the export
        // checkboxes below send their value straight to core and config.
        jCheckBoxMultipleRuns.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMultipleRunsActionPerformed(evt);
            }
        });
        paneOutput.add(jCheckBoxMultipleRuns, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 50, -1, 30));

        jLabel4.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel4.setText("average over multiple runs");
        jLabel4.setToolTipText("");
        paneOutput.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 220, 25));

        // Starts read-only; it becomes editable only while the multiple-runs box is ticked during
        // configuring.
        jTextFieldNumOfRuns.setEditable(false);
        jTextFieldNumOfRuns.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldNumOfRuns.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldNumOfRuns.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        paneOutput.add(jTextFieldNumOfRuns, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 90, 80, 25));

        jLabel6.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("all");
        jLabel6.setToolTipText("");
        paneOutput.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 170, 40, 20));

        jCheckBoxAllDNA.setBackground(new java.awt.Color(53, 98, 109));
        jCheckBoxAllDNA.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxAllDNA.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jCheckBoxAllDNA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAllDNAActionPerformed(evt);
            }
        });
        paneOutput.add(jCheckBoxAllDNA, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 200, -1, -1));

        jCheckBoxAllPNG.setBackground(new java.awt.Color(53, 98, 109));
        jCheckBoxAllPNG.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxAllPNG.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jCheckBoxAllPNG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAllPNGActionPerformed(evt);
            }
        });
        paneOutput.add(jCheckBoxAllPNG, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 220, -1, -1));

        jLabel11.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel11.setText("trajectory .png");
        jLabel11.setToolTipText("");
        paneOutput.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 220, 160, 20));

        jLabel10.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel10.setText("DNA");
        jLabel10.setToolTipText("");
        paneOutput.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 200, 80, 20));

        jCheckBoxBestDNA.setBackground(new java.awt.Color(53, 98, 109));
        jCheckBoxBestDNA.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxBestDNA.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jCheckBoxBestDNA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxBestDNAActionPerformed(evt);
            }
        });
        paneOutput.add(jCheckBoxBestDNA, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 200, -1, -1));

        jCheckBoxBestPNG.setBackground(new java.awt.Color(53, 98, 109));
        jCheckBoxBestPNG.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxBestPNG.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jCheckBoxBestPNG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxBestPNGActionPerformed(evt);
            }
        });
        paneOutput.add(jCheckBoxBestPNG, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 220, -1, -1));

        jLabel9.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText("best");
        jLabel9.setToolTipText("");
        paneOutput.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 170, 40, 20));

        jCheckBoxBestCSV.setBackground(new java.awt.Color(53, 98, 109));
        jCheckBoxBestCSV.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxBestCSV.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jCheckBoxBestCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxBestCSVActionPerformed(evt);
            }
        });
        paneOutput.add(jCheckBoxBestCSV, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 240, -1, -1));

        jLabel27.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        jLabel27.setForeground(new java.awt.Color(255, 255, 255));
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel27.setText("trajectory .csv");
        jLabel27.setToolTipText("");
        paneOutput.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 240, 160, 20));

        jCheckBoxAllCSV.setBackground(new java.awt.Color(53, 98, 109));
        jCheckBoxAllCSV.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxAllCSV.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jCheckBoxAllCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAllCSVActionPerformed(evt);
            }
        });
        paneOutput.add(jCheckBoxAllCSV, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 240, -1, -1));

        jLabel28.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel28.setForeground(new java.awt.Color(255, 255, 255));
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel28.setText("number of runs");
        jLabel28.setToolTipText("");
        paneOutput.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 200, 25));
        paneOutput.add(jSeparator5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 90, 10));

        jLabel21.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel21.setForeground(new java.awt.Color(255, 255, 255));
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel21.setText("EXPORT");
        jLabel21.setToolTipText("");
        paneOutput.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 140, -1, 25));
        paneOutput.add(jSeparator8, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 150, 90, 10));

        add(paneOutput, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 110, 300, 270));

        panelSubstrate.setBackground(new java.awt.Color(53, 98, 109));
        panelSubstrate.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelSubstrateHead.setBackground(new java.awt.Color(188, 236, 23));
        panelSubstrateHead.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelSubstrateHead.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelSubstrateHead.setForeground(new java.awt.Color(79, 51, 51));
        labelSubstrateHead.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelSubstrateHead.setText("SUBSTRATE");
        panelSubstrateHead.add(labelSubstrateHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        panelSubstrate.add(panelSubstrateHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        panelSensorSubstrate.setBackground(new java.awt.Color(170, 57, 57));
        panelSensorSubstrate.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelSensorSubstrate.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelSensorSubstrate.setForeground(new java.awt.Color(255, 255, 255));
        labelSensorSubstrate.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelSensorSubstrate.setText("SENSORS");
        labelSensorSubstrate.setToolTipText("");
        labelSensorSubstrate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelSensorSubstrateMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelSensorSubstrateMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelSensorSubstrateMouseExited(evt);
            }
        });
        panelSensorSubstrate.add(labelSensorSubstrate, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 110, 30));

        panelSubstrate.add(panelSensorSubstrate, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, 110, -1));

        panelNeuralSubstrate.setBackground(new java.awt.Color(170, 57, 57));
        panelNeuralSubstrate.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelNeuralSubstrate.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelNeuralSubstrate.setForeground(new java.awt.Color(255, 255, 255));
        labelNeuralSubstrate.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelNeuralSubstrate.setText("NEURAL NET");
        labelNeuralSubstrate.setToolTipText("");
        labelNeuralSubstrate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelNeuralSubstrateMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelNeuralSubstrateMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelNeuralSubstrateMouseExited(evt);
            }
        });
        panelNeuralSubstrate.add(labelNeuralSubstrate, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 110, 30));

        panelSubstrate.add(panelNeuralSubstrate, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 50, -1, -1));

        add(panelSubstrate, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 10, 300, 90));

        panelControls.setBackground(new java.awt.Color(53, 98, 109));
        panelControls.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelControlsHead.setBackground(new java.awt.Color(188, 236, 23));
        panelControlsHead.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelControlsHead.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelControlsHead.setForeground(new java.awt.Color(79, 51, 51));
        labelControlsHead.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelControlsHead.setText("CONTROLS");
        panelControlsHead.add(labelControlsHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 400, 40));

        panelControls.add(panelControlsHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 400, 40));

        panelRunPauseBtn.setBackground(new java.awt.Color(27, 142, 27));
        panelRunPauseBtn.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelRunPauseBtn.setBackground(new java.awt.Color(53, 98, 109));
        labelRunPauseBtn.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelRunPauseBtn.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelRunPauseBtn.setToolTipText("");
        labelRunPauseBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelRunPauseBtnMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelRunPauseBtnMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelRunPauseBtnMouseExited(evt);
            }
        });
        panelRunPauseBtn.add(labelRunPauseBtn, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 50));

        panelControls.add(panelRunPauseBtn, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, -1, -1));

        panelClose.setBackground(new java.awt.Color(27, 142, 27));
        panelClose.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelClose.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelClose.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelClose.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelCloseMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelCloseMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelCloseMouseExited(evt);
            }
        });
        panelClose.add(labelClose, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 50));

        panelControls.add(panelClose, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 40, 100, 50));

        panelConfigureBtn.setBackground(new java.awt.Color(170, 57, 57));
        panelConfigureBtn.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelConfigureBtn.setBackground(new java.awt.Color(53, 98, 109));
        labelConfigureBtn.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelConfigureBtn.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelConfigureBtn.setToolTipText("");
        labelConfigureBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelConfigureBtnMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelConfigureBtnMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelConfigureBtnMouseExited(evt);
            }
        });
        panelConfigureBtn.add(labelConfigureBtn, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 50));

        panelControls.add(panelConfigureBtn, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, -1, -1));

        add(panelControls, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 10, 400, 90));

        jPanel1.setBackground(new java.awt.Color(53, 98, 109));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelExploreHead.setBackground(new java.awt.Color(188, 236, 23));
        panelExploreHead.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelExploreHead.setFont(new java.awt.Font("Verdana", 1, 24)); // NOI18N
        labelExploreHead.setForeground(new java.awt.Color(79, 51, 51));
        labelExploreHead.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelExploreHead.setText("EXPLORE");
        panelExploreHead.add(labelExploreHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        jPanel1.add(panelExploreHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));
        jPanel1.add(jSeparator3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 90, 10));

        jLabel18.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel18.setForeground(new java.awt.Color(255, 255, 255));
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel18.setText("INSPECT");
        jLabel18.setToolTipText("");
        jPanel1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 50, -1, 25));
        jPanel1.add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 60, 90, 10));

        panelDNAVisOpen.setBackground(new java.awt.Color(27, 142, 27));
        panelDNAVisOpen.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelDNAVisOpen.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelDNAVisOpen.setForeground(new java.awt.Color(255, 255, 255));
        labelDNAVisOpen.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelDNAVisOpen.setText("OPEN");
        labelDNAVisOpen.setToolTipText("");
        labelDNAVisOpen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelDNAVisOpenMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelDNAVisOpenMouseExited(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelDNAVisOpenMouseEntered(evt);
            }
        });
        panelDNAVisOpen.add(labelDNAVisOpen, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, 30));

        jPanel1.add(panelDNAVisOpen, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 80, -1, -1));

        jLabel22.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel22.setForeground(new java.awt.Color(255, 255, 255));
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel22.setText("explore DNA");
        jLabel22.setToolTipText("");
        jPanel1.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 150, 30));

        add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 390, 300, 120));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Every click goes through handleAction, and handleRunPauseAction decides from state whether
     * it means start, pause, resume or continue.
     */
    private void labelRunPauseBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelRunPauseBtnMouseClicked
        handleAction(ACTION_RUN_PAUSE);
    }//GEN-LAST:event_labelRunPauseBtnMouseClicked

    /**
     * Works only in configuring and only while the configuration section is enabled; after
     * pause-and-configure the section stays disabled, so the map cannot be moved then.
     */
    private void labelMapPlaceMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapPlaceMouseClicked
        if (state != STATE_CONFIGURING || !labelMapPlace.isEnabled()) {
            return;
        }

        // Placement draws on the image, so without a chosen file the user is told to pick one
        // first.
        if (mapImageFile == null) {
            JOptionPane.showMessageDialog(null,
                    "Choose a map image first!",
                    "No map selected",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // showMapPlacer blocks in a modal dialog and writes the chosen start pose and scale back
        // into config.
        showMapPlacer();
    }//GEN-LAST:event_labelMapPlaceMouseClicked

    /**
     * Hover shading keeps the red/green meaning: light red while the placement is still default,
     * light green once it is customised.
     */
    private void labelMapPlaceMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapPlaceMouseEntered

        if (labelMapPlace.isEnabled()) {
            panelMapPlace.setBackground(isDefaultMapPlace ? COLOR_BTN_RED_LIGHT : COLOR_BTN_GREEN_LIGHT);
        }
    }//GEN-LAST:event_labelMapPlaceMouseEntered

    private void labelMapPlaceMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapPlaceMouseExited

        if (labelMapPlace.isEnabled()) {
            panelMapPlace.setBackground(isDefaultMapPlace ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
        }
    }//GEN-LAST:event_labelMapPlaceMouseExited

    /**
     * Lets the user pick a PNG, starting in ./maps/ when that folder exists and preselecting the
     * current map; the same state and enablement guard as placement applies.
     */
    private void labelMapSelectMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapSelectMouseClicked
        if (state != STATE_CONFIGURING || !labelMapSelect.isEnabled()) {
            return;
        }

        // limit file selection only to the map (PNG) format
        FileNameExtensionFilter filter = new FileNameExtensionFilter("PNG File", "png");
        // get the chooser with proper filter and return value from user
        JFileChooser fc = getFileChooser("./maps/", filter, mapImageFile);
        // Cancelling or closing the chooser leaves the map unchanged.
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        // A typed name that does not exist on disk is rejected with a message, and the previous
        // map is kept.
        File selectedFile = fc.getSelectedFile();
        if (selectedFile != null && selectedFile.exists()) {
            mapImageFile = selectedFile;
            // The path goes into config, and the text field then shows the value read back from
            // config.
            config.setMapImagePath(mapImageFile.getPath());
            jTextFieldMapName.setText(config.getMapImagePath());
            // Clears the red that setConfigGUIValues sets when a loaded configuration names a
            // missing map.
            jTextFieldMapName.setBackground(COLOR_TF_OK);
        } else {
            JOptionPane.showMessageDialog(null,
                    "There is no such file!",
                    "",
                    JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_labelMapSelectMouseClicked

    /**
     * Highlights SELECT only when a click would act, using the same guard as the click handler.
     */
    private void labelMapSelectMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapSelectMouseEntered

        if (state != STATE_CONFIGURING || !labelMapSelect.isEnabled()) {
            return;
        }

        // Same colour as the text field borders, used as the hover shade.
        panelMapSelect.setBackground(new Color(107, 168, 182));
    }//GEN-LAST:event_labelMapSelectMouseEntered

    /**
     * Restores the base colour in every state, so the highlight never sticks.
     */
    private void labelMapSelectMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapSelectMouseExited
        panelMapSelect.setBackground(new Color(73, 137, 153));
    }//GEN-LAST:event_labelMapSelectMouseExited

    /**
     * Substrate edits are allowed only in configuring and only while stepupUsed is false; this
     * guard does not look at the label's enabled flag.
     */
    private void labelSensorSubstrateMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelSensorSubstrateMouseClicked
        if (stepupUsed || state != STATE_CONFIGURING) {
            return;
        }

        // The editor starts from the substrate config holds now, so repeated edits build on each
        // other.
        SubstrateEditor se = new SubstrateEditor(config.getSensorSubstrate());
        // Modal, so execution returns here only after the dialog is closed and the editor's result
        // can be read.
        showSubstrateEditor("Sensor Substrate Editor", se);

        // Only a changed editor replaces the substrate; closing without changes keeps config and
        // the button colour as they were.
        if (se.isChanged()) {
            panelSensorSubstrate.setBackground(COLOR_BTN_GREEN_DARK);
            isDefaultSensorSubstrate = false;
            config.setSensorSubstrate(se.getSensorSubstrate());
        }
    }//GEN-LAST:event_labelSensorSubstrateMouseClicked

    /**
     * Same flow as the sensor editor, for the neural substrate: a change turns the button green,
     * clears the default flag and stores the editor's neural substrate in config.
     */
    private void labelNeuralSubstrateMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelNeuralSubstrateMouseClicked
        if (stepupUsed || state != STATE_CONFIGURING) {
            return;
        }

        SubstrateEditor se = new SubstrateEditor(config.getNeuralSubstrate());
        showSubstrateEditor("Neural Substrate Editor", se);

        if (se.isChanged()) {
            panelNeuralSubstrate.setBackground(COLOR_BTN_GREEN_DARK);
            isDefaultNeuralSubstrate = false;
            config.setNeuralSubstrate(se.getNeuralSubstrate());
        }

    }//GEN-LAST:event_labelNeuralSubstrateMouseClicked

    /**
     * The selection method codes are the HyperGP constants that readConfigValuesFromGUI and
     * setConfigGUIValues test. Item events fire on both select and deselect, so the isSelected
     * check lets only the newly selected button act.
     */
    private void radioTournamentItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioTournamentItemStateChanged
        if (radioTournament.isSelected()) {
            config.setSelectionMethod(HyperGP.TOURNAMENT_SELECTION);
            // Only tournament selection makes the pool-size field usable.
            jTextFieldTournSize.setEnabled(true);
        }
    }//GEN-LAST:event_radioTournamentItemStateChanged

    private void radioRouletteItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioRouletteItemStateChanged
        if (radioRoulette.isSelected()) {
            config.setSelectionMethod(HyperGP.ROULETTE_WHEEL_SELECTION);
            // The pool-size field is disabled but keeps its text; with roulette selected that text
            // is not parsed.
            jTextFieldTournSize.setEnabled(false);
        }
    }//GEN-LAST:event_radioRouletteItemStateChanged

    /**
     * No hover feedback when a click would be ignored.
     */
    private void labelSensorSubstrateMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelSensorSubstrateMouseEntered
        if (stepupUsed || state != STATE_CONFIGURING) {
            return;
        }

        panelSensorSubstrate.setBackground(isDefaultSensorSubstrate
                ? COLOR_BTN_RED_LIGHT : COLOR_BTN_GREEN_LIGHT);

    }//GEN-LAST:event_labelSensorSubstrateMouseEntered

    /**
     * Restores the dark shade for the current default flag whenever the project is configuring.
     */
    private void labelSensorSubstrateMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelSensorSubstrateMouseExited
        if (state != STATE_CONFIGURING) {
            return;
        }

        panelSensorSubstrate.setBackground(isDefaultSensorSubstrate
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelSensorSubstrateMouseExited

    /**
     * Same guard as the neural click handler, so the highlight appears only when a click would
     * open the editor.
     */
    private void labelNeuralSubstrateMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelNeuralSubstrateMouseEntered
        if (stepupUsed || state != STATE_CONFIGURING) {
            return;
        }

        panelNeuralSubstrate.setBackground(isDefaultNeuralSubstrate
                ? COLOR_BTN_RED_LIGHT : COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelNeuralSubstrateMouseEntered

    /**
     * Restores the dark red or green that matches the neural default flag.
     */
    private void labelNeuralSubstrateMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelNeuralSubstrateMouseExited
        if (state != STATE_CONFIGURING) {
            return;
        }

        panelNeuralSubstrate.setBackground(isDefaultNeuralSubstrate
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelNeuralSubstrateMouseExited

    /**
     * Export toggles act in any state, with no check: the core is told at once and config keeps
     * the flag, so later form refreshes show it.
     */
    private void jCheckBoxAllCSVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAllCSVActionPerformed
        core.enableSaveAllTrajectoryCSV(jCheckBoxAllCSV.isSelected());
        config.setEnabledExportAllTrajectoryCVS(jCheckBoxAllCSV.isSelected());
    }//GEN-LAST:event_jCheckBoxAllCSVActionPerformed

    /**
     * Same pattern for the best trajectory as CSV: core first, then config.
     */
    private void jCheckBoxBestCSVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxBestCSVActionPerformed
        core.enableSaveBestTrajectoryCSV(jCheckBoxBestCSV.isSelected());
        config.setEnabledExportBestTrajectoryCVS(jCheckBoxBestCSV.isSelected());
    }//GEN-LAST:event_jCheckBoxBestCSVActionPerformed

    /**
     * Same pattern for the best trajectory image.
     */
    private void jCheckBoxBestPNGActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxBestPNGActionPerformed
        core.enableSaveBestTrajectoryPNG(jCheckBoxBestPNG.isSelected());
        config.setEnabledExportBestTrajectoryPNG(jCheckBoxBestPNG.isSelected());
    }//GEN-LAST:event_jCheckBoxBestPNGActionPerformed

    /**
     * Same pattern for the best DNA.
     */
    private void jCheckBoxBestDNAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxBestDNAActionPerformed
        core.enableSaveBestDNA(jCheckBoxBestDNA.isSelected());
        config.setEnabledExportBestDNA(jCheckBoxBestDNA.isSelected());
    }//GEN-LAST:event_jCheckBoxBestDNAActionPerformed

    /**
     * Same pattern for the trajectory images of all individuals.
     */
    private void jCheckBoxAllPNGActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAllPNGActionPerformed
        core.enableSaveAllTrajectoryPNG(jCheckBoxAllPNG.isSelected());
        config.setEnabledExportAllTrajectoryPNG(jCheckBoxAllPNG.isSelected());
    }//GEN-LAST:event_jCheckBoxAllPNGActionPerformed

    /**
     * Same pattern for the DNA of all individuals.
     */
    private void jCheckBoxAllDNAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAllDNAActionPerformed
        core.enableSaveAllDNA(jCheckBoxAllDNA.isSelected());
        config.setEnabledExportAllDNA(jCheckBoxAllDNA.isSelected());
    }//GEN-LAST:event_jCheckBoxAllDNAActionPerformed

    /**
     * Acts only in configuring; ticking unlocks the runs field and unticking locks it again.
     */
    private void jCheckBoxMultipleRunsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMultipleRunsActionPerformed
        if (state == STATE_CONFIGURING) {
            jTextFieldNumOfRuns.setEnabled(jCheckBoxMultipleRuns.isSelected());
            jTextFieldNumOfRuns.setEditable(jCheckBoxMultipleRuns.isSelected());
            if (!jCheckBoxMultipleRuns.isSelected()) {
                // Unticking resets the count to 1, so readConfigValuesFromGUI later reads a single
                // run.
                jTextFieldNumOfRuns.setText("1");
            }
        }
    }//GEN-LAST:event_jCheckBoxMultipleRunsActionPerformed

    /**
     * handleConfigureAction itself checks stepupUsed and state, so clicks at other times do
     * nothing.
     */
    private void labelConfigureBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelConfigureBtnMouseClicked
        handleAction(ACTION_CONFIGURE);
    }//GEN-LAST:event_labelConfigureBtnMouseClicked

    /**
     * Light green only when a click would work, which is while paused without stepup.
     */
    private void labelConfigureBtnMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelConfigureBtnMouseEntered
        if (stepupUsed || state != STATE_PAUSED) {
            return;
        }
        panelConfigureBtn.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelConfigureBtnMouseEntered

    /**
     * On exit the colour shows availability: dark red when configure is not possible, dark green
     * when it is.
     */
    private void labelConfigureBtnMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelConfigureBtnMouseExited
        panelConfigureBtn.setBackground((stepupUsed || state != STATE_PAUSED)
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelConfigureBtnMouseExited

    /**
     * Asks for confirmation before leaving the project.
     */
    private void labelCloseMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelCloseMouseClicked
        handleAction(ACTION_CLOSE);
    }//GEN-LAST:event_labelCloseMouseClicked

    /**
     * The close button is always available, so it always highlights.
     */
    private void labelCloseMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelCloseMouseEntered
        panelClose.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelCloseMouseEntered

    private void labelCloseMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelCloseMouseExited
        panelClose.setBackground(COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelCloseMouseExited

    /**
     * A finished project keeps a red run button even under the mouse, since handleRunPauseAction
     * has no case for finished.
     */
    private void labelRunPauseBtnMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelRunPauseBtnMouseEntered
        panelRunPauseBtn.setBackground(state == STATE_FINISHED
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelRunPauseBtnMouseEntered

    private void labelRunPauseBtnMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelRunPauseBtnMouseExited
        panelRunPauseBtn.setBackground(state == STATE_FINISHED
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelRunPauseBtnMouseExited

    /**
     * The DNA explorer can be opened in any state, since handleExploreDNAAction checks none.
     */
    private void labelDNAVisOpenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelDNAVisOpenMouseClicked
        handleAction(ACTION_EXPLORE_DNA);
    }//GEN-LAST:event_labelDNAVisOpenMouseClicked

    private void labelDNAVisOpenMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelDNAVisOpenMouseEntered
        panelDNAVisOpen.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelDNAVisOpenMouseEntered

    private void labelDNAVisOpenMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelDNAVisOpenMouseExited
        panelDNAVisOpen.setBackground(COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelDNAVisOpenMouseExited

    /**
     * Sends an action code to its handler; codes without a case, such as ACTION_NEW,
     * ACTION_LOAD_CONFIG or any unknown value, are ignored.
     */
    private void handleAction(int action) {
        switch (action) {
            case ACTION_CONFIGURE:
                handleConfigureAction();
                break;
            case ACTION_RUN_PAUSE:
                handleRunPauseAction();
                break;
            case ACTION_PAUSE:
                handlePauseAction();
                break;
            case ACTION_EXPLORE_DNA:
                handleExploreDNAAction();
                break;
            case ACTION_CLOSE:
                handleCloseAction();
                break;
        }
    }

    /**
     * Handles ACTION_NEW generated from outside.
     *
     * @param projectName name of the new project
     * @return true if the action is successful
     */
    public boolean handleNewAction(String projectName) {
        // Refuses while a project is open, returning false so the caller can tell.
        if (state != STATE_START) {
            return false;
        }

        // Stored before the core is set up, so status text and output paths use the new name.
        this.projectName = projectName;
        // prepare the core
        core.setupProject(projectName);
        // From here the form accepts edits; loadDefaultConfig then assigns config before filling
        // the fields, which matters because the radio listeners write into config.
        state = STATE_CONFIGURING;
        // The READY status appears before defaults are loaded; loading shows no status of its own.
        labelStatus.setText(BASE_STATUS + projectName + " : READY");
        // Builds a fresh default Configuration and marks map placement and both substrates as
        // default, so their buttons turn red.
        loadDefaultConfig();

        // enable GUI
        enableSubstratePanel(true);
        // Enabling after the defaults are in lets the pool-size and runs fields follow the radio
        // and checkbox values just set.
        enableConfigurationPanel(true);

        return true;
    }

    /**
     * Handles ACTION_LOAD_CONFIG generated from outside.
     *
     * @param projectName name of the new project
     * @return true if the action is successful
     */
    public boolean handleLoadConfigAction(String projectName) {
        // Same guard as for a new project.
        if (state != STATE_START) {
            return false;
        }

        // Set before loading and kept even if the user cancels or the file cannot be read.
        this.projectName = projectName;

        // On success loadConfigFromFile has already set state and stepupUsed and enabled the
        // panels; the lines below repeat the enabling once the core is set up.
        if (loadConfigFromFile()) {
            // prepare the core
            core.setupProject(projectName);
            // The READY text written two lines further on replaces this one.
            labelStatus.setText(BASE_STATUS + projectName);
            state = STATE_CONFIGURING;
            labelStatus.setText(BASE_STATUS + projectName + " : READY");

            // enable GUI
            enableSubstratePanel(true);
            enableConfigurationPanel(true);

            return true;
        }

        return false;
    }

    /**
     * Attempts to change the ProjectPanel state to STATE_CONFIGURING.
     */
    private void handleConfigureAction() {
        // Once a substrate-stepup configuration has been loaded, returning to configuring is never
        // allowed.
        if (stepupUsed) {
            return;
        }

        // Only a project that setPaused has confirmed as paused may be reconfigured; pausing is
        // not enough.
        if (state != STATE_PAUSED) {
            return;
        }

        // Only the substrate section is enabled again; the evolution and simulation fields stay
        // locked, so the next readConfigValuesFromGUI reads back the same values.
        state = STATE_CONFIGURING;
        labelStatus.setText(BASE_STATUS + projectName + " : CONFIGURING");

        // Configure is no longer available once configuring.
        panelConfigureBtn.setBackground(COLOR_BTN_RED_DARK);
        enableSubstratePanel(true);
    }

    /**
     * Attempts to change the ProjectPanel state to either STATE_RUNNING or
     * STATE_PAUSING.
     *
     * If state == STATE_CONFIGURING, then this method attempts to calibrate
     * the core.
     */
    private void handleRunPauseAction() {
        // One button with four meanings chosen by state; in start and finished the click does
        // nothing.
        switch (state) {
            case STATE_CONFIGURING:
                // Nothing starts and no .cfg is written if a field fails validation or
                // core.configure throws.
                if (configure()) { // configure
                    
                    // save the configuration, tagged with the run and generation it starts from
                    if (currentRun == 0 && currentGeneration == 0) {
                        // Before any progress has been reported the tag is -0-0, for example
                        // ./out/demo/demo-0-0.cfg.
                        writeConfigToFile("-" + 0 + "-" + 0);
                    }
                    else {
                        
                        // When currentGeneration equals the generation count just read, the tag
                        // moves to the next run at 0: run 2 at generation 50 of 50 gives -3-0.
                        if (currentGeneration == config.getNumberOfGenerations()) {
                            writeConfigToFile("-" + (currentRun + 1) + "-" + 0);
                        }
                        else {
                            // Otherwise it names the next generation of the same run: run 2 paused
                            // at generation 7 gives -2-8.
                            writeConfigToFile("-" + currentRun + "-" + (currentGeneration + 1));
                        }
                    }
                    
                    // Starts only after configuration succeeded and the write was attempted; a
                    // failed write shows a message but does not stop the start.
                    handleRunAction();  // then run
                }
                break;
            case STATE_RUNNING:
                // Only asks for a stop; the state stays pausing until setPaused is called.
                handlePauseAction();    // or pause
                break;
            case STATE_PAUSED:
                // Resuming from paused skips configure and the .cfg write and starts a new thread
                // on the same core.
                handleRunAction();
                break;
            case STATE_PAUSING:
                // A click while still pausing cancels the stop request instead of waiting for it.
                handleContinueAction();
                break;
        }
    }

    /**
     * Calibrates the simulation core. All configuration parameters are set and
     * validated.
     *
     * @return true if successful.
     */
    private boolean configure() {
        // read config from GUI
        if (!readConfigValuesFromGUI()) {
            // The first invalid field has already shown its own message.
            return false;
        }

        // core.configure receives the same config object that the form and the editors wrote into.
        try {
            // configure the core
            core.configure(config);
            return true;
        } catch (IOException ex) {
            // The project stays in configuring, so the user can fix the input and click run again.
            System.err.println(ex.getCause());
            JOptionPane.showMessageDialog(null,
                    ex.getMessage(),
                    "",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Starts (or restarts) execution of the simulation core.
     */
    private void handleRunAction() {
        // run the thread
        labelRunPauseBtn.setIcon(ICON_PAUSE);
        // Configure is unavailable while running; only setPaused turns it green again.
        panelConfigureBtn.setBackground(COLOR_BTN_RED_DARK);
        state = STATE_RUNNING;
        // State and status are set before the form is locked and the thread starts.
        labelStatus.setText(BASE_STATUS + projectName + " : RUNNING");

        // disable GUI
        enableSubstratePanel(false);
        enableConfigurationPanel(false);

        // A new Thread is created for every start or resume, each running the same core object.
        thread = new Thread(core);
        thread.start();
    }

    /**
     * Attempts to pause the core.
     */
    private void handlePauseAction() {
        // stop the thread
        state = STATE_PAUSING;
        // PAUSING rather than PAUSED: the core is asked to stop, and the panel waits for
        // setPaused.
        labelStatus.setText(BASE_STATUS + projectName + " : PAUSING...");
        core.shouldStop();
        // The clock icon shows the wait; setPaused later restores the run icon.
        labelRunPauseBtn.setIcon(ICON_RUN_CLOCK);
    }

    /**
     * Unpauses the core.
     */
    private void handleContinueAction() {
        // No new thread is made here; the worker that was asked to stop is told to continue
        // instead.
        state = STATE_RUNNING;
        labelStatus.setText(BASE_STATUS + projectName + " : RUNNING");
        core.shouldContinue();
        labelRunPauseBtn.setIcon(ICON_PAUSE);
    }

    /**
     * Inspects a selected DNA.
     */
    private void handleExploreDNAAction() {
        // Opens the chooser in this project's output folder when it exists, else in the working
        // directory, filtered to .dna and preselecting the last file.
        try {
            JFileChooser fc = getFileChooser("./out/" + projectName,
                    new FileNameExtensionFilter("DNA file", "dna"),
                    lastOpenedDNAFile);

            // Cancelling leaves lastOpenedDNAFile unchanged.
            if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            // Remembered before loading, so the next chooser preselects it even if loading fails.
            lastOpenedDNAFile = fc.getSelectedFile();

            // open dnavis
            DNA dna = DNAIO.loadDNA(lastOpenedDNAFile);
            // The DNA is shown in a non-modal dialog, so several viewers can stay open beside the
            // running project.
            DNAPanel dp = new DNAPanel(parentFrame, dna);
            JDialog jd = new JDialog(parentFrame, "DNA Visualization - " + lastOpenedDNAFile.getName(), false);
            // Disposed on close, so each viewer's window resources go when it is closed.
            jd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jd.setLayout(new FlowLayout());
            jd.add(dp);
            jd.pack();
            jd.setResizable(false);
            jd.setLocationRelativeTo(null);
            jd.setVisible(true);
        } catch (FileNotFoundException ex) {
            System.err.println(ex);
            JOptionPane.showMessageDialog(this,
                    "Could not open selected file!",
                    "Error opening file",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private void handleCloseAction() {
        // Cancel or closing the dialog leaves everything as it was.
        int option = JOptionPane.showConfirmDialog(this,
                "Do you really want to close this project?",
                "",
                JOptionPane.OK_CANCEL_OPTION);

        // Cancel or closing the dialog returns another value and leaves the project untouched.
        if (option == JOptionPane.OK_OPTION) {
            // Back to start, so the public new and load handlers accept a call again.
            state = STATE_START;

            // switch the main panel back to the opening panel
            mainPanel.switchToOpeningPanel();
            // The stop request reaches the core after the panel switch, and the thread reference
            // is dropped without waiting for the thread.
            core.shouldStop();
            thread = null;
        }
    }

    /**
     * Copies the form into config in a fixed order: runs, generations, population, pool size,
     * mutation rate, CPPF depth, weight threshold, simulation time. It stops at the first field
     * that fails, paints that field red and shows a message; fields read before it are already
     * stored and their progress bars reset. Returns true only when every checked field passes.
     */
    private boolean readConfigValuesFromGUI() {
        // evolution
        try {
            config.setEnabledMultipleRuns(jCheckBoxMultipleRuns.isSelected());
            // Integer.parseInt accepts plain integers only: "5" works, while "5.0", " 5" or an
            // empty field throw and fail.
            config.setNumberOfRuns(Integer.parseInt(jTextFieldNumOfRuns.getText()));
            jTextFieldNumOfRuns.setBackground(COLOR_TF_OK);

            // update ALL progress
            jProgressBarALL.setMinimum(0);
            jProgressBarALL.setValue(0);
            // The overall bar counts runs, for example 0 to 5 for five runs.
            jProgressBarALL.setMaximum(config.getNumberOfRuns());
        } catch (NumberFormatException ex) {
            // Only the failing field turns red; fields that passed earlier keep the OK colour.
            jTextFieldNumOfRuns.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null,
                    "Error reading NUMBER OF RUNS.\n"
                    + "Try again.",
                    "Incorrect input",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            config.setNumberOfGenerations(Integer.parseInt(jTextFieldNumOfGens.getText()));
            jTextFieldNumOfGens.setBackground(COLOR_TF_OK);

            // update RUN progress
            jProgressBarRun.setMinimum(0);
            jProgressBarRun.setValue(0);
            // One extra step for the initial generation: 50 generations give a bar from 0 to 51,
            // matching the "n/51" count in setCurrentGeneration.
            jProgressBarRun.setMaximum(config.getNumberOfGenerations() + 1); // for generation 0
        } catch (NumberFormatException ex) {
            jTextFieldNumOfGens.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null,
                    "Error reading NUMBER OF GENERATIONS.\n"
                    + "Try again.",
                    "Incorrect input",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            config.setPopulationSize(Integer.parseInt(jTextFieldPopSize.getText()));
            jTextFieldPopSize.setBackground(COLOR_TF_OK);

            // update GENERATION progress
            jProgressBarGeneration.setMinimum(0);
            jProgressBarGeneration.setValue(0);
            // The per-generation bar counts individuals, from 0 to the population size.
            jProgressBarGeneration.setMaximum(config.getPopulationSize());
        } catch (NumberFormatException ex) {
            jTextFieldPopSize.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null,
                    "Error reading POPULATION SIZE.\n"
                    + "Try again.",
                    "Incorrect input",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The pool size is parsed only for tournament selection. With roulette selection
        // the field may be empty, and config keeps whatever pool size it had.
        if (config.getSelectionMethod() == HyperGP.TOURNAMENT_SELECTION) {
            // Parsed only for tournament selection.
            try {
                config.setTournamentPoolSize(Integer.parseInt(jTextFieldTournSize.getText()));
                jTextFieldTournSize.setBackground(COLOR_TF_OK);
            } catch (NumberFormatException ex) {
                jTextFieldTournSize.setBackground(COLOR_TF_ERR);
                JOptionPane.showMessageDialog(null,
                        "Error reading TOURNAMENT POOL SIZE.\n"
                        + "Try again.",
                        "Incorrect input",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        try {
            // Double.parseDouble accepts forms such as "0.05" or "5e-2"; a value outside 0 to 1,
            // such as 1.5, gets the same message as text that does not parse.
            double mutRate = Double.parseDouble(jTextFieldMutationRate.getText());

            // also rejects NaN
            if (!(mutRate >= 0) || !(mutRate <= 1)) {
                jTextFieldMutationRate.setBackground(COLOR_TF_ERR);
                JOptionPane.showMessageDialog(null,
                        "MUTATION RATE must be a real number between 0 and 1!",
                        "Incorrect input",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }

            jTextFieldMutationRate.setBackground(COLOR_TF_OK);
            // Stored only after the range check passes.
            config.setMutationRate(mutRate);
        } catch (NumberFormatException ex) {
            jTextFieldMutationRate.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null,
                    "MUTATION RATE must be a real number between 0 and 1!",
                    "Incorrect input",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        try {
            // For depth and threshold only parse errors are rejected; any integer or double that
            // parses is stored as given.
            config.setCPPFMaxDepth(Integer.parseInt(jTextFieldCPPFMaxDepth.getText()));
            jTextFieldCPPFMaxDepth.setBackground(COLOR_TF_OK);
        } catch (NumberFormatException ex) {
            jTextFieldCPPFMaxDepth.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null,
                    "Error reading CPPF MAX DEPTH.\n"
                    + "Try again.",
                    "Incorrect input",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        try {
            config.setWeightThreshold(Double.parseDouble(jTextFieldWeightThreshold.getText()));
            jTextFieldWeightThreshold.setBackground(COLOR_TF_OK);
        } catch (NumberFormatException ex) {
            jTextFieldWeightThreshold.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null,
                    "Error reading WEIGHT THRESHOLD.\n"
                    + "Try again.",
                    "Incorrect input",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // simulation
        try {
            // Must parse and be above zero: "0" or "-3" fail with the > 0 message, while "abc"
            // fails with the read error.
            double simTime = Double.parseDouble(jTextFieldSimulationTime.getText());

            if (simTime <= 0) {
                jTextFieldSimulationTime.setBackground(COLOR_TF_ERR);
                JOptionPane.showMessageDialog(null,
                        "simulation time must be > 0.",
                        "Incorrect input",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }

            config.setSimulationTime(simTime);
            jTextFieldSimulationTime.setBackground(COLOR_TF_OK);
        } catch (NumberFormatException ex) {
            jTextFieldSimulationTime.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null,
                    "Error reading SIMULATION TIME.\n"
                    + "Try again.",
                    "Incorrect input",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Every checked field passed and config now holds them all.
        return true;
    }

    /**
     * Fills the form and the button colours from a configuration; within this class it is called
     * with config itself, after defaults load, after a file load and after map placement.
     */
    private void setConfigGUIValues(Configuration c) {
        // evolution config
        jCheckBoxMultipleRuns.setSelected(c.isEnabledMultipleRuns());
        // The runs field is usable only when multiple runs are on.
        jTextFieldNumOfRuns.setEnabled(c.isEnabledMultipleRuns());
        jTextFieldNumOfRuns.setEditable(c.isEnabledMultipleRuns());
        jTextFieldNumOfRuns.setText(Integer.toString(c.getNumberOfRuns()));
        jTextFieldNumOfGens.setText(Integer.toString(c.getNumberOfGenerations()));
        jTextFieldPopSize.setText(Integer.toString(c.getPopulationSize()));

        // The pool size is shown only for tournament selection; roulette empties the field.
        if (c.getSelectionMethod() == HyperGP.TOURNAMENT_SELECTION) {
            jTextFieldTournSize.setText(Integer.toString(c.getTournamentPoolSize()));
            // When this changes the selection it fires the item listeners, which write the
            // selection method back into config and set whether the pool-size field is enabled.
            radioTournament.setSelected(true);
        } else {
            // An empty pool-size field is fine here, since readConfigValuesFromGUI parses it only
            // for tournament.
            jTextFieldTournSize.setText("");
            radioRoulette.setSelected(true);
        }

        // Double.toString ignores the locale, for example 0.05 becomes "0.05", so
        // readConfigValuesFromGUI can parse it back.
        jTextFieldMutationRate.setText(Double.toString(c.getMutationRate()));
        jTextFieldCPPFMaxDepth.setText(Integer.toString(c.getCPPFMaxDepth()));
        jTextFieldWeightThreshold.setText(Double.toString(c.getWeightThreshold())); 

        // simulation config
        jTextFieldSimulationTime.setText(Double.toString(c.getSimulationTime()));

        // map simulator config
        File mapFile = new File(c.getMapImagePath());

        // The map path is taken over only if the file exists; otherwise the field turns red, and
        // mapImageFile keeps its previous value, which is null on a new panel.
        if (mapFile.exists()) {
            jTextFieldMapName.setText(c.getMapImagePath());
            mapImageFile = mapFile;
        } else {
            jTextFieldMapName.setBackground(COLOR_TF_ERR);
        }

        // export config
        jCheckBoxBestDNA.setSelected(c.isEnabledExportBestDNA());
        // setSelected does not fire the checkboxes' ActionListeners, so the core.enableSave calls
        // in those handlers do not run from here.
        jCheckBoxBestPNG.setSelected(c.isEnabledExportBestTrajectoryPNG());
        jCheckBoxBestCSV.setSelected(c.isEnabledExportBestTrajectoryCVS());
        jCheckBoxAllDNA.setSelected(c.isEnabledExportAllDNA());
        jCheckBoxAllPNG.setSelected(c.isEnabledExportAllTrajectoryPNG());
        jCheckBoxAllCSV.setSelected(c.isEnabledExportAllTrajectoryCVS());

        // labels
        panelMapPlace.setBackground(isDefaultMapPlace
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
        // Button colours follow the default flags; loadConfigFromFile does not change them, so a
        // loaded configuration shows whatever the flags already held.
        panelSensorSubstrate.setBackground(isDefaultSensorSubstrate
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
        panelNeuralSubstrate.setBackground(isDefaultNeuralSubstrate
                ? COLOR_BTN_RED_DARK : COLOR_BTN_GREEN_DARK);
    }

    /**
     * Replaces config with a new default Configuration and refreshes the form from it.
     */
    private void loadDefaultConfig() {
        config = new Configuration();

        // All three parts count as default until the user edits them.
        isDefaultMapPlace = true;
        isDefaultNeuralSubstrate = true;
        isDefaultSensorSubstrate = true;

        // update the gui
        setConfigGUIValues(config);
    }

    /**
     * Lets the user pick a .cfg file, starting in ./out, and replaces config with its contents; it
     * returns false on cancel, on a read error, or when the chosen file does not exist.
     */
    private boolean loadConfigFromFile() {
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Configuration File", "cfg");
        // No preselected file, since there is no earlier configuration file to point at.
        JFileChooser fc = getFileChooser("./out", filter, null);

        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            // Cancel is only logged; the caller sees false and the panel stays in start.
            System.out.println("file selection canceled");
            return false;
        }

        File selectedFile = fc.getSelectedFile();

        if (selectedFile != null && selectedFile.exists()) {
            try {
                // config is replaced only when the read succeeds; on IOException it keeps its
                // previous value.
                config = ConfigurationIO.read(selectedFile);

                // update the gui
                setConfigGUIValues(config);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this,
                        ex.getMessage(),
                        "Error reading from configuration file",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }

            // Set before enableSubstratePanel below, which keeps the substrate section off when
            // stepup is used.
            stepupUsed = config.isEnabledSubstrateStepup();
            state = STATE_CONFIGURING;

            // enable GUI
            enableSubstratePanel(true);
            enableConfigurationPanel(true);
            return true;
        } else {
            // A typed name that does not exist ends here with a message and no change.
            JOptionPane.showMessageDialog(null, "Could not read from the file!", "", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Wraps an editor in a modal dialog owned by parentFrame, sized to the editor and centred on
     * screen.
     */
    private void showSubstrateEditor(String title, SubstrateEditor se) {
        JDialog jd = new JDialog(parentFrame, title, true);

        jd.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        jd.setLayout(new FlowLayout());
        jd.add(se);
        jd.pack();
        jd.setResizable(false);
        jd.setLocationRelativeTo(null);
        // Blocks until the user closes the dialog, because it is modal; the caller then checks
        // se.isChanged().
        jd.setVisible(true);
    }

    /**
     * Opens the map placer on the chosen image scaled to fit 800 by 600, starting from config's
     * current pose and scale, and stores the result back into config if the placer reports done.
     * The form is read into config first.
     */
    private void showMapPlacer() {
        // update the config with data from the gui
        readConfigValuesFromGUI();

        // get map image
        BufferedImage mapImage;
        try {
            // The image is read from disk each time; an IOException ends with a message and leaves
            // config untouched.
            mapImage = ImageIO.read(mapImageFile);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null,
                    "Cannot find the selected map image.",
                    "",
                    JOptionPane.ERROR_MESSAGE);
            System.err.println("File does not exist: " + mapImageFile.getPath());
            return;
        }

        // Wide images are fitted to 800 pixels across, others to 600 pixels high; integer division
        // truncates the other side.
        double rescaleFactor;
        int W, H;

        // fit the image into 800x600, keeping its aspect ratio
        if (1.0 * mapImage.getWidth() / mapImage.getHeight() > 4.0 / 3.0) {
            // Example: a 1000x500 image has ratio 2, above 4/3, so the factor is 0.8 and the view
            // 800x400.
            rescaleFactor = 800.0 / mapImage.getWidth();
            W = 800;
            H = 800 * mapImage.getHeight() / mapImage.getWidth();
        } else {
            // Example: a 600x900 image gives factor 600/900 and a view 400x600; an exact 4:3 image
            // such as 1200x900 also lands here and becomes 800x600.
            rescaleFactor = 600.0 / mapImage.getHeight();
            H = 600;
            W = 600 * mapImage.getWidth() / mapImage.getHeight();
        }

        // Modal; the placer panel also receives the dialog, along with the scaled size and
        // config's current scale and start pose.
        JDialog jd = new JDialog(parentFrame, "Map Placement", true);
        MapPlacerPanel mpp = new MapPlacerPanel(jd, mapImage, W, H, rescaleFactor,
                config.getMapScaleFactor(), config.getX0(), config.getY0(), config.getPhi0());

        jd.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        jd.setLayout(new FlowLayout());
        jd.add(mpp);
        jd.pack();
        jd.setResizable(false);
        jd.setLocationRelativeTo(null);
        // Draws the panel once before the dialog is shown.
        mpp.update(mpp.getGraphics());
        // Blocks until the placer's dialog closes.
        jd.setVisible(true);

        // Only when the placer reports isDone does anything change; otherwise config and the
        // placement label stay as they were.
        if (mpp.isDone()) {
            // update labels
            panelMapPlace.setBackground(COLOR_BTN_GREEN_DARK);
            // The label switches to CUSTOM; nothing in this class sets it back to DEFAULT.
            labelMapPlace.setText("CUSTOM");
            isDefaultMapPlace = false;

            // update configuration
            config.setX0(mpp.getX0());
            // Start pose and map scale come from the placer.
            config.setY0(mpp.getY0());
            config.setPhi0(mpp.getPhi0());
            config.setMapScaleFactor(mpp.getMapScaleFactor());

            // update GUI
            setConfigGUIValues(config);
        }
    }

    /**
     * Returns a JFileChooser instance with the given parameters.
     *
     * @param path path to working directory, as a String
     * @param fnef additional file filter (can be null)
     * @param selectedFile preselected file (can be null)
     * @return JFileChooser instance
     */
    private JFileChooser getFileChooser(String path, FileNameExtensionFilter fnef, File selectedFile) {
        // Builds an open-file chooser for single files with an optional filter and preselection.
        JFileChooser fc;

        // A missing start folder, such as ./out/<name> before any output exists, falls back to the
        // working directory.
        if (new File(path).isDirectory()) {
            fc = new JFileChooser(path);
        } else {
            fc = new JFileChooser("./");
        }

        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        // JFileChooser accepts a null filter, which leaves it without a custom filter.
        fc.setFileFilter(fnef);

        // Preselecting opens the chooser on that file's folder with its name filled in.
        if (selectedFile != null) {
            fc.setSelectedFile(selectedFile);
        }

        return fc;
    }

    /**
     * Writes the ProjectPanel configuration to the file: ./out/[projectName]/[projectName]-id.cfg
     * 
     * @param id configuration file identifier, e.g. '-run-gen' where run,gen are numbers
     */
    private void writeConfigToFile(String id) {
        // Writes config to ./out/<projectName>/<projectName><id>.cfg; for project demo and id -2-8
        // that is ./out/demo/demo-2-8.cfg.
        try {
            ConfigurationIO.write(config, new File(
                    "./out/" + projectName + "/" + projectName + id + ".cfg"));
        }
        catch (FileNotFoundException ex) {
            // A write failure only shows a dialog and prints config to standard error; the caller
            // carries on.
            JOptionPane.showMessageDialog(null,
                    "Could not write configuration to file.",
                    "Write error",
                    JOptionPane.ERROR_MESSAGE);
            System.err.println("Configuration:\n" + config);
        }
    }
    
    /* *************************************
     *
     *              SETTERS
     *
     **************************************/
    /**
     * Sets the number of the currently running experiment.
     *
     * @param currentRun number of currently running experiment
     */
    public void setCurrentRun(int currentRun) {
        // Only stored; no widget shows the run number.
        this.currentRun = currentRun;
    }

    /**
     * Sets the currently running generation.
     *
     * @param currentGeneration number of currently running generation
     */
    public void setCurrentGeneration(int currentGeneration) {
        // Also feeds setETA and the next .cfg tag.
        this.currentGeneration = currentGeneration;
        labelCurrentGenValue.setText(Integer.toString(currentGeneration));

        // Shows the count against generations plus one, for example "7/51" with 50 generations,
        // since generation 0 is counted.
        labelGenCount.setText(currentGeneration + "/"
                + (config.getNumberOfGenerations() + 1));
    }

    /**
     * Sets the progress bar for all experiments.
     *
     * @param allProgress current number of finished experiments
     */
    public void setAllProgress(int allProgress) {
        // For example 2 with five runs shows "2/5" beside the overall bar.
        jProgressBarALL.setValue(allProgress);
        labelRunCount.setText(allProgress + "/" + config.getNumberOfRuns());
    }

    /**
     * Takes a value within the bounds that readConfigValuesFromGUI set.
     */
    public void setRunProgress(int runProgress) {
        jProgressBarRun.setValue(runProgress);
    }

    /**
     * Its value is also read back by setETA.
     */
    public void setGenerationProgress(int genProgress) {
        jProgressBarGeneration.setValue(genProgress);
    }

    /**
     * Converts milliseconds to whole seconds and prints seconds, minutes and seconds, or hours,
     * minutes and seconds.
     */
    public void setTimeElapsed(long elapsedTime) {
        int s = (int) (elapsedTime / 1000);

        if (s < 60) {
            labelTimeElapsedValue.setText(String.format("%ds", s));
        } else if (s < 3600) {
            labelTimeElapsedValue.setText(String.format("%dm%ds", s / 60, s % 60));
        } else {
            // Example: 3725000 ms is 3725 s, shown as "1h2m5s".
            labelTimeElapsedValue.setText(String.format("%dh%dm%ds", s / 3600, (s % 3600) / 60, (s % 3600) % 60));
        }
    }
    
    /**
     * Estimates time left in the current run, assuming each remaining individual takes as long as
     * those already evaluated.
     */
    public void setETA(long elapsedTime) {
        // Example: population 50 and 99 generations give 50 times 100, so 5000 evaluations per
        // run.
        int totalPopulation = config.getPopulationSize() * (config.getNumberOfGenerations() + 1);
        // Generation 9 with the generation bar at 25 gives 9*50+25 = 475 evaluations so far.
        int populationSoFar = currentGeneration * config.getPopulationSize() + jProgressBarGeneration.getValue();
        
        // (5000-475)/475 is about 9.53, the remaining time per unit of time already spent.
        double fractionRemaining = (1.0 * totalPopulation - populationSoFar) / populationSoFar;
        
        // 60000 ms elapsed times 9.53 gives 571 s, shown as "9m31s".
        int s = (int) (elapsedTime * fractionRemaining / 1000);

        if (s < 60) {
            labelETAValue.setText(String.format("%ds", s));
        } else if (s < 3600) {
            labelETAValue.setText(String.format("%dm%ds", s / 60, s % 60));
        } else {
            labelETAValue.setText(String.format("%dh%dm%ds", s / 3600, (s % 3600) / 60, (s % 3600) % 60));
        }
    }

    /**
     * Completes the pausing step: drops the thread reference, sets PAUSED and makes run available
     * again.
     */
    public void setPaused() {
        thread = null;

        state = STATE_PAUSED;
        labelStatus.setText(BASE_STATUS + projectName + " : PAUSED");
        
        // With stepup used the configure button stays red.
        if (!stepupUsed) {
            panelConfigureBtn.setBackground(COLOR_BTN_GREEN_DARK);
        }

        // Run becomes green and shows the play icon again, replacing the wait clock.
        panelRunPauseBtn.setBackground(COLOR_BTN_GREEN_DARK);
        labelRunPauseBtn.setIcon(ICON_RUN);
    }

    /**
     * Marks the project finished; the run button turns red, and neither run nor configure accepts
     * a click afterwards.
     */
    public void setFinished() {
        thread = null;
        System.out.println("Core thread stopped.");

        state = STATE_FINISHED;
        labelStatus.setText(BASE_STATUS + projectName + " : FINISHED");

        panelRunPauseBtn.setBackground(COLOR_BTN_RED_DARK);
        labelRunPauseBtn.setIcon(ICON_RUN);
    }

    /**
     * Shows fitness to three decimals with its generation, for example 12.3456 and 7 as "12.346
     * [7]".
     */
    public void setBestGenerationFitness(double fitness, int gen) {
        labelFitnessBestCurrent.setText(String.format("%.3f [%d]", fitness, gen));
    }

    /**
     * Same format for the best fitness of the run.
     */
    public void setBestRunFitness(double fitness, int gen) {
        labelFitnessBestEver.setText(String.format("%.3f [%d]", fitness, gen));
    }

    /* CONTROLS */
    private void enableSubstratePanel(boolean enable) {
        // stepupUsed overrides any request to enable.
        if (stepupUsed) {
            enable = false;
        }

        // Only the heading colour and the labels' enabled flags change; the substrate click
        // handlers check state and stepupUsed instead.
        panelSubstrateHead.setBackground(enable ? COLOR_YELLOW_LIGHT : COLOR_YELLOW_DARK);
        labelSensorSubstrate.setEnabled(enable);
        labelNeuralSubstrate.setEnabled(enable);
    }

    /**
     * Disables/enables all the GUI controls related to config in ProjectPanel.
     *
     * @param enable true to enable the controls, false to disable them
     */
    private void enableConfigurationPanel(boolean enable) {
        // The export checkboxes and the explore button are not touched here and stay usable in
        // every state.
        panelConfHead.setBackground(enable ? COLOR_YELLOW_LIGHT : COLOR_YELLOW_DARK);
        panelOutputHead.setBackground(enable ? COLOR_YELLOW_LIGHT : COLOR_YELLOW_DARK);

        // Disabled fields keep their text, which readConfigValuesFromGUI still reads.
        jTextFieldMapName.setEnabled(enable);
        jTextFieldMutationRate.setEnabled(enable);
        jTextFieldCPPFMaxDepth.setEnabled(enable);
        jTextFieldWeightThreshold.setEnabled(enable);
        jTextFieldNumOfGens.setEnabled(enable);
        jTextFieldPopSize.setEnabled(enable);
        jTextFieldSimulationTime.setEnabled(enable);

        // Pool size is usable only when enabling and tournament is selected.
        if (enable) {
            jTextFieldTournSize.setEnabled(radioTournament.isSelected());
        } else {
            jTextFieldTournSize.setEnabled(false);
        }

        // Disabling these labels is what blocks the map handlers, since they check isEnabled.
        labelMapPlace.setEnabled(enable);
        labelMapSelect.setEnabled(enable);
        jCheckBoxMultipleRuns.setEnabled(enable);
        // The runs field follows both the section and the multiple-runs box.
        jTextFieldNumOfRuns.setEnabled(enable && jCheckBoxMultipleRuns.isSelected());
        jTextFieldNumOfRuns.setEditable(enable && jCheckBoxMultipleRuns.isSelected());
        radioTournament.setEnabled(enable);
        radioRoulette.setEnabled(enable);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupSelectionMethod;
    /**
     * Widget fields created in initComponents; the handlers above read and recolour them directly.
     */
    private javax.swing.JCheckBox jCheckBoxAllCSV;
    private javax.swing.JCheckBox jCheckBoxAllDNA;
    private javax.swing.JCheckBox jCheckBoxAllPNG;
    private javax.swing.JCheckBox jCheckBoxBestCSV;
    private javax.swing.JCheckBox jCheckBoxBestDNA;
    private javax.swing.JCheckBox jCheckBoxBestPNG;
    private javax.swing.JCheckBox jCheckBoxMultipleRuns;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    /**
     * Bars: ALL counts runs, Generation counts individuals of one generation, Run counts
     * generations including generation 0.
     */
    private javax.swing.JProgressBar jProgressBarALL;
    private javax.swing.JProgressBar jProgressBarGeneration;
    private javax.swing.JProgressBar jProgressBarRun;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JTextField jTextFieldCPPFMaxDepth;
    private javax.swing.JTextField jTextFieldMapName;
    private javax.swing.JTextField jTextFieldMutationRate;
    private javax.swing.JTextField jTextFieldNumOfGens;
    private javax.swing.JTextField jTextFieldNumOfRuns;
    private javax.swing.JTextField jTextFieldPopSize;
    private javax.swing.JTextField jTextFieldSimulationTime;
    private javax.swing.JTextField jTextFieldTournSize;
    private javax.swing.JTextField jTextFieldWeightThreshold;
    private javax.swing.JLabel labelCPPFMaxDepth;
    private javax.swing.JLabel labelClose;
    private javax.swing.JLabel labelConfHead;
    private javax.swing.JLabel labelConfigureBtn;
    private javax.swing.JLabel labelControlsHead;
    private javax.swing.JLabel labelCurrentGen;
    private javax.swing.JLabel labelCurrentGenValue;
    private javax.swing.JLabel labelDNAVisOpen;
    private javax.swing.JLabel labelETA;
    private javax.swing.JLabel labelETA1;
    private javax.swing.JLabel labelETA2;
    private javax.swing.JLabel labelETAValue;
    private javax.swing.JLabel labelExploreHead;
    private javax.swing.JLabel labelFitnessBestCurrent;
    private javax.swing.JLabel labelFitnessBestEver;
    private javax.swing.JLabel labelGenCount;
    private javax.swing.JLabel labelMapPlace;
    private javax.swing.JLabel labelMapSelect;
    private javax.swing.JLabel labelNeuralSubstrate;
    private javax.swing.JLabel labelOutputHead;
    private javax.swing.JLabel labelProgressHead;
    private javax.swing.JLabel labelRunCount;
    private javax.swing.JLabel labelRunPauseBtn;
    private javax.swing.JLabel labelSensorSubstrate;
    private javax.swing.JLabel labelStatus;
    private javax.swing.JLabel labelSubstrateHead;
    private javax.swing.JLabel labelTimeElapsed;
    private javax.swing.JLabel labelTimeElapsedValue;
    private javax.swing.JLabel labelWeightThreshold;
    private javax.swing.JPanel paneOutput;
    private javax.swing.JPanel panelClose;
    private javax.swing.JPanel panelConfHead;
    private javax.swing.JPanel panelConfigureBtn;
    private javax.swing.JPanel panelConfiguration;
    private javax.swing.JPanel panelControls;
    private javax.swing.JPanel panelControlsHead;
    private javax.swing.JPanel panelDNAVisOpen;
    private javax.swing.JPanel panelExploreHead;
    private javax.swing.JPanel panelInfo;
    private javax.swing.JPanel panelInfoHead;
    private javax.swing.JPanel panelMapPlace;
    private javax.swing.JPanel panelMapSelect;
    private javax.swing.JPanel panelNeuralSubstrate;
    private javax.swing.JPanel panelOutputHead;
    private javax.swing.JPanel panelProgressHead;
    private javax.swing.JPanel panelRight;
    private javax.swing.JPanel panelRunPauseBtn;
    private javax.swing.JPanel panelSensorSubstrate;
    private javax.swing.JPanel panelStatus;
    private javax.swing.JPanel panelSubstrate;
    private javax.swing.JPanel panelSubstrateHead;
    private javax.swing.JRadioButton radioRoulette;
    private javax.swing.JRadioButton radioTournament;
    // End of variables declaration//GEN-END:variables
}
