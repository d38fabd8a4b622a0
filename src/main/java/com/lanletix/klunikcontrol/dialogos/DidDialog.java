/*
 * Modal dialog that adds or edits one row of a DID assignment table held in a caller-supplied
 * DefaultTableModel, whose six columns are the number (or "*" for the default rule), destination
 * type, destination value, holiday flag, emission volume and reception volume. Both constructors
 * build the widgets and attach a DestinationPanel built from the ConfigManager. The edit
 * constructor also preloads the fields from the row being edited. Each then shows the dialog,
 * which blocks until it is disposed. Accept validates the number, rejects duplicates and a second
 * default rule, and adds the DestinationPanel's own errors. Only when nothing failed does it write
 * the row back and close, placing new rows before a trailing "*" row so the default rule stays
 * last.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.DestinationPanel;
import com.lanletix.klunikcontrol.auxiliar.DocumentRadioSelector;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Ventana de configuración de asignaciones de números DID
 */

public final class DidDialog extends javax.swing.JDialog {

    /**
     * Table model the dialog reads in edit mode and writes on accept; it belongs to the caller,
     * which sees the change once the modal dialog has closed.
     */
    DefaultTableModel model;
    /**
     * Configuration handed to DestinationPanel in setupDestination, so it must be assigned before
     * that call.
     */
    private ConfigManager data;
    /**
     * Panel holding the destination type and value; acceptButtonAction asks it to check them and
     * then reads them back. A new one is made by every setupDestination call.
     */
    DestinationPanel destinationContent;
    /**
     * True only when built through the edit constructor; it makes accept replace row editRow
     * instead of adding a row, and lets that row pass the duplicate and default-rule checks.
     */
    boolean editMode = false;
    /**
     * Index in model of the row under edit, meaningful only while editMode is true.
     */
    int editRow;
    private javax.swing.JButton acceptButton;
    private javax.swing.JButton cancelButton;
    javax.swing.JCheckBox holidayCheck;
    /**
     * Reception volume picker with entries "+6" down to "-6"; its selected string is stored as is
     * in column 5.
     */
    javax.swing.JComboBox receptionCombo;
    /**
     * Emission volume picker with the same entries; its selected string is stored as is in column
     * 4.
     */
    javax.swing.JComboBox emissionCombo;
    private javax.swing.JLabel receptionLabel;
    private javax.swing.JLabel receptionDbLabel;
    private javax.swing.JLabel emissionLabel;
    private javax.swing.JLabel emissionDbLabel;
    private javax.swing.ButtonGroup didGroup;
    private javax.swing.JSeparator separator;
    javax.swing.JRadioButton didRadio;
    private javax.swing.JRadioButton defaultRadio;
    private javax.swing.JPanel didPanel;
    private javax.swing.JPanel volumePanel;
    javax.swing.JTextField didField;
    private org.jdesktop.swingx.JXTitledPanel destinationPanel;

