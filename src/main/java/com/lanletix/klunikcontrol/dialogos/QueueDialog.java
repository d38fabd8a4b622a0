/*
 * Creates or edits one call-queue row in a table model that the caller owns, through a Swing form.
 * The short constructor builds the widgets and binds the three message combos to the sound list.
 * The row constructor then copies the eighteen columns of an existing row into the widgets and
 * shows the dialog modally. Button listeners receive the dialog, and static handler methods work
 * on its package-visible fields. On accept, the handler checks every field, builds a new row in
 * the same column order the row constructor reads, writes it into the shared model and disposes
 * the dialog. The rules table travels through the model as one string, with '|' between rows and
 * ',' between cells.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * The dialog's state is the shared queue model, the editing flag and the row index. The row
 * constructor reads model columns 0 to 17 by number, and acceptButtonActionPerformed writes them
 * in the same order. The two sides must keep the same positions, or values land in the wrong
 * columns.
 */
public final class QueueDialog extends JDialog {
    /**
     * The caller owns this table of queues. Accept appends a row to it or replaces one row in
     * place, and the duplicate-extension check scans its column 0.
     */
    DefaultTableModel queueModel;
    /**
     * Model behind rulesTable, read once initComponents has created it. Its four text columns hold
     * seconds, maximum, minimum and increase, in that order.
     */
    DefaultTableModel rulesModel;
    /**
     * Supplies the sound lists for the three message combos and is passed to the destination
     * selector. The version and section lookups are static calls on ConfigManager, not calls on
     * this instance.
     */
    ConfigManager connection;
    /**
     * Owner frame used as the parent for the help and destination dialogs and for the
     * linear-strategy notice, rather than this dialog.
     */
    Frame parentFrame;
    
    /**
     * Becomes true only after the row constructor runs. It makes accept replace queueRow instead
     * of appending, and it lets the duplicate check skip that row.
     */
    boolean editing = false;
    /**
     * Model index of the row being edited. It has meaning only while editing is true.
     */
    int queueRow;
    /**
     * Strategy text the edited row held when it was loaded. It stays null for a new queue, so on
     * accept the linear-strategy notice can only appear when an existing queue changes to linear.
     */
    String originalStrategy;
    
    /**
     * Creates the dialog for adding a new queue to the given model.
     */
    public QueueDialog(Frame parentComponent, boolean modal, ConfigManager connection, DefaultTableModel model) {
        // The modal flag goes to JDialog here. This constructor never shows the dialog, so a
        // caller adding a queue must call setVisible itself afterwards.
        super(parentComponent, modal);
        parentFrame = parentComponent;
        this.connection = connection;
        queueModel = model;
        
        // All widgets are created inside this call, so every statement below that touches a
        // component must come after it.
        initComponents();
        
        // getSoundsModel is called once for each combo. Whether the three combos end up sharing
        // one model depends on what ConfigManager returns.
        welcomeMessageCombo.setModel(this.connection.getSoundsModel());
        patienceMessageCombo.setModel(this.connection.getSoundsModel());
        agentMessageCombo.setModel(this.connection.getSoundsModel());
        // The cast works because initComponents installs a StringTableModel. That model must stay
        // a DefaultTableModel subclass, or this cast throws and addRow and removeRow become
        // unavailable.
        rulesModel = (DefaultTableModel) rulesTable.getModel();
        
        // initComponents has already packed the dialog, so centering over the parent uses a real
        // size. The second pack accounts for the combo models set above.
        setLocationRelativeTo(parentFrame);
        pack();
    }
    
