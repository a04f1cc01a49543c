/*
 * Holds a Swing panel for a sandbox run: the user loads a DNA file, a map image and optionally a
 * saved configuration, edits the sensor and neural substrates, then runs one simulation and sees
 * its trajectory with average speed and distance. Every click on a label-button, and every key
 * release in the simulation-time field, passes an int code to handleAction, which calls one
 * private method per operation. The panel and its paint panel share one Configuration, which
 * loadConfig swaps out and hands on again. A simulation needs loaded DNA, and neural-network
 * export needs a finished simulation.
 */
package gui.main;

import evolution.DNA;

import gui.SandboxPaintPanel;
import gui.SubstrateEditor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import nn.FRNN;
import nn.NNFactory;

import sensors.Sensors;

import simulation.Simulator;
import simulation.Trajectory;

import util.Configuration;
import util.ConfigurationIO;
import util.DNAIO;
import util.TrajectoryExporter;

/**
 * The buttons are plain labels on coloured panels, and the form is placed with absolute pixel
 * positions, so moving a widget means editing its constraints in initComponents.
 */
public class SandboxPanel extends javax.swing.JPanel {

    /**
     * These codes are the keys handleAction switches on. They must stay final with constant
     * initialisers, because Java only accepts constant variables as case labels.
     */
    private final int ACTION_SELECT_DNA = 0;
    private final int ACTION_MODIFY_SENSORS_SUBSTRATE = 1;
    private final int ACTION_MODIFY_NEURAL_SUBSTRATE = 2;
    private final int ACTION_SELECT_MAP = 3;

    private final int ACTION_MODIFY_SIM_TIME = 5;
    private final int ACTION_SIMULATE = 6;
    private final int ACTION_EXPORT_PNG = 7;
    private final int ACTION_EXPORT_NN = 8;
    private final int ACTION_LOAD_CONFIG = 9;
    
    /**
     * Dark shades are a button's resting colour and light shades its hover colour. The hover
     * handlers swap between each pair.
     */
    private final Color COLOR_BTN_BLUE_DARK = new Color(73, 137, 153);
    private final Color COLOR_BTN_BLUE_LIGHT = new Color(107, 168, 182);
    private final Color COLOR_BTN_GREEN_DARK = new Color(27, 142, 27);
    private final Color COLOR_BTN_GREEN_LIGHT = new Color(50, 170, 50);
    /**
     * COLOR_TF_OK has the same RGB as the text fields' starting background, so marking a field OK
     * returns it to its normal look. COLOR_TF_ERR marks a field whose value was rejected or whose
     * file could not be read.
     */
    private final Color COLOR_TF_OK = new Color(73, 137, 153);
    private final Color COLOR_TF_ERR = new Color(255, 0, 0);
    
    
    /**
     * Owner of the modal substrate-editor dialogs opened by showSubstrateEditor.
     */
    private final JFrame parentFrame;
    private final MainPanel mainPanel;
    /**
     * Shows either the loaded map image or, after a simulation, the trajectory image. exportPNG
     * saves whatever it currently shows.
     */
    private final SandboxPaintPanel paintPanel;
    /**
     * A fresh simulator is built on every simulate call, so no state carries over between runs.
     */
    private Simulator simulator;
    /**
     * Not final, because loadConfig replaces it with the object read from disk. Every other method
     * reads whichever object is current at call time.
     */
    private Configuration config;
    /**
     * The last map file chosen or loaded. The map chooser preselects it.
     */
    private File mapImageFile;
    /**
     * The last DNA file chosen, kept even if reading it failed. It becomes the next DNA chooser's
     * preselection.
     */
    private File dnaFile;
    /**
     * One shared preselection for both export dialogs, so the network export chooser opens on the
     * last PNG file and the PNG chooser on the last network file.
     */
    private File selectedFile;
    /**
     * Stays null until a DNA file loads, and is reset to null when a read fails. tryConfiguring
     * refuses to simulate while it is null.
     */
    private DNA dna;
    /**
     * Set only by simulate. exportNN refuses to run while it is null.
     */
    private FRNN nn;
    /**
     * Changed only by tryConfiguring, and only when the field parses to a value of zero or more.
     * It starts at 0.0, which matches the field's initial text "0".
     */
    private double weightThreshold = 0.0;

