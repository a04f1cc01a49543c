/*
 * Shows the start screen: four 200-pixel square tiles in a row, for a new project, a project from
 * a loaded configuration, the sandbox and a DNA viewer. Each tile is a colored panel holding a
 * label; hovering over the label lightens the panel and leaving restores the darker color. Clicks
 * are forwarded to the owning MainPanel, and the two project tiles first ask for a project name
 * and go on only when it passes validation. When a tile's icon image does not load, its label
 * shows bold white text instead.
 */
package gui.main;

import java.awt.Color;
import java.awt.MediaTracker;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OpeningPanel extends JPanel {
    
    /**
     * Receives every click action; this panel only collects input and does no switching itself.
     */
    private final MainPanel mainPanel;
    
    /**
     * Resting tile color; COLOR_BTN_LIGHT below is the hover color.
     */
    private final Color COLOR_BTN_DARK = new Color(53, 98, 109);
    private final Color COLOR_BTN_LIGHT = new Color(73, 137, 153);
    
    private JPanel panelNew;
    private JPanel panelLoadConfig;
    private JPanel panelSandbox;
    private JPanel panelDNA;
    private JPanel panelSpacer;
    private JLabel labelNew;
    private JLabel labelLoadConfig;
    private JLabel labelSandbox;
    private JLabel labelDNA;
    
    /**
     * Icons are loaded from the classpath when the panel is created. initComponents checks each
     * load status to choose between icon and text.
     */
    private final ImageIcon ICON_NEW = new ImageIcon(getClass().getResource("/gui/icons/icon_white_folder_new_200.png"));
    private final ImageIcon ICON_LOAD = new ImageIcon(getClass().getResource("/gui/icons/icon_white_folder_open_200.png"));
    private final ImageIcon ICON_SANDBOX = new ImageIcon(getClass().getResource("/gui/icons/icon_white_sandbox_200.png"));
    private final ImageIcon ICON_DNA = new ImageIcon(getClass().getResource("/gui/icons/icon_white_dna_200.png"));
    
    public OpeningPanel(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
        initComponents();
    }
    
    private void initComponents() {
        panelNew = new javax.swing.JPanel();
        labelNew = new javax.swing.JLabel();
        panelLoadConfig = new javax.swing.JPanel();
        labelLoadConfig = new javax.swing.JLabel();
        panelSandbox = new javax.swing.JPanel();
        labelSandbox = new javax.swing.JLabel();
        panelDNA = new javax.swing.JPanel();
        labelDNA = new javax.swing.JLabel();
        panelSpacer = new javax.swing.JPanel();

        // The same dark color is used for the spacer panel, so the spacer stays invisible.
        setBackground(new java.awt.Color(0, 30, 30));
        // With the absolute layout, each child is placed at the x, y, width and height given in
        // its AbsoluteConstraints.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelNew.setBackground(COLOR_BTN_DARK);
        panelNew.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Style 1 is Font.BOLD. The 48-point font is only seen in the text fallback.
        labelNew.setFont(new java.awt.Font("Verdana", 1, 48)); // NOI18N
        labelNew.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelNew.setToolTipText("Creates new project and fills configuration with default values.");
        // Any status other than COMPLETE, such as an aborted or failed load, falls back to the
        // text label.
        if(ICON_NEW.getImageLoadStatus() == MediaTracker.COMPLETE) {
            labelNew.setIcon(ICON_NEW);
        } else {
            labelNew.setForeground(Color.white);
            labelNew.setText("NEW");
        }
        // Listeners sit on the label, which fills the whole 200x200 panel, so the entire tile
        // reacts while the panel supplies only the background color.
        labelNew.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelNewMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelNewMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelNewMouseExited(evt);
            }
        });
        panelNew.add(labelNew, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 200, 200));

        // Tiles start at x = 60 and step 260 pixels (200 wide plus a 60 gap): 60, 320, 580, 840,
        // all at y = 60.
        add(panelNew, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 60, 200, 200));

        panelLoadConfig.setBackground(COLOR_BTN_DARK);
        panelLoadConfig.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelLoadConfig.setForeground(new java.awt.Color(255, 255, 255));
        labelLoadConfig.setFont(new java.awt.Font("Verdana", 1, 48)); // NOI18N
        labelLoadConfig.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelLoadConfig.setToolTipText("Creates new project and fills configuration with values loaded from a file.");
        if(ICON_LOAD.getImageLoadStatus() == MediaTracker.COMPLETE) {
            labelLoadConfig.setIcon(ICON_LOAD);
        } else {
            labelLoadConfig.setForeground(Color.white);
            labelLoadConfig.setText("LOAD");
        }
        labelLoadConfig.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelLoadConfigMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelLoadConfigMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelLoadConfigMouseExited(evt);
            }
        });
        panelLoadConfig.add(labelLoadConfig, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 200, 200));

        add(panelLoadConfig, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 60, 200, 200));

        panelSandbox.setBackground(COLOR_BTN_DARK);
        panelSandbox.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelSandbox.setForeground(new java.awt.Color(255, 255, 255));
        labelSandbox.setFont(new java.awt.Font("Verdana", 1, 48)); // NOI18N
        labelSandbox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelSandbox.setToolTipText("Opens a sandbox for experimentation on individuals.");
        if(ICON_SANDBOX.getImageLoadStatus() == MediaTracker.COMPLETE) {
            labelSandbox.setIcon(ICON_SANDBOX);
        } else {
            labelSandbox.setForeground(Color.white);
            labelSandbox.setText("SAND");
        }
        labelSandbox.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelSandboxClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelSandboxMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelSandboxMouseExited(evt);
            }
        });
        panelSandbox.add(labelSandbox, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 200, 200));

        add(panelSandbox, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 60, 200, 200));

        panelDNA.setBackground(COLOR_BTN_DARK);
        panelDNA.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        labelDNA.setFont(new java.awt.Font("Verdana", 1, 48)); // NOI18N
        labelDNA.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelDNA.setToolTipText("Opens visual DNA explorer");
        if(ICON_DNA.getImageLoadStatus() == MediaTracker.COMPLETE) {
            labelDNA.setIcon(ICON_DNA);
        } else {
            labelDNA.setForeground(Color.white);
            labelDNA.setText("DNA");
        }
        labelDNA.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelDNAClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                labelDNAMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                labelDNAMouseExited(evt);
            }
        });
        panelDNA.add(labelDNA, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 200, 200));

        // The DNA tile ends at x = 840 + 200 = 1040, where the spacer begins.
        add(panelDNA, new org.netbeans.lib.awtextra.AbsoluteConstraints(840, 60, 200, 200));

        // The spacer reaches to (1100, 320): 60 pixels past the DNA tile's right edge at 1040 and
        // below the tiles' bottom edge at 260, matching the 60-pixel left and top margins.
        panelSpacer.setBackground(new java.awt.Color(0, 30, 30));

        // The GroupLayout gaps of 80 and 70 only set the spacer's preferred size; the 60x60 in its
        // AbsoluteConstraints sets the space it takes.
        javax.swing.GroupLayout panelSpacerLayout = new javax.swing.GroupLayout(panelSpacer);
        panelSpacer.setLayout(panelSpacerLayout);
        panelSpacerLayout.setHorizontalGroup(
            panelSpacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 80, Short.MAX_VALUE)
        );
        panelSpacerLayout.setVerticalGroup(
            panelSpacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 70, Short.MAX_VALUE)
        );

        add(panelSpacer, new org.netbeans.lib.awtextra.AbsoluteConstraints(1040, 260, 60, 60));

    }

    /**
     * A cancelled or invalid name ends here with nothing created.
     */
    private void labelNewMouseClicked(java.awt.event.MouseEvent evt) {                                      
        String projectName = pickProjectName();
        if(projectName == null) {
            return;
        }
        mainPanel.createNewProject(projectName);
    }                                     

    /**
     * Uses the same name prompt as NEW; whether the project panel then appears depends on the
     * configuration load in MainPanel.
     */
    private void labelLoadConfigMouseClicked(java.awt.event.MouseEvent evt) {                                             
        String projectName = pickProjectName();
        if(projectName == null) {
            return;
        }
        mainPanel.createNewProjectFromExistingConfig(projectName);
    }                                            

    /**
     * No prompt here: the sandbox opens straight away.
     */
    private void labelSandboxClicked(java.awt.event.MouseEvent evt) {                                     
        mainPanel.switchToSandbox();
    }                                    

    /**
     * Opens a file chooser and, for a chosen DNA file, a separate viewer window, while the start
     * screen stays shown.
     */
    private void labelDNAClicked(java.awt.event.MouseEvent evt) {                                   
        mainPanel.openDNAVisualization();
    }
    
    /**
     * Returns the entered name, or null when the dialog was cancelled or the name failed
     * validation.
     */
    private String pickProjectName() {
        // showInputDialog returns null when the user cancels or closes the dialog.
        String projectName = JOptionPane.showInputDialog(null, "Enter project name:", "New Project", JOptionPane.PLAIN_MESSAGE);
        if(validateProjectName(projectName)) {
            return projectName;
        }
        return null;
    }
    
    private boolean validateProjectName(String projectName) {
        // Null means the dialog was cancelled, so no error message is shown.
        if(projectName == null) {
            return false;
        }
        // Accepts one or more characters, none of which is a backslash, a slash, ? % * : | " < >
        // or a dot. Example: exp_01 and my project pass, while run:1 and v1.2 fail.
        String regexp = "^[^\\\\/?%*:|\"<>\\.]+$";
        // Empty input gets the error dialog too, as does any name containing a rejected character.
        if(projectName.isEmpty() || !Pattern.matches(regexp, projectName)) {
            JOptionPane.showMessageDialog(null, 
                    "The project name must be a name valid for directory!", 
                    "Invalid project name", 
                    JOptionPane.ERROR_MESSAGE);
            // This false makes pickProjectName return null, so the clicked tile's handler stops.
            return false;
        }
        return true;
    }

    /**
     * The hover handlers change only the panel behind the label: entering sets COLOR_BTN_LIGHT and
     * exiting restores COLOR_BTN_DARK.
     */
    private void labelNewMouseEntered(java.awt.event.MouseEvent evt) {                                      
        panelNew.setBackground(COLOR_BTN_LIGHT);
    }                                     

    private void labelNewMouseExited(java.awt.event.MouseEvent evt) {                                     
        panelNew.setBackground(COLOR_BTN_DARK);
    }                                    

    private void labelLoadConfigMouseEntered(java.awt.event.MouseEvent evt) {                                             
        panelLoadConfig.setBackground(COLOR_BTN_LIGHT);
    }                                            

    private void labelLoadConfigMouseExited(java.awt.event.MouseEvent evt) {                                            
        panelLoadConfig.setBackground(COLOR_BTN_DARK);
    }                                           

    private void labelSandboxMouseEntered(java.awt.event.MouseEvent evt) {                                     
        panelSandbox.setBackground(COLOR_BTN_LIGHT);
    }                                    

    private void labelSandboxMouseExited(java.awt.event.MouseEvent evt) {                                    
        panelSandbox.setBackground(COLOR_BTN_DARK);
    }                                   

    private void labelDNAMouseEntered(java.awt.event.MouseEvent evt) {                                   
        panelDNA.setBackground(COLOR_BTN_LIGHT);
    }                                  

    private void labelDNAMouseExited(java.awt.event.MouseEvent evt) {                                  
        panelDNA.setBackground(COLOR_BTN_DARK);
    }                                 
}
