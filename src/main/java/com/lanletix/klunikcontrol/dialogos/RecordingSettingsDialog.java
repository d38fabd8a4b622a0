/*
 * Builds and shows the modal call-recording settings dialog. The constructor lays out a header, a
 * recording-medium panel, an options panel, an auto-clean panel and a button bar, then fills them
 * from the configuration tree through ConfigManager's static getSection. Device and disk figures
 * come from SysInfo/RecordingDevice, while check boxes and the day count come from
 * PBX/Advanced/Recordings and its AutoCleanUp child. Without a RecordingDevice element the user is
 * told and the dialog is disposed unseen. Otherwise the constructor blocks in setVisible until
 * RecordingSettingsAcceptListener writes the widgets back into those same elements, or RecordingSettingsCancelListener or closing
 * the window discards them.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import org.jdesktop.swingx.VerticalLayout;
import org.jdom.Element;

/**
 * Ventana de configuración de la grabadora de llamadas
 */
public final class RecordingSettingsDialog extends JDialog {

    private ConfigManager controller;
    /**
     * Renderer shared by all three storage columns; it right-aligns the cell text.
     */
    private DefaultTableCellRenderer centeredRenderer;
    private JButton acceptButton;
    private JButton cancelButton;
    /**
     * The check boxes, the format combo box and the day spinner are package-private because
     * RecordingSettingsAcceptListener reads them directly when Aceptar is pressed, so renaming them or making them
     * private breaks that listener.
     */
    JCheckBox autoCleanUpCheckBox;
    JCheckBox onlyBridgedCheckBox;
    JCheckBox recordIncomingCheckBox;
    JCheckBox recordOutgoingCheckBox;
    JCheckBox uniqueIdCheckBox;
    private JComboBox deviceComboBox;
    JComboBox formatComboBox;
    private JLabel daysLabel;
    private JLabel deviceLabel;
    private JLabel formatLabel;
    private JLabel titleLabel;
    private JSeparator separator;
    private JPanel centerPanel;
    private JPanel autoCleanPanel;
    private JPanel mediumPanel;
    private JPanel headerPanel;
    private JPanel optionsPanel;
    private JPanel buttonPanel;
    private JScrollPane tableScrollPane;
    JSpinner daysSpinner;
    private JTable storageTable;
    
    /** Creates new form RecordingSettingsDialog */
    public RecordingSettingsDialog(Frame parent, boolean modal, ConfigManager controller) {
        // The dialog is created modal and owned by parent, so the setVisible(true) at the end of
        // this constructor blocks until the dialog is disposed.
        super(parent, true);
        this.controller = controller;
        centeredRenderer = new DefaultTableCellRenderer();
        // Right alignment is set once here and reused by every storage column below.
        centeredRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // Every component is created before any layout is built, because each GroupLayout below
        // refers to several of them at once.
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        centerPanel = new JPanel();
        mediumPanel = new JPanel();
        deviceLabel = new JLabel();
        deviceComboBox = new JComboBox();
        formatLabel = new JLabel();
        formatComboBox = new JComboBox();
        tableScrollPane = new JScrollPane();
        storageTable = new JTable();
        optionsPanel = new JPanel();
        recordIncomingCheckBox = new JCheckBox();
        recordOutgoingCheckBox = new JCheckBox();
        onlyBridgedCheckBox = new JCheckBox();
        uniqueIdCheckBox = new JCheckBox();
        autoCleanPanel = new JPanel();
        autoCleanUpCheckBox = new JCheckBox();
        daysSpinner = new JSpinner();
        daysLabel = new JLabel();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        acceptButton = new JButton();
        separator = new JSeparator();

        // Closing the window disposes it without running RecordingSettingsAcceptListener, so the configuration
        // stays as it was, exactly as with Cancelar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Grabación de llamadas");

        // The matte border draws a 2-pixel black line under the header and a 1-pixel line on its
        // right side.
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new java.awt.Color(65, 98, 227));
        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        titleLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_recorder.png"))); 
        titleLabel.setText("Grabación de llamadas");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // A JLabel is transparent by default, so setOpaque(true) is needed for the blue background
        // to be painted behind the white title.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        mediumPanel.setBorder(BorderFactory.createTitledBorder("Medio de grabación"));

        deviceLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        deviceLabel.setText("Didpositivo de grabación:");

        formatLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        formatLabel.setText("Formato de archivo:");