    /* Crea un objeto de la clase DidDialog con los datos que recibe
     * model -> el modelo de datos del JTable donde se guardarán los datos de la ventana
     * config -> datos de configuración
     * Crea una ventana modal para seleccionar los datos de destino
     */
    public DidDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model, ConfigManager config) {
        // The superclass gets true, so the dialog is modal and setVisible(true) at the end blocks
        // the caller until accept or cancel disposes it.
        super(parent, true);
        // initComponents must run first, because setupDestination puts its content into
        // destinationPanel, which is created there.
        initComponents();
        this.model = model;
        data = config;
        // data is assigned just above because the DestinationPanel is built from it.
        setupDestination();
        setLocationRelativeTo(parent);
        // Shown last, once everything is set up; being modal, this call returns only after the
        // dialog closes, so the constructor ends after the row has been written or the dialog
        // cancelled.
        setVisible(true);
    }

    /* Crea un objeto de la clase DidDialog con los datos que recibe
     * model -> el modelo de datos del JTable donde se guardarán los datos de la ventana
     * config -> datos de configuración
     * id -> indicativo de la fila que se va a editar
     * Crea una ventana modal para seleccionar los datos de destino
     */
    public DidDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model, ConfigManager config, int id) {
        super(parent, true);
        initComponents();
        this.model = model;
        data = config;
        // Set before the row is read so that a later accept replaces row id instead of adding a
        // new one.
        editMode = true;
        editRow = id;
        // The destination panel must exist before its type and value can be preselected from
        // columns 1 and 2 below.
        setupDestination();
        // A "*" in column 0 marks the default rule. A numbered rule may not become the default and
        // the default may not get a number, so the opposite choice is disabled in each case.
        if (!model.getValueAt(id, 0).toString().equals("*")) { // si no se trata de una asignación por defecto...
            defaultRadio.setEnabled(false); // no puede pasar a ser la asignación por defecto
            didField.setText(model.getValueAt(id, 0).toString());
        } else {
            defaultRadio.setSelected(true);
            didRadio.setEnabled(false); // la asignación por defecto no tiene número
            didField.setEnabled(false);
        }
        // Column 1 holds the destination type; the value from column 2 is set only when selectType
        // accepts that type, and each failure shows its own error code but leaves the dialog open.
        String type = model.getValueAt(id, 1).toString();
        if (destinationContent.selectType(type)) {
            if (!destinationContent.setSelectedValue(type, model.getValueAt(id, 2).toString())) {
                JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 9384K", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 9384J", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        // Column 3 is read through DeviceConnection.toBoolean; the check box starts unchecked, so
        // here it is only ever set, never cleared.
        if (DeviceConnection.toBoolean(model.getValueAt(id, 3))) {
            holidayCheck.setSelected(true);
        }
        // Columns 4 and 5 are turned into text and selected by value; a value not among the listed
        // entries leaves "0" selected in these non-editable combos, and any exception only shows
        // an error.
        try {
            emissionCombo.setSelectedItem(DeviceConnection.toText(model.getValueAt(id, 4)));
            receptionCombo.setSelectedItem(DeviceConnection.toText(model.getValueAt(id, 5)));
        } catch (Exception ew) {
            JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 9384X", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /*
     * Crea el JRootPane propio del diálogo
     */
    @Override
    protected final JRootPane createRootPane() {
        // JDialog calls this from its own constructor, before initComponents runs, so every
        // component ends up in an EscapeClosingRootPane; fields of this class are still unset at
        // that point.
        return new EscapeClosingRootPane(this);
    }

    /*
     * Inicializa el panel de destino y lo adapta a los datos de configuración
     */
    private void setupDestination() {
        // The new DestinationPanel becomes the content of the titled destinationPanel, so both
        // data and destinationPanel must already exist.
        destinationContent = new DestinationPanel(data);
        destinationPanel.setContentContainer(destinationContent);
    }

    /*
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        didGroup = new javax.swing.ButtonGroup();
        javax.swing.ButtonGroup defaultGroup = new javax.swing.ButtonGroup();
        didPanel = new javax.swing.JPanel();
        didRadio = new javax.swing.JRadioButton();
        defaultRadio = new javax.swing.JRadioButton();
        didField = new javax.swing.JTextField();
        acceptButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        destinationPanel = new org.jdesktop.swingx.JXTitledPanel();
        holidayCheck = new javax.swing.JCheckBox();
        separator = new javax.swing.JSeparator();
        volumePanel = new javax.swing.JPanel();
        receptionLabel = new javax.swing.JLabel();
        emissionLabel = new javax.swing.JLabel();
        receptionCombo = new javax.swing.JComboBox<>();
        receptionDbLabel = new javax.swing.JLabel();
        emissionCombo = new javax.swing.JComboBox<>();
        emissionDbLabel = new javax.swing.JLabel();

        // Closing the window only disposes it, with no row written, the same as the cancel button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Asignación DID");
        setMinimumSize(new Dimension(367, 498));

        didPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Asignación DID"));

        // Both radio buttons share didGroup, so exactly one is selected at a time; didRadio starts
        // selected, making a new rule a numbered one unless the user picks the default.
        didGroup.add(didRadio);
        didRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        didRadio.setSelected(true);
        didRadio.setText("Número DID:");

        didGroup.add(defaultRadio);
        defaultRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        defaultRadio.setText("Asignación por defecto para números no definidos");

        GroupLayout didPanelLayout = new GroupLayout(didPanel);
        didPanel.setLayout(didPanelLayout);
        didPanelLayout.setHorizontalGroup(
                didPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(didPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(didPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(didPanelLayout.createSequentialGroup()
                                                .addComponent(didRadio)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(didField)
                                        )
                                        .addComponent(defaultRadio)
                                )
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

                        )
        );
        didPanelLayout.setVerticalGroup(
                didPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(didPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(didPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(didRadio)
                                        .addComponent(didField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(defaultRadio)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        // Every change to the number field's text is reported to a DocumentRadioSelector created
        // for didRadio.
        didField.getDocument().addDocumentListener(new DocumentRadioSelector(didRadio));

        acceptButton.setText("Aceptar");
        // The anonymous listeners only forward the event to acceptButtonAction and
        // cancelButtonAction.
        acceptButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                acceptButtonAction(e);
            }
        });

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                cancelButtonAction(e);
            }
        });

        destinationPanel.setTitle("Destino de la llamada...");
        destinationPanel.setTitleFont(new Font("Tahoma", 1, 11));
        destinationPanel.setTitleForeground(new Color(0, 51, 51));

        holidayCheck.setText("Aplicar control de festivos a este número");

        volumePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ajuste volumen"));

        receptionLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        receptionLabel.setText("Recepción:");

        emissionLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        emissionLabel.setText("Emisión:");

        receptionCombo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Thirteen steps from "+6" to "-6"; index 6 is "0", so a new rule starts with no volume
        // change.
        receptionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"+6", "+5", "+4", "+3", "+2", "+1", "0", "-1", "-2", "-3", "-4", "-5", "-6"}));
        receptionCombo.setSelectedIndex(6);

        receptionDbLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        receptionDbLabel.setText("dB");

        emissionCombo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Same list as receptionCombo, again starting at index 6, "0".
        emissionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"+6", "+5", "+4", "+3", "+2", "+1", "0", "-1", "-2", "-3", "-4", "-5", "-6"}));
        emissionCombo.setSelectedIndex(6);

        emissionDbLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        emissionDbLabel.setText("dB");

        GroupLayout volumePanelLayout = new GroupLayout(volumePanel);
        volumePanel.setLayout(volumePanelLayout);
        volumePanelLayout.setHorizontalGroup(
                volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(volumePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(receptionLabel)
                                        .addComponent(emissionLabel)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(receptionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(emissionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGap(4, 4, 4)
                                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(emissionDbLabel)
                                        .addComponent(receptionDbLabel)
                                )
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );
        volumePanelLayout.setVerticalGroup(
                volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(volumePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(receptionLabel)
                                        .addComponent(receptionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(receptionDbLabel)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(emissionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(emissionDbLabel)
                                        .addComponent(emissionLabel)
                                )
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        // From top to bottom, the main layout places the DID and volume panels side by side, then
        // the destination panel, the holiday check, a separator and the buttons aligned to the
        // right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(destinationPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(acceptButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton)
                                        )
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addComponent(holidayCheck)
                                                .addGap(0, 0, Short.MAX_VALUE)
                                        )
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(didPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(volumePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        )
                                )
                                .addContainerGap()
                        )
                        .addComponent(separator)
        );
        // didPanel and volumePanel sit in one non-resizable parallel group so they get the same
        // height; the destination panel is fixed at 347 pixels and the flexible gap before the
        // buttons absorbs extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(didPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(volumePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                )
                                .addGap(18, 18, 18)
                                .addComponent(destinationPanel, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(holidayCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(acceptButton)
                                )
                                .addContainerGap()
                        )
        );

        // pack sizes the dialog to its preferred layout before the constructor centres it on the
        // parent and shows it.
        pack();
    }

    /*
     * Comprueba y establece el contenido del panel
     */
    private void acceptButtonAction(final ActionEvent ew) {
        // errors collects every problem as text lines and the row is written only if it stays
        // empty; did ends up as either the typed number or "*".
        String errors = "", did = "";
        int totalRows = model.getRowCount();
        boolean even = false; // se asoma al final por si debemos hacer insert
        // When the last row is "*", even becomes true and totalRows is left as that row's index,
        // which is where a new row gets inserted. Example: with three rows and "*" last, totalRows
        // becomes 2, the new row goes to index 2 and the default moves to index 3.
        if (totalRows > 0) {
            if (model.getValueAt(--totalRows, 0).toString().equals("*")) {
                even = true;
            }
        }
        if (didRadio.isSelected()) { // didField
            // An empty field gets its own message, distinct from an invalid number.
            if (didField.getText().length() > 0) {
                boolean error = true;
                String number = didField.getText();
                // The number must contain only digits and be 9 to 16 characters long;
                // for example, an 8-digit number is reported as invalid while a 9-digit
                // one passes.
                if (DeviceConnection.isNumeric(number)) {
                    if (number.length() >= 9 && number.length() <= 16) {
                        error = false;
                    }
                }
                if (!error) {
                    did = didField.getText();
                    // Every row is searched for the same number except the one under edit, so a
                    // rule can be saved with its own number unchanged; the first match adds the
                    // error and ends the search.
                    for (int i = 0; i < model.getRowCount(); i++) {
                        if (editMode && editRow == i) {
                            continue; // es la regla que estamos tocando!
                        }
                        if (model.getValueAt(i, 0).equals(did)) {
                            errors += "El número introducido ya ha sido asignado anteriormente.\n";
                            errors += "Si quieres hacer cambios debes editarlo.\n";
                            break;
                        }
                    }
                } else {
                    errors += "El número introducido no es válido.\n";
                }
            } else {
                errors += "Debes introducir un número para el DID.\n";
            }
        } else { // defaultRadio
            // The default rule is stored with "*" as its number and only one may exist. It is
            // looked for as the last row, and the error is raised unless that very row is the one
            // being edited.
            did = "*";
            if (model.getRowCount() > 0) {
                if (model.getValueAt(model.getRowCount() - 1, 0).toString().equals("*")) {
                    if (!(editMode && editMode && editRow == (model.getRowCount() - 1))) { // excepción: estamos editando la que ya existe...
                        errors += "Ya existe una asignación por defecto.\n";
                        errors += "Para cambiarla, debes editarla desde la tabla seleccionando la regla marcada con un '*'.\n";
                    }
                }
            }
        }
        String destinationErrors;

        // Destination errors are gathered even when the number already failed, so all problems
        // appear together in a single message.
        if (!(destinationErrors = destinationContent.checkDestination()).equals("")) { // Si hay errores, los mostramos
            errors += destinationErrors;
        }
        if (errors.equals("")) { // Comprobamos que todo esté correcto
            String type = destinationContent.getSelectedType();
            try {
                // Columns follow the order the edit constructor reads them: number, type, value,
                // holiday flag as Boolean, emission and reception volume as strings.
                Object[] data = new Object[6]; // fila de la tabla
                data[0] = did;
                data[1] = type;
                data[2] = destinationContent.getSelectedValue(type);
                data[3] = holidayCheck.isSelected();
                // The combos are non-editable, so the selected item is one of the listed strings,
                // such as "+3" or "-2".
                data[4] = emissionCombo.getSelectedItem().toString();
                data[5] = receptionCombo.getSelectedItem().toString();
                // A new row goes just before a trailing default rule, or at the end when there is
                // none, keeping "*" in last place.
                if (!editMode) {
                    if (even) { // si existe la asignación por defecto...
                        model.insertRow(totalRows, data); // se añade la nueva antes de la última
                    } else { // añadirlo al final del todo
                        model.addRow(data);
                    }
                } else { // El modo edición ha sido activado.
                    // Removing and reinserting at editRow replaces the row in place, so its
                    // position in the table, and the default rule's last place, are kept.
                    model.removeRow(editRow);
                    model.insertRow(editRow, data);
                }
                // The dialog closes only after a successful write; on validation errors it stays
                // open with the values the user entered.
                dispose(); // cerramos la ventana
            } catch (Exception e) {
                // Any exception while building or writing the row shows an error code and leaves
                // the dialog open.
                JOptionPane.showMessageDialog(DidDialog.this, "Ha ocurrido un error. Código: 71123A", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
        } else { // Mostramos los errores
            JOptionPane.showMessageDialog(DidDialog.this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     * Cierra la ventana
     */
    private void cancelButtonAction(final ActionEvent ew) {
        // Closes the dialog without touching the model.
        dispose();
    }

}
