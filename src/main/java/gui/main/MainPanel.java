/*
 * Builds the application's one main window, which holds the opening, project and sandbox panels in
 * a flow layout and shows one of them at a time. The opening panel calls the public methods here
 * to start a project, enter the sandbox or open a DNA viewer. Each switch hides the other panels,
 * pauses up to a second, then repacks and recenters the frame around the visible one. Returning to
 * the opening panel also puts in a new ProjectPanel, so each project starts from a fresh panel.
 */
package gui.main;

import evolution.DNA;

import gui.DNAPanel;

import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import util.DNAIO;

public class MainPanel extends JPanel {
    
    /**
     * init fills, packs and shows this frame, so constructing a MainPanel opens the window.
     */
    private final JFrame parentFrame = new JFrame("HyperGP");
    
    private OpeningPanel openingPanel;
    private ProjectPanel projectPanel;
    private SandboxPanel sandboxPanel;
    
    public MainPanel() {
        init();
    }
    
    private void init() {
        this.setLayout(new FlowLayout());
        
        // Each child panel gets this MainPanel so it can request switches; ProjectPanel and
        // SandboxPanel also get the frame.
        openingPanel = new OpeningPanel(this);
        projectPanel = new ProjectPanel(parentFrame, this);
        sandboxPanel = new SandboxPanel(parentFrame, this);
        
        this.add(openingPanel);
        this.add(projectPanel);
        this.add(sandboxPanel);
        
        // Only the opening panel starts visible, so the pack below sizes the frame to it.
        projectPanel.setVisible(false);
        sandboxPanel.setVisible(false);

        parentFrame.setLayout(new FlowLayout());
        parentFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        parentFrame.add(this);
        try {
            // The icon is read from the classpath. If reading fails, the error is printed and the
            // window opens without it.
            parentFrame.setIconImage(ImageIO.read(getClass().getResource("/gui/icons/logo.png")));
        } catch (IOException ex) {
            System.err.println(ex);
        }
        parentFrame.pack();
        parentFrame.setResizable(false);
        parentFrame.setLocationRelativeTo(null);
        parentFrame.setVisible(true);
    }
    
    /**
     * Unlike the config variant below, this switches without checking any result.
     */
    public void createNewProject(String projectName) {
        projectPanel.handleNewAction(projectName);
        switchToProjectPanel();
    }
    
    public void createNewProjectFromExistingConfig(String projectName) {
        // Switches only when loading the configuration reports success; otherwise the opening
        // panel stays shown.
        if(projectPanel.handleLoadConfigAction(projectName)) {
            switchToProjectPanel();
        }
    }
    
    public void switchToSandbox() {
        openingPanel.setVisible(false);
        projectPanel.setVisible(false);
        sandboxPanel.setVisible(true);
        
        // wait needs this object's monitor. It returns after about one second unless the object is
        // notified or the thread is interrupted; an interruption is logged and the switch goes on.
        synchronized(this) {
            try {
                this.wait(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(OpeningPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        // Packing after the visibility change sizes the frame to the now visible panel, and
        // recentering keeps the resized window in the middle of the screen.
        parentFrame.pack();
        parentFrame.setLocationRelativeTo(null);
    }
    
    public void switchToProjectPanel() {
        openingPanel.setVisible(false);
        sandboxPanel.setVisible(false);
        projectPanel.setVisible(true);
        
        synchronized(this) {
            try {
                this.wait(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(OpeningPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        parentFrame.pack();
        parentFrame.setLocationRelativeTo(null);
    }
    
    public void switchToOpeningPanel() {
        projectPanel.setVisible(false);
        sandboxPanel.setVisible(false);
        openingPanel.setVisible(true);
        
        synchronized(this) {
            try {
                this.wait(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(OpeningPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        parentFrame.pack();
        
        //replace the project panel with a fresh one
        this.remove(projectPanel);
        // The old panel is dropped; the new one is added last and hidden, so the next project
        // starts with none of the previous project's state.
        projectPanel = new ProjectPanel(parentFrame, this);
        this.add(projectPanel);
        projectPanel.setVisible(false);
        
        parentFrame.setLocationRelativeTo(null);
    }
    
    /**
     * Starts in path when it names an existing directory and otherwise in the working directory.
     * Only single files matching fnef can be picked, and selectedFile is preselected when given.
     */
    private JFileChooser getFileChooser(String path, FileNameExtensionFilter fnef, File selectedFile) {
        JFileChooser fc;
        if(new File(path).isDirectory()) {
            fc = new JFileChooser(path);
        } else {
            fc = new JFileChooser("./");
        }
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setFileFilter(fnef);
        if(selectedFile != null) {
            fc.setSelectedFile(selectedFile);
        }
        return fc;
    }
    
    public void openDNAVisualization() {
        final JFileChooser fc = getFileChooser("./", new FileNameExtensionFilter("DNA File", "dna"), null);
        
        int option = fc.showOpenDialog(null);
        if (option != JFileChooser.APPROVE_OPTION) { //if not approved (option canceled or error)
            return;
        }
        
        File chosenFile = fc.getSelectedFile();
        
        DNA dna;
        try {
            // Only FileNotFoundException is handled here: the user sees an error dialog and no
            // viewer window opens.
            dna = DNAIO.loadDNA(chosenFile);
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this, 
                    "Could not open the selected file!", 
                    "", 
                    JOptionPane.ERROR_MESSAGE);
            System.err.println(ex);
            return;
        }
        
        JFrame frame = new JFrame("DNA visualization - " + chosenFile.getName());
        // Closing disposes of this window without ending the program. Every call opens a separate
        // window.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setLayout(new FlowLayout());
        
        DNAPanel dp = new DNAPanel(frame, dna);
        frame.add(dp);
        
        frame.pack();
        frame.setVisible(true);
    }
    
    /**
     * Constructing MainPanel builds and shows the frame.
     */
    public static void main(String[] args) {
        new MainPanel();
    }
}
