/*
 * Provides a panel for editing a substrate's grid: sliders for columns, rows and a minimum and
 * maximum distance feed a SubstrateEditorPaintPanel that previews the result, and value labels
 * echo each slider. The constructor takes the type, sensor or neural, from the given substrate and
 * seeds every control with its values. Min and max are kept ordered by having each handler push
 * the other slider when they cross. The Done button sets a flag and hides the enclosing window;
 * callers then read isChanged and fetch the edited substrate from the paint panel through the
 * getter matching the type.
 */
package gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import substrate.NeuralSubstrate;
import substrate.SensorSubstrate;
import substrate.Substrate;

public class SubstrateEditor extends javax.swing.JPanel {
    
    /**
     * Values for type, which selects the minimum distance and whether output indexes go to the
     * paint panel.
     */
    public static final int TYPE_SENSORS = 1;
    public static final int TYPE_NEURAL_NET = 2;
    
    private final int PAINT_PANEL_WIDTH = 700;
    private final int PAINT_PANEL_HEIGHT = 400;
    private final int MIN_ROWS = 1;
    private final int MIN_COLUMNS = 3;
    private final int MAX_ROWS = 25;
    private final int MAX_COLUMNS = 50;
    /**
     * Distances are in the substrate's units; sliders hold them as tenths, so a sensor minimum of
     * 1 is slider value 10 and a neuron minimum of 0.1 is value 1.
     */
    private final int MIN_DISTANCE_SENSOR = 1;
    private final double MIN_DISTANCE_NEURON = 0.1;
    private final int MAX_DISTANCE = 10;
   
    private final Color COLOR_BTN_OFF = new Color(27,142,27);
    private final Color COLOR_BTN_ON = new Color(50,170,50);
    private final Color LABEL_FOREGROUND_COLOR = new Color(255,255,255);
    private final Color LABEL_BACKGROUND_COLOR = new Color(73,137,153);
    private final Font MY_FONT = new Font("Verdana", 1, 14);
    private final Dimension SLIDER_DIMENSION = new Dimension(200, 25);
    private final Dimension LABEL_DIMENSION = new Dimension(41, 25);
    private final Border VALUE_LABEL_BORDER = BorderFactory.createLineBorder(new Color(107,168,182), 2);
    
    private final int type;
    private JLabel labelColumns;
    private JLabel labelColumnsValue;
    private JLabel labelDoneBtn;      
    private JLabel labelRows;
    private JLabel labelMaxValue;
    private JLabel labelMin;
    private JLabel labelMinValue;
    private JLabel labelNumOfSensors;
    private JLabel labelNumOfSensorsValue;
    private JLabel labelMax;
    private JLabel labelRowsValue;
    private SubstrateEditorPaintPanel paintPanel;
    private JPanel panelDoneBtn;
    private JPanel panelSpacingBottom;
    private JSlider sliderColumns;
    private JSlider sliderMax;
    private JSlider sliderMin;
    private JSlider sliderRows;
    private boolean done = false;
    /**
     * Output indexes copied from a neural substrate; left null for sensor substrates.
     */
    private int[] outputIdxs;
    
    public SubstrateEditor(Substrate substrate) {
        
        // Any substrate that is not a SensorSubstrate is cast to NeuralSubstrate, so a third kind
        // would raise ClassCastException here.
        if (substrate instanceof SensorSubstrate)
            type = TYPE_SENSORS;
        else {
            type = TYPE_NEURAL_NET;
            NeuralSubstrate ns = (NeuralSubstrate) substrate;
            // copyOf with length 2 keeps the first two indexes, or pads with zeros if the list is
            // shorter.
            outputIdxs = Arrays.copyOf(ns.getOutputIdxList(), 2);
        }
        initComponents(substrate.getColumns(), substrate.getRows(), substrate.getMin(), substrate.getMax());
    }
   
