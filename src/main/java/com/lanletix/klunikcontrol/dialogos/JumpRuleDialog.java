/*
 * Dialog that collects one jump rule: a rule number plus three destinations, each either an
 * internal extension taken from the destination table or an external number dialled through an
 * outgoing route, with a jump time in seconds. The caller's rule and destination table models are
 * kept by reference. The destination model fills the extension combos, and accepting writes a
 * ten-column row straight into the rule model: inserted at its gap position when new, or replacing
 * the edited row in place. The six-argument constructor first lets the five-argument one build and
 * fill the controls, then loads an existing row into them and shows the dialog itself. On accept,
 * all three destinations are validated: every problem is reported in one message, or else the row
 * is stored and the dialog disposed. Small handlers keep each destination's pair of radio buttons
 * in step with the control the user last touched.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Diálogo para añadir o editar una regla de salto.
 */
@SuppressWarnings("serial")
public final class JumpRuleDialog extends JDialog {

    //Controlador
    private ConfigManager controller;

    //Variables primarias
    DefaultTableModel ruleTableModel, destinationTableModel;
    /**
     * True only after the editing constructor has run; accept then replaces row editRow instead of
     * inserting a new rule.
     */
    boolean isEditing = false;
    /**
     * Index in ruleTableModel of the rule being edited; read only while isEditing is true.
     */
    int editRow;

    //Construcción
    private JButton acceptButton, cancelButton;
    /**
     * Package-private so the static handlers and the listener classes in this package can reach
     * them. Extension combos hold a "-" placeholder at index 0 followed by "code - name" entries;
     * route combos take the controller's routes model.
     */
    JComboBox firstExtensionCombo, secondExtensionCombo, thirdExtensionCombo, firstRouteCombo, secondRouteCombo, thirdRouteCombo;
    private JLabel ruleNumberLabel, firstNumberLabel, secondNumberLabel, thirdNumberLabel, firstSecondsLabel, secondSecondsLabel, thirdSecondsLabel, firstTimeLabel, secondTimeLabel, thirdTimeLabel;
    private ButtonGroup firstRadioGroup, secondRadioGroup, thirdRadioGroup;
    /**
     * Each destination's extension and external radios share one ButtonGroup, so at most one of
     * the pair is selected. Both may be unselected, which validation allows for the second and
     * third destinations.
     */
    JRadioButton firstExternalRadio, secondExternalRadio, thirdExternalRadio, firstExtensionRadio, secondExtensionRadio, thirdExtensionRadio;
    private JPanel firstPanel, secondPanel, thirdPanel;
    /**
     * ruleNumberField is disabled, so its text comes only from nextRuleNumber or from the edited
     * row; the three time fields start at "15".
     */
    JTextField firstNumberField, secondNumberField, thirdNumberField, ruleNumberField, firstTimeField, secondTimeField, thirdTimeField;

    /**
     * Constructor. Creación de un diálogo para añadir o editar una regla de
     * salto.
     *
     * @param parent Frame padre
     * @param modal modal, true/false
     * @param model1 modelo de tabla de reglas
     * @param model2 modelo de tabla de destinos
     * @param controller controlador
     */
    public JumpRuleDialog(final Frame parent, final boolean modal, final DefaultTableModel model1,
            final DefaultTableModel model2, final ConfigManager controller) {
        // JDialog's own initialisation calls createRootPane during this call, before any field of
        // this class is assigned.
        super(parent, modal);
        // Components must exist before any setText or setModel below. The table models must be
        // stored before nextRuleNumber and buildDestinationModel read them, so keep this order.
        initComponents();
        ruleTableModel = model1;
        destinationTableModel = model2;
        this.controller = controller;
        // Provisional number for a new rule; the editing constructor overwrites it with the row's
        // own number.
        ruleNumberField.setText(nextRuleNumber());
        // Each extension combo gets its own freshly built model, because a Swing combo keeps its
        // selection in its model and a shared model would make all three show the same choice.
        firstExtensionCombo.setModel(buildDestinationModel());
        secondExtensionCombo.setModel(buildDestinationModel());
        thirdExtensionCombo.setModel(buildDestinationModel());
        // Validation rejects index 0 of these combos when the external option is chosen, so the
        // routes model's first entry acts as the empty choice.
        firstRouteCombo.setModel(this.controller.getRoutesModel());
        secondRouteCombo.setModel(this.controller.getRoutesModel());
        thirdRouteCombo.setModel(this.controller.getRoutesModel());
        // pack has already run at the end of initComponents, so centring uses the dialog's final
        // size.
        setLocationRelativeTo(parent);
    }

