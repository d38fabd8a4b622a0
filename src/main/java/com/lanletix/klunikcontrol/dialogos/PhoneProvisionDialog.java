/*
 * Shows every enabled SIP account from the PBX configuration in a table and merges in that
 * account's automatic phone-provisioning entry, if one exists, from a private clone of the
 * PhoneAutoConf section. The user picks a model, opens a model-specific configuration dialog, and
 * can reset rows, copy a pattern phone's setup, or toggle the Activada column. Those dialogs and
 * handlers edit the cloned phoneConfig and record touched extension numbers in pendingExtensions.
 * The live configuration changes only when savePhoneConfig swaps the clone in, either on apply
 * (followed by a dialplan reload and an ApplyWorker) or on close after resets only.
 * configuredExtensions is a snapshot of which extensions were enabled when the dialog opened, and
 * it decides which rows may be reset and which disables must be recorded. Public row accessors
 * take model indexes, so handlers convert the view selection first.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;
import com.lanletix.klunikcontrol.auxiliar.TokenPair;
import com.lanletix.klunikcontrol.auxiliar.ConfigViewerDialog;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.dialogos.grandstream.Grp26xxDialog;
import com.lanletix.klunikcontrol.dialogos.grandstream.GrandStreamConfigDialog;
import com.lanletix.klunikcontrol.dialogos.grandstream.Gxp21xxDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * Table columns by model index: 0 enabled flag, 1 extension number, 2 MAC, 3 account name, 4
 * "Vendor Model" text, 5 configured flag, 6 user password, 7 admin password, 8 IP or "DHCP"; every
 * index used below relies on this order.
 */
public final class PhoneProvisionDialog extends JDialog {