    /**
     * Order matters here. config must exist before the paint panel that receives it.
     * initComponents must run before panelForSandbox is used, since that field is null until then.
     * setConfigGUIValues comes last because it writes into text fields and the paint panel.
     */
    public SandboxPanel(JFrame parentFrame, MainPanel mainPanel) {
        this.parentFrame = parentFrame;
        this.mainPanel = mainPanel;
        this.config = new Configuration();
        paintPanel = new SandboxPaintPanel(config);
        initComponents();
        panelForSandbox.add(paintPanel);
        setConfigGUIValues(config);
    }

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each component is created first and wired up below. Every AbsoluteConstraints takes x,
        // y, width and height in pixels, and -1 means "use preferred size".
        panelConfiguration = new javax.swing.JPanel();
        panelConfHead = new javax.swing.JPanel();
        labelConfHead = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        panelMapSelect = new javax.swing.JPanel();
        labelMapSelect = new javax.swing.JLabel();
        jTextFieldMapName = new javax.swing.JTextField();
        jSeparator6 = new javax.swing.JSeparator();
        jSeparator7 = new javax.swing.JSeparator();
        jTextFieldSimulationTime = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        jSeparator12 = new javax.swing.JSeparator();
        jSeparator11 = new javax.swing.JSeparator();
        jLabel16 = new javax.swing.JLabel();
        panelSensorSubstrate = new javax.swing.JPanel();
        labelSensorSubstrate = new javax.swing.JLabel();
        panelNeuralSubstrate = new javax.swing.JPanel();
        labelNeuralSubstrate = new javax.swing.JLabel();
        jSeparator8 = new javax.swing.JSeparator();
        jLabel13 = new javax.swing.JLabel();
        jSeparator9 = new javax.swing.JSeparator();
        jTextFieldDNAName = new javax.swing.JTextField();
        panelCPPFSelect = new javax.swing.JPanel();
        labelCPPFSelect = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextFieldWeightThreshold = new javax.swing.JTextField();
        paneOutput = new javax.swing.JPanel();
        panelOutputHead = new javax.swing.JPanel();
        labelOutputHead = new javax.swing.JLabel();
        panelBtnSimulate = new javax.swing.JPanel();
        labelBtnSimulate = new javax.swing.JLabel();
        labelAvgSpeed = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        labelDistance = new javax.swing.JLabel();
        panelExportPNG = new javax.swing.JPanel();
        labelExportPNG = new javax.swing.JLabel();
        panelExportNN = new javax.swing.JPanel();
        labelExportNN = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        panelRight1 = new javax.swing.JPanel();
        panelForSandbox = new javax.swing.JPanel();