    /**
     * Constructor. Creación de una ventana diálogo para añadir o editar una
     * regla de salto. Configurada inicialmente con la regla de salto a editar.
     *
     * @param parent frame padre
     * @param modal no se usa; el diálogo siempre es modal
     * @param model1 modelo de tabla de reglas
     * @param model2 modelo de tabla de destinos
     * @param controller controlador
     * @param row la fila de la regla de salto a editar
     */
    public JumpRuleDialog(final Frame parent, final boolean modal, final DefaultTableModel model1,
            final DefaultTableModel model2, final ConfigManager controller, final int row) {
        // Passing true instead of modal makes the setVisible(true) at the end block until accept
        // or cancel disposes the dialog.
        this(parent, true, model1, model2, controller);
        isEditing = true;
        editRow = row;
        // Row layout: column 0 is the rule number, then one triple of destination, route and time
        // per destination at columns 1-3, 4-6 and 7-9. These four reads sit outside the try, so a
        // null cell here propagates to the caller.
        ruleNumberField.setText(ruleTableModel.getValueAt(row, 0).toString());
        firstTimeField.setText(ruleTableModel.getValueAt(row, 3).toString());
        secondTimeField.setText(ruleTableModel.getValueAt(row, 6).toString());
        thirdTimeField.setText(ruleTableModel.getValueAt(row, 9).toString());
        try {
            // An empty route column marks an extension destination. Otherwise column 1 holds the
            // external number and column 2 the route name. The first destination always takes one
            // of the two branches.
            if (DeviceConnection.isEmptyValue(ruleTableModel.getValueAt(row, 2))) {
                // Falls back to the "-" placeholder when no entry starts with the stored code.
                selectMatchingItem(firstExtensionCombo, ruleTableModel.getValueAt(row, 1).toString());
            } else {
                // If the stored route is not one of the items of this non-editable combo, Swing
                // leaves the current selection unchanged.
                firstRouteCombo.setSelectedItem(ruleTableModel.getValueAt(row, 2).toString());
                firstNumberField.setText(ruleTableModel.getValueAt(row, 1).toString());
            }
            // For the second and third destinations, an empty route and an empty destination mean
            // the slot is unused; no control is touched, so both of its radios stay unselected.
            if (DeviceConnection.isEmptyValue(ruleTableModel.getValueAt(row, 5))) {
                if (!DeviceConnection.isEmptyValue(ruleTableModel.getValueAt(row, 4))) {
                    selectMatchingItem(secondExtensionCombo, ruleTableModel.getValueAt(row, 4).toString());
                }
            } else {
                secondRouteCombo.setSelectedItem(ruleTableModel.getValueAt(row, 5).toString());
                secondNumberField.setText(ruleTableModel.getValueAt(row, 4).toString());
            }
            if (DeviceConnection.isEmptyValue(ruleTableModel.getValueAt(row, 8))) {
                if (!DeviceConnection.isEmptyValue(ruleTableModel.getValueAt(row, 7))) {
                    selectMatchingItem(thirdExtensionCombo, ruleTableModel.getValueAt(row, 7).toString());
                }
            } else {
                // When the route is found, setSelectedItem fires the combo's action listeners;
                // here that is ThirdRouteComboListener, which selects the third external radio.
                thirdRouteCombo.setSelectedItem(ruleTableModel.getValueAt(row, 8).toString());
                thirdNumberField.setText(ruleTableModel.getValueAt(row, 7).toString());
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Código: 7896Q", "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }
        // Because the dialog is modal, the constructor of this overload returns only after the
        // dialog has been disposed.
        setVisible(true);
    }

    /**
     * Crea el panel raíz del diálogo.
     *
     * @return el panel raíz del diálogo.
     */
    @Override
    protected final JRootPane createRootPane() {
        // JDialog calls this while the super constructor runs, before initComponents and before
        // any field here is set. It installs an EscapeClosingRootPane bound to this dialog in
        // place of the default root pane.
        return new EscapeClosingRootPane(this);
    }

    /**
     * Construye el modelo con los destinos disponibles.
     *
     * @return el modelo de destinos, en forma de ComboBoxModel, incluyendo un
     * valor por defecto.
     */
    private DefaultComboBoxModel buildDestinationModel() {
        // Index 0 is the "-" placeholder that validation treats as nothing chosen. Real entries
        // start at 1 and join columns 0 and 1 of the destination table; for example, 101 and
        // Ventas give "101 - Ventas", which getSelectedCode and selectMatchingItem later split on
        // the first whitespace.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement("-");
        for (int i = 0; i < destinationTableModel.getRowCount(); i++) {
            model.addElement(destinationTableModel.getValueAt(i, 0) + " - " + destinationTableModel.getValueAt(i, 1));
        }
        return model;
    }

    /**
     * Proporciona el identificador (nº de regla de salto) correspondiente a la
     * siguiente regla de salto: el primer número libre en la secuencia o, si no
     * hay huecos, el siguiente al de la última regla.
     *
     * @return el número asignado a la siguiente regla como String
     */
    final String nextRuleNumber() {
        // Stays "1" when the table is empty, or when a rule number fails to parse.
        String number = "1";
        int count = 0;
        int next = 0;
        if (ruleTableModel.getRowCount() > 0) {
            try {
                // Each rule number is compared with its 1-based position, so a gap is found only
                // if rows are sorted ascending from 1. Example: numbers 1, 2, 4 give count 3 on
                // the third row, which differs from 4, so next becomes 3.
                for (int i = 0; i < ruleTableModel.getRowCount(); i++) {
                    int value = Integer.parseInt(ruleTableModel.getValueAt(i, 0).toString());
                    count = count + 1;
                    if (value != count) {
                        next = count;
                        break;
                    }
                }
                // No gap was found, so take the last row's number plus one: 1, 2, 3 gives 4. A
                // table starting at 2 instead yields 1 at the first row.
                if (next == 0) {
                    next = Integer.parseInt(ruleTableModel.getValueAt(ruleTableModel.getRowCount() - 1, 0).toString());
                    next = next + 1;
                }
                number = String.valueOf(next);
                return number;
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 7896J", "Mensaje",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        return number;
    }

    /**
     * Proporciona el identificador correspondiente al destino seleccionado en
     * el cuadro combinado especificado. Toma solo el texto anterior al primer
     * espacio.
     *
     * @param comboBox componente JComboBox seleccionado
     * @return el identificador del destino seleccionado.
     */
    static String getSelectedCode(final JComboBox comboBox) {
        // Extension entries look like "101 - Ventas"; removing everything from the first
        // whitespace leaves "101". The "-" placeholder has no whitespace and comes back unchanged,
        // which is why validation rejects index 0 first.
        String selected = comboBox.getSelectedItem().toString();
        return selected.replaceFirst("\\s.*$", "");
    }

    /**
     * Selecciona el elemento con el valor especificado del cuadro combinado de
     * destinos correspondiente.
     *
     * @param comboBox el cuadro combinado con la lista de destinos de la que
     * seleccionar un destino
     * @param value el destino a seleccionar
     */
    private static void selectMatchingItem(final JComboBox comboBox, final String value) {
        // Index 0, the "-" placeholder, is selected when no entry matches.
        int selectedItem = 0;
        // The cast holds for the extension combos, whose models always come from
        // buildDestinationModel.
        DefaultComboBoxModel model = (DefaultComboBoxModel) comboBox.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            // Matches entries whose text is the value followed by whitespace, so "101" picks "101
            // - Ventas" but not "1010 - Almacén", and never the bare "-". The first match wins.
            if (model.getElementAt(i).toString().matches("^" + value + "\\s.*$")) {
                selectedItem = i;
                break;
            }
        }
        comboBox.setSelectedIndex(selectedItem);
    }

    /**
     * Valida los datos de un destino configurado en el diálogo.
     *
     * @param extensionRadio opción de extensión
     * @param externalRadio opción de número externo
     * @param extensionCombo cuadro combinado de extensiones
     * @param routeCombo cuadro combinado de rutas salientes
     * @param timeField campo del tiempo de salto
     * @param numberField campo del número externo
     * @param position Posición del destino en la lista de destinos. Puede ser
     * primero, segundo o tercero.
     * @return Cadena con un mensaje indicando el tipo de error. Si es una
     * cadena vacía significa que los datos son correctos.
     */
    static String validateDestination(final JRadioButton extensionRadio, final JRadioButton externalRadio,
            final JComboBox extensionCombo, final JComboBox routeCombo, final JTextField timeField,
            final JTextField numberField, String position) {
        // Messages accumulate one per line, each prefixed by the position word; an empty result
        // means this destination is valid.
        String error = "";
        // Extension option: only a real extension past index 0 is required, and the route and
        // number fields are ignored.
        if (extensionRadio.isSelected()) {
            if (extensionCombo.getSelectedIndex() == 0) {
                error = error + position + " Destino: debes seleccionar una extensión.\n";
            }
        } else if (externalRadio.isSelected()) {
            if (routeCombo.getSelectedIndex() == 0) {
                error = error + position + " Destino: debes seleccionar una ruta saliente.\n";
            }
            if (numberField.getText().length() == 0) {
                error = error + position + " Destino: debes introducir un número de destino.\n";
            } else if (!DeviceConnection.isNumeric(numberField.getText())) {
                error = error + position + " Destino: número destino no válido.\n";
            }
        } else if (position.equals("Primer")) {
            error = error + position + " Destino: debes seleccionar la opción de extensión o la de número externo.\n";
        }
        // The time is checked for every destination, whichever option is selected and even when
        // the slot is unused.
        if (!DeviceConnection.isNumeric(timeField.getText())) {
            error = error + position + " Destino: El tiempo de salto introducido no es válido.\n";
        }
        return error;
    }

    /**
     * Valida los tres destinos y, si son correctos, añade la regla a la tabla
     * (o sustituye la regla editada) y cierra el diálogo.
     */
    static void acceptButtonActionPerformed(final JumpRuleDialog dialog, final ActionEvent evt) {
        // All three destinations are validated before anything is written, so an error in any of
        // them leaves the rule table untouched.
        String errors = "" + validateDestination(dialog.firstExtensionRadio, dialog.firstExternalRadio,
                dialog.firstExtensionCombo, dialog.firstRouteCombo, dialog.firstTimeField, dialog.firstNumberField,
                "Primer");
        errors = errors + validateDestination(dialog.secondExtensionRadio, dialog.secondExternalRadio,
                dialog.secondExtensionCombo, dialog.secondRouteCombo, dialog.secondTimeField,
                dialog.secondNumberField, "Segundo");
        errors = errors + validateDestination(dialog.thirdExtensionRadio, dialog.thirdExternalRadio,
                dialog.thirdExtensionCombo, dialog.thirdRouteCombo, dialog.thirdTimeField, dialog.thirdNumberField,
                "Tercer");
        if (errors.equals("")) {
            try {
                // Builds the ten-column row that the editing constructor reads back. For an
                // extension it stores the code from getSelectedCode and an empty route; otherwise
                // it stores the typed number and the route combo's item text. A destination with
                // neither radio selected takes the external branch and stores the number field
                // text and the route combo's current item. The rule number goes in as an Integer,
                // and nextRuleNumber reads it back through toString.
                Object[] row = {Integer.parseInt(dialog.ruleNumberField.getText()),
                        dialog.firstExtensionRadio.isSelected() ? getSelectedCode(dialog.firstExtensionCombo)
                                : dialog.firstNumberField.getText(),
                        dialog.firstExtensionRadio.isSelected() ? "" : dialog.firstRouteCombo.getSelectedItem().toString(),
                        dialog.firstTimeField.getText(),
                        dialog.secondExtensionRadio.isSelected() ? getSelectedCode(dialog.secondExtensionCombo)
                                : dialog.secondNumberField.getText(),
                        dialog.secondExtensionRadio.isSelected() ? "" : dialog.secondRouteCombo.getSelectedItem().toString(),
                        dialog.secondTimeField.getText(),
                        dialog.thirdExtensionRadio.isSelected() ? getSelectedCode(dialog.thirdExtensionCombo)
                                : dialog.thirdNumberField.getText(),
                        dialog.thirdExtensionRadio.isSelected() ? "" : dialog.thirdRouteCombo.getSelectedItem().toString(),
                        dialog.thirdTimeField.getText()};
                if (!dialog.isEditing) {
                    // The rule number is recomputed against the current table rather than read
                    // from the field. Inserting at that number minus one puts a gap-filling rule
                    // where it belongs: rules 1, 2, 4 get rule 3 at index 2, which keeps rows
                    // ordered for the next scan.
                    int index = Integer.parseInt(dialog.nextRuleNumber()) - 1;
                    dialog.ruleTableModel.insertRow(index, row);
                } else {
                    // Removing and then inserting at the same index replaces the rule without
                    // moving it. The number comes from the disabled field, so it stays the edited
                    // rule's number.
                    dialog.ruleTableModel.removeRow(dialog.editRow);
                    dialog.ruleTableModel.insertRow(dialog.editRow, row);
                }
                // The dialog closes only on success; the return skips the validation message
                // below.
                dialog.dispose();
                return;
            } catch (Exception e) {
                JOptionPane.showMessageDialog(dialog, "Ha ocurrido un error. Código: 6374V", "Mensaje",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // Validation failed: all collected messages are shown together and the dialog stays open
        // for correction.
        JOptionPane.showMessageDialog(dialog, errors, "Mensaje", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Picking in the first extension combo marks the extension option. The ButtonGroup then clears
     * the external radio, so accept stores the kind of destination last touched.
     */
    static void firstExtensionComboActionPerformed(final JumpRuleDialog dialog, final ActionEvent evt) {
        if (!dialog.firstExtensionRadio.isSelected()) {
            dialog.firstExtensionRadio.setSelected(true);
        }
    }

    /**
     * Choosing a route implies the external option for the first destination.
     */
    static void firstRouteComboActionPerformed(final JumpRuleDialog dialog, final ActionEvent evt) {
        if (!dialog.firstExternalRadio.isSelected()) {
            dialog.firstExternalRadio.setSelected(true);
        }
    }

    /**
     * Typing implies the external option. setText raises no key events, so filling the field from
     * code leaves the radios alone.
     */
    static void firstNumberFieldKeyTyped(final JumpRuleDialog dialog, final KeyEvent evt) {
        if (!dialog.firstExternalRadio.isSelected()) {
            dialog.firstExternalRadio.setSelected(true);
        }
    }

    /**
     * Same rule for the second destination: picking an extension selects its extension radio and
     * clears the external one.
     */
    static void secondExtensionComboActionPerformed(final JumpRuleDialog dialog, final ActionEvent evt) {
        if (!dialog.secondExtensionRadio.isSelected()) {
            dialog.secondExtensionRadio.setSelected(true);
        }
    }

    /**
     * Choosing a second route selects the second external radio.
     */
    static void secondRouteComboActionPerformed(final JumpRuleDialog dialog, final ActionEvent evt) {
        if (!dialog.secondExternalRadio.isSelected()) {
            dialog.secondExternalRadio.setSelected(true);
        }
    }

    /**
     * Typing in the second number field selects the second external radio.
     */
    static void secondNumberFieldKeyTyped(final JumpRuleDialog dialog, final KeyEvent evt) {
        if (!dialog.secondExternalRadio.isSelected()) {
            dialog.secondExternalRadio.setSelected(true);
        }
    }

    /**
     * The third destination's route combo and number field are handled by ThirdRouteComboListener
     * and ThirdNumberKeyListener rather than by static methods here.
     */
    static void thirdExtensionComboActionPerformed(final JumpRuleDialog dialog, final ActionEvent evt) {
        if (!dialog.thirdExtensionRadio.isSelected()) {
            dialog.thirdExtensionRadio.setSelected(true);
        }
    }

    /**
     * Componentes de la interfaz.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initComponents() {

        firstRadioGroup = new ButtonGroup();
        secondRadioGroup = new ButtonGroup();
        thirdRadioGroup = new ButtonGroup();
        cancelButton = new JButton();
        acceptButton = new JButton();
        firstPanel = new JPanel();
        firstExtensionCombo = new JComboBox();
        firstExtensionRadio = new JRadioButton();
        firstExternalRadio = new JRadioButton();
        firstRouteCombo = new JComboBox();
        firstNumberField = new JTextField();
        firstTimeLabel = new JLabel();
        firstTimeField = new JTextField();
        firstSecondsLabel = new JLabel();
        firstNumberLabel = new JLabel();
        ruleNumberLabel = new JLabel();
        ruleNumberField = new JTextField();
        secondPanel = new JPanel();
        secondExtensionCombo = new JComboBox();
        secondExtensionRadio = new JRadioButton();
        secondExternalRadio = new JRadioButton();
        secondRouteCombo = new JComboBox();
        secondNumberField = new JTextField();
        secondTimeLabel = new JLabel();
        secondTimeField = new JTextField();
        secondSecondsLabel = new JLabel();
        secondNumberLabel = new JLabel();
        thirdPanel = new JPanel();
        thirdExtensionCombo = new JComboBox();
        thirdExtensionRadio = new JRadioButton();
        thirdExternalRadio = new JRadioButton();
        thirdRouteCombo = new JComboBox();
        thirdNumberField = new JTextField();
        thirdNumberLabel = new JLabel();
        thirdSecondsLabel = new JLabel();
        thirdTimeField = new JTextField();
        thirdTimeLabel = new JLabel();

        // Closing from the window frame disposes the dialog without writing a row, just as cancel
        // does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reglas de salto");

        cancelButton.setText("Cancelar");
        // Cancel only disposes the dialog; the rule table is not touched.
        cancelButton.addActionListener(new JumpRuleCancelListener(this));

        acceptButton.setText("Aceptar");
        // Accept is wired through a FirstActionForwarder created with this dialog.
        acceptButton.addActionListener(new FirstActionForwarder(this));

        firstPanel.setBorder(BorderFactory.createTitledBorder("Primer Destino"));

        firstExtensionCombo.addActionListener(new SecondActionForwarder(this));

        // Adding both radios to one group makes them mutually exclusive; neither starts selected.
        firstRadioGroup.add(firstExtensionRadio);
        firstExtensionRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        firstExtensionRadio.setText("Extensión:");

        firstRadioGroup.add(firstExternalRadio);
        firstExternalRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        firstExternalRadio.setText("Num. Externo:");

        firstRouteCombo.addActionListener(new JumpRuleFirstRouteForwarder(this));

        firstNumberField.addKeyListener(new KeyTypedForwarder(this));

        firstTimeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        firstTimeLabel.setText("Tiempo:");

        // The jump time defaults to 15 seconds and is stored as text if left unchanged.
        firstTimeField.setText("15");

        firstSecondsLabel.setText("segundos");

        firstNumberLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        firstNumberLabel.setText("Número:");

        // Two rows per panel: the extension radio and combo beside the time field, then the
        // external radio and route combo beside the number field. The combos stretch to fill the
        // width.
        GroupLayout firstPanelLayout = new GroupLayout(firstPanel);
        firstPanel.setLayout(firstPanelLayout);
        firstPanelLayout.setHorizontalGroup(
                firstPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(firstPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(firstPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(firstPanelLayout.createSequentialGroup()
                                                .addComponent(firstExtensionRadio)
                                                .addGap(40, 40, 40)
                                                .addComponent(firstExtensionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(firstPanelLayout.createSequentialGroup()
                                                .addComponent(firstExternalRadio)
                                                .addGap(18, 18, 18)
                                                .addComponent(firstRouteCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGap(18, 18, 18)
                                .addGroup(firstPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(firstTimeLabel)
                                        .addComponent(firstNumberLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(firstPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addGroup(firstPanelLayout.createSequentialGroup()
                                                .addComponent(firstTimeField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(firstSecondsLabel))
                                        .addComponent(firstNumberField))
                                .addContainerGap())
        );
        firstPanelLayout.setVerticalGroup(
                firstPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(firstPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(firstPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(firstExtensionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(firstExtensionRadio)
                                        .addComponent(firstTimeLabel)
                                        .addComponent(firstTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(firstSecondsLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(firstPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(firstExternalRadio)
                                        .addComponent(firstRouteCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(firstNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(firstNumberLabel))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        ruleNumberLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // The HTML wrapper underlines the label text.
        ruleNumberLabel.setText("<html><u>Núm. Regla:</u>");

        // Disabled so the user cannot change the number that accept stores and that the edit path
        // relies on.
        ruleNumberField.setEnabled(false);

        secondPanel.setBorder(BorderFactory.createTitledBorder("Segundo Destino"));

        secondExtensionCombo.addActionListener(new JumpRuleSecondExtensionForwarder(this));

        secondRadioGroup.add(secondExtensionRadio);
        secondExtensionRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        secondExtensionRadio.setText("Extensión:");

        secondRadioGroup.add(secondExternalRadio);
        secondExternalRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        secondExternalRadio.setText("Num. Externo:");

        secondRouteCombo.addActionListener(new JumpRuleSecondRouteForwarder(this));

        secondNumberField.addKeyListener(new JumpRuleSecondNumberKeyForwarder(this));

        secondTimeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        secondTimeLabel.setText("Tiempo:");

        secondTimeField.setText("15");

        secondSecondsLabel.setText("segundos");

        secondNumberLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        secondNumberLabel.setText("Número:");

        GroupLayout secondPanelLayout = new GroupLayout(secondPanel);
        secondPanel.setLayout(secondPanelLayout);
        secondPanelLayout.setHorizontalGroup(
                secondPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(secondPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(secondPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(secondPanelLayout.createSequentialGroup()
                                                .addComponent(secondExtensionRadio)
                                                .addGap(40, 40, 40)
                                                .addComponent(secondExtensionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(secondPanelLayout.createSequentialGroup()
                                                .addComponent(secondExternalRadio)
                                                .addGap(18, 18, 18)
                                                .addComponent(secondRouteCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGap(18, 18, 18)
                                .addGroup(secondPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(secondTimeLabel)
                                        .addComponent(secondNumberLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(secondPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addGroup(secondPanelLayout.createSequentialGroup()
                                                .addComponent(secondTimeField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(secondSecondsLabel))
                                        .addComponent(secondNumberField))
                                .addContainerGap())
        );
        secondPanelLayout.setVerticalGroup(
                secondPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(secondPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(secondPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(secondExtensionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(secondExtensionRadio)
                                        .addComponent(secondTimeLabel)
                                        .addComponent(secondTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(secondSecondsLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(secondPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(secondExternalRadio)
                                        .addComponent(secondRouteCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(secondNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(secondNumberLabel))
                                .addContainerGap(11, Short.MAX_VALUE))
        );

        // The third panel has the same controls, but its horizontal layout gives the number and
        // the time their own rows with fixed widths of 79 and 29.
        thirdPanel.setBorder(BorderFactory.createTitledBorder("Tercer Destino"));

        thirdExtensionCombo.addActionListener(new JumpRuleThirdExtensionForwarder(this));

        thirdRadioGroup.add(thirdExtensionRadio);
        thirdExtensionRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        thirdExtensionRadio.setText("Extensión:");

        thirdRadioGroup.add(thirdExternalRadio);
        thirdExternalRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        thirdExternalRadio.setText("Num. Externo:");

        thirdRouteCombo.addActionListener(new ThirdRouteComboListener(this));

        thirdNumberField.addKeyListener(new ThirdNumberKeyListener(this));

        thirdNumberLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        thirdNumberLabel.setText("Número:");

        thirdSecondsLabel.setText("segundos");

        thirdTimeField.setText("15");

        thirdTimeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        thirdTimeLabel.setText("Tiempo:");

        GroupLayout thirdPanelLayout = new GroupLayout(thirdPanel);
        thirdPanel.setLayout(thirdPanelLayout);
        thirdPanelLayout.setHorizontalGroup(
                thirdPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(thirdPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(thirdPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(thirdPanelLayout.createSequentialGroup()
                                                .addComponent(thirdExtensionRadio)
                                                .addGap(40, 40, 40)
                                                .addComponent(thirdExtensionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(thirdPanelLayout.createSequentialGroup()
                                                .addComponent(thirdExternalRadio)
                                                .addGap(18, 18, 18)
                                                .addComponent(thirdRouteCombo, 0, 138, Short.MAX_VALUE)))
                                .addGap(18, 18, 18)
                                .addGroup(thirdPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(thirdPanelLayout.createSequentialGroup()
                                                .addComponent(thirdNumberLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(thirdNumberField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(thirdPanelLayout.createSequentialGroup()
                                                .addComponent(thirdTimeLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(thirdTimeField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(thirdSecondsLabel)))
                                .addContainerGap())
        );
        // The time row and the extension row are grouped in parallel, so they share the first line
        // of the third panel.
        thirdPanelLayout.setVerticalGroup(
                thirdPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(thirdPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(thirdPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(thirdPanelLayout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(thirdTimeLabel)
                                                .addComponent(thirdTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(thirdSecondsLabel))
                                        .addGroup(thirdPanelLayout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(thirdExtensionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(thirdExtensionRadio)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(thirdPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(thirdExternalRadio)
                                        .addComponent(thirdRouteCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(thirdNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(thirdNumberLabel))
                                .addContainerGap(11, Short.MAX_VALUE))
        );

        // Content pane: the rule number row at top, the three destination panels stacked, then
        // accept and cancel aligned to the trailing edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(firstPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(8, 8, 8)
                                                                .addComponent(ruleNumberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(61, 61, 61)
                                                                .addComponent(ruleNumberField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(thirdPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(secondPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGap(8, 8, 8))
                                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(acceptButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton)
                                                .addContainerGap())))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(ruleNumberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ruleNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addComponent(firstPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(secondPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(thirdPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(acceptButton))
                                .addContainerGap())
        );

        // pack sizes the dialog from the preferred sizes above; the constructor's
        // setLocationRelativeTo relies on this having run.
        pack();
    }
}