    /**
     * Set only by the reset handler, so that closing with no pending extensions still publishes
     * the removed entries.
     */
    boolean changesPending = false;
    final ConfigManager lanletixConfig;
    /**
     * Filled for every account on each load, including accounts hidden from the table, because the
     * secret is stored before the enabled check; reload overwrites entries with the same number.
     */
    private final HashMap secrets;
    // pares: Numero interno - Secret
    String copyPattern;
    /**
     * Passed on as parent to the per-model dialogs and to CopyConfigDialog.
     */
    final Frame owner;
    /**
     * Fetched once after initComponents; all reads and writes by model index go through it.
     */
    final DefaultTableModel tableModel;
    /**
     * Working copy of PhoneAutoConf; children are named by toElementName and carry an "enabled"
     * attribute, a "mac" attribute and Vendor, Model, UserPassword, AdminPassword and Net
     * children.
     */
    final Element phoneConfig;
    /* Conjunto de IDs que identifican a las extensiones que tienen asignado el
     * aprovisionamiento automático (además de estar activadas). Cada ID es una cadena
     * que corresponde al "name" del elemento correspondiente en phoneConfig.
     */
    final Set configuredExtensions;
    /*
     * Conjunto de IDs que identifican a las extensiones que se activarán o desactivarán
     * al aplicar los cambios.
     */
    final Set pendingExtensions;
    /**
     * Index 0 is the placeholder that loadAccountRows and the reset handler put in column 4, and
     * configureSelected tests for it; the other entries are the combo choices for column 4 and
     * must keep the "Vendor Model" form that the regexes in configureSelected match.
     */
    private final String[] modelNames = {"Seleccionar...", "GrandStream GXP1628",
        "GrandStream GXP2130", "GrandStream GXP2135", "GrandStream GXP2140",
        "GrandStream GXP2160", "GrandStream GXP2170", "GrandStream GRP2604",
        "GrandStream GRP2614", "GrandStream GRP2615", "GrandStream GRP2616",
        "GrandStream GRP2624", "GrandStream GRP2634"};
    /**
     * Cast of owner, so the constructor fails with ClassCastException unless the owner is a
     * MainFrame.
     */
    final MainFrame mainFrame;
    /** Creates new form PhoneProvisionDialog */
    public PhoneProvisionDialog(Frame owner, boolean modal, ConfigManager lanletixConfig) {
        // Always modal whatever the modal argument says, so the setVisible call at the end of this
        // constructor blocks until the dialog is disposed.
        super(owner, true);
        mainFrame = (MainFrame) owner;
        this.lanletixConfig = lanletixConfig;
        this.owner = owner;
        // The section is cloned so that edits made here and then discarded never touch the live
        // tree; JDOM clone copies the whole subtree.
        Element ccSection = ConfigManager.getSection("PBX").getChild("Config").getChild("PhoneAutoConf");
        phoneConfig = (Element) ccSection.clone();
        configuredExtensions = new HashSet();
        pendingExtensions = new HashSet();
        secrets = new HashMap();

        // Must run before the tableModel assignment, because phonesTable is created inside
        // initComponents.
        initComponents();
        tableModel = (DefaultTableModel) phonesTable.getModel();
        // Taken before any edits, so the set keeps describing the state at opening even after rows
        // are unchecked or reset.
        loadConfiguredExtensions();
        // Any failure while reading accounts, such as a missing child element, is reported with
        // code 835GB; the dialog still opens with whatever rows were added before the failure.
        try {
            loadAccountRows();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 835GB",
                    "Error", JOptionPane.ERROR_MESSAGE);
            if (ConfigManager.isDeveloper()) {
                ex.printStackTrace(System.out);
            }
        }
        // The generated code sets DO_NOTHING_ON_CLOSE, so the window's close button acts only
        // through this listener.
        this.addWindowListener(new ExitWindowListener(this));
        this.setLocationRelativeTo(owner);
        // Because the dialog is modal, this call returns only after dispose, i.e. after the user
        // closes or applies.
        this.setVisible(true);
    }

    @Override
    protected final JRootPane createRootPane() {
        // JDialog's constructor calls createRootPane before this class's fields are assigned, so
        // the override may only use the dialog reference itself.
        return new EscapeClosingRootPane(this);
    }

    /**
     * Recorre el elemento "SIPAccounts" y lo carga en la tabla
     */
    private void loadAccountRows() {
        // Obtenemos la sección donde están todas las cuentas configuradas en el PBX
        Element sipAccountsSection = ConfigManager.getSection("PBX").getChild("Basic")
                .getChild("SIPAccounts");
        // Recorremos cada cuenta y la vamos cargando en la tabla.
        for (Element account : (List<Element>) sipAccountsSection.getChildren("Account")) {
            // Defaults for an account without a provisioning entry: unchecked, no MAC, placeholder
            // model, not configured, empty passwords and IP.
            boolean enabled = false;
            String number = account.getChildText("Number");
            String mac = "";
            String model = "Seleccionar...";
            // Column 5 tracks whether phoneConfig has an entry, which the SIP account element does
            // not record.
            boolean configured = false; // No se puede ver esto directamente desde account
            String userPassword = "";
            String adminPassword = "";
            String ipAddress = "";
            // Almacenamos el Secret de la cuenta.
            secrets.put(number, account.getChildText("Secret"));
            // Determina si ya hay una configuración para esta cuenta
            Element configElement = phoneConfig.getChild(toElementName(number));
            if (configElement != null) {
                configured = true;
                // Any value other than "0" counts as enabled, so "1" or an unexpected value both
                // check the box.
                enabled = (!configElement.getAttributeValue("enabled").equals("0"));
                mac = configElement.getAttributeValue("mac");
                // Built from Vendor and Model, e.g. "GrandStream" and "GXP2140" give "GrandStream
                // GXP2140", which equals a modelNames entry and so shows in the combo editor.
                model = configElement.getChildText("Vendor") + " " + configElement.getChildText("Model");
                userPassword = configElement.getChildText("UserPassword");
                adminPassword = configElement.getChildText("AdminPassword");
                // Only mode "static" shows the stored address; any other mode is displayed as
                // "DHCP", the same text setConfiguredRow uses for an empty IP.
                if (configElement.getChild("Net").getAttributeValue("mode").equals("static")) {
                    ipAddress = configElement.getChild("Net").getChildText("IpAddress");
                } else {
                    ipAddress = "DHCP";
                }
            }
            // Si la cuenta está desactivada, no la mostramos
            if (!account.getAttributeValue("enabled").equals("0")) {
                // Cell order must match the nine column headers set in initComponents.
                Object row[] = {enabled, number, mac, account.getChildText("Name"),
                    model, configured, userPassword, adminPassword, ipAddress};
                tableModel.addRow(row);
            }
        }
    }

    /**
     * Devuelve verdadero si la extensión especificada en el índice row (en el
     * modelo) está configurada. Note que no comprueba si está activada o desactivada.
     * 
     * @param row
     * @return
     */
    public final boolean isRowConfigured(int row) {
        // Checks the working clone rather than column 5, so a row reset in this session reports
        // false even if it was configured at opening.
        String number = tableModel.getValueAt(row, 1).toString();
        if (phoneConfig.getChild(toElementName(number)) != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Devuelve true si la MAC especificada ya está en uso por otro terminal
     * (excluyendo exceptRow).
     *
     * @param mac
     * @param exceptRow
     * @return boolean
     */
    public final boolean isNumberDuplicated(String mac, int exceptRow) {
        // Exact, case-sensitive string comparison against column 2; the loop stops at the first
        // match.
        boolean duplicated = false;
        DefaultTableModel model = (DefaultTableModel) phonesTable.getModel();
        for (int r = 0; r < phonesTable.getRowCount(); r++) {
            if (r != exceptRow) {
                if (model.getValueAt(r, 2).toString().equals(mac)) {
                    duplicated = true;
                    break;
                }
            }
        }
        return duplicated;
    }

    /**
     * Devuelve un HashMap en donde las llaves son las MAC correspondientes a
     * todas las extensiones configuradas por los tlfs. (Se usa para validar
     * que no se introduzca una MAC de alguna extensión que está asignada a otro tlf)
     *
     * @return Map (key: MAC; value: Extensión)
     */
    public final Map getMacToExtensionMap() {
        // Keys are MAC strings and values extension numbers; rows with an empty MAC are skipped,
        // and a later row with the same MAC replaces the earlier one.
        Map macs = new HashMap();
        for (int i = 0; i < tableModel.getRowCount(); ++i) {
            if (!DeviceConnection.isEmptyValue(tableModel.getValueAt(i, 2))) {
                macs.put(tableModel.getValueAt(i, 2).toString(),
                        tableModel.getValueAt(i, 1).toString());
            }
        }
        return macs;
    }

    /**
     * Devuelve el nombre de elemento XML que corresponde a la extensión
     * number en los datos de autoaprovisionamiento (ya que los números de
     * extensiones no pueden ser nombres de elementos XML).
     *
     * @param number
     * @return String
     */
    public static String toElementName(String number) {
        // XML names cannot start with a digit, so "201" becomes "_201"; loadConfiguredExtensions
        // undoes this with substring(1).
        return "_" + number;
    }

    /**
     * @return Devuelve el nombre del patrón de copia establecido por el usuario.
     */
    public final String getCopyPatternName() {
        // Extension number of the pattern row, or null when none is chosen or the pattern row was
        // reset.
        return copyPattern;
    }

    /**
     * @return Devuelve el extensión (número + nombre usuario) a la que pertenece
     * el patrón de copia establecido por el usuario.
     */
    public final String getCopyPatternDisplay() {
        // Text is "number - name" as set by copyPatternButtonActionPerformed, or empty after the
        // pattern row is reset.
        return copyPatternValueLabel.getText();
    }

    /**
     * Fills configuredExtensions with the numbers of entries whose enabled attribute is not "0";
     * disabled entries exist in phoneConfig but stay out of the set.
     */
    private void loadConfiguredExtensions() {
        for (Element elem : (List<Element>) phoneConfig.getChildren()) {
            if (!elem.getAttributeValue("enabled").equals("0")) {
                // E.g. element "_201" yields "201", matching the text in column 1.
                this.configuredExtensions.add(elem.getName().substring(1)); // removemos el "_"
            }
        }
    }

    /**
     * Método para activar/desactivar el autoaprovisionamientos según los cambios
     * aplicados por el usuario (llamado al aplicar las configuraciones).
     */
    final void applyChanges() {
        /* Verificamos los cambios que necesitan aplicarse (ya que no todas las
         * extensiones pueden modificarse, ni se pueden activar las que ya estaban
         * activadas.
         */
        for (int r = 0; r < tableModel.getRowCount(); ++r) {
            // Example run: 201 enabled at opening and still checked changes nothing; 202 enabled
            // at opening but unchecked becomes pending with enabled="0"; 203 not enabled at
            // opening but checked becomes pending with enabled="1".
            String number = tableModel.getValueAt(r, 1).toString();
            boolean enable = DeviceConnection.toBoolean(tableModel.getValueAt(r, 0));
            // Rows already live or already touched in this session take this branch; if they stay
            // checked, nothing needs doing.
            if (configuredExtensions.contains(number) || pendingExtensions.contains(number)) {
                if (!enable) {
                    // A disable is recorded as pending only when the extension was live at
                    // opening; a row configured and then unchecked in this session is just
                    // disabled in the clone.
                    if (configuredExtensions.contains(number)) {
                        pendingExtensions.add(number);
                    }
                    // Relies on an entry existing for the number; extensions in either set were
                    // loaded from phoneConfig or added by a configuration dialog.
                    phoneConfig.getChild(toElementName(number)).setAttribute("enabled", "0");
                }
            } else {
                // applyButtonActionPerformed lets this run only when every checked row has column
                // 5 set, which is what guarantees the entry looked up here.
                if (enable) {
                    pendingExtensions.add(number);
                    phoneConfig.getChild(toElementName(number)).setAttribute("enabled", "1");
                }
            }
        }
        // Reemplazamos PhoneAutoConf por phoneConfig en la configuración
        savePhoneConfig();
        // Mandamos recargar el dialplan
        reloadDialplan();
        // Ahora se manda a aplicar los cambios.
        ApplyWorker worker = new ApplyWorker(this);
        worker.execute();
    }

    /**
     * @param row
     * @return String que contiene la marca y el modelo de teléfono.
     */
    public final String getModelAt(int row) {
        // Returns either a "Vendor Model" string or the placeholder "Seleccionar...".
        return tableModel.getValueAt(row, 4).toString();
    }

    /**
     * @param row
     * @return TokenPair que contiene la marca y el modelo de teléfono.
     */
    public final TokenPair getPhoneModelHandler(int row) {
        // Built from the same column 4 text as getModelAt.
        return new TokenPair(tableModel.getValueAt(row, 4).toString());
    }

    public final String[] getExtensionChoices() {
        // Reads the accounts straight from configuration, so disabled accounts that the table
        // hides are offered here too.
        Element accounts = ConfigManager.getSection("PBX").getChild("Basic")
                .getChild("SIPAccounts");
        List<String> values = new ArrayList<String>();
        for (Element acc : (List<Element>) accounts.getChildren("Account")) {
            String number = acc.getChildText("Number");
            String name = acc.getChildText("Name");
            values.add(number + " - " + name);
        }
        // Ordenamos alfabéticamente
        Collections.sort(values);
        // Hasta la primera opción va el default
        values.add(0, "Seleccionar...");
        values.add(1, "Marcación rápida...");
        // Generamos un array para poder agregarlo en el combobox
        String[] choices = new String[values.size()];
        // The array is pre-sized to the list, so toArray fills and returns that same array.
        choices = (String[]) values.toArray(choices);
        return choices;
    }

    /**
     * @return Dirección IP eth2
     */
    public final String getServerIpAddress() {
        // Reads Network/Interfaces/eth2/IPAddress from the configuration.
        Element section = ConfigManager.getSection("Network");
        return section.getChild("Interfaces").getChild("eth2").getChildText("IPAddress");
    }

    /**
     * @param row
     * @return String con número y nombre de la extensión en el índice row del
     * modelo. permite especificar el valor de row desde el modelo, al contrario
     * de phonesTable.getValueAt(row,1)
     */
    public final String getExtensionLabelAt(int row) {
        // String.valueOf turns a null cell into "null" instead of throwing.
        String number = String.valueOf(tableModel.getValueAt(row, 1));
        String name = String.valueOf(tableModel.getValueAt(row, 3));
        return number + " - " + name;
    }

    /**
     * @param row
     * @return String con la extension en el índice row del modelo. Permite
     * especificar el valor de row desde el modelo, al contrario
     * de phonesTable.getValueAt(row,1)
     *
     */
    public final String getExtensionAt(int row) {
        String number = tableModel.getValueAt(row, 1).toString();
        return number;
    }

    /**
     * @param row
     * @return String con el nombre que se muestra en el PBX.
     */
    public final String getNameAt(int row) {
        return tableModel.getValueAt(row, 3).toString();
    }

    /**
     * @return Copia del elemento "PhoneAutoConf" de la configuración.
     */
    public final Element getPhoneConfig() {
        // Returns the working clone itself; after savePhoneConfig this is also the element inside
        // the live configuration.
        return phoneConfig;
    }

    /**
     * Devuelve el elemento de phoneConfig que corresponde a la extensión de la
     * fila row (según modelo).
     * @return Element
     */
    public final Element getPhoneConfigAt(int row) {
        // Null when the extension has no provisioning entry.
        String number = tableModel.getValueAt(row, 1).toString();
        return phoneConfig.getChild(toElementName(number));
    }

    /**
     * @return Modelo de la tabla.
     */
    public final DefaultTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Actualiza la información de la fila especificada en el modelo, como se
     * muestra en la tabla.
     * @param row Fila a actualizar (según modelo).
     * @param mac MAC Address.
     * @param userPass Password de usuario de acceso.
     * @param adminPass Password de administrador de acceso.
     * @param ipAddress Dirección IP ("" para modo DHCP)
     */
    public final void setConfiguredRow(int row, String mac, String userPass,
            String adminPass, String ipAddress) {
        // Marks the row both enabled and configured, so applying it will enable the entry when it
        // was not live at opening.
        tableModel.setValueAt(true, row, 0);
        tableModel.setValueAt(mac, row, 2);
        tableModel.setValueAt(true, row, 5);
        tableModel.setValueAt(userPass, row, 6);
        tableModel.setValueAt(adminPass, row, 7);
        // ipAddress must not be null; "" means DHCP and is displayed as "DHCP", matching
        // loadAccountRows.
        ipAddress = (ipAddress.equals("") ? "DHCP" : ipAddress);
        tableModel.setValueAt(ipAddress, row, 8);
    }

    /**
     * Limpia y vuelve a cargar las filas de la tabla.
     */
    public final void reload() {
        // Clearing first keeps rows from being appended twice; phoneConfig is not reread, so the
        // rows reflect the current clone.
        tableModel.setRowCount(0);
        loadAccountRows();
    }

    /**
     * Agrega number a la lista de números de teléfono que serán modificados. Esto
     * debe agregarse desde este método antes de aplicar los cambios.
     * @param number
     */
    public final void addPendingExtension(String number) {
        // Numbers added here survive until the dialog closes and make closing ask for
        // confirmation.
        pendingExtensions.add(number);
    }

    public final String getSecret(String number) {
        // Null when the number was never loaded.
        return (String) secrets.get(number);
    }

    final void reloadDialplan() {
        // Marks the main frame as modified after the reload so the change is treated as unsaved
        // there.
        ConfigManager.enableFeature("PBX_DIALPLAN");
        mainFrame.setModified(true);
    }

    final void savePhoneConfig() {
        Element pbxSection = ConfigManager.getSection("PBX");
        Element configSection = pbxSection.getChild("Config");
        // Removing first detaches the previous section; on a second call that section is
        // phoneConfig itself, so JDOM accepts adding it again instead of rejecting a node that
        // already has a parent.
        configSection.removeChild("PhoneAutoConf");
        // From here on the dialog and the live configuration share one element, so later edits to
        // phoneConfig land directly in the configuration.
        configSection.addContent(phoneConfig);
    }

    private void writeTableRows(BufferedWriter writer) throws IOException {
        // Iterates in view order, so the exported table follows the user's current sort; each view
        // index is converted before reading the model.
        for (int r = 0; r < phonesTable.getRowCount(); ++r) {
            int row = phonesTable.convertRowIndexToModel(r); // Convertimos a Model
            String extension = tableModel.getValueAt(row, 1).toString();
            String mac = DeviceConnection.toText(tableModel.getValueAt(row, 2));
            String name = DeviceConnection.toText(tableModel.getValueAt(row, 3));
            String model = tableModel.getValueAt(row, 4).toString();
            String ipAddress = DeviceConnection.toText(tableModel.getValueAt(row, 8));
            // The activated and configured tags are left unclosed so that " checked" can be
            // appended; the closing ">" comes from the "%s>" formats used for their cells.
            String activated = "<input type=\"checkbox\" name=\"act%s\" value=\"1\" disabled=\"disabled\"";
            String configured = "<input type=\"checkbox\" name=\"cnf%s\" value=\"1\" disabled=\"disabled\"";
            String insert = "<input type=\"checkbox\" name=\"ins%s\" value=\"1\">";
            // The extension goes into each input name, e.g. 201 gives "act201", "cnf201" and
            // "ins201".
            activated = String.format(activated, extension);
            configured = String.format(configured, extension);
            insert = String.format(insert, extension);
            // The placeholder model is written as an empty cell.
            if (model.equals("Seleccionar...")) {
                model = "";
            }
            if (DeviceConnection.toBoolean(tableModel.getValueAt(row, 0))) {
                activated += " checked=\"checked\"";
            }
            if (DeviceConnection.toBoolean(tableModel.getValueAt(row, 5))) {
                configured += " checked=\"checked\"";
            }
            writer.write("<tr>\n");
            // The ">" after %s closes the activated input tag built above.
            writer.write(String.format("  <td>%s></td>\n", new Object[]{activated}));
            writer.write(String.format("  <td>%s</td>\n", new Object[]{mac}));
            writer.write(String.format("  <td>%s</td>\n", new Object[]{extension}));
            writer.write(String.format("  <td>%s</td>\n", new Object[]{name}));
            writer.write(String.format("  <td>%s</td>\n", new Object[]{model}));
            writer.write(String.format("  <td>%s</td>\n", new Object[]{ipAddress}));
            // Same closing ">" for the configured input tag.
            writer.write(String.format("  <td>%s></td>\n", new Object[]{configured}));
            writer.write(String.format("  <td>%s</td>\n", new Object[]{insert}));
            writer.write("</tr>\n");
        }
    }

    /**
     * Método que maneja el evento de presionar sobre el botón "Configurar"
     */
    final void configureSelected() {
        // -1 when nothing is selected; single selection mode means there is at most one row.
        int row = phonesTable.getSelectedRow();
        if (row != -1) {
            row = phonesTable.convertRowIndexToModel(row); // Convertimos a Model
            String model = getModelAt(row);
            // The placeholder means no model has been chosen for this row yet.
            if (model.equals(this.modelNames[0])) {
                JOptionPane.showMessageDialog(this,
                        "Debes seleccionar el modelo de teléfono a configurar.");
            } else if (model.matches("^GrandStream GXP21[3467][05]$")) {
                Gxp21xxDialog dialog = new Gxp21xxDialog(owner, true, this, row);
                // Se configura el terminal
                TokenPair result = dialog.showDialog();
                // A flagged result means the dialog saved a configuration; its value is the
                // extension number to record as pending.
                if (result.isFlagged()) {
                    // Si se configuró, se agrega la extensión a la lista de pendientes
                    pendingExtensions.add(result.getValue());
                }
            } else if (model.matches("^GrandStream GXP1628$")) {
                GrandStreamConfigDialog dialog = new GrandStreamConfigDialog(owner, true, this, row);
                // Se configura el terminal
                TokenPair result = dialog.showDialog();
                if (result.isFlagged()) {
                    // Si se configuró, se agrega la extensión a la lista de pendientes
                    pendingExtensions.add(result.getValue());
                }
            } else if (model.matches("^GrandStream GRP26(04|1[2-6]|[23]4)$")) {
                Grp26xxDialog dialog = new Grp26xxDialog(owner, true, this, row);
                // Se configura el terminal
                TokenPair result = dialog.showDialog();
                if (result.isFlagged()) {
                    // Si se configuró, se agrega la extensión a la lista de pendientes
                    pendingExtensions.add(result.getValue());
                }
            } else {
                JOptionPane.showMessageDialog(this,
                        "El modelo de teléfono: " + model + " no está soportado actualmente",
                        "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                    "Debes seleccionar un teléfono de la lista para configurar.");
        }
    }

    /**
     * Cierra el diálogo; si hay cambios sin aplicar, pide confirmación para descartarlos.
     */
    void closeButtonActionPerformed(ActionEvent evt) {
        // With nothing pending the dialog closes without asking; if rows were only reset, those
        // removals are published and the dialplan reloaded first.
        if (pendingExtensions.isEmpty()) {
            if (changesPending) {
                savePhoneConfig();
                reloadDialplan();
            }
            dispose();
            return;
        }
        // Pending extensions mean unapplied configuration or activation work, so the user must
        // confirm discarding it.
        int answer = JOptionPane.showConfirmDialog(this,
                "Se han realizado cambios en el provisionamiento de tel\u00e9fonos. Todos los cambios se perder\u00e1n.\n\u00bfQuieres continuar descartando los cambios?",
                "Cambios detectados", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Any other answer leaves the dialog open with its state unchanged.
        if (answer == JOptionPane.YES_OPTION) {
            dispose();
        }
    }

    /**
     * Lanza el aprovisionamiento de los teléfonos y cierra el diálogo.
     */
    void provisionPhones() {
        // Loads the "PROV_PHONES" configuration, starts the worker and disposes the dialog without
        // waiting for the worker.
        ConfigManager.enableFeature("PROV_PHONES");
        ProvisionNotifyWorker worker = new ProvisionNotifyWorker(this);
        worker.execute();
        dispose();
    }

    void configureButtonActionPerformed(ActionEvent evt) {
        configureSelected();
    }

    /**
     * Doble clic sobre una fila seleccionada abre su configuración.
     */
    void phonesTableMouseClicked(MouseEvent evt) {
        // rowAtPoint returns -1 outside any row, and isRowSelected(-1) is false, so clicks on
        // empty space do nothing.
        int row = phonesTable.rowAtPoint(evt.getPoint());
        // A double click opens configuration only for a row that is already selected.
        if (phonesTable.isRowSelected(row) && evt.getClickCount() == 2) {
            configureSelected();
        }
    }

    /**
     * Elimina la configuración del teléfono seleccionado (solo si no está activado
     * ni aplicado).
     */
    void resetButtonActionPerformed(ActionEvent evt) {
        int selectedRow = phonesTable.getSelectedRow();
        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un tel\u00e9fono para poder borrarla.");
            return;
        }
        int row = phonesTable.convertRowIndexToModel(selectedRow);
        // Rows still checked in column 0 are refused by the final message below.
        if (!DeviceConnection.toBoolean(tableModel.getValueAt(row, 0))) {
            String number = tableModel.getValueAt(row, 1).toString();
            // An extension live at opening must first be disabled and applied; only rows
            // configured in this session can be reset directly.
            if (!configuredExtensions.contains(number)) {
                // Restores the same defaults loadAccountRows uses for an account without an entry.
                tableModel.setValueAt(false, row, 0);
                tableModel.setValueAt("", row, 2);
                tableModel.setValueAt("Seleccionar...", row, 4);
                tableModel.setValueAt(false, row, 5);
                tableModel.setValueAt("", row, 6);
                tableModel.setValueAt("", row, 7);
                tableModel.setValueAt("", row, 8);
                // Removes the provisioning entry from the clone; the live configuration changes
                // only when the dialog saves.
                if (phoneConfig.getChild(toElementName(number)) != null) {
                    phoneConfig.removeChild(toElementName(number));
                }
                pendingExtensions.remove(number);
                // Makes closing without pending extensions publish this removal.
                changesPending = true;
                // The pattern row no longer has a configuration, so the copy pattern and its label
                // are cleared.
                if (copyPattern != null && copyPattern.equals(number)) {
                    copyPattern = null;
                    copyPatternValueLabel.setText("");
                    return;
                }
            } else {
                JOptionPane.showMessageDialog(this,
                        "Debes aplicar los cambios antes de poder reinializar el tel\u00e9fono.");
            }
            return;
        }
        JOptionPane.showMessageDialog(this,
                "No se puede reinicializar un tel\u00e9fono que est\u00e1 siendo provisionado.\nPrimero debes desactivar la configuraci\u00f3n autom\u00e1tica del terminal y aplicar los cambios.");
    }

    /**
     * Establece el teléfono seleccionado como patrón de copia.
     */
    void copyPatternButtonActionPerformed(ActionEvent evt) {
        int selectedRow = phonesTable.getSelectedRow();
        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un tel\u00e9fono como patr\u00f3n de copia.");
            return;
        }
        int row = phonesTable.convertRowIndexToModel(selectedRow);
        // Only rows with column 5 set can be a pattern, since there must be a configuration to
        // copy.
        if (DeviceConnection.toBoolean(tableModel.getValueAt(row, 5))) {
            // Stores the extension number; the label shows "number - name", e.g. "201 -
            // Reception".
            copyPattern = tableModel.getValueAt(row, 1).toString();
            copyPatternValueLabel.setText(copyPattern + " - " + tableModel.getValueAt(row, 3).toString());
            return;
        }
        JOptionPane.showMessageDialog(this,
                "El tel\u00e9fono seleccionado no est\u00e1 configurado. No se puede asignar como patr\u00f3n de copia.");
    }

    void copyConfigButtonActionPerformed(ActionEvent evt) {
        // The copy needs a pattern chosen first through copyPatternButtonActionPerformed.
        if (copyPattern != null) {
            new CopyConfigDialog(owner, true, this);
            return;
        }
        JOptionPane.showMessageDialog(this, "Debes seleccionar un patr\u00f3n de copia para proceder.");
    }

    void disableAllButtonActionPerformed(ActionEvent evt) {
        // Only unchecks column 0 for every row; nothing changes in phoneConfig until apply.
        for (int r = 0; r < tableModel.getRowCount(); r++) {
            tableModel.setValueAt(false, r, 0);
        }
    }

    void enableConfiguredButtonActionPerformed(ActionEvent evt) {
        for (int r = 0; r < tableModel.getRowCount(); r++) {
            // Checks only rows with column 5 set, so the not-configured check in
            // applyButtonActionPerformed passes for every row this turns on.
            if (DeviceConnection.toBoolean(tableModel.getValueAt(r, 5))) {
                tableModel.setValueAt(true, r, 0);
            }
        }
    }

    /**
     * Exporta la tabla de provisión a un archivo HTML a partir de la plantilla.
     */
    void provisionTableButtonActionPerformed(ActionEvent evt) {
        // The name has no leading slash, so it resolves against MainFrame's package.
        InputStream template = mainFrame.getClass().getResourceAsStream("archivos/table_provision.html");
        // Only a warning; the export continues with the table as it stands.
        if (!pendingExtensions.isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    "Tienes cambios sin aplicar, estos no se ver\u00e1n reflejados en la tabla.");
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("HTML consulta base de datos (*.html)", "html"));
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            String fileName = chooser.getSelectedFile().toString();
            // Case-insensitive, so "list.HTML" is kept while "list" becomes "list.html".
            if (!fileName.matches("(?i)^.*\\.html$")) {
                fileName = fileName + ".html";
            }
            try {
                // If the template resource is absent, building this reader fails and the catch
                // below reports code X74V.
                BufferedReader reader = new BufferedReader(new InputStreamReader(template));
                BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
                String line;
                while ((line = reader.readLine()) != null) {
                    // El marcador se reemplaza por las filas de la tabla
                    if (line.equals("%%PHONES%%")) {
                        writeTableRows(writer);
                        continue;
                    }
                    // readLine strips line endings, so a newline is written back after each copied
                    // line.
                    writer.write(line + "\n");
                }
                reader.close();
                writer.close();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error guardando el archivo. Code: X74V",
                        "Error", JOptionPane.ERROR_MESSAGE);
                if (ConfigManager.isDeveloper()) {
                    ex.printStackTrace(System.out);
                }
            }
        } else if (template != null) {
            try {
                template.close();
            } catch (IOException ex) {
                if (ConfigManager.isDeveloper()) {
                    ex.printStackTrace(System.out);
                }
            }
        }
    }

    /**
     * Ctrl+Alt+clic muestra el XML de phoneConfig.
     */
    void copyPatternLabelMouseClicked(MouseEvent evt) {
        // Comparing against the full mask requires both Ctrl and Alt, not just one of them.
        int mask = InputEvent.CTRL_MASK | InputEvent.ALT_MASK;
        if ((evt.getModifiers() & mask) == mask) {
            new ConfigViewerDialog(this, true, phoneConfig).setVisible(true);
        }
    }

    /**
     * Valida que los teléfonos activados estén configurados y que no haya IPs
     * duplicadas antes de aplicar los cambios.
     */
    void applyButtonActionPerformed(ActionEvent evt) {
        List<String> notConfigured = new ArrayList<String>();
        List<String> duplicatedIps = new ArrayList<String>();
        // Collects checked rows without a configuration, which applyChanges could not enable.
        for (int r = 0; r < tableModel.getRowCount(); r++) {
            if (DeviceConnection.toBoolean(tableModel.getValueAt(r, 0))
                    && !DeviceConnection.toBoolean(tableModel.getValueAt(r, 5))) {
                notConfigured.add(tableModel.getValueAt(r, 1).toString());
            }
        }
        // Duplicate IPs are checked only once every checked row is configured.
        if (notConfigured.isEmpty()) {
            Set<String> ips = new HashSet<String>();
            for (int r = 0; r < tableModel.getRowCount(); r++) {
                String ip = DeviceConnection.toText(tableModel.getValueAt(r, 8));
                // Empty and "DHCP" cells are ignored; all rows are compared, whether checked or
                // not.
                if (ip.length() != 0 && !ip.equals("DHCP")) {
                    if (!ips.contains(ip)) {
                        ips.add(ip);
                    } else {
                        duplicatedIps.add(ip);
                    }
                }
            }
            if (!duplicatedIps.isEmpty()) {
                JOptionPane.showMessageDialog(this,
                        DeviceConnection.buildErrorMessage("Las siguientes IPs est\u00e1n duplicadas:", duplicatedIps),
                        "Aviso", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Reached only when both checks pass.
            applyChanges();
        } else {
            JOptionPane.showMessageDialog(this,
                    DeviceConnection.buildErrorMessage("Las siguientes extensiones no est\u00e1n configuradas:", notConfigured),
                    "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        headerPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        centerPanel = new javax.swing.JPanel();
        configureButton = new javax.swing.JButton();
        tableScrollPane = new javax.swing.JScrollPane();
        phonesTable = new org.jdesktop.swingx.JXTable();
        resetButton = new javax.swing.JButton();
        copyPatternButton = new javax.swing.JButton();
        copyConfigButton = new javax.swing.JButton();
        buttonsSeparator = new javax.swing.JSeparator();
        disableAllButton = new javax.swing.JButton();
        enableConfiguredButton = new javax.swing.JButton();
        configSeparator = new javax.swing.JSeparator();
        provisionTableButton = new javax.swing.JButton();
        footerPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        southSeparator = new javax.swing.JSeparator();
        copyPatternLabel = new javax.swing.JLabel();
        copyPatternValueLabel = new javax.swing.JLabel();
        applyButton = new javax.swing.JButton();

        // Closing the window is handled by the listener the constructor adds, not by Swing's
        // default action.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Configurador de teléfonos");

        headerPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
        headerPanel.setLayout(new org.jdesktop.swingx.VerticalLayout());

        titleLabel.setBackground(new java.awt.Color(65, 98, 227));
        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        titleLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleLabel.setText("Configuración Automática de Terminales");
        titleLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);

        configureButton.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        configureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/provision_add.png"))); // NOI18N
        configureButton.setText("Configurar");
        configureButton.addActionListener(new CloseRelay(this));

        // The header order defines the column indexes used throughout the class.
        phonesTable.setModel(new EditableTableModel(
            this, new Object [][] {

            },
            new String [] {
                "Activada", "Exensión", "MAC", "Nombre", "Modelo", "Configurado", "User Pass", "Admin Pass", "Dirección IP"
            }
        ));

        phonesTable.setColumnControlVisible(true);
        phonesTable.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
        phonesTable.addMouseListener(new RowClickRelay(this));
        tableScrollPane.setViewportView(phonesTable);
        // Column indexes here follow the same order as the headers above.
        if (phonesTable.getColumnModel().getColumnCount() > 0) {
            phonesTable.getColumnModel().getColumn(0).setMaxWidth(55);
            phonesTable.getColumnModel().getColumn(1).setMaxWidth(55);
            phonesTable.getColumnModel().getColumn(2).setPreferredWidth(130);
            phonesTable.getColumnModel().getColumn(2).setMaxWidth(150);
            phonesTable.getColumnModel().getColumn(5).setMaxWidth(70);
            phonesTable.getColumnModel().getColumn(6).setPreferredWidth(70);
            phonesTable.getColumnModel().getColumn(7).setPreferredWidth(70);
            phonesTable.getColumnModel().getColumn(8).setPreferredWidth(70);
        }
        // Hidden by header text, so renaming a header breaks these lookups; hidden columns stay in
        // the model and are still read and exported.
        phonesTable.getColumnExt("User Pass").setVisible(false);
        phonesTable.getColumnExt("Admin Pass").setVisible(false);
        phonesTable.getColumnExt("Dirección IP").setVisible(false);
        // With single selection, getSelectedRow identifies the one row the buttons act on.
        phonesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        TableColumn modelColumn = phonesTable.getColumnModel().getColumn(4);
        // Column 4 is edited with a combo of modelNames, so cells keep the "Vendor Model" text the
        // rest of the class compares against.
        modelColumn.setCellEditor(new ComboCellEditor(this, modelNames));

        resetButton.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/provision_remove.png"))); // NOI18N
        resetButton.setText("Reinicializar");
        resetButton.addActionListener(new PhoneProvisionResetRelay(this));

        copyPatternButton.setText("Patrón de Copia");
        copyPatternButton.addActionListener(new PhoneProvisionCopyPatternRelay(this));

        copyConfigButton.setText("Copiar Configuración");
        copyConfigButton.addActionListener(new ClearRelay(this));

        disableAllButton.setText("Desactivar Todos");
        disableAllButton.addActionListener(new PhoneProvisionDisableAllRelay(this));

        enableConfiguredButton.setText("Activar Configurados");
        enableConfiguredButton.addActionListener(new CancelRelay(this));

        provisionTableButton.setText("Tabla de Provisión");
        provisionTableButton.addActionListener(new ResetRelay(this));

        GroupLayout centerPanelLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(
            centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(buttonsSeparator)
                .addGroup(centerPanelLayout.createSequentialGroup()
                    .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(copyPatternButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(copyConfigButton, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(configureButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(disableAllButton, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(resetButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(configSeparator)
                    .addComponent(enableConfiguredButton, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(provisionTableButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())))
        );
        centerPanelLayout.setVerticalGroup(
            centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                .addGroup(centerPanelLayout.createSequentialGroup()
                    .addComponent(configureButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(resetButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(provisionTableButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(configSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(enableConfiguredButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(disableAllButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(buttonsSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(copyPatternButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(copyConfigButton)))
                .addContainerGap())
        );
        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        closeButton.setText("Cerrar");
        closeButton.addActionListener(new ConfirmRelay(this));

        copyPatternLabel.setText("Patrón de copia seleccionado:");
        copyPatternLabel.addMouseListener(new CopyPatternLabelClickRelay(this));

        copyPatternValueLabel.setPreferredSize(new java.awt.Dimension(34, 14));

        applyButton.setText("Aplicar configuraciones");
        applyButton.addActionListener(new SaveRelay(this));

        GroupLayout footerPanelLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(copyPatternLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyPatternValueLabel, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 114, Short.MAX_VALUE)
                .addComponent(applyButton, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap())
            .addComponent(southSeparator)
        );
        footerPanelLayout.setVerticalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addComponent(southSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(footerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(closeButton)
                .addComponent(copyPatternLabel)
                .addComponent(copyPatternValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(applyButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getContentPane().add(footerPanel, java.awt.BorderLayout.SOUTH);

        // Sizes the dialog from the preferred sizes of the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton applyButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JButton configureButton;
    private javax.swing.JSeparator configSeparator;
    private javax.swing.JButton copyConfigButton;
    private javax.swing.JLabel copyPatternLabel;
    private javax.swing.JButton copyPatternButton;
    /**
     * Package access, unlike most components, so code outside this class in the package can read
     * or set the label.
     */
    javax.swing.JLabel copyPatternValueLabel;
    private javax.swing.JSeparator buttonsSeparator;
    private javax.swing.JButton disableAllButton;
    private javax.swing.JButton enableConfiguredButton;
    private javax.swing.JPanel footerPanel;
    private javax.swing.JPanel headerPanel;
    /**
     * Package access like copyPatternValueLabel; its view indexes differ from model indexes
     * whenever the user sorts.
     */
    org.jdesktop.swingx.JXTable phonesTable;
    private javax.swing.JButton provisionTableButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JSeparator southSeparator;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