        setBackground(new java.awt.Color(0, 30, 30));
        // The root panel, the configuration box and the output box all use AbsoluteLayout, so
        // nothing reflows when the panel is resized.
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
        // Clicking the CONFIGURATION header loads a .cfg file. It has no hover handlers, so it
        // looks like a heading rather than a button.
        labelConfHead.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelConfHeadMouseClicked(evt);
            }
        });
        panelConfHead.add(labelConfHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        panelConfiguration.add(panelConfHead, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 300, 40));

        jLabel12.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel12.setText("SUBSTRATE");
        jLabel12.setToolTipText("");
        panelConfiguration.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 170, -1, 25));

        panelMapSelect.setBackground(new java.awt.Color(73, 137, 153));
        panelMapSelect.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelMapSelect.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelMapSelect.setForeground(new java.awt.Color(255, 255, 255));
        labelMapSelect.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelMapSelect.setText("MAP");
        labelMapSelect.setToolTipText("");
        // The label receives the mouse events and the handlers recolour the enclosing panel. That
        // is why each button is a label stretched over its whole panel at 80×30 or 110×30.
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
        panelMapSelect.add(labelMapSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 80, 30));

        panelConfiguration.add(panelMapSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 300, 80, 30));

        // The field is display-only: it is neither editable nor enabled, and only selectMap,
        // loadConfig and tryLoadingMapImage change its text.
        jTextFieldMapName.setEditable(false);
        jTextFieldMapName.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldMapName.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldMapName.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        jTextFieldMapName.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        jTextFieldMapName.setEnabled(false);
        panelConfiguration.add(jTextFieldMapName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 190, 30));
        panelConfiguration.add(jSeparator6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 70, 10));
        panelConfiguration.add(jSeparator7, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 180, 70, 10));

        jTextFieldSimulationTime.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldSimulationTime.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldSimulationTime.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldSimulationTime.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        // The typed value is parsed again on every key release, so each keystroke updates the
        // configuration or raises an error dialog.
        jTextFieldSimulationTime.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldSimulationTimeKeyReleased(evt);
            }
        });
        panelConfiguration.add(jTextFieldSimulationTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 340, 80, 30));

        jLabel20.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(255, 255, 255));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel20.setText("simulation time[s]");
        jLabel20.setToolTipText("");
        panelConfiguration.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 340, 150, 30));
        panelConfiguration.add(jSeparator12, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 270, 60, 10));
        panelConfiguration.add(jSeparator11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 60, 10));

        jLabel16.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel16.setForeground(new java.awt.Color(255, 255, 255));
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText("SIMULATION");
        jLabel16.setToolTipText("");
        panelConfiguration.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 260, 140, 25));

        panelSensorSubstrate.setBackground(new java.awt.Color(27, 142, 27));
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

        panelConfiguration.add(panelSensorSubstrate, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, -1, -1));

        panelNeuralSubstrate.setBackground(new java.awt.Color(27, 142, 27));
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

        panelConfiguration.add(panelNeuralSubstrate, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 210, -1, -1));
        panelConfiguration.add(jSeparator8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 100, 10));

        jLabel13.setFont(new java.awt.Font("Verdana", 1, 18)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel13.setText("DNA");
        jLabel13.setToolTipText("");
        panelConfiguration.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 50, 50, 25));
        panelConfiguration.add(jSeparator9, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 60, 110, 10));

        jTextFieldDNAName.setEditable(false);
        // Starts red because no DNA is loaded. selectDNA turns it to the OK colour once a file
        // reads successfully.
        jTextFieldDNAName.setBackground(new java.awt.Color(255, 0, 0));
        jTextFieldDNAName.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jTextFieldDNAName.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        jTextFieldDNAName.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        jTextFieldDNAName.setEnabled(false);
        panelConfiguration.add(jTextFieldDNAName, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 190, 30));

        panelCPPFSelect.setBackground(new java.awt.Color(73, 137, 153));
        panelCPPFSelect.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelCPPFSelect.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelCPPFSelect.setForeground(new java.awt.Color(255, 255, 255));
        labelCPPFSelect.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelCPPFSelect.setText("DNA");
        labelCPPFSelect.setToolTipText("");
        // Although this label reads "DNA", its click handler sends ACTION_SELECT_DNA.
        labelCPPFSelect.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelCPPFSelectMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelCPPFSelectMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelCPPFSelectMouseExited(evt);
            }
        });
        panelCPPFSelect.add(labelCPPFSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 80, 30));

        panelConfiguration.add(panelCPPFSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 80, 80, 30));

        jLabel21.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel21.setForeground(new java.awt.Color(255, 255, 255));
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel21.setText("weight threshold");
        jLabel21.setToolTipText("");
        panelConfiguration.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 120, 150, 30));

        jTextFieldWeightThreshold.setBackground(new java.awt.Color(73, 137, 153));
        jTextFieldWeightThreshold.setFont(new java.awt.Font("Verdana", 1, 16)); // NOI18N
        jTextFieldWeightThreshold.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Initial text "0" matches the weightThreshold field default, so an untouched field passes
        // validation unchanged.
        jTextFieldWeightThreshold.setText("0");
        jTextFieldWeightThreshold.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(107, 168, 182), 2));
        panelConfiguration.add(jTextFieldWeightThreshold, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 120, 80, 30));

        add(panelConfiguration, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 300, 380));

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

        panelBtnSimulate.setBackground(new java.awt.Color(27, 142, 27));
        panelBtnSimulate.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelBtnSimulate.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelBtnSimulate.setForeground(new java.awt.Color(255, 255, 255));
        labelBtnSimulate.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelBtnSimulate.setText("SIMULATE");
        labelBtnSimulate.setToolTipText("");
        labelBtnSimulate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelBtnSimulateMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelBtnSimulateMouseExited(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelBtnSimulateMouseEntered(evt);
            }
        });
        panelBtnSimulate.add(labelBtnSimulate, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 110, 30));

        paneOutput.add(panelBtnSimulate, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 50, -1, -1));

        labelAvgSpeed.setFont(new java.awt.Font("Verdana", 1, 16)); // NOI18N
        labelAvgSpeed.setForeground(new java.awt.Color(255, 255, 255));
        // Both result labels show "0" until a simulation writes formatted values into them.
        labelAvgSpeed.setText("0");
        labelAvgSpeed.setToolTipText("");
        paneOutput.add(labelAvgSpeed, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 100, 90, 30));

        jLabel22.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel22.setForeground(new java.awt.Color(255, 255, 255));
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel22.setText("Average speed [m/s]:");
        jLabel22.setToolTipText("");
        paneOutput.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 180, 30));

        jLabel23.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel23.setForeground(new java.awt.Color(255, 255, 255));
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel23.setText("Neural Network");
        jLabel23.setToolTipText("");
        paneOutput.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 150, 30));

        labelDistance.setFont(new java.awt.Font("Verdana", 1, 16)); // NOI18N
        labelDistance.setForeground(new java.awt.Color(255, 255, 255));
        labelDistance.setText("0");
        labelDistance.setToolTipText("");
        paneOutput.add(labelDistance, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 130, 90, 30));

        panelExportPNG.setBackground(new java.awt.Color(27, 142, 27));
        panelExportPNG.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelExportPNG.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelExportPNG.setForeground(new java.awt.Color(255, 255, 255));
        labelExportPNG.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelExportPNG.setText("EXPORT");
        labelExportPNG.setToolTipText("");
        labelExportPNG.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelExportPNGMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelExportPNGMouseExited(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelExportPNGMouseEntered(evt);
            }
        });
        panelExportPNG.add(labelExportPNG, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 110, 30));

        paneOutput.add(panelExportPNG, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 170, -1, -1));

        panelExportNN.setBackground(new java.awt.Color(27, 142, 27));
        panelExportNN.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelExportNN.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        labelExportNN.setForeground(new java.awt.Color(255, 255, 255));
        labelExportNN.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelExportNN.setText("EXPORT");
        labelExportNN.setToolTipText("");
        labelExportNN.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelExportNNMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelExportNNMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelExportNNMouseExited(evt);
            }
        });
        panelExportNN.add(labelExportNN, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 110, 30));

        paneOutput.add(panelExportNN, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 210, -1, -1));

        jLabel24.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel24.setForeground(new java.awt.Color(255, 255, 255));
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel24.setText("Distance traveled [m]:");
        jLabel24.setToolTipText("");
        paneOutput.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 180, 30));

        jLabel25.setFont(new java.awt.Font("Verdana", 1, 14)); // NOI18N
        jLabel25.setForeground(new java.awt.Color(255, 255, 255));
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel25.setText("Trajectory PNG");
        jLabel25.setToolTipText("");
        paneOutput.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 150, 30));

        add(paneOutput, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 300, 260));

        panelRight1.setBackground(new java.awt.Color(0, 30, 30));

        // panelRight1 holds nothing: its layout only reserves a 10×670 strip, placed at x = 1220
        // to the right of the sandbox area.
        javax.swing.GroupLayout panelRight1Layout = new javax.swing.GroupLayout(panelRight1);
        panelRight1.setLayout(panelRight1Layout);
        panelRight1Layout.setHorizontalGroup(
            panelRight1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        panelRight1Layout.setVerticalGroup(
            panelRight1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 670, Short.MAX_VALUE)
        );

        add(panelRight1, new org.netbeans.lib.awtextra.AbsoluteConstraints(1220, 0, 10, 670));

        panelForSandbox.setBackground(new java.awt.Color(53, 98, 109));
        // The 900×650 region that the constructor fills with the paint panel. A JPanel lays out
        // its children with FlowLayout by default.
        add(panelForSandbox, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 10, 900, 650));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each click handler only forwards its action code. Operations live in the methods
     * handleAction calls, not in these handlers.
     */
    private void labelSensorSubstrateMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelSensorSubstrateMouseClicked
        handleAction(ACTION_MODIFY_SENSORS_SUBSTRATE);
    }//GEN-LAST:event_labelSensorSubstrateMouseClicked

    /**
     * Entering a button's label lightens the panel behind it, and leaving restores the dark shade.
     * The same pattern repeats for every button below.
     */
    private void labelSensorSubstrateMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelSensorSubstrateMouseEntered
        panelSensorSubstrate.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelSensorSubstrateMouseEntered

    private void labelSensorSubstrateMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelSensorSubstrateMouseExited
        panelSensorSubstrate.setBackground(COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelSensorSubstrateMouseExited

    
    private void labelNeuralSubstrateMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelNeuralSubstrateMouseClicked
        handleAction(ACTION_MODIFY_NEURAL_SUBSTRATE);
    }//GEN-LAST:event_labelNeuralSubstrateMouseClicked

    
    private void labelNeuralSubstrateMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelNeuralSubstrateMouseEntered
        panelNeuralSubstrate.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelNeuralSubstrateMouseEntered

    
    private void labelNeuralSubstrateMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelNeuralSubstrateMouseExited
        panelNeuralSubstrate.setBackground(COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelNeuralSubstrateMouseExited

    
    /**
     * The map button is blue like the DNA button, while the substrate, simulate and export buttons
     * are green.
     */
    private void labelMapSelectMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapSelectMouseClicked
        handleAction(ACTION_SELECT_MAP);
    }//GEN-LAST:event_labelMapSelectMouseClicked

    private void labelMapSelectMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapSelectMouseEntered
        panelMapSelect.setBackground(COLOR_BTN_BLUE_LIGHT);
    }//GEN-LAST:event_labelMapSelectMouseEntered

    private void labelMapSelectMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelMapSelectMouseExited
        panelMapSelect.setBackground(COLOR_BTN_BLUE_DARK);
    }//GEN-LAST:event_labelMapSelectMouseExited

    private void labelCPPFSelectMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelCPPFSelectMouseClicked
        handleAction(ACTION_SELECT_DNA);
    }//GEN-LAST:event_labelCPPFSelectMouseClicked

    private void labelCPPFSelectMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelCPPFSelectMouseEntered
        panelCPPFSelect.setBackground(COLOR_BTN_BLUE_LIGHT);
    }//GEN-LAST:event_labelCPPFSelectMouseEntered

    private void labelCPPFSelectMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelCPPFSelectMouseExited
        panelCPPFSelect.setBackground(COLOR_BTN_BLUE_DARK);
    }//GEN-LAST:event_labelCPPFSelectMouseExited

    /**
     * Fires after every key, including deletions, so clearing the field fully parses an empty
     * string and shows the number-format dialog.
     */
    private void jTextFieldSimulationTimeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldSimulationTimeKeyReleased
        handleAction(ACTION_MODIFY_SIM_TIME);
    }//GEN-LAST:event_jTextFieldSimulationTimeKeyReleased

    private void labelBtnSimulateMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelBtnSimulateMouseEntered
        panelBtnSimulate.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelBtnSimulateMouseEntered

    private void labelBtnSimulateMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelBtnSimulateMouseExited
        panelBtnSimulate.setBackground(COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelBtnSimulateMouseExited

    private void labelBtnSimulateMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelBtnSimulateMouseClicked
        handleAction(ACTION_SIMULATE);
    }//GEN-LAST:event_labelBtnSimulateMouseClicked

    private void labelExportPNGMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelExportPNGMouseClicked
        handleAction(ACTION_EXPORT_PNG);
    }//GEN-LAST:event_labelExportPNGMouseClicked

    private void labelExportPNGMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelExportPNGMouseEntered
        panelExportPNG.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelExportPNGMouseEntered

    private void labelExportPNGMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelExportPNGMouseExited
        panelExportPNG.setBackground(COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelExportPNGMouseExited

    private void labelExportNNMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelExportNNMouseClicked
        handleAction(ACTION_EXPORT_NN);
    }//GEN-LAST:event_labelExportNNMouseClicked

    private void labelExportNNMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelExportNNMouseEntered
        panelExportNN.setBackground(COLOR_BTN_GREEN_LIGHT);
    }//GEN-LAST:event_labelExportNNMouseEntered

    private void labelExportNNMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelExportNNMouseExited
        panelExportNN.setBackground(COLOR_BTN_GREEN_DARK);
    }//GEN-LAST:event_labelExportNNMouseExited

    /**
     * The only route to loadConfig is this click on the configuration header.
     */
    private void labelConfHeadMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labelConfHeadMouseClicked
        handleAction(ACTION_LOAD_CONFIG);
    }//GEN-LAST:event_labelConfHeadMouseClicked

    
    /**
     * Dispatches each code to its operation. A code with no case here falls out of the switch and
     * does nothing.
     */
    private void handleAction(int action) {
            switch (action) {
                case ACTION_SELECT_DNA: {
                    selectDNA();
                    break;
                }
                case ACTION_MODIFY_SENSORS_SUBSTRATE: {
                    modifySensorSubstrate();
                    break;
                }
                case ACTION_MODIFY_NEURAL_SUBSTRATE: {
                    modifyNeuralSubstrate();
                    break;
                }
                case ACTION_SELECT_MAP: {
                    selectMap();
                    break;
                }
                case ACTION_MODIFY_SIM_TIME: {
                    modifySimTime();
                    break;
                }
                case ACTION_SIMULATE: {
                    simulate();
                    break;
                }
                case ACTION_EXPORT_PNG: {
                    exportPNG();
                    break;
                }
                case ACTION_EXPORT_NN: {
                    exportNN();
                    break;
                }
                case ACTION_LOAD_CONFIG: {
                    loadConfig();
                    break;
                }
            }
    }
    
    
    /**
     * Runs in a fixed order. Validation writes the threshold and simulation time before the
     * network is generated and the simulator is configured. The network is built from the DNA,
     * both substrates and the threshold. The simulator then runs, and its trajectory is drawn over
     * the terrain and shown in place of the map.
     */
    private void simulate() {
        if (!tryConfiguring()) {
            return;
        }
        try {
            // nn is assigned before the simulation runs. If a later step throws, exportNN can
            // still write this new network even though no results were shown.
            nn = NNFactory.generateNeuralNetwork("", dna, config.getSensorSubstrate(), config.getNeuralSubstrate(), weightThreshold);
            simulator = new Simulator();
            simulator.configure(config);
            simulator.setSensors(new Sensors(config.getSensorSubstrate()));
            simulator.setRobotNN(nn);
            simulator.simulate();
            final Trajectory trajectory = simulator.getTrajectory();
            // setShowBorder is a static call on the exporter class, so it is set again here before
            // each trajectory image is made.
            TrajectoryExporter.setShowBorder(false);
            BufferedImage img = TrajectoryExporter.getTrajectoryImg(trajectory, simulator.getTerrain());
            paintPanel.setMap(img);
            labelAvgSpeed.setText(String.format("%.3f", trajectory.getAverageSpeed()));
            // Distance is derived rather than measured, as average speed times elapsed time. For
            // example, 0.25 m/s over 40 s displays "0.250" for speed and "10.0" for distance.
            // String.format uses the default locale, so the decimal separator may be a comma.
            labelDistance.setText(String.format("%.1f", trajectory.getAverageSpeed() * trajectory.getElapsedTime()));
        }
        catch (IOException ex) {
            System.err.println(ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    /**
     * All three checks always run rather than stopping at the first failure. Every bad input turns
     * red and gets its own dialog in one pass, and the caller gets false if any failed. Valid
     * values are stored even when another check fails.
     */
    private boolean tryConfiguring() {
        boolean success = true;
        if (dna == null) {
            jTextFieldDNAName.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null, "No DNA was loaded", "Missing input", JOptionPane.ERROR_MESSAGE);
            success = false;
        }
        
        try {
            // Double.parseDouble ignores surrounding whitespace, so " 0.3 " is accepted, while
            // text such as "abc" or an empty field ends in the catch below.
            final double threshold = Double.parseDouble(jTextFieldWeightThreshold.getText());
            // Zero is allowed, so "0" is stored, while "-0.5" is rejected and leaves the previous
            // threshold in place.
            if (threshold >= 0) {
                weightThreshold = threshold;
                jTextFieldWeightThreshold.setBackground(COLOR_TF_OK);
            }
            else {
                jTextFieldWeightThreshold.setBackground(COLOR_TF_ERR);
                JOptionPane.showMessageDialog(null, "weight threshold must be >= 0.", "Incorrect input", JOptionPane.ERROR_MESSAGE);
                success = false;
            }
        }
        catch (NumberFormatException ex) {
            jTextFieldWeightThreshold.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null, "Error reading WEIGHT THRESHOLD.\nTry again.", "Incorrect input", JOptionPane.ERROR_MESSAGE);
            success = false;
        }

        try {
            final double simTime = Double.parseDouble(jTextFieldSimulationTime.getText());
            // The simulation time must be strictly positive: "30" is stored in config, but "0" and
            // "-5" are rejected.
            if (simTime > 0) {
                config.setSimulationTime(simTime);
                jTextFieldSimulationTime.setBackground(COLOR_TF_OK);
            }
            else {
                jTextFieldSimulationTime.setBackground(COLOR_TF_ERR);
                JOptionPane.showMessageDialog(null, "simulation time must be > 0.", "Incorrect input", JOptionPane.ERROR_MESSAGE);
                success = false;
            }
        }
        catch (NumberFormatException ex) {
            jTextFieldSimulationTime.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null, "Error reading SIMULATION TIME.\nTry again.", "Incorrect input", JOptionPane.ERROR_MESSAGE);
            success = false;
        }

        return success;
    }
    
    
    private void selectDNA() {
        // Without a previous DNA file the chooser starts in ./out/. Afterwards the stored value is
        // a file path rather than a directory, so getFileChooser opens at ./ and the preselection
        // points at the last file.
        final String path = (dnaFile == null) ? "./out/" : dnaFile.getPath();
        final JFileChooser fc = getFileChooser(path, new FileNameExtensionFilter("DNA File", "dna"), dnaFile);

        // wait for selection by the user
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        final File selectedDNAFile = fc.getSelectedFile();
        // The chooser lets a name be typed, so a file that does not exist is rejected here before
        // any state changes.
        if (selectedDNAFile == null || !selectedDNAFile.exists()) {
            JOptionPane.showMessageDialog(null, "There is no such file!", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // dnaFile is updated before the read, so even a failed read becomes the next preselection.
        dnaFile = selectedDNAFile;
        try {
            dna = DNAIO.loadDNA(dnaFile);
            jTextFieldDNAName.setText(dnaFile.getName());
            jTextFieldDNAName.setBackground(COLOR_TF_OK);
        }
        catch (FileNotFoundException ex) {
            System.err.println(ex);
            dna = null;
            jTextFieldDNAName.setText("");
            jTextFieldDNAName.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null, "Error reading the file!", "", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * The editor opens on the current sensor substrate. showSubstrateEditor blocks until the modal
     * dialog is hidden, and only an edited substrate is copied back into config, which also
     * returns the button to its resting colour.
     */
    private void modifySensorSubstrate() {
        SubstrateEditor se = new SubstrateEditor(config.getSensorSubstrate());
        showSubstrateEditor("Sensor Substrate Editor", se);
        if (se.isChanged()) {
            panelSensorSubstrate.setBackground(COLOR_BTN_GREEN_DARK);
            config.setSensorSubstrate(se.getSensorSubstrate());
        }
    }
    
    /**
     * Same flow as the sensor editor, but reads and stores the neural substrate.
     */
    private void modifyNeuralSubstrate() {
        SubstrateEditor se = new SubstrateEditor(config.getNeuralSubstrate());
        showSubstrateEditor("Neural Substrate Editor", se);
        if (se.isChanged()) {
            panelNeuralSubstrate.setBackground(COLOR_BTN_GREEN_DARK);
            config.setNeuralSubstrate(se.getNeuralSubstrate());
        }
    }
    
    
    /**
     * Unlike tryConfiguring, this accepts any parseable number, including zero or negatives. "-5"
     * is stored in config here, and the positivity rule is only applied when SIMULATE is pressed.
     */
    private void modifySimTime() {
        try {
            final double newSimTime = Double.parseDouble(jTextFieldSimulationTime.getText());
            config.setSimulationTime(newSimTime);
            jTextFieldSimulationTime.setBackground(COLOR_TF_OK);
        }
        catch (NumberFormatException ex) {
            System.err.println(ex);
            jTextFieldSimulationTime.setBackground(COLOR_TF_ERR);
            JOptionPane.showMessageDialog(null, "Simulation time must be a real number!", "", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void selectMap() {
        // The chooser always starts in ./maps/ when that directory exists, whatever map was chosen
        // before.
        JFileChooser fc = getFileChooser("./maps/", new FileNameExtensionFilter("PNG File", "png"), mapImageFile);

        // wait for selection by the user
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File selectedMapFile = fc.getSelectedFile();
        if (selectedMapFile == null || !selectedMapFile.exists()) {
            JOptionPane.showMessageDialog(null, "There is no such file!", "", JOptionPane.ERROR_MESSAGE);
            return;
        }

        mapImageFile = selectedMapFile;
        // Every newly chosen map resets the start coordinates to (0, 0), before the robot is drawn.
        config.setX0(0.0);
        config.setY0(0.0);
        // Loading shows the image in the paint panel and sets the field text. The chosen path is
        // then written into config and shown in the field.
        tryLoadingMapImage(mapImageFile);
        config.setMapImagePath(mapImageFile.getPath());
        jTextFieldMapName.setText(config.getMapImagePath());
        jTextFieldMapName.setBackground(COLOR_TF_OK);
    }

    
    /**
     * Reads a whole new Configuration and shares it with the paint panel. Later substrate edits
     * and simulations therefore use the loaded substrates, map path and simulation time. The DNA
     * and the weight threshold field are left as they were.
     */
    private void loadConfig() {
        final JFileChooser fc = getFileChooser("./out/", new FileNameExtensionFilter("", "cfg"), null);

        // wait for selection by the user
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        final File selectedConfigFile = fc.getSelectedFile();
        if (selectedConfigFile == null || !selectedConfigFile.exists()) {
            JOptionPane.showMessageDialog(null, "There is no such file!", "", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        try {
            config = ConfigurationIO.read(selectedConfigFile);
            // The map file is rebuilt from the path stored in the loaded configuration, so a
            // relative path resolves against the working directory.
            mapImageFile = new File(config.getMapImagePath());
            paintPanel.setConfig(config);
            // OK first, so that the red of a map that fails to load stays.
            jTextFieldMapName.setBackground(COLOR_TF_OK);
            tryLoadingMapImage(mapImageFile);
            jTextFieldMapName.setText(config.getMapImagePath());
            // Only the simulation-time field is refreshed from the file. The field's colour is not
            // reset, so an earlier red mark stays until the next validation.
            jTextFieldSimulationTime.setText(Double.toString(config.getSimulationTime()));
        }
        catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Saves the paint panel's current picture, which may be the plain map if no simulation has
     * run. An open dialog is used to pick the target, and the name is used exactly as typed, with
     * no ".png" appended.
     */
    private void exportPNG() {
        try {
            JFileChooser fc = getFileChooser("./", new FileNameExtensionFilter("PNG file", "png"), selectedFile);
            
            if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            selectedFile = fc.getSelectedFile();
            BufferedImage img = paintPanel.getScreen();
            // An existing file of the same name is overwritten, and an IOException from the write
            // reaches the dialog below.
            ImageIO.write(img, "PNG", selectedFile);
        }
        catch (IOException ex) {
            System.err.println(ex);
            JOptionPane.showMessageDialog(null, "An error has occured during image export!\n" + ex, "Export error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void exportNN() {
        // No file is chosen, nor emptied, before a simulation has built the network.
        if (nn == null) {
            JOptionPane.showMessageDialog(null, "No neural network yet: SIMULATE first", "Missing input", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Uses the same preselection as the PNG export. The file is written as plain text from the
        // network's toString output.
        JFileChooser fc = getFileChooser("./", new FileNameExtensionFilter("NN file", "nn"), selectedFile);
        
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        selectedFile = fc.getSelectedFile();
        // try-with-resources closes the writer even if writing fails. Opening the file truncates
        // any existing content, and PrintWriter does not throw for errors after opening, so only a
        // file that cannot be opened reaches the catch.
        try (PrintWriter pw = new PrintWriter(selectedFile)) {
            pw.write(nn.toString());
            pw.flush();
        }
        catch (FileNotFoundException ex) {
            System.err.println(ex);
            JOptionPane.showMessageDialog(null, "An error has occured during neural network export!\n" + ex, "Export error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    /**
     * A modal dialog owned by the parent frame makes setVisible(true) block until the dialog is
     * hidden. HIDE_ON_CLOSE hides the window when closed, so control returns to the caller, which
     * then reads the editor's result. The dialog is sized to the editor and centred on the screen.
     */
    private void showSubstrateEditor(String title, SubstrateEditor se) {
        final JDialog dialog = new JDialog(parentFrame, title, true);
        dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dialog.setLayout(new FlowLayout());
        dialog.add(se);
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
    
    
    /**
     * Builds a single-file chooser with one extension filter. A start path that is not an existing
     * directory falls back to ./: for example, a missing ./maps/ or a stored file path opens at
     * the working directory. A null preselection leaves the chooser's own selection untouched.
     */
    private JFileChooser getFileChooser(final String path, final FileNameExtensionFilter filter, final File preselected) {
        JFileChooser fc;
        if (new File(path).isDirectory()) {
            fc = new JFileChooser(path);
        }
        else {
            fc = new JFileChooser("./");
        }
        
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setFileFilter(filter);
        if (preselected != null) {
            fc.setSelectedFile(preselected);
        }
        
        return fc;
    }

    
    /**
     * Mirrors a configuration into the form: the simulation time into its field and the map path
     * through tryLoadingMapImage. The constructor calls it once for the default configuration.
     */
    private void setConfigGUIValues(final Configuration cfg) {
        
        jTextFieldSimulationTime.setText(Double.toString(cfg.getSimulationTime()));
        
        final File mapFile = new File(cfg.getMapImagePath());
        tryLoadingMapImage(mapFile);
    }

    
    /**
     * Shows the map image when the file exists and reads. Otherwise it marks the field red, clears
     * the stored map path and clears the paint panel. On success it does not set the OK colour
     * itself; loadConfig sets it before the call and selectMap after.
     */
    private void tryLoadingMapImage(final File mapFile) {
        if (mapFile.exists()) {
            // The field text and mapImageFile change only when the file exists, so in the else
            // branch the field keeps its previous text.
            jTextFieldMapName.setText(mapFile.getPath());
            mapImageFile = mapFile;
            try {
                // ImageIO.read returns null rather than throwing when no reader recognises the
                // file. That null goes to the paint panel just as in the failure branches.
                final BufferedImage src = ImageIO.read(mapImageFile);
                paintPanel.setMap(src);
            }
            catch (IOException ex) {
                System.err.println(ex);
                jTextFieldMapName.setBackground(COLOR_TF_ERR);
                config.setMapImagePath("");
                paintPanel.setMap(null);
            }
        }
        else {
            jTextFieldMapName.setBackground(COLOR_TF_ERR);
            config.setMapImagePath("");
            paintPanel.setMap(null);
        }
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    /**
     * The DNA and map fields are display-only, while the simulation-time and weight-threshold
     * fields are typed by the user and parsed on use.
     */
    private javax.swing.JTextField jTextFieldDNAName;
    private javax.swing.JTextField jTextFieldMapName;
    private javax.swing.JTextField jTextFieldSimulationTime;
    private javax.swing.JTextField jTextFieldWeightThreshold;
    /**
     * labelAvgSpeed and labelDistance are the only labels whose text changes after construction,
     * and simulate is the only method that writes them.
     */
    private javax.swing.JLabel labelAvgSpeed;
    private javax.swing.JLabel labelBtnSimulate;
    private javax.swing.JLabel labelCPPFSelect;
    private javax.swing.JLabel labelConfHead;
    private javax.swing.JLabel labelDistance;
    private javax.swing.JLabel labelExportNN;
    private javax.swing.JLabel labelExportPNG;
    private javax.swing.JLabel labelMapSelect;
    private javax.swing.JLabel labelNeuralSubstrate;
    private javax.swing.JLabel labelOutputHead;
    private javax.swing.JLabel labelSensorSubstrate;
    private javax.swing.JPanel paneOutput;
    /**
     * Each of these button panels only provides the coloured background behind its clickable
     * label.
     */
    private javax.swing.JPanel panelBtnSimulate;
    private javax.swing.JPanel panelCPPFSelect;
    private javax.swing.JPanel panelConfHead;
    private javax.swing.JPanel panelConfiguration;
    private javax.swing.JPanel panelExportNN;
    private javax.swing.JPanel panelExportPNG;
    private javax.swing.JPanel panelForSandbox;
    private javax.swing.JPanel panelMapSelect;
    private javax.swing.JPanel panelNeuralSubstrate;
    private javax.swing.JPanel panelOutputHead;
    private javax.swing.JPanel panelRight1;
    private javax.swing.JPanel panelSensorSubstrate;
    // End of variables declaration//GEN-END:variables

}