    private void initComponents(int cols, int rows, double min, double max) {

        // The paint panel is seeded before the sliders so its preview matches their starting
        // values.
        paintPanel = new SubstrateEditorPaintPanel(type);
        paintPanel.setColumns(cols);
        paintPanel.setRows(rows);
        paintPanel.setMin(min);
        paintPanel.setMax(max);
        if (type == TYPE_NEURAL_NET)
            paintPanel.setOutIdxs(outputIdxs);
        sliderColumns = new JSlider();
        sliderRows = new JSlider();
        sliderMin = new JSlider();
        sliderMax = new JSlider();
        labelColumns = new JLabel();
        labelMax = new JLabel();
        labelMin = new JLabel();
        labelRows = new JLabel();
        labelColumnsValue = new JLabel();
        labelRowsValue = new JLabel();
        labelMinValue = new JLabel();
        labelMaxValue = new JLabel();
        panelSpacingBottom = new JPanel();
        labelNumOfSensorsValue = new JLabel();
        labelNumOfSensors = new JLabel();
        panelDoneBtn = new JPanel();
        labelDoneBtn = new JLabel();

        //======== this ========
        setBackground(new Color(53, 98, 109));
        setLayout(new AbsoluteLayout());

        //======== paintPanel ========
        paintPanel.setBackground(new Color(255, 255, 255));

        GroupLayout paintPanelLayout = new GroupLayout(paintPanel);
        paintPanel.setLayout(paintPanelLayout);
        paintPanelLayout.setHorizontalGroup(
            paintPanelLayout.createParallelGroup()
                .addGap(0, 700, Short.MAX_VALUE)
        );
        paintPanelLayout.setVerticalGroup(
            paintPanelLayout.createParallelGroup()
                .addGap(0, 400, Short.MAX_VALUE)
        );

        add(paintPanel, new AbsoluteConstraints(0, 0, 700, 400));
        paintPanel.setSize(700, 400);

        //---- sliderColumns ----
        setupSlider(sliderColumns, MIN_COLUMNS , MAX_COLUMNS, cols, 0);
        sliderColumns.addChangeListener(evt -> sliderColumnsStateChanged(evt));
        
        // A width of -1 lets AbsoluteLayout use the slider's preferred width of 200.
        add(sliderColumns, new AbsoluteConstraints(90, 410, -1, 25));

        //---- sliderRows ----
        setupSlider(sliderRows, MIN_ROWS , MAX_ROWS, rows, 0);
        sliderRows.addChangeListener(evt -> sliderRowsStateChanged(evt));
        
        add(sliderRows, new AbsoluteConstraints(90, 440, -1, 25));

        //---- sliderMin ----
        // Slider values are tenths of the distance
        int min_dist;
        if (type == TYPE_SENSORS)
            min_dist = MIN_DISTANCE_SENSOR*10;
        else 
            min_dist = (int) Math.round(MIN_DISTANCE_NEURON*10);
        
        // The value is rounded to tenths, so a minimum of 2.35 becomes slider value 24 and shows
        // as 2.4 once moved; a value outside the range is clamped by the slider's model.
        setupSlider(sliderMin, min_dist, MAX_DISTANCE*10, (int) Math.round(min*10), 10);
        sliderMin.addChangeListener(evt -> sliderMinStateChanged(evt));
        
        add(sliderMin, new AbsoluteConstraints(90, 470, -1, 25));

        //---- sliderMax ----
        setupSlider(sliderMax, min_dist, MAX_DISTANCE*10, (int) Math.round(max*10), 10);
        sliderMax.addChangeListener(evt -> sliderMaxStateChanged(evt));
        
        add(sliderMax, new AbsoluteConstraints(90, 500, -1, 25));

        //---- labelColumns ----
        setupLabel(labelColumns,"Columns");
        
        add(labelColumns, new AbsoluteConstraints(10, 410, 70, 25));

        //---- labelRows ----
        setupLabel(labelRows,"Rows");
        
        add(labelRows, new AbsoluteConstraints(10, 440, 70, 25));

        //---- labelMin ----
        setupLabel(labelMin, "Min");
       
        add(labelMin, new AbsoluteConstraints(10, 470, 70, 25));

        //---- labelMax ----
        setupLabel(labelMax, "Max");
       
        add(labelMax, new AbsoluteConstraints(10, 500, 70, 25));

        //---- labelColumnsValue ----
        setupValueLabel(labelColumnsValue, Integer.toString(cols));
        
        add(labelColumnsValue, new AbsoluteConstraints(300, 410, 60, 25));

        //---- labelRowsValue ----
        setupValueLabel(labelRowsValue, Integer.toString(rows));
        add(labelRowsValue, new AbsoluteConstraints(300, 440, 60, 25));

        //---- labelMinValue ----
        setupValueLabel(labelMinValue, String.format("%.1f",min));
        add(labelMinValue, new AbsoluteConstraints(300, 470, 60, 25));

        //---- labelMaxValue ----
        setupValueLabel(labelMaxValue, String.format("%.1f",max));
        add(labelMaxValue, new AbsoluteConstraints(300, 500, 60, 25));

        //======== panelSpacingBottom ========
        panelSpacingBottom.setBackground(new Color(53, 98, 109));

        GroupLayout panelSpacingBottomLayout = new GroupLayout(panelSpacingBottom);
        panelSpacingBottom.setLayout(panelSpacingBottomLayout);
        panelSpacingBottomLayout.setHorizontalGroup(
            panelSpacingBottomLayout.createParallelGroup()
                .addGap(0, 700, Short.MAX_VALUE)
        );
        panelSpacingBottomLayout.setVerticalGroup(
            panelSpacingBottomLayout.createParallelGroup()
                .addGap(0, 10, Short.MAX_VALUE)
        );

        add(panelSpacingBottom, new AbsoluteConstraints(0, 525, 700, 10));

        //---- labelNumOfSensors ----
        setupLabel(labelNumOfSensors,"Number of sensors:");
        add(labelNumOfSensors, new AbsoluteConstraints(420, 410, 190, 25));

        //---- labelNumOfSensorsValue ----
        setupValueLabel(labelNumOfSensorsValue, Integer.toString(rows*cols));        
        add(labelNumOfSensorsValue, new AbsoluteConstraints(600, 410, 60, 25));

        setupLabel(labelDoneBtn,"DONE");

        //======== panelDoneBtn ========
        panelDoneBtn.setBackground(COLOR_BTN_OFF);
        panelDoneBtn.setLayout(new AbsoluteLayout());

        //---- labelDoneBtn ----
        labelDoneBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Clicks on the label act as the button, since the panel behind it has no
                // listener.
                labelDoneBtnMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                labelDoneBtnMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                labelDoneBtnMouseExited(evt);
            }
        });
        panelDoneBtn.add(labelDoneBtn, new AbsoluteConstraints(0, 0, 130, 40));

        add(panelDoneBtn, new AbsoluteConstraints(490, 460, 130, 40));
       
    }
           
    private void setupSlider(JSlider slider, int min, int max, int value, int majorTickSpacing) {
        
        slider.setMinimum(min);
        slider.setMaximum(max);
        slider.setValue(value);
        slider.setMajorTickSpacing(majorTickSpacing);
        slider.setMaximumSize(SLIDER_DIMENSION);
        slider.setMinimumSize(SLIDER_DIMENSION);
        slider.setPreferredSize(SLIDER_DIMENSION);
    }

    private void setupLabel(JLabel label, String text) {
        
        label.setFont(MY_FONT);
        label.setForeground(LABEL_FOREGROUND_COLOR);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText(text);
        label.setMaximumSize(LABEL_DIMENSION);
        label.setMinimumSize(LABEL_DIMENSION);
        label.setPreferredSize(LABEL_DIMENSION);
    }
    
    private void setupValueLabel(JLabel label, String text) {
        
        label.setBackground(LABEL_BACKGROUND_COLOR);
        label.setFont(MY_FONT);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText(text);
        label.setBorder(VALUE_LABEL_BORDER);
        label.setMaximumSize(LABEL_DIMENSION);
        label.setMinimumSize(LABEL_DIMENSION);
        label.setPreferredSize(LABEL_DIMENSION);
    }
    
    private void sliderColumnsStateChanged(ChangeEvent evt) {
        labelColumnsValue.setText(Integer.toString(sliderColumns.getValue()));
        // Reads both sliders so the product stays right whichever one moved.
        labelNumOfSensorsValue.setText(Integer.toString(sliderColumns.getValue() * sliderRows.getValue()));
        paintPanel.setColumns(sliderColumns.getValue());
        // Repaints at once with the paint panel's own Graphics rather than queueing a repaint.
        paintPanel.paint(paintPanel.getGraphics());
    }                                                  

    private void sliderRowsStateChanged(ChangeEvent evt) {
        labelRowsValue.setText(Integer.toString(sliderRows.getValue()));
        labelNumOfSensorsValue.setText(Integer.toString(sliderColumns.getValue() * sliderRows.getValue()));
        paintPanel.setRows(sliderRows.getValue());
        paintPanel.paint(paintPanel.getGraphics());
    }                                               

    private void sliderMinStateChanged(ChangeEvent evt) {
        // Slider values are tenths, so 24 shows as 2.4.
        labelMinValue.setText(Double.toString(sliderMin.getValue()/10.0));
        if (sliderMin.getValue() > sliderMax.getValue()) {
            // Setting the max slider fires its own handler, which updates the max label and the
            // paint panel; that handler then finds the pair ordered and stops, so there is no
            // loop.
            sliderMax.setValue(sliderMin.getValue());
            labelMaxValue.setText(Double.toString(sliderMax.getValue()/10.0));
        }
        paintPanel.setMin(sliderMin.getValue()/10.0);
        paintPanel.paint(paintPanel.getGraphics());
    }                                               

    private void sliderMaxStateChanged(ChangeEvent evt) {
       labelMaxValue.setText(Double.toString(sliderMax.getValue()/10.0));
       // Mirror of the min handler: dragging max below min pulls min down to it, e.g. max 30 with
       // min 45 sets min to 30.
       if (sliderMin.getValue() > sliderMax.getValue()) {
            sliderMin.setValue(sliderMax.getValue());
            labelMinValue.setText(Double.toString(sliderMin.getValue()/10.0));
       }
        paintPanel.setMax(sliderMax.getValue()/10.0);
        paintPanel.paint(paintPanel.getGraphics());
    }                       

    private void labelDoneBtnMouseClicked(MouseEvent evt) {  
        // Set before hiding so a caller that resumes when the window closes sees the edit as
        // accepted.
        done  = true;
        // Hide the enclosing window four levels up the component tree
        Container parent = this.getParent();
        parent.getParent().getParent().getParent().setVisible(false);
        
    }

    private void labelDoneBtnMouseEntered(MouseEvent evt) { 
        panelDoneBtn.setBackground(COLOR_BTN_ON);
    }

    private void labelDoneBtnMouseExited(MouseEvent evt) {
        panelDoneBtn.setBackground(COLOR_BTN_OFF);
    }                                      
   
    public SensorSubstrate getSensorSubstrate() {
        // Casts whatever the paint panel generates, so it suits an editor built from a
        // SensorSubstrate; getNeuralSubstrate is the counterpart for neural ones.
        return (SensorSubstrate) paintPanel.getGeneratedSubstrate();
    }
    
    public NeuralSubstrate getNeuralSubstrate() {
        return (NeuralSubstrate) paintPanel.getGeneratedSubstrate();
    }
    
    /**
     * True only after Done was clicked; closing the window another way, or moving sliders alone,
     * leaves it false.
     */
    public boolean isChanged() {
        return done;
    }
}