    /**
     * Creates the dialog for editing the queue at the given row of the model and shows it.
     */
    public QueueDialog(Frame parentComponent, boolean modal, ConfigManager connection, DefaultTableModel model, int row) {
        // Delegates to the add constructor with modal forced to true. Because of that, the
        // setVisible call at the end blocks until the dialog is disposed, and the caller sees the
        // model already updated.
        this(parentComponent, true, connection, model);
        // Set after the delegate constructor returns, so nothing during construction sees editing
        // as true.
        editing = true;
        queueRow = row;
        
        // Each getValueAt(...).toString() outside the try block throws NullPointerException on a
        // null cell. The caller's row therefore needs non-null values in columns 0, 1, 7 to 10 and
        // 12 to 17.
        extensionField.setText(model.getValueAt(row, 0).toString());
        nameField.setText(model.getValueAt(row, 1).toString());
        // Column 7 holds the timeout. For system versions starting with "2." the stored value is
        // multiplied by 60 and rounded up before it is shown, and getTimeout reverses this on
        // save. For example, a stored 1.5 becomes ceil(90.0) = 90 in the field. An empty value is
        // shown as is.
        String timeout = model.getValueAt(row, 7).toString();
        if(!timeout.equals("") && ConfigManager.getSysInfoVersion().matches("^2\\..*$")) {
            try {
                double seconds = Double.parseDouble(timeout);
                seconds = Math.ceil(seconds*60);
                timeout = String.valueOf((int)seconds);
            } catch(Exception e) {
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 178IV.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        timeoutField.setText(timeout);
        patienceRepeatField.setText(model.getValueAt(row, 8).toString());
        failoverField.setText(model.getValueAt(row, 9).toString());
        key1DestField.setText(model.getValueAt(row, 10).toString());
        // One try block covers the strategy, the sound combos, hold music and importance. An
        // exception at any step skips the steps after it, and those widgets keep their defaults.
        try {
            originalStrategy = model.getValueAt(row, 2).toString();
            // The case order must match the item order of strategyCombo and the switch in
            // acceptButtonActionPerformed. An unknown value shows an error and leaves the combo at
            // index 0.
            switch(originalStrategy) {
                case "ringall":
                    strategyCombo.setSelectedIndex(0);
                    break;
                case "rrmemory":
                    strategyCombo.setSelectedIndex(1);
                    break;
                case "leastrecent":
                    strategyCombo.setSelectedIndex(2);
                    break;
                case "fewestcalls":
                    strategyCombo.setSelectedIndex(3);
                    break;
                case "wrandom":
                    strategyCombo.setSelectedIndex(4);
                    break;
                case "linear":
                    strategyCombo.setSelectedIndex(5);
                    break;
                default:
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 178IR.", "Error", JOptionPane.ERROR_MESSAGE);
                    break;
            }
            // On a non-editable combo, setSelectedItem ignores a value that is not in its list. A
            // sound name missing from the current sound list therefore leaves the existing
            // selection in place.
            welcomeMessageCombo.setSelectedItem(model.getValueAt(row, 3).toString());
            patienceMessageCombo.setSelectedItem(model.getValueAt(row, 4).toString());
            agentMessageCombo.setSelectedItem(model.getValueAt(row, 5).toString());
            // A true column 6 keeps index 0, meaning enabled; false selects index 1. This matches
            // accept, which stores index 0 as true.
            if(!DeviceConnection.toBoolean(model.getValueAt(row, 6)))
                holdMusicCombo.setSelectedIndex(1);
            // Column 11 must parse as an int. A non-numeric value throws NumberFormatException,
            // which lands in the catch below.
            importanceSpinner.setValue(Integer.parseInt(model.getValueAt(row, 11).toString()));
        } catch(Exception e) {
            JOptionPane.showMessageDialog(parentComponent, "Ha ocurrido un error. Code: 178IW.", "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Column 12 joins members with '|'. Replacing each '|' with a newline puts one member per
        // line, the reverse of the join done on accept.
        membersArea.setText(model.getValueAt(row, 12).toString().replaceAll("\\|", "\n"));
        ringTimeField.setText(model.getValueAt(row, 13).toString());
        retryField.setText(model.getValueAt(row, 14).toString());
        priorityRulesCheckBox.setSelected(DeviceConnection.toBoolean(model.getValueAt(row, 15)));
        // Rules are added to rulesModel, which is created empty by every dialog, so reopening a
        // queue never duplicates its rules.
        loadRules(model.getValueAt(row, 16).toString());
        emailField.setText(model.getValueAt(row, 17).toString());
        // Blocks here because the dialog is modal. The constructor returns only after accept or
        // cancel has disposed the dialog.
        setVisible(true);
    }
    
    /**
     * JDialog's own construction calls createRootPane, so this pane is in place before
     * initComponents adds any component.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }
    
    /**
     * Returns the timeout text in the unit the model stores. For system versions starting with
     * "2." the field value is divided by 60 and rounded up, so 125 gives ceil(2.083) = 3 and 120
     * gives 2. Otherwise, and for an empty field, the text is returned unchanged.
     */
    final String getTimeout() {
        String timeout = timeoutField.getText();
        if(!timeout.equals("") && ConfigManager.getSysInfoVersion().matches("^2\\..*$")) {
            try {
                double seconds = Double.parseDouble(timeout);
                seconds = Math.ceil(seconds/60);
                timeout = String.valueOf((int)seconds);
            } catch(Exception e) {
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 178IF.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        return timeout;
    }
    
    /**
     * Flattens the rules table into the string stored in column 16. A row's four cells are joined
     * with ',' and rows with '|', with no trailing separator. For example, rows [30,'','',1] and
     * [60,5,'',''] give "30,,,1|60,5,,", and an empty table gives "".
     */
    final String serializeRules() {
        String result = "";
        for(int row = 0; row < rulesModel.getRowCount(); row++) {
            List<String> ruleFields = new ArrayList<>();
            // Always writes four fields per row, even when cells are empty, so each value keeps
            // its position when loadRules splits the string later.
            for(int col = 0; col < 4; col++) {
                ruleFields.add(DeviceConnection.toText(rulesModel.getValueAt(row, col)));
            }
            result += String.join(",", ruleFields);
            // The separator goes only between rows, so the final row has no trailing '|'.
            if(row < rulesModel.getRowCount()-1)
                result += "|";
        }
        return result;
    }
    
    /**
     * Reverse of serializeRules: splits on '|' into rows and on ',' into cells. String.split drops
     * trailing empty strings, so "60,5,," yields only two cells, and DefaultTableModel.addRow pads
     * a short row with null cells. An empty string adds no rows.
     */
    private void loadRules(String rules) {
        if(rules.length() > 0) {
            String[] rulesList = rules.split("\\|");
            for(String rule : rulesList)
                rulesModel.addRow(rule.split(","));
        }
    }
    
    /**
     * Returns "" when every rule row is valid. Otherwise it returns a block headed "Reglas:" with
     * one indented line per problem, which accept appends to its own error text. Column 0 must
     * pass isPositiveInt. At least one of columns 1 to 3 must hold an integer with an optional
     * sign; blank change cells are allowed but are not counted.
     */
    final String validateRules() {
        String error = "";
        // labels and suffixes are indexed by col-1, so they must follow column order 1 to 3. The
        // suffix supplies the gendered ending added after "válid".
        String[] labels = { "la prioridad máxima", "la prioridad mínima", "el aumento de prioridad" };
        char[] suffixes = { 'a', 'a', 'o' };
        List<String> errors = new ArrayList<>();
        for(int row = 0; row < rulesModel.getRowCount(); row++) {
            if(!DeviceConnection.isPositiveInt(DeviceConnection.toText(rulesModel.getValueAt(row, 0))))
                errors.add("Fila " + (row+1) + ": los segundos no son válidos.");
            // Counts only the change cells that are filled and well-formed. A row whose only
            // change is malformed therefore gets both the format error and the missing-change
            // error.
            int totalOb = 0;
            for(int col = 1; col < 4; col++) {
                String data = DeviceConnection.toText(rulesModel.getValueAt(row, col));
                if( data.length() > 0 ) {
                    // Accepts forms such as 5, +2 or -1. A lone sign, embedded spaces or decimals
                    // fail.
                    if( data.matches("^(\\+|\\-)?\\d+$") )
                        totalOb++;
                    else
                        errors.add("Fila " + (row+1) + ": " + labels[col-1] + " no es válid" + suffixes[col-1] + ".");
                }
            }
            if(totalOb == 0)
                errors.add("Fila " + (row+1) + ": debes introducir al menos un cambio.");
        }
        if(!errors.isEmpty())
            error = errors.stream().map((message) -> "   - " + message + "\n").reduce("Reglas:\n", String::concat);
        return error;
    }
    
    /**
     * The static handlers take the dialog as an explicit argument and act on its package-visible
     * fields. failoverField is not editable, so its text is set by the row constructor or by
     * whatever pickValueInto does with the field passed to it.
     */
    static void failoverKeypadButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        DeviceConnection.pickValueInto(dialog.parentFrame, dialog.connection, dialog.failoverField);
    }
    
    /**
     * Same as the failover handler, but it targets key1DestField, which is also read-only.
     */
    static void key1KeypadButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        DeviceConnection.pickValueInto(dialog.parentFrame, dialog.connection, dialog.key1DestField);
    }
    
    /**
     * Adds a row of four empty cells for the user to fill in. validateRules rejects it until it
     * has seconds and at least one change.
     */
    static void addRuleButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        dialog.rulesModel.addRow(new String[] { "", "", "", "" });
    }
    
    static void removeRuleButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        // getSelectedRow returns a view index, or -1 when nothing is selected, in which case only
        // a notice is shown.
        int selectedRow = dialog.rulesTable.getSelectedRow();
        if(selectedRow == -1) {
            JOptionPane.showMessageDialog(dialog, "Debes seleccionar una regla para poder eliminarla.");
            return;
        }
        // JXTable can sort rows, so the view index is converted to a model index before removing.
        // Using the view index directly could delete a different rule.
        int modelRow = dialog.rulesTable.convertRowIndexToModel(selectedRow);
        dialog.rulesModel.removeRow(modelRow);
    }
    
    static void helpLinkActionPerformed(QueueDialog dialog, ActionEvent evt) {
        String help = "Sintaxis: extension[@ámbito][,prioridad]\n\n"
                + "extension: Número de extensión del agente\n\n"
                + "ámbito [opcional]: sólo se requiere en caso de que la extensión no pertenezca a la centralita\n"
                + "     Ej: si pertenece a una centralita externa de otro fabricante.\n"
                + "     También se requiere en caso de tener múltiples dispositivos en la misma extensión.\n"
                + "     El ámbito seleccionado tiene que poder llamar a esas extensiones para que funcione.\n\n"
                + "prioridad [opcional]: marca la prioridad del agente. (Min: 0, Max: 999)\n"
                + "     Cuanto más alto sea el número de prioridad, menos llamadas recibirá el agente.\n"
                + "     Para que la llamada avance hacia una prioridad superior, es necesario que todos los agentes\n"
                + "     de la prioridad inferior estén ocupados.\n";
        JOptionPane.showMessageDialog(dialog.parentFrame, help, "Ayuda", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Shows help for the priority-change rules table: what the seconds, maximum, minimum and
     * increase columns mean, and that each rule needs at least one change.
     */
    static void mohButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        String help = "Reglas de cambio de prioridad:\n\n"
                + "Estas reglas nos permite ir cambiando las prioridades de los agentes según el tiempo que lleven en la cola.\n"
                + "El tiempo se refiere a los segundos desde que entra la llamada en la cola y la prioridad va cambia para esa llamada.\n"
                + "De este modo podemos tener un control gradual muy concreto sobre los teléfonos a timbrar en cada momento.\n\n"
                + "Se debe introducir al menos un parámetro para cambiar la prioridad en cada regla.\n\n"
                + "Segundos: Número de segundos desde que la llamada entra hasta el cambio de prioridad.\n"
                + "Prioridad máxima [opcional]: número máximo de prioridad al el sistema puede llegar a timbrar.\n"
                + "Prioridad mínima [opcional]: número mínimo de prioridad donde el sistema empieza a timbrar.\n\n"
                + "Aumento de prioridad [opcional]: aumentar la prioridad de los agentes.\n"
                + "     Es útil si queremos que suenen al mismo tiempo los de dos prioridades.\n"
                + "     Ej: si queremos que suenen al mismo tiempo los de nivel 0 y 1, ponemos un 1 en este campo.\n\n";
        JOptionPane.showMessageDialog(dialog.parentFrame, help, "Ayuda", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * showDialog is read right after the EmailNotificationDialog is constructed. A null result leaves
     * emailField unchanged; any other value, even an empty one, replaces it.
     */
    static void editEmailButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        EmailNotificationDialog emailDialog = new EmailNotificationDialog(dialog.parentFrame, true, dialog.emailField.getText());
        String result = emailDialog.showDialog();
        if(result != null)
            dialog.emailField.setText(result);
    }
    
    /**
     * Collects every problem in the form into one message instead of stopping at the first. Only
     * when nothing was found does it build the row, write it into queueModel and dispose the
     * dialog. Otherwise the dialog stays open with the full list of problems shown.
     */
    static void acceptButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        String error = "";
        if(dialog.extensionField.getText().equals("")) {
            error += "Debes introducir un número de extensión para la cola.\n";
        } else {
            // A non-empty section name means the extension is already in use under that section.
            // Only when the lookup returns "" is the queue table itself scanned for duplicates.
            String section = ConfigManager.findUsage(dialog.extensionField.getText(), "colasEspera");
            if(section.equals("")) {
                String extension = dialog.extensionField.getText();
                for(int row = 0; row < dialog.queueModel.getRowCount(); row++) {
                    // While editing, the edited row is skipped, so keeping a queue's own extension
                    // does not count as a duplicate. The comparison is equals between the stored
                    // cell and the field text.
                    if((!dialog.editing || dialog.queueRow != row) && dialog.queueModel.getValueAt(row, 0).equals(extension)) {
                        error += "El número de extensión ya ha sido asignado a otra cola.\n";
                        break;
                    }
                }
            } else {
                error += "La extensión " + dialog.extensionField.getText() + " ya está definida en la sección: " + section + "\n";
            }
        }
        if(dialog.nameField.getText().equals("")) {
            error += "Debes introducir un nombre para la cola.\n";
        } else if(!dialog.nameField.getText().matches("^\\w[\\w\\s\\._-]*$")) {
            error += "El nombre introducido no es correcto.\n";
        }
        // Timeout and patience repeat may be left empty. If filled, they must pass isNumeric,
        // which getTimeout relies on when it later parses the timeout.
        if(!dialog.timeoutField.getText().equals("") && !DeviceConnection.isNumeric(dialog.timeoutField.getText()))
            error += "El tiempo máximo de espera no es válido.\n";
        if(!dialog.patienceRepeatField.getText().equals("") && !DeviceConnection.isNumeric(dialog.patienceRepeatField.getText()))
            error += "El tiempo de mensaje de paciencia no es válido.\n";
        
        // Members are stored as "extension[@scope],priority" joined by '|', priority defaulting to 0
        String members = "";
        // An empty text area skips parsing and leaves members empty. Splitting on newlines turns a
        // blank line between entries into an empty string, which fails the pattern and is reported
        // as an invalid agent.
        if(dialog.membersArea.getText().length() != 0) {
            // Group 1 is the optional @scope and group 2 the optional ,priority. For example,
            // "201" becomes "201,0|", and "202@ext,3" is kept as "202@ext,3|".
            Pattern pattern = Pattern.compile("^\\d+(@\\w+)?(,\\d+)?$");
            for(String line : dialog.membersArea.getText().split("\\n")) {
                Matcher matcher = pattern.matcher(line);
                if(matcher.matches()) {
                    members += line;
                    if(matcher.group(2) == null)
                        members += ",0";
                    members += "|";
                } else {
                    error += line + " -- El agente no es válido.\n";
                }
            }
        }
        // The no-members warning is informational only: it appears even when other errors exist
        // and does not block saving. A non-empty list has its trailing '|' removed.
        if(members.length() == 0)
            JOptionPane.showMessageDialog(dialog, "Has configurado una cola sin ningún miembro. Sólo tiene sentido si es una cola dinámica.");
        else
            members = members.substring(0, members.length()-1);
        
        // Ring time and retry are required and must pass isPositiveInt. A new queue starts with
        // the defaults 15 and 1 from initComponents.
        if(!DeviceConnection.isPositiveInt(dialog.ringTimeField.getText()))
            error += "El tiempo de timbrado no es válido.\n";
        if(!DeviceConnection.isPositiveInt(dialog.retryField.getText()))
            error += "El tiempo de reintento no es válido.\n";
        
        // validateRules returns "" when the rules are fine, so an empty error string still means
        // every check passed.
        error += dialog.validateRules();
        if(error.equals("")) {
            String strategy = "";
            // The index order matches the items of strategyCombo and the constructor's switch. An
            // index outside 0 to 5 shows an error and leaves strategy empty.
            switch(dialog.strategyCombo.getSelectedIndex()) {
                case 0:
                    strategy = "ringall";
                    break;
                case 1:
                    strategy = "rrmemory";
                    break;
                case 2:
                    strategy = "leastrecent";
                    break;
                case 3:
                    strategy = "fewestcalls";
                    break;
                case 4:
                    strategy = "wrandom";
                    break;
                case 5:
                    strategy = "linear";
                    break;
                default:
                    JOptionPane.showMessageDialog(dialog, "Ha ocurrido un error. Code: 178IE.", "Error", JOptionPane.ERROR_MESSAGE);
                    break;
            }
            // The elements follow column order 0 to 17, the same order the row constructor reads.
            // The hold-music and priority-rules cells are Booleans and the rest are Strings. The
            // timeout passes through getTimeout for the version conversion.
            Object[] queueRowData = { dialog.extensionField.getText(), dialog.nameField.getText(), strategy,
                    dialog.welcomeMessageCombo.getSelectedItem().toString(),
                    dialog.patienceMessageCombo.getSelectedItem().toString(),
                    dialog.agentMessageCombo.getSelectedItem().toString(),
                    dialog.holdMusicCombo.getSelectedIndex() == 0,
                    dialog.getTimeout(), dialog.patienceRepeatField.getText(), dialog.failoverField.getText(),
                    dialog.key1DestField.getText(), String.valueOf(dialog.importanceSpinner.getValue()), members,
                    dialog.ringTimeField.getText(), dialog.retryField.getText(),
                    dialog.priorityRulesCheckBox.isSelected(), dialog.serializeRules(), dialog.emailField.getText() };
            // A new queue is appended at the end of the model.
            if(!dialog.editing) {
                dialog.queueModel.addRow(queueRowData);
            } else {
                // Removing and then inserting at the same index replaces the row while keeping its
                // position in the table.
                dialog.queueModel.removeRow(dialog.queueRow);
                dialog.queueModel.insertRow(dialog.queueRow, queueRowData);
            }
            // originalStrategy is null for a new queue, so this notice appears only when an edited
            // queue changes to linear from a different strategy.
            if(strategy.equals("linear") && dialog.originalStrategy != null && !dialog.originalStrategy.equals("linear")) {
                JOptionPane.showMessageDialog(dialog.parentFrame,
                        "Has cambiado la estrategia de la cola a Lineal, hasta que se reinicie el servicio de centralita, el orden\nen el que suenan los teléfonos puede no corresponder con el orden especificado en la cola.\n\nPuedes reiniciar el servicio en Opciones -> Reiniciar el servicio de centralita");
            }
            // dispose ends the modal wait in whichever setVisible call showed the dialog.
            dialog.dispose();
            return;
        }
        // Reached only when validation failed. The dialog stays open so the user can correct every
        // listed problem.
        JOptionPane.showMessageDialog(dialog, error, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Closes without touching queueModel, so cancelling an edit keeps the original row.
     */
    static void cancelButtonActionPerformed(QueueDialog dialog, ActionEvent evt) {
        dialog.dispose();
    }
    
    /**
     * Called from the constructor to build the form's components and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created first and configured afterwards, so any statement below can
        // refer to any component wherever it sits in the layout.
        mainPanel = new JPanel();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        centerPanel = new JPanel();
        formPanel = new JPanel();
        generalSeparator = new JXTitledSeparator();
        extensionLabel = new JLabel();
        nameLabel = new JLabel();
        extensionField = new JTextField();
        nameField = new JTextField();
        soundsSeparator = new JXTitledSeparator();
        timeoutField = new JTextField();
        failoverField = new JTextField();
        holdMusicLabel = new JLabel();
        welcomeMessageLabel = new JLabel();
        agentMessageLabel = new JLabel();
        timeoutLabel = new JLabel();
        actionsSeparator = new JXTitledSeparator();
        failoverLabel = new JLabel();
        failoverKeypadButton = new JButton();
        welcomeMessageCombo = new JComboBox<>();
        patienceMessageCombo = new JComboBox<>();
        holdMusicCombo = new JComboBox<>();
        ringRulesSeparator = new JXTitledSeparator();
        ringTimeLabel = new JLabel();
        patienceRepeatLabel = new JLabel();
        patienceRepeatField = new JTextField();
        spacerLabel1 = new JLabel();
        spacerLabel3 = new JLabel();
        spacerLabel2 = new JLabel();
        strategyLabel = new JLabel();
        strategyCombo = new JComboBox<>();
        timeoutUnitLabel = new JLabel();
        patienceUnitLabel = new JLabel();
        importanceSpinner = new JSpinner();
        importanceLabel = new JLabel();
        agentMessageCombo = new JComboBox<>();
        patienceMessageLabel = new JLabel();
        key1Label = new JLabel();
        key1DestField = new JTextField();
        key1KeypadButton = new JButton();
        ringUnitLabel = new JLabel();
        retryLabel = new JLabel();
        retryUnitLabel = new JLabel();
        ringTimeField = new JTextField();
        retryField = new JTextField();
        spacerLabel4 = new JLabel();
        missedCallsPanel = new JPanel();
        verticalSeparator = new JSeparator();
        membersScroll = new JScrollPane();
        membersArea = new JTextArea();
        hintLabel = new JLabel();
        membersSeparator = new JXTitledSeparator();
        rulesSeparator = new JXTitledSeparator();
        priorityRulesCheckBox = new JCheckBox();
        rulesScroll = new JScrollPane();
        rulesTable = new JXTable();
        addRuleButton = new JButton();
        removeRuleButton = new JButton();
        helpLink = new JXHyperlink();
        mohButton = new JButton();
        missedCallsSeparator = new JXTitledSeparator();
        emailLabel = new JLabel();
        emailField = new JTextField();
        editEmailButton = new JButton();
        buttonPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Closing from the window frame disposes the dialog just as Cancel does, and queueModel is
        // left unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cola de espera");
        // The user can enlarge the dialog but not shrink it below this size.
        setMinimumSize(new java.awt.Dimension(907, 610));

        mainPanel.setLayout(new java.awt.BorderLayout());

        // The matte border draws 2 pixels along the bottom of the header and 1 along its right
        // side.
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new java.awt.Color(65, 98, 227));
        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        titleLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleLabel.setText("Cola de espera");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // JLabel paints its background only when opaque, so without this line the blue title bar
        // would not appear.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        mainPanel.add(headerPanel, BorderLayout.NORTH);

        // The no-argument GridLayout places its components in one row with equal widths. The form
        // on the left and the members panel on the right therefore split the width evenly.
        centerPanel.setLayout(new java.awt.GridLayout());

        formPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        // GridBag rows: 0 to 3 general fields, 4 to 8 sounds, 9 to 13 actions, 14 to 16 ring
        // rules, and 17 a bottom spacer. Columns 1 to 3 hold inputs, column 2 also holds the unit
        // labels, and column 4 holds the keypad buttons and the spinner.
        formPanel.setLayout(new java.awt.GridBagLayout());

        generalSeparator.setFont(new java.awt.Font("Tahoma", 1, 13));
        generalSeparator.setTitle("General");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Each section separator spans all five columns.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        formPanel.add(generalSeparator, gridBagConstraints);

        extensionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        extensionLabel.setText("Extensión:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // The column weights decide how extra width is shared: 0.5 here, 0.18 for column 1, 0.3
        // for columns 2 and 3, and 0.1 or 0.25 for column 4. The spacer labels in row 1 exist only
        // to carry those weights.
        gridBagConstraints.weightx = 0.5;
        formPanel.add(extensionLabel, gridBagConstraints);

        nameLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        nameLabel.setText("Nombre:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(nameLabel, gridBagConstraints);

        extensionField.setPreferredSize(new java.awt.Dimension(25, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.18;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        formPanel.add(extensionField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        formPanel.add(nameField, gridBagConstraints);

        soundsSeparator.setFont(new java.awt.Font("Tahoma", 1, 13));
        soundsSeparator.setTitle("Sonidos");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(15, 0, 6, 0);
        formPanel.add(soundsSeparator, gridBagConstraints);

        timeoutField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(timeoutField, gridBagConstraints);

        // Read-only, with a white background so it still looks like an input. The user cannot type
        // a destination here directly.
        failoverField.setEditable(false);
        failoverField.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 4, 0);
        formPanel.add(failoverField, gridBagConstraints);

        holdMusicLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        holdMusicLabel.setText("Música de espera:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(holdMusicLabel, gridBagConstraints);

        welcomeMessageLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        welcomeMessageLabel.setText("Mensaje Bienvenida:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(welcomeMessageLabel, gridBagConstraints);

        agentMessageLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        agentMessageLabel.setText("Mensaje Agente:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(agentMessageLabel, gridBagConstraints);

        timeoutLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeoutLabel.setText("Tiempo de espera:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(timeoutLabel, gridBagConstraints);

        actionsSeparator.setFont(new java.awt.Font("Tahoma", 1, 13));
        actionsSeparator.setTitle("Acciones");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(15, 0, 6, 0);
        formPanel.add(actionsSeparator, gridBagConstraints);

        failoverLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        failoverLabel.setText("Destino en caso de fallo:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(failoverLabel, gridBagConstraints);

        failoverKeypadButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png"))); // NOI18N
        // Each button gets its own listener object, constructed with this dialog.
        failoverKeypadButton.addActionListener(new ProvisionRelay(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 15);
        formPanel.add(failoverKeypadButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 2, 0);
        formPanel.add(welcomeMessageCombo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 2, 0);
        formPanel.add(patienceMessageCombo, gridBagConstraints);

        // Accept saves index 0 as hold music on (true) and index 1 as off, so the item order must
        // not change.
        holdMusicCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Habilitada", "Desactivada: tono de llamada" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 0, 0);
        formPanel.add(holdMusicCombo, gridBagConstraints);

        ringRulesSeparator.setFont(new java.awt.Font("Tahoma", 1, 13));
        ringRulesSeparator.setTitle("Reglas de timbrado");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(15, 0, 6, 0);
        formPanel.add(ringRulesSeparator, gridBagConstraints);

        ringTimeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        ringTimeLabel.setText("Tiempo de timbrado:");
        ringTimeLabel.setToolTipText("<html>Introducir nº de extensión, una por línea.<br>\nSe puede introducir una penalización discriminatoria, de<br>\nforma que unos agentes reciban más llamadas que otros.<br>\nUna penalización más alta implica recibirmenos llamadas.<br>\n<br>\nSintaxis: extensión,penalización<br>\nEj: 200,3\n");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(ringTimeLabel, gridBagConstraints);

        patienceRepeatLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        patienceRepeatLabel.setText("Tiempo repetición paciencia:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        formPanel.add(patienceRepeatLabel, gridBagConstraints);

        patienceRepeatField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 2, 0);
        formPanel.add(patienceRepeatField, gridBagConstraints);

        spacerLabel1.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.3;
        formPanel.add(spacerLabel1, gridBagConstraints);

        spacerLabel3.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.3;
        formPanel.add(spacerLabel3, gridBagConstraints);

        spacerLabel2.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.1;
        formPanel.add(spacerLabel2, gridBagConstraints);

        strategyLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        strategyLabel.setText("Estrategia:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(strategyLabel, gridBagConstraints);

        // The row constructor and accept both map this item order to strategy codes by index.
        // Reordering these items changes which code is saved.
        strategyCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Sonar en todos", "Ir rotando", "Menos reciente", "Menos llamadas", "Aleatorio", "Lineal" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(strategyCombo, gridBagConstraints);

        timeoutUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeoutUnitLabel.setText("segundos");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        formPanel.add(timeoutUnitLabel, gridBagConstraints);

        patienceUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        patienceUnitLabel.setText("segundos");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        formPanel.add(patienceUnitLabel, gridBagConstraints);

        // Importance runs from 0 to 99 in steps of 1 and starts at 0 for a new queue.
        importanceSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 99, 1));
        importanceSpinner.setPreferredSize(new java.awt.Dimension(47, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 15);
        formPanel.add(importanceSpinner, gridBagConstraints);

        importanceLabel.setText("Importancia:");
        importanceLabel.setToolTipText("<html>Cuanto mayor sea el número,<br>más importancia tiene la cola.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        formPanel.add(importanceLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 2, 0);
        formPanel.add(agentMessageCombo, gridBagConstraints);

        patienceMessageLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        patienceMessageLabel.setText("Mensaje Paciencia:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(patienceMessageLabel, gridBagConstraints);

        key1Label.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        key1Label.setText("Destino al pulsar tecla 1:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formPanel.add(key1Label, gridBagConstraints);

        key1DestField.setEditable(false);
        key1DestField.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(key1DestField, gridBagConstraints);

        key1KeypadButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png"))); // NOI18N
        key1KeypadButton.addActionListener(new ExportRelay(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 15);
        formPanel.add(key1KeypadButton, gridBagConstraints);

        ringUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        ringUnitLabel.setText("segundos");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        formPanel.add(ringUnitLabel, gridBagConstraints);

        retryLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        retryLabel.setText("Tiempo de reintento:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formPanel.add(retryLabel, gridBagConstraints);

        retryUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        retryUnitLabel.setText("segundos");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        formPanel.add(retryUnitLabel, gridBagConstraints);

        ringTimeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Default for a new queue. The row constructor overwrites it from column 13, and retry
        // from column 14.
        ringTimeField.setText("15");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(ringTimeField, gridBagConstraints);

        retryField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        retryField.setText("1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 0);
        formPanel.add(retryField, gridBagConstraints);

        spacerLabel4.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 17;
        // An empty label in row 17 whose bottom inset only adds space below the last field.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        formPanel.add(spacerLabel4, gridBagConstraints);

        centerPanel.add(formPanel);

        verticalSeparator.setOrientation(javax.swing.SwingConstants.VERTICAL);

        membersArea.setColumns(20);
        membersArea.setRows(5);
        membersArea.setMinimumSize(new java.awt.Dimension(321, 94));
        membersScroll.setViewportView(membersArea);

        hintLabel.setText("<html><i>Introducir cada extensión en una sola línea.</i>");

        membersSeparator.setTitle("Miembros");

        rulesSeparator.setTitle("Reglas");

        priorityRulesCheckBox.setText("Activar cambio de prioridades basado en reglas");

        // The table starts with no rows. The four column names follow the order used by
        // serializeRules, loadRules and validateRules.
        rulesTable.setModel(new StringTableModel(this,
            new Object [][] {

            },
            new String[] {
                "Segundos", "Máxima", "Mínima", "Aumentar"
            }
        ));
        // Alternating row stripes make long rule lists easier to read.
        rulesTable.setHighlighters(HighlighterFactory.createSimpleStriping());
        rulesScroll.setViewportView(rulesTable);
        // The guard skips getColumn when the model has no columns. Otherwise all four columns get
        // the shared centered renderer.
        if (rulesTable.getColumnModel().getColumnCount() > 0) {
            rulesTable.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
        }

        addRuleButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_plus.png"))); // NOI18N
        addRuleButton.addActionListener(new ImportRelay(this));

        removeRuleButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_minus.png"))); // NOI18N
        removeRuleButton.addActionListener(new ValidateRelay(this));

        helpLink.setText("Ayuda...");
        helpLink.setClickedColor(new java.awt.Color(0, 51, 255));
        helpLink.addActionListener(new RemoveRowRelay(this));

        mohButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/leaf_mini.png"))); // NOI18N
        mohButton.addActionListener(new ConnectListener(this));

        missedCallsSeparator.setTitle("Notificar llamadas perdidas");

        emailLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        emailLabel.setText("Email:");

        emailField.setEditable(false);
        emailField.setBackground(new java.awt.Color(255, 255, 255));

        editEmailButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_edit.png"))); // NOI18N
        editEmailButton.addActionListener(new DisconnectListener(this));

        GroupLayout missedCallsLayout = new GroupLayout(missedCallsPanel);
        missedCallsPanel.setLayout(missedCallsLayout);
        // Horizontal layout: a separator 25 pixels wide on the left, then one stacked column
        // holding the members, rules and email sections. The rules table sits beside a narrow
        // column with the add, remove and help buttons.
        missedCallsLayout.setHorizontalGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(missedCallsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(verticalSeparator, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(membersSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rulesSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(missedCallsLayout.createSequentialGroup()
                        .addComponent(rulesScroll)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(missedCallsLayout.createSequentialGroup()
                                    .addComponent(addRuleButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                    .addGap(1, 1, 1))
                                .addComponent(removeRuleButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                            .addComponent(mohButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(missedCallsSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(missedCallsLayout.createSequentialGroup()
                        .addComponent(emailLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailField)
                        .addGap(18, 18, 18)
                        .addComponent(editEmailButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addGroup(missedCallsLayout.createSequentialGroup()
                        .addComponent(membersScroll)
                        .addGap(17, 17, 17))
                    .addGroup(missedCallsLayout.createSequentialGroup()
                        .addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(helpLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(priorityRulesCheckBox))
                .addContainerGap())
        );
        // Vertical layout: the members area (preferred height 143) and the rules table (minimum
        // height 0) both grow with the dialog. The flexible gap of at least 52 between the remove
        // and help buttons pushes the help button to the bottom of the rules area.
        missedCallsLayout.setVerticalGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(missedCallsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(missedCallsLayout.createSequentialGroup()
                        .addComponent(membersSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(membersScroll, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(helpLink, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addComponent(rulesSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(priorityRulesCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(missedCallsLayout.createSequentialGroup()
                                .addComponent(addRuleButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(removeRuleButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 52, Short.MAX_VALUE)
                                .addComponent(mohButton))
                            .addComponent(rulesScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(missedCallsSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(missedCallsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(emailLabel))
                            .addComponent(editEmailButton))
                        .addGap(24, 24, 24))
                    .addComponent(verticalSeparator))
                .addGap(0, 0, 0))
        );

        centerPanel.add(missedCallsPanel);

        mainPanel.add(centerPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new SaveSettingsListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ReloadRelay(this));

        GroupLayout buttonLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonLayout);
        // A growing leading gap right-aligns Accept and Cancel.
        buttonLayout.setHorizontalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonLayout.setVerticalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainPanel.add(buttonPanel, BorderLayout.SOUTH);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The 966 by 586 gaps set the content pane's preferred size, and mainPanel stretches to
        // fill it.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 966, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 586, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog from these preferred sizes, kept within the minimum size set
        // above.
        pack();
    }

    
    private JButton acceptButton;
    private JXTitledSeparator actionsSeparator;
    private JButton addRuleButton;
    private JButton cancelButton;
    private JPanel centerPanel;
    private JButton editEmailButton;
    /**
     * The package-visible components, such as this one, are read and written by the static
     * handlers. The private ones serve layout only.
     */
    JTextField emailField;
    private JLabel emailLabel;
    JTextField extensionField;
    private JLabel extensionLabel;
    private JButton failoverKeypadButton;
    JTextField failoverField;
    private JLabel failoverLabel;
    private JButton key1KeypadButton;
    JTextField key1DestField;
    private JLabel key1Label;
    private JLabel agentMessageLabel;
    private JPanel buttonPanel;
    JComboBox agentMessageCombo;
    private JPanel formPanel;
    private JXTitledSeparator generalSeparator;
    private JLabel hintLabel;
    private JXHyperlink helpLink;
    /**
     * Only the selected index is used: 0 means hold music is enabled.
     */
    JComboBox holdMusicCombo;
    private JLabel holdMusicLabel;
    JSpinner importanceSpinner;
    private JLabel importanceLabel;
    private JPanel headerPanel;
    /**
     * Holds one member per line. Accept converts the lines to the '|' list of column 12, and the
     * row constructor converts them back.
     */
    JTextArea membersArea;
    private JScrollPane membersScroll;
    private JXTitledSeparator membersSeparator;
    private JPanel mainPanel;
    private JButton mohButton;
    JTextField nameField;
    private JLabel nameLabel;
    private JPanel missedCallsPanel;
    private JXTitledSeparator missedCallsSeparator;
    private JLabel patienceMessageLabel;
    JComboBox patienceMessageCombo;
    JTextField patienceRepeatField;
    private JLabel patienceRepeatLabel;
    private JLabel patienceUnitLabel;
    JCheckBox priorityRulesCheckBox;
    private JButton removeRuleButton;
    JTextField retryField;
    private JLabel retryLabel;
    private JLabel retryUnitLabel;
    private JXTitledSeparator ringRulesSeparator;
    JTextField ringTimeField;
    private JLabel ringTimeLabel;
    private JLabel ringUnitLabel;
    private JScrollPane rulesScroll;
    private JXTitledSeparator rulesSeparator;
    /**
     * View of rulesModel. Its selection indices are view indices and must be converted before they
     * index the model.
     */
    JXTable rulesTable;
    private JXTitledSeparator soundsSeparator;
    private JLabel spacerLabel1;
    private JLabel spacerLabel2;
    private JLabel spacerLabel3;
    private JLabel spacerLabel4;
    /**
     * Only the selected index is used, never the item text, so the strategy code comes from the
     * index-based switches.
     */
    JComboBox strategyCombo;
    private JLabel strategyLabel;
    private JSeparator verticalSeparator;
    /**
     * Holds the value shown in seconds. getTimeout converts it into the stored unit for system
     * versions starting with "2.".
     */
    JTextField timeoutField;
    private JLabel timeoutUnitLabel;
    private JLabel timeoutLabel;
    private JLabel titleLabel;
    JComboBox welcomeMessageCombo;
    private JLabel welcomeMessageLabel;
}