        // WAV is the only entry and DefaultComboBoxModel selects its first item, so Accept always
        // writes "WAV" to the Format element.
        formatComboBox.setModel(new DefaultComboBoxModel(new String[] {"WAV"}));

        // One row of three empty cells for used, free and total space. The row stays empty until
        // the loading code fills row 0, and RecordingTableModel decides which cells can be edited.
        storageTable.setModel(new RecordingTableModel(this,
            new Object [][] {
                {null, null, null}
            },
            new String [] {
                "Usado", "Libre", "Total"
            }
        ));
        // The table sits inside a scroll pane so that its Usado, Libre and Total column header is
        // displayed.
        tableScrollPane.setViewportView(storageTable);
        // The model always has three columns, so this guard is always true here, and each column
        // gets the right-aligning renderer.
        if (storageTable.getColumnModel().getColumnCount() > 0) {
            storageTable.getColumnModel().getColumn(0).setCellRenderer(centeredRenderer);
            storageTable.getColumnModel().getColumn(1).setCellRenderer(centeredRenderer);
            storageTable.getColumnModel().getColumn(2).setCellRenderer(centeredRenderer);
        }

        // Horizontally, the labels form one column and the combo boxes a second, with the device
        // combo fixed at 155 pixels. A gap of at least 44 pixels grows with extra width and pushes
        // the storage table, fixed at 189 by 43 pixels, to the right.
        GroupLayout mediumPanelLayout = new GroupLayout(mediumPanel);
        mediumPanel.setLayout(mediumPanelLayout);
        mediumPanelLayout.setHorizontalGroup(
            mediumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mediumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mediumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(formatLabel)
                    .addComponent(deviceLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mediumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(formatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deviceComboBox, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
                .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34))
        );
        // Vertically, the device and format rows each share a baseline between label and combo
        // box, while the table starts beside them at the same top gap.
        mediumPanelLayout.setVerticalGroup(
            mediumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mediumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mediumPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mediumPanelLayout.createSequentialGroup()
                        .addGroup(mediumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(deviceLabel)
                            .addComponent(deviceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(mediumPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(formatLabel)
                            .addComponent(formatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        optionsPanel.setBorder(BorderFactory.createTitledBorder("Opciones de grabación"));

        recordIncomingCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        recordIncomingCheckBox.setText("Grabar todas las llamadas recibidas (entrantes)");

        recordOutgoingCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        recordOutgoingCheckBox.setText("Grabar todas las llamadas emitidas (salientes)");

        onlyBridgedCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        onlyBridgedCheckBox.setText("No comenzar la grabación a menos que se haya conectado la llamada con otro canal");

        uniqueIdCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        uniqueIdCheckBox.setText("Registrar la grabación en el sistema utilizando únicamente el identificador de llamada");

        // The four check boxes are stacked in one left-aligned column at their preferred sizes,
        // and the trailing gap takes any extra width.
        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(recordIncomingCheckBox)
                    .addComponent(recordOutgoingCheckBox)
                    .addComponent(onlyBridgedCheckBox)
                    .addComponent(uniqueIdCheckBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The bottom gap of at least 11 pixels stretches, so extra height collects below the last
        // check box.
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(recordIncomingCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(recordOutgoingCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onlyBridgedCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(uniqueIdCheckBox)
                .addContainerGap(11, Short.MAX_VALUE))
        );

        autoCleanPanel.setBorder(BorderFactory.createTitledBorder("Borrado automático"));

        autoCleanUpCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Auto-clean starts selected, and loading clears it only when the enabled attribute is
        // exactly "0".
        autoCleanUpCheckBox.setSelected(true);
        autoCleanUpCheckBox.setText("Eliminar las llamadas con una antigüedad superior a:");

        // The spinner starts at 180 days and steps by 1, and the arrows and the editor keep user
        // changes between 2 and 1800.
        daysSpinner.setModel(new SpinnerNumberModel(180, 2, 1800, 1));

        daysLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        daysLabel.setText("días");

        GroupLayout autoCleanPanelLayout = new GroupLayout(autoCleanPanel);
        autoCleanPanel.setLayout(autoCleanPanelLayout);
        // The spinner is fixed at 50 pixels wide between the check box and the "días" label, and
        // the trailing gap absorbs extra width.
        autoCleanPanelLayout.setHorizontalGroup(
            autoCleanPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(autoCleanPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(autoCleanUpCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(daysSpinner, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(daysLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        autoCleanPanelLayout.setVerticalGroup(
            autoCleanPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(autoCleanPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(autoCleanPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(autoCleanUpCheckBox)
                    .addComponent(daysSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(daysLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The parallel group is non-resizable while each panel may grow to Short.MAX_VALUE, so all
        // three panels are stretched to the width of the widest one.
        GroupLayout centerPanelLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(
            centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(mediumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(autoCleanPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the panels keep their preferred heights in the order medium, options,
        // auto-clean, and the final gap of at least 26 pixels takes any extra height.
        centerPanelLayout.setVerticalGroup(
            centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mediumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoCleanPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(26, Short.MAX_VALUE))
        );

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        cancelButton.setText("Cancelar");
        // Both listeners receive this dialog so they can dispose it, and RecordingSettingsAcceptListener also
        // reads the package-private widgets through it.
        cancelButton.addActionListener(new RecordingSettingsCancelListener(this));

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new RecordingSettingsAcceptListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The leading gap of at least 442 pixels pushes Aceptar and Cancelar to the right edge,
        // while the separator spans the full width above them.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(442, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(separator)
        );
        // The separator is fixed at 10 pixels high, followed by a 1-pixel gap before the buttons,
        // which share a baseline.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack runs before the configuration is loaded, so the window size is computed from the
        // still empty widgets.
        pack();
        
        // Cargar dispositivo
        Element storageElement = ConfigManager.getSection("SysInfo").getChild("RecordingDevice");
        // A missing RecordingDevice element under SysInfo is treated as the recording module being
        // absent, and the else branch handles that case.
        if (storageElement != null){
            // The device list holds only the dev attribute of that element, so exactly one device
            // is shown.
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            model.addElement(storageElement.getAttributeValue("dev"));
            deviceComboBox.setModel(model);
            
            DefaultTableModel tableModel = (DefaultTableModel)storageTable.getModel();
            // The used, free and size attributes go into row 0 as plain strings without parsing. A
            // missing attribute yields null, which the renderer shows as a blank cell.
            tableModel.setValueAt(storageElement.getAttributeValue("used"), 0, 0);
            tableModel.setValueAt(storageElement.getAttributeValue("free"), 0, 1);
            tableModel.setValueAt(storageElement.getAttributeValue("size"), 0, 2);
        
            Element recordSettings, autoCleanElement;
            // The assignment inside the expression keeps PBX/Advanced/Recordings in
            // recordSettings, the same element RecordingSettingsAcceptListener writes to, while autoCleanElement
            // takes its AutoCleanUp child.
            autoCleanElement = (recordSettings = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Recordings")).getChild("AutoCleanUp");
        
            // Opciones de grabación
            if (!recordSettings.getChildText("RecordIncomingCalls").equals("0"))
                recordIncomingCheckBox.setSelected(true);
            // Each recording check box is selected when its child text is anything other than "0",
            // for example "1". Otherwise it keeps its unselected default.
            if (!recordSettings.getChildText("RecordOutgoingCalls").equals("0"))
                recordOutgoingCheckBox.setSelected(true);
            if (!recordSettings.getChildText("OnlyBridgedChannels").equals("0"))
                onlyBridgedCheckBox.setSelected(true);
            if (!recordSettings.getChildText("RecordFileUseUniqueID").equals("0"))
                uniqueIdCheckBox.setSelected(true);
        
            // Autolimpieza
            if (autoCleanElement.getAttributeValue("enabled").equals("0"))
                autoCleanUpCheckBox.setSelected(false);
            // If the days attribute is missing or not an integer, such as "abc", parseInt throws.
            // The catch then shows an error message and the spinner keeps 180.
            try {
                daysSpinner.setValue(Integer.parseInt(autoCleanElement.getAttributeValue("days")));
            }
            catch (Exception err){
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 834FR", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        else {
            // The message uses the not yet visible dialog as its parent and blocks until the user
            // confirms it.
            JOptionPane.showMessageDialog(this, "Tu equipo no dispone del módulo de grabación de llamadas.\n"+
                                                "Contacta con tu distribuidor para la instalación del módulo necesario.");
            dispose();
            // The return skips centring and setVisible, so the caller gets back a disposed dialog
            // that was never shown.
            return;
        }
        
        // Centrar
        setLocationRelativeTo(parent);
        // Because the dialog is modal, this call blocks until Aceptar, Cancelar or closing the
        // window disposes it, so the constructor returns only after the user has finished.
        setVisible(true);
    }
}
