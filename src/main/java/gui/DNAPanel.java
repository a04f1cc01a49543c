/*
 * Shows one DNA as three heat maps side by side, one for each CPPF the DNA returns, each drawn by
 * its own CPPFVisualizationPanel inside a fixed 400-pixel host panel under a title label.
 * initComponents builds the host panels and the layout first, and the constructor then puts one
 * view into each host. main lets the user pick a .dna file through a chooser made by
 * getFileChooser, loads it with DNAIO and shows the panel in a packed frame.
 */
package gui;

import evolution.DNA;

import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import util.DNAIO;

/**
 * A utility panel for visualizing DNA via instantiating three CPPFVisualizationPanels.
 */
public class DNAPanel extends JPanel
{
    /**
     * Title labels: jLabel4 reads Input CPPF, jLabel3 Neural CPPF and jLabel2 Bias CPPF, and the
     * layout puts each one above the host panel in the same column.
     */
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    /**
     * A small spacer with the page background, placed right of the bias column; nothing is ever
     * added to it.
     */
    private javax.swing.JPanel jPanel1;
    /**
     * Hosts for the three views, filled in the constructor; panelRecursive holds the view of
     * dna.getN(), under the Neural CPPF title.
     */
    private javax.swing.JPanel panelBiases;
    private javax.swing.JPanel panelInputs;
    private javax.swing.JPanel panelRecursive;

    /**
     * Constructor for this class.
     *
     * @param parentFrame frame that holds this panel (unused)
     * @param dna         the DNA to visualize
     */
    public DNAPanel(JFrame parentFrame, DNA dna)
    {
        // Must run first: it creates the three host panels, which are null until then, so the add
        // calls below would throw a NullPointerException if this came later.
        initComponents();
        // Each view fixes its own size at 400 by 400, which matches the 400-pixel width and height
        // the layout gives its host.
        CPPFVisualizationPanel cI = new CPPFVisualizationPanel(dna.getI());
        CPPFVisualizationPanel cR = new CPPFVisualizationPanel(dna.getN());
        CPPFVisualizationPanel cB = new CPPFVisualizationPanel(dna.getB());
        // Clearing each host before adding leaves it with exactly one child, the view.
        panelInputs.removeAll();
        panelInputs.add(cI);
        panelRecursive.removeAll();
        panelRecursive.add(cR);
        panelBiases.removeAll();
        panelBiases.add(cB);
        cI.setVisible(true);
        cR.setVisible(true);
        cB.setVisible(true);
    }

    /**
     * Creates the labels and panels and lays them out.
     */
    private void initComponents()
    {
        panelInputs = new javax.swing.JPanel();
        panelRecursive = new javax.swing.JPanel();
        panelBiases = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        // The page is dark and the three hosts share a lighter blue-grey, so each host stands out
        // from the background.
        setBackground(new java.awt.Color(0, 30, 30));

        panelInputs.setBackground(new java.awt.Color(53, 98, 109));

        panelRecursive.setBackground(new java.awt.Color(53, 98, 109));

        panelBiases.setBackground(new java.awt.Color(53, 98, 109));

        jPanel1.setBackground(new java.awt.Color(0, 30, 30));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The spacer's own layout only sets its preferred size, 10 wide and 30 tall, with a
        // minimum of 0 and room to grow to Short.MAX_VALUE.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 10, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 30, Short.MAX_VALUE)
        );

        // Font style 1 is bold; all three labels share the same 16-point font, white text and
        // centred alignment.
        jLabel2.setFont(new java.awt.Font("Ubuntu", 1, 16));
        jLabel2.setForeground(java.awt.Color.white);
        jLabel2.setHorizontalAlignment(JLabel.CENTER);
        jLabel2.setText("Bias CPPF");

        jLabel3.setFont(new java.awt.Font("Ubuntu", 1, 16));
        jLabel3.setForeground(java.awt.Color.white);
        jLabel3.setHorizontalAlignment(JLabel.CENTER);
        jLabel3.setText("Neural CPPF");

        jLabel4.setFont(new java.awt.Font("Ubuntu", 1, 16));
        jLabel4.setForeground(java.awt.Color.white);
        jLabel4.setHorizontalAlignment(JLabel.CENTER);
        jLabel4.setText("Input CPPF");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Each label and host panel is fixed at 400 px wide and cannot stretch. Total width is
        // 10 + 3 * 400 + 2 * 10 + 10 = 1240 px.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout
                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                        )
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(panelInputs, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(panelRecursive, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(panelBiases, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, 0)
                                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                        )
        );
        // Vertically a 40-pixel label row sits above the host row. In the spacer's column the gap
        // and the spacer add up to 380 + 30 = 410 pixels, so the host row takes 410 and the whole
        // panel is 450 pixels tall, with the spacer reaching 10 pixels below the hosts.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(panelInputs, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(panelRecursive, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(panelBiases, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(380, 380, 380)
                                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                        )
        );
    }

    /**
     * This method creates and sets up a JFileChooser.
     *
     * @param path         path to the directory which the chooser must start
     * @param fnef         FileNameExtensionFilter for the chooser in order to filter files
     * @param selectedFile preselected file.
     * @return file chooser with set params
     */
    private static JFileChooser getFileChooser(String path, FileNameExtensionFilter fnef, File selectedFile)
    {
        JFileChooser fc;
        // isDirectory is false both for a plain file and for a path that does not exist, and
        // either way the chooser falls back to the working directory.
        if (new File(path).isDirectory())
        {
            fc = new JFileChooser(path);
        }
        else
        {
            fc = new JFileChooser("./");
        }
        // Only one plain file can be picked and the filter limits the listing to its extensions; a
        // null selectedFile leaves nothing preselected.
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setFileFilter(fnef);
        if (selectedFile != null)
        {
            fc.setSelectedFile(selectedFile);
        }
        return fc;
    }

    /**
     * The main method.
     *
     * @param args (unused)
     */
    public static void main(String[] args)
    {
        // Starts in the working directory and lists only files ending in .dna.
        JFileChooser fc = DNAPanel.getFileChooser("./", new FileNameExtensionFilter("DNA File", "dna"), null);
        int option = fc.showOpenDialog(null);
        // Cancel, closing the dialog and a dialog error all return here without opening a window.
        if (option != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File chosenFile = fc.getSelectedFile();
        DNA dna;
        try
        {
            // Only FileNotFoundException is caught; it is printed to standard error and the
            // program ends without a window.
            dna = DNAIO.loadDNA(chosenFile);
        }
        catch (FileNotFoundException ex)
        {
            System.err.println(ex);
            return;
        }
        // The title carries only the chosen file's name, not its directory.
        JFrame frame = new JFrame("DNA visualization - " + chosenFile.getName());
        // Closing this window ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLayout(new FlowLayout());
        DNAPanel dp = new DNAPanel(frame, dna);
        frame.add(dp);
        // pack sizes the frame around the preferred size the panel's GroupLayout computes, so the
        // frame needs no explicit size.
        frame.pack();
        frame.setVisible(true);
    }
}
