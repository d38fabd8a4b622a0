/*
 * Builds and manages the caller blacklist editor: a two-column table of source numbers and
 * optional names, a checkbox for blocking anonymous calls, and a read-only field for the blocking
 * destination. loadConfig copies the PBX/Basic/BlackList section of the ConfigManager tree into
 * these widgets, and ApplyListener writes them back; BlackListResetListener simply calls loadConfig again.
 * The package-private fields are shared with the listener classes, each of which receives this
 * panel as its owner. Edits to the table, checkbox or destination field reach the apply and reset
 * buttons through the enabler listeners, and every change to the apply button's enabled state is
 * reported to MainFrame.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;

import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.PlainDocument;

import org.apache.commons.codec.binary.Base64;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

public final class BlackListPanel extends JPanel
{
    /**
     * Parent window for the dialogs; DestinationButtonListener and ErrorsLinkListener also read it
     * through their owner reference.
     */
    final MainFrame frame;
    /**
     * Used only to pass to DeviceConnection.pickValueInto; loadConfig and ApplyListener reach the
     * configuration through the static ConfigManager.getSection instead.
     */
    final ConfigManager config;
    /**
     * Raw map created in the constructor and passed to ErrorReportDialog by ErrorsLinkListener.
     */
    final HashMap options;
    
    private JButton keypadButton = new JButton();
    private JButton addButton = new JButton();
    /**
     * Starts disabled; the enabler listeners and disableButtons switch it on and off together with
     * resetButton.
     */
    private JButton applyButton = new JButton();
    private JButton removeButton = new JButton();
    private JButton resetButton = new JButton();
    /**
     * Package-private so that ApplyListener can read the checked state when saving.
     */
    JCheckBox blockAnonCheckBox = new JCheckBox();
    private JLabel destinationLabel = new JLabel();
    private JFileChooser fileChooser = new JFileChooser();
    private JXHyperlink errorsLink = new JXHyperlink();
    private JLabel infoLabel = new JLabel();
    private JXTitledSeparator optionsSeparator = new JXTitledSeparator();
    private JXTitledSeparator destinationSeparator = new JXTitledSeparator();
    private JPanel numbersPanel = new JPanel();
    private JScrollPane tableScroll = new JScrollPane();
    /**
     * Package-private so that DeviceConnection.pickValueInto and ApplyListener can reach it; its
     * text comes from loadConfig or the keypad picker, and ApplyListener saves it only when it is
     * non-empty.
     */
    JTextField destinationField = new JTextField();
    /**
     * Package-private so that the row listeners and ApplyListener can reach its model and convert
     * between view and model row indices, which differ once the JXTable is sorted.
     */
    JXTable table = new JXTable();

    /**
     * frame must be assigned before initComponents runs, because initComponents passes the field
     * to MainFramePropertyListener.
     */
    public BlackListPanel(MainFrame frame, ConfigManager config)
    {
        options = new HashMap();
        this.frame = frame;
        this.config = config;
        initComponents();
    }
    
    /**
     * Creates the widgets, wires each one to its listener and lays them out with GroupLayout; it
     * loads no data, so loadConfig must be called to show the stored blacklist.
     */
    private void initComponents() {

        fileChooser.setFileFilter(new FileNameExtensionFilter("CSV Data (*.csv)", "csv"));

        errorsLink.setText("Mostrar errores...");
        errorsLink.setClickedColor(new java.awt.Color(0, 51, 255));
        errorsLink.addActionListener(new ErrorsLinkListener(this));

        numbersPanel.setBorder(BorderFactory.createTitledBorder("Lista negra de llamantes"));

        // StringTableModel reports String for both columns; the table starts with no rows.
        table.setModel(new StringTableModel(this, new Object [][] {}, new String [] {
                "Num. Origen", "Nombre"
            }));
        table.setHighlighters(HighlighterFactory.createSimpleStriping());
        tableScroll.setViewportView(table);
        // Every row insert, delete or cell edit on the model reaches TableButtonEnabler, including
        // the clearing and refilling done by loadConfig.
        table.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // This editor serves the name column, and its document filter caps typed names at 30
        // characters; names loaded by loadConfig are shown as stored, even when they are longer.
        JTextField nameField = new JTextField();
        MaxLengthFilter docFilter = new MaxLengthFilter(this, 30);
        // The cast relies on a default JTextField document being a PlainDocument.
        PlainDocument doc = (PlainDocument) nameField.getDocument();
        doc.setDocumentFilter(docFilter);
        // Column 1 is the name column; the number column keeps the table's default String editor.
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(nameField));
        

        addButton.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_blacklist_add.png"))); // NOI18N
        addButton.setText("Agregar");
        // Appends a blank row; see AddRowListener.
        addButton.addActionListener(new AddRowListener(this));
        
        removeButton.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_blacklist_remove.png"))); // NOI18N
        removeButton.setText("Eliminar");
        // Removes the selected rows after mapping their view indices to model indices.
        removeButton.addActionListener(new RemoveRowListener(this));

        infoLabel.setText("<html><i>Introduce los números en la tabla. El nombre es opcional.</i>");

        optionsSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        optionsSeparator.setTitle("Opciones adicionales");

        blockAnonCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        blockAnonCheckBox.setText("Bloquear las llamadas entrantes anónimas (número oculto)");

        keypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png"))); // NOI18N
        keypadButton.addActionListener(new DestinationButtonListener(this));

        // Not editable by typing, so the destination can only be chosen through the keypad
        // button's picker or set by loadConfig.
        destinationField.setEditable(false);
        destinationField.setBackground(new java.awt.Color(255, 255, 255));

        destinationLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        destinationLabel.setText("Destino en caso de bloqueo:");

        destinationSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        destinationSeparator.setTitle("Destino para llamadas provenientes de números bloqueados");

        // The table takes the free width, with the add and remove buttons in a 132-pixel column to
        // its right; below it come the hint, the anonymous-call option and the destination row.
        GroupLayout numbersPanelLayout = new GroupLayout(numbersPanel);
        numbersPanel.setLayout(numbersPanelLayout);
        numbersPanelLayout.setHorizontalGroup(
            numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(numbersPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(numbersPanelLayout.createSequentialGroup()
                        .addComponent(tableScroll)
                        .addGap(18, 18, 18)
                        .addGroup(numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                            .addComponent(removeButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(optionsSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(destinationSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(numbersPanelLayout.createSequentialGroup()
                        .addGroup(numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(blockAnonCheckBox)
                            .addGroup(numbersPanelLayout.createSequentialGroup()
                                .addComponent(destinationLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(destinationField, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(keypadButton)))
                        .addGap(0, 8, Short.MAX_VALUE)))
                .addContainerGap())
        );
        numbersPanelLayout.setVerticalGroup(
            numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(numbersPanelLayout.createSequentialGroup()
                .addGroup(numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(numbersPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton))
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(optionsSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(blockAnonCheckBox)
                .addGap(18, 18, 18)
                .addComponent(destinationSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(keypadButton)
                    .addGroup(numbersPanelLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(numbersPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(destinationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(destinationLabel))))
                .addGap(31, 31, 31))
        );

        // Toggling the checkbox or any change to the destination text, whether made by the picker
        // or by loadConfig, goes to the same pair of buttons as a table edit does.
        blockAnonCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        destinationField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        applyButton.setText("Aplicar Cambios");
        // Both buttons start disabled until something is edited.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ApplyListener(this));

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        resetButton.addActionListener(new BlackListResetListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numbersPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numbersPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );

        // Registered after the setEnabled(false) calls above, so the initial disabling is not
        // reported to MainFrame; from here on every change to applyButton's enabled state,
        // including one made by disableButtons, fires MainFramePropertyListener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }
    
    /**
     * Called after a load or a successful apply, when the widgets once again match the stored
     * configuration.
     */
    final void disableButtons()
    {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    /**
     * Replaces the widget contents with the stored blacklist and clears the pending flag. The PBX
     * section must contain Basic/BlackList with a blockanon attribute; the Numbers and Action
     * children are optional.
     */
    public final void loadConfig()
    {
        Element parent = ConfigManager.getSection("PBX");
        Element parent2 = parent.getChild("Basic");
        Element section = parent2.getChild("BlackList");
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Clearing the rows first means that a reload never duplicates entries.
        model.setRowCount(0);
        if(section.getChild("Numbers") != null)
            try
            {
                // Each Number child becomes one row: Source gives the number text, and Name is
                // decoded from Base64 into a String with the platform default charset, matching
                // how ApplyListener encodes it.
                for(Element number : (List<Element>) section.getChild("Numbers").getChildren("Number"))
                    model.addRow(new Object[] {
                        number.getChildText("Source"),
                        new String(Base64.decodeBase64(number.getChildText("Name")))
                    });

            } catch(Exception e) {
                // On any failure, the rows added before it stay in the table and the rest of the
                // method still runs.
                JOptionPane.showMessageDialog(frame, "Ha ocurrido un error. Code: 183XX", "Error", JOptionPane.ERROR_MESSAGE);
            }
        // Any value other than "0" checks the box.
        blockAnonCheckBox.setSelected(!section.getAttributeValue("blockanon").equals("0"));
        // DeviceConnection.formatEntry turns the stored Action element into display text; when
        // there is no Action the field is cleared, so no earlier value remains.
        if(section.getChild("Action") != null)
            destinationField.setText(DeviceConnection.formatEntry(section.getChild("Action")));
        else
            destinationField.setText("");
        // Runs last: the model and field changes above can fire the enabler listeners, and this
        // call leaves both buttons disabled afterwards.
        disableButtons();
        // Tells MainFrame that nothing is left to apply after this load.
        MainFrame.setApplyPending(false);
    }
}
