/*
 * Modal Swing dialog that creates or edits one SIP or IAX phone extension. It shows four tabs of
 * settings, checks them when the accept button is pressed, and writes a 44-column row into the
 * extensions table model while adding or updating the matching entry in the accounts table model.
 * One constructor starts from the widget defaults; the other first copies an existing row's
 * columns into the widgets. Both build the components, fill the codec and scope choices, and end
 * in configureProtocol, which adapts the form to the protocol and shows the dialog. Because the
 * dialog is modal, that call blocks until accept, cancel or the window's close button disposes it.
 * The column order used when loading a row must match the order used when saving one.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTitledSeparator;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;
import com.lanletix.klunikcontrol.auxiliar.PasswordGenerator;

/**
 * Ventana de edici&oacute;n de extensiones en cuentas de tel&eacute;fono.
 */
final public class ExtensionAccountDialog extends JDialog {

    /**
     * Configuration manager passed to the constructor. It must be assigned before initComponents
     * runs, because initComponents asks it for the SIP and IAX account combo models. A constructor
     * that called initComponents first would fail on that call.
     */
    private ConfigManager store;
    /**
     * Assigned only in configureProtocol, just before the dialog becomes visible. They therefore
     * stay null if the protocol is rejected. The accept handler appends or replaces a row in
     * extensionModel and keeps accountsModel in step. isExtensionAssigned reads both models.
     */
    DefaultTableModel extensionModel, accountsModel;
    /**
     * Scratch calendar fixed on 1 January 1970. initComponents, setTimeSpinner,
     * updateContinuousHours and allDayCheckActionPerformed change only its hour and minute before
     * taking getTime, so spinner values share one day and order by time of day: 09:00 sorts before
     * 14:00. The accept handler overwrites it completely with setTime. Nothing may rely on what it
     * holds between calls.
     */
    Calendar calendar = new GregorianCalendar(1970, 0, 1);
    /**
     * editing decides between appending and replacing a row on accept. allDaysSelected and
     * captureGroupsSelected remember that the "all days" or "all groups" box was last applied by
     * its own handler. The first later change to a single day or group then unticks that box and
     * resets the flag.
     */
    boolean editing = false, allDaysSelected = false,
            captureGroupsSelected = false;
    /**
     * Index in extensionModel of the row being edited. It is only read while editing is true: by
     * isExtensionAssigned, and by the accept handler to remove and reinsert the row.
     */
    int editRow;
    /**
     * Either "SIP" or "IAX", set by configureProtocol after the regex check. The accept handler
     * uses it in two places: in the name of the configuration section searched for duplicates, and
     * in the account type label "Ext. SIP" or "Ext. IAX".
     */
    String accountType;
    private JButton acceptButton;
    private JButton cancelButton;
    private JButton moveCodecLeftButton;
    private JButton moveCodecDownButton;
    private JButton moveCodecRightButton;
    private JButton moveCodecUpButton;
    private JButton generatePasswordButton;
    /**
     * Sits in groupsPanel next to the 14 numbered boxes. Loops over groupsPanel's components, such
     * as the select-all handler and the IAX disabling in configureProtocol, therefore reach this
     * box as well.
     */
    JCheckBox selectAllGroupsCheck;
    JCheckBox voiceMailCheck;
    JCheckBox directMediaCheck;
    JCheckBox captureGroup1Check;
    JCheckBox captureGroup10Check;
    private JCheckBox captureGroup11Check;
    private JCheckBox captureGroup12Check;
    private JCheckBox captureGroup13Check;
    private JCheckBox captureGroup14Check;
    JCheckBox captureGroup2Check;
    JCheckBox captureGroup3Check;
    JCheckBox captureGroup4Check;
    JCheckBox captureGroup5Check;
    JCheckBox captureGroup6Check;
    JCheckBox captureGroup7Check;
    JCheckBox captureGroup8Check;
    JCheckBox captureGroup9Check;
    JCheckBox iceCheck;
    /**
     * When ticked, the morning period is pinned to 00:00–23:59, the morning spinners are locked,
     * and continuous day is forced on. The edit constructor ticks it again when a stored row has
     * exactly those morning times.
     */
    JCheckBox allDayCheck;
    /**
     * When ticked, getWeekdays returns "mon-sun" without looking at the individual day boxes.
     * allDaysCheckActionPerformed copies its state to all seven of them.
     */
    JCheckBox allDaysCheck;
    private JCheckBox sundayCheck;
    JCheckBox mobilityEnabledCheck;
    private JCheckBox thursdayCheck;
    private JCheckBox mondayCheck;
    private JCheckBox tuesdayCheck;
    private JCheckBox wednesdayCheck;
    private JCheckBox saturdayCheck;
    /**
     * When ticked, there is no afternoon period. The afternoon spinners are disabled, and the
     * accept handler saves both afternoon times as empty strings. An empty afternoon start is
     * exactly how the edit constructor recognises this mode.
     */
    JCheckBox continuousDayCheck;
    private JCheckBox fridayCheck;
    JCheckBox natCheck;
    JCheckBox overlapDialingCheck;
    JCheckBox monitorResponseCheck;
    JCheckBox paiHeaderCheck;
    JCheckBox remotePartyIdCheck;
    JCheckBox tlsCheck;
    JCheckBox acceptCallerIdCheck;
    JCheckBox sendCallerIdCheck;
    JCheckBox videoCheck;
    JCheckBox webRtcCheck;
    /**
     * Index 0 holds the placeholder "Seleccionar..." added by fillChoices. Real scopes start at
     * index 1, and the accept handler refuses to save while index 0 is selected.
     */
    JComboBox scopeCombo;
    JComboBox dtmfModeCombo;
    /**
     * Models come from the configuration manager in initComponents. The accept handler treats
     * index 0 of both combos as "no account chosen" when internal mobility is enabled.
     */
    JComboBox iaxAccountsCombo;
    JComboBox sipAccountsCombo;
    private JLabel spacerLabel;
    private JLabel voicemailEnabledLabel;
    private JLabel attachMessageLabel;
    private JLabel deleteAfterSendLabel;
    private JLabel callerNumberLabel;
    private JLabel dateTimeLabel;
    private JLabel emailAddressLabel;
    private JLabel voicemailPasswordLabel;
    private JLabel clipLabel;
    private JLabel availableCodecsLabel;
    private JLabel selectedCodecsLabel;
    private JLabel dtmfModeLabel;
    private JLabel extensionLabel;
    private JLabel iaxExtensionLabel;
    private JLabel sipExtensionLabel;
    private JLabel noteLabel;
    private JLabel mobilityHoursLabel;
    private JLabel morningEndLabel;
    private JLabel morningStartLabel;
    private JLabel operationModeLabel;
    private JLabel externalNumberLabel;
    private JLabel serviceLabel;
    private JLabel afternoonEndLabel;
    private JLabel afternoonStartLabel;
    private JLabel accountNameLabel;
    private JLabel maxDevicesLabel;
    private JLabel numbersOnlyLabel;
    private JLabel passwordLabel;
    private JLabel audioStreamsLabel;
    private JLabel videoStreamsLabel;
    /**
     * Each group keeps its pair or trio of radio buttons mutually exclusive. Selecting one member
     * with setSelected deselects the others without firing action events. The edit constructor
     * relies on this by only selecting the non-default choice.
     */
    private ButtonGroup callerNumberGroup;
    private ButtonGroup dateTimeGroup;
    private ButtonGroup deleteAfterGroup;
    private ButtonGroup attachMessageGroup;
    private ButtonGroup mobilityTypeGroup;
    private ButtonGroup accountStateGroup;
    private ButtonGroup ipModeGroup;
    private ButtonGroup callPermissionGroup;
    private JPanel audioVideoPanel;
    private JSeparator footerSeparator;
    /**
     * selectedCodecsList holds the enabled codecs in priority order, with the first as most
     * preferred; its order is saved as is. availableCodecsList is the fixed catalog set by
     * fillChoices, and the move buttons never change it.
     */
    JList availableCodecsList, selectedCodecsList;
    private JRadioButton callerNumberNoRadio;
    JRadioButton callerNumberYesRadio;
    private JRadioButton dateTimeNoRadio;
    JRadioButton dateTimeYesRadio;
    private JRadioButton deleteAfterNoRadio;
    JRadioButton deleteAfterYesRadio;
    private JRadioButton attachMessageNoRadio;
    JRadioButton attachMessageYesRadio;
    private JRadioButton accountDisabledRadio;
    JRadioButton accountEnabledRadio;
    private JRadioButton dynamicIpRadio;
    /**
     * Selected only by the user, by typing in the address field, or by the edit constructor when a
     * stored IP is not "*". setSelected fires no action events, so the edit constructor locks max
     * devices itself.
     */
    JRadioButton fixedIpRadio;
    JRadioButton externalMobilityRadio;
    JRadioButton internalMobilityRadio;
    JRadioButton bothDirectionsRadio;
    JRadioButton incomingOnlyRadio;
    JRadioButton outgoingOnlyRadio;
    private JPanel maxDevicesPanel;
    private JPanel accountStatePanel;
    private JPanel scopePanel;
    private JPanel advancedPanel;
    private JPanel basicPanel;
    private JPanel voicemailTab;
    private JPanel voicemailFieldsPanel;
    private JPanel codecsPanel;
    private JPanel mainPanel;
    private JPanel dataPanel;
    private JPanel featuresPanel;
    JPanel groupsPanel;
    private JPanel continuousAllDayPanel;
    private JPanel ipPanel;
    /**
     * Holds exactly the seven day boxes, added Monday to Sunday. setWeekdays addresses them by
     * component index 0 to 6, so adding another component or reordering them would tick the wrong
     * days.
     */
    JPanel weekdaysPanel;
    private JPanel mobilityTab;
    private JPanel mobilityPanel;
    private JPanel permissionPanel;
    private JPanel buttonsPanel;
    private JScrollPane availableCodecsScroll;
    private JScrollPane selectedCodecsScroll;
    private JScrollPane mainScroll;
    /**
     * Spinners over java.util.Date values. Their editors show and edit only HH:mm, so the date
     * part stays whatever the shared calendar held when the value was set.
     */
    JSpinner morningEndSpinner;
    JSpinner morningStartSpinner;
    JSpinner afternoonEndSpinner;
    JSpinner afternoonStartSpinner;
    private JTabbedPane tabbedPane;
    private JXTitledSeparator voicemailSeparator;
    private JXTitledSeparator emailSeparator;
    private JXTitledSeparator mobilityExternalSeparator;
    private JXTitledSeparator mobilityInternalSeparator;
    private JXTitledSeparator configSeparator;
    JTextField emailField;
    JTextField voicemailPasswordField;
    JTextField clipField;
    JTextField extensionField;
    /**
     * Read only when fixed IP is selected. With dynamic IP, whatever is typed here is ignored on
     * accept, and "*" is stored instead.
     */
    JTextField ipAddressField;
    JTextField externalNumberField;
    JTextField accountNameField;
    /**
     * Apart from its value, its editable flag marks the IP mode: read-only after lockMaxDevices
     * for fixed IP, editable again for dynamic IP. ipAddressFieldKeyTyped reads that flag.
     */
    JTextField maxDevicesField;
    JTextField passwordField;
    JTextField audioStreamsField;
    JTextField videoStreamsField;

    /**
     * Construye una nueva ventana de edici&oacute;n de extensiones en cuentas
     * de tel&eacute;fono. Crea una nueva cuenta.
     *
     * @param parent principal
     * @param modal no se usa; la ventana siempre es modal
     * @param protocol SIP o IAX
     * @param config Manejador de configuraci&oacute;n
     * @param extensionModel modelo de la tabla de extensiones en resumen de
     * sistema
     * @param accountsModel modelo de la tabla de cuentas
     * @param scopeListModel model de la lista de &aacute;mbitos
     */
    public ExtensionAccountDialog(java.awt.Frame parent,
            boolean modal, String protocol, ConfigManager config,
            DefaultTableModel extensionModel,
            DefaultTableModel accountsModel,
            DefaultListModel scopeListModel) {
        // The dialog is always created modal; the modal argument is never passed on.
        super(parent, true);
        // store has to be set before initComponents, because initComponents fills the SIP and IAX
        // account combos from it.
        store = config;//se envia la referncia al manejador de configuracion
        // Components must exist before fillChoices replaces their models and before
        // configureProtocol enables, disables or selects them.
        initComponents();
        fillChoices(scopeListModel);//se llenan los campos con choices (codecs,ambitos)
        // For a new account, the widgets keep the defaults from initComponents and fillChoices.
        // These are both call directions, account active, dynamic IP, max devices 1, only aLaw
        // selected, and the scope placeholder, which must be changed before accepting.
        configureProtocol(parent, protocol, extensionModel, accountsModel);//se configura la ventana para su uso segun el protocolo
    }

    /**
     * Construye una nueva ventana de edici&oacute;n de extensiones en cuentas
     * de tel&eacute;fono. Edita una cuenta existente.
     *
     * @param parent principal
     * @param modal no se usa; la ventana siempre es modal
     * @param protocol SIP o IAX
     * @param config Manejador de configuraci&oacute;n
     * @param extensionModel model de la tabla de extensiones
     * @param accountsModel model de la tabla de cuentas
     * @param scopeListModel model de la lista de &aacute;mbitos
     * @param row fila de la tabla a editar
     */
    public ExtensionAccountDialog(java.awt.Frame parent,
            boolean modal, String protocol, ConfigManager config,
            DefaultTableModel extensionModel,
            DefaultTableModel accountsModel,
            DefaultListModel scopeListModel, int row) {
        // Same build sequence as the new-account constructor. The stored values are copied into
        // the widgets after fillChoices, so the loaded codecs and scope replace the defaults. They
        // are copied before configureProtocol, because its setVisible call blocks until the dialog
        // closes.
        super(parent, true);
        store = config;
        initComponents();
        fillChoices(scopeListModel);
        // Counts the non-empty group tokens. When all 14 groups are present, the select-all box is
        // ticked as well.
        int checkedGroups = 0;

        // The box for group n sits at index n-1, so a stored "3" ticks captureGroup3Check and "14"
        // ticks captureGroup14Check.
        JCheckBox[] checkGroups = new JCheckBox[]{
            captureGroup1Check, captureGroup2Check, captureGroup3Check,
            captureGroup4Check, captureGroup5Check, captureGroup6Check,
            captureGroup7Check, captureGroup8Check, captureGroup9Check,
            captureGroup10Check, captureGroup11Check, captureGroup12Check,
            captureGroup13Check, captureGroup14Check
        };

        //configuro los campos para edicion de una extension existente
        editing = true;
        // Switches the accept handler from appending to replacing this row. It also gives
        // isExtensionAssigned and the accept handler the row from which the original extension is
        // read.
        editRow = row;
        //cargo valores desde la tabla de extensiones
        extensionField.setText(extensionModel.getValueAt(row, 0).toString());
        // Columns are read by the same index layout that the accept handler writes; the full list
        // is noted where the row array is built. Apart from CLIP, each value read here with
        // toString must be non-null.
        accountNameField.setText(extensionModel.getValueAt(row, 1).toString());
        passwordField.setText(extensionModel.getValueAt(row, 4).toString());
        // CLIP is the only column checked for null. A null CLIP leaves the field empty, which the
        // accept handler accepts as "no CLIP".
        if ((extensionModel.getValueAt(row, 3) != null)) {//si tiene clip:
            clipField.setText(extensionModel.getValueAt(row, 3).toString());
        }
        // "*" marks a dynamic IP, and any other value is treated as a fixed address. For example,
        // a stored "*" keeps the default dynamic radio and an empty address field.
        if (!extensionModel.getValueAt(row, 11).toString().equals("*")) {
            ipAddressField.setText(extensionModel.getValueAt(row, 11).toString());
            fixedIpRadio.setSelected(true);
        }
        // Column 8 holds outgoing permission and column 7 incoming. Outgoing and incoming both
        // true selects both directions, and outgoing alone selects outgoing-only. Outgoing false
        // always selects incoming-only, whatever column 7 says.
        boolean outgoing = DeviceConnection.toBoolean(extensionModel.getValueAt(row, 8)),
                incoming = DeviceConnection.toBoolean(extensionModel.getValueAt(row, 7));
        if (outgoing) {
            if (incoming) {
                bothDirectionsRadio.setSelected(true);
            } else {
                outgoingOnlyRadio.setSelected(true);
            }
        } else {
            incomingOnlyRadio.setSelected(true);
        }
        // Only the disabled case needs handling, because accountEnabledRadio is already selected
        // by default and the group deselects it.
        if (!DeviceConnection.toBoolean(extensionModel.getValueAt(row, 13))) {//si la cuenta no esta activa
            accountDisabledRadio.setSelected(true);
        }
        natCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 10)));
        monitorResponseCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 9)));
        // Groups are stored as a comma list such as "1,3,14". An empty column splits into a single
        // empty token, which the loop skips, so no box is ticked.
        String[] groups = (extensionModel.getValueAt(row, 6).toString()).split(",");
        //se muestran los grupos de captura marcados:
        try {
            int it;
            for (String group : groups) {
                if (!group.equals("")) {
                    checkedGroups++;
                    // For example, "1,3,14" ticks indices 0, 2 and 13 and leaves checkedGroups at
                    // 3. A non-numeric token jumps to the catch below. Boxes ticked before it stay
                    // ticked, and the select-all check is skipped.
                    it = Integer.parseInt(group);//se obtiene el indice
                    it--;
                    checkGroups[it].setSelected(true);
                }
            }
            // Only the box is ticked here. The captureGroupsSelected flag that
            // captureGroupCheckActionPerformed reads is left false.
            if (checkedGroups == 14) {
                selectAllGroupsCheck.setSelected(true);
            }
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(null,
                    "Ha ocurrido un error. Código: 7389W",
                    "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }

        //cargo los codecs desde la tabla
        DefaultListModel codecListModel = new DefaultListModel();
        // Column 12 is the priority-ordered list written by getCodecs, such as "aLaw,GSM". It
        // becomes a fresh model that replaces the aLaw-only default from fillChoices. Its order is
        // kept as the preference order shown to the user.
        String[] selectedCodecs = (extensionModel.getValueAt(row, 12)).toString().split(",");
        for (String codec : selectedCodecs) {
            codecListModel.addElement(codec);
        }
        selectedCodecsList.setModel(codecListModel);

        try {
            // On these non-editable combos, setSelectedItem leaves the selection unchanged when
            // the value is not one of the items. An unknown scope therefore keeps the placeholder
            // at index 0, and the accept handler will ask for a scope.
            dtmfModeCombo.setSelectedItem(extensionModel.getValueAt(row, 5).toString());
            scopeCombo.setSelectedItem(extensionModel.getValueAt(row, 2).toString());

            // The mobility account columns are applied only when DeviceConnection.isEmptyValue
            // reports a value. Otherwise the combos keep the selection their models started with.
            if (!DeviceConnection.isEmptyValue(extensionModel.getValueAt(row, 29))) {
                sipAccountsCombo.setSelectedItem(extensionModel.getValueAt(row, 29).toString());
            }
            if (!DeviceConnection.isEmptyValue(extensionModel.getValueAt(row, 30))) {
                iaxAccountsCombo.setSelectedItem(extensionModel.getValueAt(row, 30).toString());
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                    "Ha ocurrido un error. Código: 7389P",
                    "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }

        // Video and voicemail both default to off, so only the true case needs handling.
        if (DeviceConnection.toBoolean(extensionModel.getValueAt(row, 14))) {
            videoCheck.setSelected(true);
        }

        if (DeviceConnection.toBoolean(extensionModel.getValueAt(row, 15))) {
            voiceMailCheck.setSelected(true);
        }

        //campos de voicemail
        voicemailPasswordField.setText(extensionModel.getValueAt(row, 16).toString());
        emailField.setText(extensionModel.getValueAt(row, 17).toString());
        // The yes/no pairs default to No for attach, caller number and date, and to Yes for
        // delete-after-send. Each branch therefore only moves the pair away from its default.
        if (DeviceConnection.toBoolean(extensionModel.getValueAt(row, 18))) {
            attachMessageYesRadio.setSelected(true);
        }
        if (DeviceConnection.toBoolean(extensionModel.getValueAt(row, 19))) {
            callerNumberYesRadio.setSelected(true);
        }
        if (DeviceConnection.toBoolean(extensionModel.getValueAt(row, 20))) {
            dateTimeYesRadio.setSelected(true);
        }
        // A stored false moves delete-after-send to No. A stored true leaves the default Yes in
        // place.
        if (!DeviceConnection.toBoolean(extensionModel.getValueAt(row, 21))) {//si no se borra tras enviar
            deleteAfterNoRadio.setSelected(true);
        }

        //campos de movilidad
        if (DeviceConnection.toBoolean(extensionModel.getValueAt(row, 22))) {//si movilidad
            // Times are only loaded when mobility was enabled. For disabled mobility, the accept
            // handler saves empty strings in columns 24 to 27, and the spinners keep their
            // defaults of 09:00, 14:00, 16:00 and 19:00.
            mobilityEnabledCheck.setSelected(true);
            // Columns 24 to 27 hold HH:mm strings written by the accept handler's
            // SimpleDateFormat, such as "09:00". setTimeSpinner parses them back.
            setTimeSpinner(morningStartSpinner, extensionModel.getValueAt(row, 24).toString());
            setTimeSpinner(morningEndSpinner, extensionModel.getValueAt(row, 25).toString());
            // An empty afternoon start is how a continuous day is saved. In that case
            // updateContinuousHours sets both afternoon spinners to 00:00 and disables them
            // instead of parsing the afternoon columns.
            if (!extensionModel.getValueAt(row, 26).toString().equals("")) {
                setTimeSpinner(afternoonStartSpinner, extensionModel.getValueAt(row, 26).toString());
                setTimeSpinner(afternoonEndSpinner, extensionModel.getValueAt(row, 27).toString());
            } else {//sin horario de tarde en la tabla
                continuousDayCheck.setSelected(true);
                updateContinuousHours();
            }
            // Must run after updateContinuousHours, which unticks allDayCheck. 00:00 to 23:59 is
            // exactly what allDayCheckActionPerformed stores. setSelected fires no action event,
            // so the morning spinners are not locked by this line.
            if (extensionModel.getValueAt(row, 24).toString().equals("00:00")
                    && extensionModel.getValueAt(row, 25).toString().equals("23:59")) {
                allDayCheck.setSelected(true);
            }
        }
        // Mobility type and days are applied even when mobility is disabled. Only the exact string
        // "Externa" selects external mobility; any other value leaves the default internal radio.
        if (extensionModel.getValueAt(row, 23).toString().equals("Externa")) {//si movilidad externa
            externalMobilityRadio.setSelected(true);
        }
        // Column 28 holds the compact day string built by getWeekdays, such as "mon-wed&fri". An
        // empty column leaves all day boxes unticked.
        if (!extensionModel.getValueAt(row, 28).toString().equals("")) {//dias de la semana seleccionados
            setWeekdays(extensionModel.getValueAt(row, 28).toString());
        }
        externalNumberField.setText(extensionModel.getValueAt(row, 31).toString());

        // With a fixed IP, the field keeps its default "1" and becomes read-only, matching
        // lockMaxDevices. Column 32 is only loaded for a dynamic IP.
        if (fixedIpRadio.isSelected()) {
            maxDevicesField.setEditable(false);
        } else {
            maxDevicesField.setText(extensionModel.getValueAt(row, 32).toString());
        }
        audioStreamsField.setText(extensionModel.getValueAt(row, 33).toString());
        videoStreamsField.setText(extensionModel.getValueAt(row, 34).toString());
        // Columns 35 to 43 hold the advanced feature flags in the order the accept handler writes
        // them. For IAX, configureProtocol later disables several of these boxes.
        overlapDialingCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 35)));
        directMediaCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 36)));
        iceCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 37)));
        webRtcCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 38)));
        remotePartyIdCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 39)));
        paiHeaderCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 40)));
        acceptCallerIdCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 41)));
        sendCallerIdCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 42)));
        tlsCheck.setSelected(DeviceConnection.toBoolean(extensionModel.getValueAt(row, 43)));

        // Runs last. For IAX it clears the PAI and accept-caller-ID boxes, overriding the values
        // just loaded. Its setVisible call blocks until the dialog closes.
        configureProtocol(parent, protocol, extensionModel, accountsModel);//se configura la ventana para su uso segun el protocolo
    }

    /**
     * JDialog calls this from its own constructor while setting itself up, before this class's
     * field initializers and constructor body run. It may therefore use only the dialog reference.
     * The returned pane becomes the root pane of the whole dialog.
     */
    @Override
    protected final JRootPane createRootPane() {
        EscapeClosingRootPane p = new EscapeClosingRootPane(this);
        return p;
    }

    /**
     * Replaces the list and combo models built in initComponents. The selected-codec list starts
     * with aLaw alone, and the available list gets a fixed nine-codec catalog. The scope combo
     * gets a placeholder followed by each scope's toString in list order.
     */
    private void fillChoices(DefaultListModel scopeListModel) {
        DefaultListModel selectedCodecsListModel = new DefaultListModel();
        selectedCodecsListModel.addElement("aLaw");//Codec preferente
        selectedCodecsList.setModel(selectedCodecsListModel);

        DefaultListModel availableCodecsListModel = new DefaultListModel();
        availableCodecsListModel.addElement("aLaw");
        availableCodecsListModel.addElement("uLaw");
        availableCodecsListModel.addElement("GSM");
        availableCodecsListModel.addElement("Opus");
        availableCodecsListModel.addElement("iLBC");
        availableCodecsListModel.addElement("LPC10");
        availableCodecsListModel.addElement("Slin16");
        availableCodecsListModel.addElement("G722");
        availableCodecsListModel.addElement("G729");
        availableCodecsList.setModel(availableCodecsListModel);

        DefaultComboBoxModel scopeComboModel = new DefaultComboBoxModel();
        // The placeholder keeps index 0, so scope i of scopeListModel lands at combo index i+1.
        // With an empty scope list, only the placeholder exists and the scope check can never
        // pass.
        scopeComboModel.addElement("Seleccionar...");

        for (int i = 0; i < scopeListModel.getSize(); i++) {
            scopeComboModel.addElement(scopeListModel.getElementAt(i).toString());
        }
        scopeCombo.setModel(scopeComboModel);
    }

    /**
     * Final step of both constructors. The regex accepts exactly "SIP" or "IAX". Anything else,
     * such as "sip" or "SIP " with a trailing space, shows an error and disposes the dialog before
     * the models are stored or it is shown, so nothing is changed.
     */
    private void configureProtocol(java.awt.Frame parent, String protocol,
            DefaultTableModel extensionModel, DefaultTableModel accountsModel) {

        if (protocol.matches("^(SIP|IAX)$")) {
            // Appends the protocol to the title set in initComponents, giving "Cuenta de Telefonia
            // tipo: SIP" or "... IAX".
            setTitle(getTitle() + " " + protocol);
        } else {//protocol != SIP y protocol != IAX
            JOptionPane.showMessageDialog(null,
                    "Ha ocurrido un error. Código: 7389V",
                    "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
            this.dispose();
            return;
        }
        // The models are stored only here. The accept handler and isExtensionAssigned depend on
        // this line having been reached.
        this.extensionModel = extensionModel;
        this.accountsModel = accountsModel;
        accountType = protocol;//SIP o IAX

        // SIP accounts always allow both directions. The one-way radios are disabled, so a new SIP
        // account keeps the both-directions default.
        if (protocol.equals("SIP")) {
            //si SIP se deshabilita permiso solo entrantes/solo salientes
            incomingOnlyRadio.setEnabled(false);
            outgoingOnlyRadio.setEnabled(false);
        } else {
            //si IAX se configuran valores de dtmf y se deshabilitan componentes
            try {
                // rfc2833 is one of the five items set in initComponents, so the selection takes
                // effect before the combo is locked. Every IAX row is therefore saved with
                // rfc2833.
                dtmfModeCombo.setSelectedItem("rfc2833");
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null,
                        "Ha ocurrido un error. Código: 7389B",
                        "Mensaje",
                        JOptionPane.ERROR_MESSAGE);
            }
            dtmfModeCombo.setEnabled(false);
            natCheck.setEnabled(false);
            iceCheck.setEnabled(false);
            webRtcCheck.setEnabled(false);
            // These two boxes are cleared as well as disabled. This overrides both their default
            // ticks and any values loaded from an edited row, so IAX rows always save them as
            // false.
            paiHeaderCheck.setSelected(false);
            paiHeaderCheck.setEnabled(false);
            remotePartyIdCheck.setEnabled(false);
            acceptCallerIdCheck.setSelected(false);
            acceptCallerIdCheck.setEnabled(false);
            sendCallerIdCheck.setEnabled(false);
            overlapDialingCheck.setEnabled(false);
            maxDevicesField.setEnabled(false);
            audioStreamsField.setEnabled(false);
            videoStreamsField.setEnabled(false);

            // Iterates over groupsPanel, so the select-all box is disabled together with the 14
            // group boxes. Groups loaded from an edited row remain ticked and are still saved in
            // column 6.
            Component[] components = groupsPanel.getComponents();
            for (Component c : components) {
                if (c instanceof JCheckBox) {
                    ((JCheckBox) c).setEnabled(false);//deshabilitar grupos de captura
                }
            }
        }
        // Centres the dialog on the parent and shows it. As the dialog is modal, setVisible
        // returns only after dispose, so code placed after configureProtocol in a constructor
        // would run only once the dialog had closed.
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    /**
     * Joins the selected codecs in list order with commas. For example, [aLaw, GSM, Opus] gives
     * "aLaw,GSM,Opus", the format the edit constructor splits from column 12.
     */
    final String getCodecs() {//devuelve cadena con codecs seleccionados
        String codecs = "";
        ListModel lModel = selectedCodecsList.getModel();
        for (int i = 0; i < lModel.getSize(); i++) {
            codecs += lModel.getElementAt(i).toString() + ",";
        }

        // Strips the one trailing comma added by the loop. An empty list yields "" plus an error
        // dialog. The accept handler rejects an empty list before calling this, so that branch is
        // not reached from there.
        if (!codecs.equals("")) {
            codecs = codecs.substring(0, codecs.length() - 1);//elimino la ultima coma
        } else {
            JOptionPane.showMessageDialog(this,
                    "Ha ocurrido un error. Código: 6789Z",
                    "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }
        return codecs;
    }

    /**
     * Parses an HH:mm string onto the shared calendar and copies the result into the spinner; for
     * example, "16:30" sets hour 16 and minute 30 on 1 January 1970. A value with no colon or
     * non-numeric parts, such as "" or "9h", is caught and reported, and the spinner keeps its
     * previous time.
     */
    private void setTimeSpinner(JSpinner spinner, String value) {
        String[] horasMin = value.split(":");
        try {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(horasMin[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(horasMin[1]));
            spinner.setValue(calendar.getTime());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Ha ocurrido un error. Code: 9384F",
                    "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns true when DeviceConnection.isUniqueKey reports the number as not unique in the
     * accounts model. While editing, the extension the row held when the dialog opened, read from
     * column 0 of editRow, is passed as the third argument. A new account passes null.
     */
    private boolean isExtensionAssigned(String extension) {
        if (editing) {
            String originalExt = extensionModel.getValueAt(editRow, 0).toString();
            return (!DeviceConnection.isUniqueKey(accountsModel, extension, originalExt));
        }
        return (!DeviceConnection.isUniqueKey(accountsModel, extension, null));
    }

    /**
     * Encodes the ticked days as runs of consecutive days joined by "&", each run written as one
     * day or as "first-last". For example, Mon, Tue, Wed and Fri give "mon-wed&fri", Sat and Sun
     * give "sat-sun", and no ticked day gives "". The week does not wrap, so Sun plus Mon gives
     * "mon&sun".
     */
    final String getWeekdays() {
        String result = "";
        // The all-days box takes precedence over the individual boxes. That is why
        // allDaysCheckActionPerformed only has to keep the seven boxes in sync for display.
        if (allDaysCheck.isSelected()) {
            result = "mon-sun";//todos los dias
        } else {
            // Days that are not ticked stay null. Index 0 is Monday and index 6 is Sunday, the
            // same order setWeekdays uses.
            String[] days = new String[7];
            int k, rangeEnds;

            if (mondayCheck.isSelected()) {
                days[0] = "mon";
            }
            if (tuesdayCheck.isSelected()) {
                days[1] = "tue";
            }
            if (wednesdayCheck.isSelected()) {
                days[2] = "wed";
            }
            if (thursdayCheck.isSelected()) {
                days[3] = "thu";
            }
            if (fridayCheck.isSelected()) {
                days[4] = "fri";
            }
            if (saturdayCheck.isSelected()) {
                days[5] = "sat";
            }
            if (sundayCheck.isSelected()) {
                days[6] = "sun";
            }

            // Scans every day once. Inside a run, k jumps to the run's end so the following days
            // are not emitted again.
            k = 0;
            while (k < 7) {
                if (days[k] != null) {//day selected
                    // A rangeEnds of 0 means "single day". Any real run ends at index k+1 or
                    // later, so 0 can never be a genuine end.
                    rangeEnds = 0;
                    for (int i = k + 1; i < 7; i++) {
                        if (days[i] == null) {//this day isn't selected: breaks the range
                            break;
                        }
                        rangeEnds = i;//last day of the range
                    }
                    if (!result.equals("")) {
                        result += "&";//separates the new day or range from the previous one
                    }
                    result += days[k];
                    // For a run such as Mon to Wed, this appends "-wed" after "mon". Moving k to
                    // the run's end and then incrementing below resumes the scan after Wednesday.
                    if (rangeEnds != 0) {//range end
                        result += "-" + days[rangeEnds];
                        k = rangeEnds;//next range
                    }
                }
                k++;
            }
        }
        return result;
    }

    /**
     * Inverse of getWeekdays. It splits on "&" and "-" and ticks the box of every listed day and
     * run; for example, "mon-wed&fri" marks indices 0, 1, 2 and 4. It only ticks boxes and never
     * unticks them, and it leaves allDaysCheck alone, so "mon-sun" ticks all seven day boxes.
     */
    private void setWeekdays(String enabledDays) {
        String[] days = new String[]{"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
        String[] ranges = enabledDays.split("&");
        boolean[] daysEnabled = new boolean[7];
        // Relies on weekdaysPanel holding only the day boxes, in the Monday-to-Sunday order in
        // which initComponents adds them.
        Component[] daysCbs = weekdaysPanel.getComponents();
        int rangeStart, rangeEnds;

        for (String range : ranges) {
            String[] limits = range.split("-");
            rangeStart = -1;//reset range start
            rangeEnds = -1;//reset range ends

            //searches the range starting day
            for (int i = 0; i < 7; i++) {
                // Day names must match exactly: three lowercase letters as in the days array. A
                // part whose start does not match reports an error and marks nothing as its start.
                if (limits[0].equals(days[i])) {
                    rangeStart = i;//beginning found
                    break;
                }
            }
            if (rangeStart != -1) {//beginning found
                daysEnabled[rangeStart] = true;
            } else {//beginning not found
                JOptionPane.showMessageDialog(this,
                        "Ha ocurrido un error. Code: 9838A",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
            }

            // Only the text after the first hyphen is used as the end. The run then fills every
            // day from start to end inclusive; for example, "tue-thu" fills indices 1 to 3.
            if (limits.length > 1) {//there is an ending
                //searches the range ending day
                for (int i = 6; i >= 0; i--) {
                    if (limits[1].equals(days[i])) {
                        rangeEnds = i;//ending found
                        break;
                    }
                }
                if (rangeEnds != -1) {//ending found
                    // If the end comes before the start, as in "fri-mon", the loop body never runs
                    // and only the start day is ticked.
                    for (int i = rangeStart + 1; i <= rangeEnds; i++) {
                        daysEnabled[i] = true;//range selected
                    }
                } else {//ending not found
                    JOptionPane.showMessageDialog(this,
                            "Ha ocurrido un error. Code: 9838Q",
                            "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        // Only days that should be ticked are touched. The instanceof check guards the cast if the
        // panel ever holds something other than a check box.
        for (int i = 0; i < 7; i++) {//UI updates
            if (daysEnabled[i] && (daysCbs[i] instanceof JCheckBox)) {
                ((JCheckBox) daysCbs[i]).setSelected(daysEnabled[i]);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Button groups are created first and filled later, as each radio button is configured.
        // Membership is what makes each yes/no or mode choice exclusive.
        ipModeGroup = new ButtonGroup();
        callPermissionGroup = new ButtonGroup();
        accountStateGroup = new ButtonGroup();
        attachMessageGroup = new ButtonGroup();
        callerNumberGroup = new ButtonGroup();
        dateTimeGroup = new ButtonGroup();
        deleteAfterGroup = new ButtonGroup();
        mobilityTypeGroup = new ButtonGroup();
        mainScroll = new JScrollPane();
        mainPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        basicPanel = new JPanel();
        dataPanel = new JPanel();
        extensionLabel = new JLabel();
        accountNameLabel = new JLabel();
        clipLabel = new JLabel();
        passwordLabel = new JLabel();
        dtmfModeLabel = new JLabel();
        extensionField = new JTextField();
        accountNameField = new JTextField();
        clipField = new JTextField();
        passwordField = new JTextField();
        dtmfModeCombo = new JComboBox<>();
        generatePasswordButton = new JButton();
        groupsPanel = new JPanel();
        captureGroup1Check = new JCheckBox();
        captureGroup2Check = new JCheckBox();
        captureGroup3Check = new JCheckBox();
        captureGroup4Check = new JCheckBox();
        captureGroup5Check = new JCheckBox();
        captureGroup6Check = new JCheckBox();
        captureGroup7Check = new JCheckBox();
        captureGroup8Check = new JCheckBox();
        captureGroup9Check = new JCheckBox();
        captureGroup10Check = new JCheckBox();
        selectAllGroupsCheck = new JCheckBox();
        captureGroup11Check = new JCheckBox();
        captureGroup12Check = new JCheckBox();
        captureGroup13Check = new JCheckBox();
        captureGroup14Check = new JCheckBox();
        permissionPanel = new JPanel();
        bothDirectionsRadio = new JRadioButton();
        outgoingOnlyRadio = new JRadioButton();
        incomingOnlyRadio = new JRadioButton();
        accountStatePanel = new JPanel();
        accountDisabledRadio = new JRadioButton();
        accountEnabledRadio = new JRadioButton();
        scopePanel = new JPanel();
        scopeCombo = new JComboBox<>();
        advancedPanel = new JPanel();
        featuresPanel = new JPanel();
        natCheck = new JCheckBox();
        tlsCheck = new JCheckBox();
        iceCheck = new JCheckBox();
        monitorResponseCheck = new JCheckBox();
        videoCheck = new JCheckBox();
        webRtcCheck = new JCheckBox();
        directMediaCheck = new JCheckBox();
        paiHeaderCheck = new JCheckBox();
        remotePartyIdCheck = new JCheckBox();
        acceptCallerIdCheck = new JCheckBox();
        sendCallerIdCheck = new JCheckBox();
        overlapDialingCheck = new JCheckBox();
        codecsPanel = new JPanel();
        moveCodecUpButton = new JButton();
        moveCodecRightButton = new JButton();
        moveCodecLeftButton = new JButton();
        moveCodecDownButton = new JButton();
        selectedCodecsScroll = new JScrollPane();
        selectedCodecsList = new JList<>();
        availableCodecsScroll = new JScrollPane();
        availableCodecsList = new JList<>();
        selectedCodecsLabel = new JLabel();
        availableCodecsLabel = new JLabel();
        ipPanel = new JPanel();
        dynamicIpRadio = new JRadioButton();
        fixedIpRadio = new JRadioButton();
        ipAddressField = new JTextField();
        maxDevicesPanel = new JPanel();
        maxDevicesLabel = new JLabel();
        maxDevicesField = new JTextField();
        audioVideoPanel = new JPanel();
        audioStreamsLabel = new JLabel();
        audioStreamsField = new JTextField();
        videoStreamsLabel = new JLabel();
        videoStreamsField = new JTextField();
        voicemailTab = new JPanel();
        voicemailFieldsPanel = new JPanel();
        voicemailSeparator = new JXTitledSeparator();
        voicemailEnabledLabel = new JLabel();
        voicemailPasswordLabel = new JLabel();
        emailSeparator = new JXTitledSeparator();
        emailAddressLabel = new JLabel();
        attachMessageLabel = new JLabel();
        callerNumberLabel = new JLabel();
        dateTimeLabel = new JLabel();
        deleteAfterSendLabel = new JLabel();
        attachMessageYesRadio = new JRadioButton();
        attachMessageNoRadio = new JRadioButton();
        voicemailPasswordField = new JTextField();
        callerNumberNoRadio = new JRadioButton();
        callerNumberYesRadio = new JRadioButton();
        dateTimeYesRadio = new JRadioButton();
        dateTimeNoRadio = new JRadioButton();
        deleteAfterYesRadio = new JRadioButton();
        deleteAfterNoRadio = new JRadioButton();
        emailField = new JTextField();
        spacerLabel = new JLabel();
        numbersOnlyLabel = new JLabel();
        voiceMailCheck = new JCheckBox();
        mobilityTab = new JPanel();
        mobilityPanel = new JPanel();
        configSeparator = new JXTitledSeparator();
        externalNumberLabel = new JLabel();
        operationModeLabel = new JLabel();
        mobilityHoursLabel = new JLabel();
        mobilityInternalSeparator = new JXTitledSeparator();
        sipExtensionLabel = new JLabel();
        iaxExtensionLabel = new JLabel();
        mobilityExternalSeparator = new JXTitledSeparator();
        internalMobilityRadio = new JRadioButton();
        externalMobilityRadio = new JRadioButton();
        sipAccountsCombo = new JComboBox<>();
        iaxAccountsCombo = new JComboBox<>();
        externalNumberField = new JTextField();
        noteLabel = new JLabel();
        morningStartSpinner = new JSpinner(new SpinnerDateModel());
        morningEndSpinner = new JSpinner(new SpinnerDateModel());
        afternoonEndSpinner = new JSpinner(new SpinnerDateModel());
        afternoonStartSpinner = new JSpinner(new SpinnerDateModel());
        morningStartLabel = new JLabel();
        afternoonEndLabel = new JLabel();
        afternoonStartLabel = new JLabel();
        morningEndLabel = new JLabel();
        serviceLabel = new JLabel();
        mobilityEnabledCheck = new JCheckBox();
        allDaysCheck = new JCheckBox();
        weekdaysPanel = new JPanel();
        mondayCheck = new JCheckBox();
        tuesdayCheck = new JCheckBox();
        wednesdayCheck = new JCheckBox();
        thursdayCheck = new JCheckBox();
        fridayCheck = new JCheckBox();
        saturdayCheck = new JCheckBox();
        sundayCheck = new JCheckBox();
        continuousAllDayPanel = new JPanel();
        continuousDayCheck = new JCheckBox();
        allDayCheck = new JCheckBox();
        buttonsPanel = new JPanel();
        footerSeparator = new JSeparator();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes it without saving, which has the same effect as the cancel
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // configureProtocol appends " SIP" or " IAX" to this base title once the protocol has been
        // checked.
        setTitle("Cuenta de Telefonia tipo:");
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        // Fixed preferred size for the form. The form sits in mainScroll, so a smaller window
        // scrolls instead of clipping the tabs.
        mainPanel.setPreferredSize(new java.awt.Dimension(577, 500));
        mainPanel.setLayout(new java.awt.BorderLayout());

        // Empty border around the tabs so that their content does not touch the window edges.
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));

        basicPanel.setPreferredSize(new java.awt.Dimension(552, 360));

        // A GridBag with labels in column 0, fields in column 1, and the password generator button
        // in column 2 of the password row.
        dataPanel.setBorder(BorderFactory.createTitledBorder("Datos"));
        dataPanel.setLayout(new java.awt.GridBagLayout());

        extensionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        extensionLabel.setText("Extensi\u00f3n:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        dataPanel.add(extensionLabel, gridBagConstraints);

        accountNameLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        accountNameLabel.setText("Nombre:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        dataPanel.add(accountNameLabel, gridBagConstraints);

        clipLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        clipLabel.setText("CLIP:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        dataPanel.add(clipLabel, gridBagConstraints);

        passwordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        passwordLabel.setText("Password:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        dataPanel.add(passwordLabel, gridBagConstraints);

        dtmfModeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dtmfModeLabel.setText("Modo DTMF:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        dataPanel.add(dtmfModeLabel, gridBagConstraints);

        extensionField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        dataPanel.add(extensionField, gridBagConstraints);

        accountNameField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        dataPanel.add(accountNameField, gridBagConstraints);

        clipField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        dataPanel.add(clipField, gridBagConstraints);

        passwordField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        passwordField.setMinimumSize(new java.awt.Dimension(85, 21));
        passwordField.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        dataPanel.add(passwordField, gridBagConstraints);

        dtmfModeCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Five DTMF modes, with rfc4733 as the first and default item. configureProtocol forces
        // IAX accounts to rfc2833. A stored mode outside this list leaves the current selection
        // unchanged when the edit constructor loads it.
        dtmfModeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"rfc4733", "rfc2833", "info", "auto", "auto_info"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 15, 0);
        dataPanel.add(dtmfModeCombo, gridBagConstraints);

        generatePasswordButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_wizard_lcr_s.png"))); // NOI18N
        generatePasswordButton.setPreferredSize(new java.awt.Dimension(30, 25));
        // Listener objects are built around this dialog. The handler methods further down are
        // package-private, which lets classes in this package call them.
        generatePasswordButton.addActionListener(new GeneratePasswordListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        dataPanel.add(generatePasswordButton, gridBagConstraints);

        // The boxes are labelled 1 to 14. That label number is what the accept handler writes into
        // the comma list in column 6.
        groupsPanel.setBorder(BorderFactory.createTitledBorder("Grupos de captura"));

        captureGroup1Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup1Check.setText("1");
        // Each capture-group box gets its own listener object, constructed with this dialog.
        captureGroup1Check.addActionListener(new CaptureGroupCheckListener(this));

        captureGroup2Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup2Check.setText("2");
        captureGroup2Check.addActionListener(new CaptureGroup2CheckListener(this));

        captureGroup3Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup3Check.setText("3");
        captureGroup3Check.addActionListener(new LoadListener(this));

        captureGroup4Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup4Check.setText("4");
        captureGroup4Check.addActionListener(new CaptureGroup4CheckListener(this));

        captureGroup5Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup5Check.setText("5");
        captureGroup5Check.addActionListener(new RebootListener(this));

        captureGroup6Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup6Check.setText("6");
        captureGroup6Check.addActionListener(new CaptureGroup6CheckListener(this));

        captureGroup7Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup7Check.setText("7");
        captureGroup7Check.addActionListener(new ClearListener(this));

        captureGroup8Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup8Check.setText("8");
        captureGroup8Check.addActionListener(new ServerActionListener(this));

        captureGroup9Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup9Check.setText("9");
        captureGroup9Check.addActionListener(new CaptureGroupCheckListener(this));

        captureGroup10Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup10Check.setText("10");
        captureGroup10Check.addActionListener(new CaptureGroupCheckListener(this));

        selectAllGroupsCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        selectAllGroupsCheck.setText("Seleccionar todos los grupos de captura");
        // Select-all is wired through a mouse listener rather than an action listener like the
        // numbered boxes.
        selectAllGroupsCheck.addMouseListener(new AqMouseForwarderOne(this));

        captureGroup11Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup11Check.setText("11");
        captureGroup11Check.addActionListener(new CaptureGroupCheckListener(this));

        captureGroup12Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup12Check.setText("12");
        captureGroup12Check.addActionListener(new CaptureGroupCheckListener(this));

        captureGroup13Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup13Check.setText("13");
        captureGroup13Check.addActionListener(new CaptureGroupCheckListener(this));

        captureGroup14Check.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        captureGroup14Check.setText("14");
        captureGroup14Check.addActionListener(new CaptureGroupCheckListener(this));

        // Lays out the numbered boxes on one baseline row, with the select-all box underneath.
        GroupLayout groupsPanelLayout = new GroupLayout(groupsPanel);
        groupsPanel.setLayout(groupsPanelLayout);
        groupsPanelLayout.setHorizontalGroup(
            groupsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(groupsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(groupsPanelLayout.createSequentialGroup()
                        .addComponent(captureGroup1Check)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(captureGroup2Check)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(captureGroup3Check)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(captureGroup4Check)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(captureGroup5Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup6Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup7Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup8Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup9Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup10Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup11Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup12Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup13Check)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(captureGroup14Check))
                    .addComponent(selectAllGroupsCheck))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        groupsPanelLayout.setVerticalGroup(
            groupsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(groupsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(captureGroup1Check)
                    .addComponent(captureGroup2Check)
                    .addComponent(captureGroup3Check)
                    .addComponent(captureGroup4Check)
                    .addComponent(captureGroup5Check)
                    .addComponent(captureGroup6Check)
                    .addComponent(captureGroup7Check)
                    .addComponent(captureGroup8Check)
                    .addComponent(captureGroup9Check)
                    .addComponent(captureGroup10Check)
                    .addComponent(captureGroup11Check)
                    .addComponent(captureGroup12Check)
                    .addComponent(captureGroup13Check)
                    .addComponent(captureGroup14Check))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(selectAllGroupsCheck)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        permissionPanel.setBorder(BorderFactory.createTitledBorder("Permiso de llamadas"));

        // Both directions is the default call permission. For SIP it is the only permission,
        // because configureProtocol disables the other two.
        callPermissionGroup.add(bothDirectionsRadio);
        bothDirectionsRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        bothDirectionsRadio.setSelected(true);
        bothDirectionsRadio.setText("Salientes y Entrantes");

        callPermissionGroup.add(outgoingOnlyRadio);
        outgoingOnlyRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        outgoingOnlyRadio.setText("Solo salientes");

        callPermissionGroup.add(incomingOnlyRadio);
        incomingOnlyRadio.setText("Solo entrantes");

        GroupLayout permissionPanelLayout = new GroupLayout(permissionPanel);
        permissionPanel.setLayout(permissionPanelLayout);
        permissionPanelLayout.setHorizontalGroup(
            permissionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(permissionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(permissionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bothDirectionsRadio)
                    .addComponent(outgoingOnlyRadio)
                    .addComponent(incomingOnlyRadio))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        permissionPanelLayout.setVerticalGroup(
            permissionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(permissionPanelLayout.createSequentialGroup()
                .addComponent(bothDirectionsRadio)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(outgoingOnlyRadio)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(incomingOnlyRadio)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        accountStatePanel.setBorder(BorderFactory.createTitledBorder("Cuenta activa"));

        accountStateGroup.add(accountDisabledRadio);
        accountDisabledRadio.setText("Deshabilitada");

        accountStateGroup.add(accountEnabledRadio);
        // A new account is active by default. The edit constructor only switches to disabled when
        // column 13 is false.
        accountEnabledRadio.setSelected(true);
        accountEnabledRadio.setText("Activada");

        GroupLayout accountStatePanelLayout = new GroupLayout(accountStatePanel);
        accountStatePanel.setLayout(accountStatePanelLayout);
        accountStatePanelLayout.setHorizontalGroup(
            accountStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(accountStatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(accountEnabledRadio)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(accountDisabledRadio)
                .addContainerGap(20, Short.MAX_VALUE))
        );
        accountStatePanelLayout.setVerticalGroup(
            accountStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(accountStatePanelLayout.createSequentialGroup()
                .addGroup(accountStatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountEnabledRadio)
                    .addComponent(accountDisabledRadio))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The scope combo stretches to the panel width. Its model is replaced later by
        // fillChoices.
        scopePanel.setBorder(BorderFactory.createTitledBorder("\u00c1mbito asignado"));

        GroupLayout scopePanelLayout = new GroupLayout(scopePanel);
        scopePanel.setLayout(scopePanelLayout);
        scopePanelLayout.setHorizontalGroup(
            scopePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(scopePanelLayout.createSequentialGroup()
                .addComponent(scopeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        scopePanelLayout.setVerticalGroup(
            scopePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(scopePanelLayout.createSequentialGroup()
                .addComponent(scopeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The data panel on the left is 310 wide. State, permission and scope stack on its right,
        // and the capture groups span below.
        GroupLayout basicPanelLayout = new GroupLayout(basicPanel);
        basicPanel.setLayout(basicPanelLayout);
        basicPanelLayout.setHorizontalGroup(
            basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(basicPanelLayout.createSequentialGroup()
                        .addComponent(dataPanel, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(permissionPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(accountStatePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(scopePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        basicPanelLayout.setVerticalGroup(
            basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(basicPanelLayout.createSequentialGroup()
                        .addComponent(accountStatePanel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(permissionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(scopePanel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE))
                    .addComponent(dataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(groupsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        // Tab order is basic settings, advanced, voicemail, and mobility.
        tabbedPane.addTab("Ajustes B\u00e1sicos", basicPanel);

        advancedPanel.setPreferredSize(new java.awt.Dimension(552, 360));

        featuresPanel.setBorder(BorderFactory.createTitledBorder("Prestaciones centralita"));

        natCheck.setText("NAT");

        tlsCheck.setText("TLS");

        iceCheck.setText("Activar soporte para ICE");

        // Monitor response, PAI header and accept caller ID start ticked; every other feature box
        // starts unticked. For IAX, configureProtocol clears PAI and accept caller ID again.
        monitorResponseCheck.setSelected(true);
        monitorResponseCheck.setText("Monitorizar tiempo de respuesta");

        videoCheck.setText("Habilitar video para esta extensi\u00f3n");

        webRtcCheck.setText("Habilitar comunicaciones WebRTC (experimental)");

        directMediaCheck.setText("Permitir medios directos entre terminales");

        paiHeaderCheck.setSelected(true);
        paiHeaderCheck.setText("Enviar cabecera Provider-Asserted-Identity");

        remotePartyIdCheck.setText("Enviar cabecera Remote-Party-ID");

        acceptCallerIdCheck.setSelected(true);
        acceptCallerIdCheck.setText("Aceptar informaci\u00f3n de identificaci\u00f3n recibida");

        sendCallerIdCheck.setText("Enviar informaci\u00f3n de identificaci\u00f3n");

        overlapDialingCheck.setText("Permitir marcaci\u00f3n solapada");

        GroupLayout featuresPanelLayout = new GroupLayout(featuresPanel);
        featuresPanel.setLayout(featuresPanelLayout);
        featuresPanelLayout.setHorizontalGroup(
            featuresPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(featuresPanelLayout.createSequentialGroup()
                .addComponent(natCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(tlsCheck))
            .addComponent(iceCheck)
            .addComponent(monitorResponseCheck)
            .addComponent(videoCheck, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
            .addComponent(webRtcCheck, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
            .addComponent(directMediaCheck, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
            .addComponent(paiHeaderCheck, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
            .addComponent(remotePartyIdCheck)
            .addComponent(acceptCallerIdCheck, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
            .addComponent(sendCallerIdCheck, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
            .addComponent(overlapDialingCheck)
        );
        featuresPanelLayout.setVerticalGroup(
            featuresPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(featuresPanelLayout.createSequentialGroup()
                .addGroup(featuresPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(natCheck)
                    .addComponent(tlsCheck))
                .addGap(0, 0, 0)
                .addComponent(iceCheck)
                .addGap(0, 0, 0)
                .addComponent(monitorResponseCheck)
                .addGap(0, 0, 0)
                .addComponent(videoCheck)
                .addGap(0, 0, 0)
                .addComponent(webRtcCheck)
                .addGap(0, 0, 0)
                .addComponent(directMediaCheck)
                .addGap(0, 0, 0)
                .addComponent(paiHeaderCheck)
                .addGap(0, 0, 0)
                .addComponent(remotePartyIdCheck)
                .addGap(0, 0, 0)
                .addComponent(acceptCallerIdCheck)
                .addGap(0, 0, 0)
                .addComponent(sendCallerIdCheck)
                .addGap(0, 0, 0)
                .addComponent(overlapDialingCheck))
        );

        // The codec panel holds selected codecs on the left, the four move buttons in the middle,
        // and the available catalog on the right.
        codecsPanel.setBorder(BorderFactory.createTitledBorder("Codecs"));

        moveCodecDownButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        moveCodecDownButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png"))); // NOI18N
        moveCodecDownButton.addActionListener(new AqActionForwarderEight(this));

        moveCodecUpButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        moveCodecUpButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png"))); // NOI18N
        moveCodecUpButton.addActionListener(new AqActionForwarderNine(this));

        moveCodecLeftButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        moveCodecLeftButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_left.png"))); // NOI18N
        moveCodecLeftButton.addActionListener(new ApplyListener(this));

        moveCodecRightButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        moveCodecRightButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_right.png"))); // NOI18N
        moveCodecRightButton.addActionListener(new ResetListener(this));

        selectedCodecsList.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Single selection lets the move handlers work on a single getSelectedIndex value.
        selectedCodecsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectedCodecsList.setMinimumSize(new java.awt.Dimension(30, 34));
        selectedCodecsList.setPreferredSize(new java.awt.Dimension(30, 34));
        selectedCodecsScroll.setViewportView(selectedCodecsList);

        availableCodecsList.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        availableCodecsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        availableCodecsList.setMinimumSize(new java.awt.Dimension(30, 34));
        availableCodecsList.setPreferredSize(new java.awt.Dimension(30, 34));
        availableCodecsScroll.setViewportView(availableCodecsList);

        selectedCodecsLabel.setText("Seleccionados");

        availableCodecsLabel.setText("Disponibles");

        // The two lists are each 70 wide, separated by the column of move buttons.
        GroupLayout codecsPanelLayout = new GroupLayout(codecsPanel);
        codecsPanel.setLayout(codecsPanelLayout);
        codecsPanelLayout.setHorizontalGroup(
            codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, codecsPanelLayout.createSequentialGroup()
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(codecsPanelLayout.createSequentialGroup()
                        .addContainerGap(13, Short.MAX_VALUE)
                        .addComponent(selectedCodecsScroll, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(moveCodecLeftButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(moveCodecDownButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(moveCodecUpButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(moveCodecRightButton))
                        .addPreferredGap(ComponentPlacement.RELATED))
                    .addGroup(codecsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(selectedCodecsLabel)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(availableCodecsLabel)
                    .addComponent(availableCodecsScroll, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addGap(16, 16, 16))
        );
        codecsPanelLayout.setVerticalGroup(
            codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(codecsPanelLayout.createSequentialGroup()
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(availableCodecsLabel)
                    .addComponent(selectedCodecsLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(codecsPanelLayout.createSequentialGroup()
                        .addComponent(moveCodecUpButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(moveCodecLeftButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(moveCodecRightButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(moveCodecDownButton))
                    .addGroup(codecsPanelLayout.createSequentialGroup()
                        .addComponent(selectedCodecsScroll)
                        .addGap(1, 1, 1))
                    .addComponent(availableCodecsScroll))
                .addGap(1, 1, 1))
        );

        ipPanel.setBorder(BorderFactory.createTitledBorder("IP de conexi\u00f3n"));

        ipModeGroup.add(dynamicIpRadio);
        dynamicIpRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Dynamic IP is the default, matching the "*" the accept handler stores for it.
        dynamicIpRadio.setSelected(true);
        dynamicIpRadio.setText("Din\u00e1mica");
        dynamicIpRadio.addActionListener(new DynamicIpRadioListener(this));

        ipModeGroup.add(fixedIpRadio);
        fixedIpRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fixedIpRadio.setText("Fija:");
        fixedIpRadio.addMouseListener(new MouseClickListener(this));
        fixedIpRadio.addActionListener(new CancelListener(this));

        ipAddressField.addKeyListener(new KeyTypedListener(this));

        GroupLayout ipPanelLayout = new GroupLayout(ipPanel);
        ipPanel.setLayout(ipPanelLayout);
        ipPanelLayout.setHorizontalGroup(
            ipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ipPanelLayout.createSequentialGroup()
                        .addComponent(dynamicIpRadio)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(ipPanelLayout.createSequentialGroup()
                        .addComponent(fixedIpRadio)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ipAddressField)))
                .addContainerGap())
        );
        ipPanelLayout.setVerticalGroup(
            ipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dynamicIpRadio)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(ipPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fixedIpRadio)
                    .addComponent(ipAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(11, Short.MAX_VALUE))
        );

        maxDevicesPanel.setBorder(BorderFactory.createTitledBorder("Dispositivos simult\u00e1neos"));

        maxDevicesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        maxDevicesLabel.setText("N\u00famero m\u00e1ximo de dispositivos:");

        // Defaults are 1 device, 1 audio stream and 0 video streams. All three fields go through
        // DeviceConnection.isNumeric on accept, whatever the protocol.
        maxDevicesField.setHorizontalAlignment(JTextField.TRAILING);
        maxDevicesField.setText("1");

        GroupLayout maxDevicesPanelLayout = new GroupLayout(maxDevicesPanel);
        maxDevicesPanel.setLayout(maxDevicesPanelLayout);
        maxDevicesPanelLayout.setHorizontalGroup(
            maxDevicesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(maxDevicesPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(maxDevicesLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(maxDevicesField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        maxDevicesPanelLayout.setVerticalGroup(
            maxDevicesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(maxDevicesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(maxDevicesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(maxDevicesLabel)
                    .addComponent(maxDevicesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        audioVideoPanel.setBorder(BorderFactory.createTitledBorder("N\u00famero de flujos m\u00e1ximos para la extensi\u00f3n"));

        audioStreamsLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        audioStreamsLabel.setText("Audio:");

        audioStreamsField.setHorizontalAlignment(JTextField.TRAILING);
        audioStreamsField.setText("1");

        videoStreamsLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        videoStreamsLabel.setText("Video:");

        videoStreamsField.setHorizontalAlignment(JTextField.TRAILING);
        // For IAX, configureProtocol disables these stream fields, so their defaults or loaded
        // values are saved unchanged.
        videoStreamsField.setText("0");

        GroupLayout audioVideoPanelLayout = new GroupLayout(audioVideoPanel);
        audioVideoPanel.setLayout(audioVideoPanelLayout);
        audioVideoPanelLayout.setHorizontalGroup(
            audioVideoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(audioVideoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(audioStreamsLabel)
                .addGap(18, 18, 18)
                .addComponent(audioStreamsField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(videoStreamsLabel)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(videoStreamsField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34))
        );
        audioVideoPanelLayout.setVerticalGroup(
            audioVideoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(audioVideoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(audioVideoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(audioStreamsLabel)
                    .addComponent(audioStreamsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(videoStreamsLabel)
                    .addComponent(videoStreamsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Left column: IP, codecs and max devices. Right column: features and stream limits.
        GroupLayout advancedPanelLayout = new GroupLayout(advancedPanel);
        advancedPanel.setLayout(advancedPanelLayout);
        advancedPanelLayout.setHorizontalGroup(
            advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(maxDevicesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ipPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(codecsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(featuresPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(audioVideoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        advancedPanelLayout.setVerticalGroup(
            advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(advancedPanelLayout.createSequentialGroup()
                        .addComponent(ipPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(codecsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(featuresPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(maxDevicesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(audioVideoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(26, 26, 26))
        );

        // The advanced tab is added second, after the basic tab.
        tabbedPane.addTab("Ajustes Avanzados", advancedPanel);

        voicemailTab.setPreferredSize(new java.awt.Dimension(552, 360));

        // A GridBag with labels in column 0, yes/no radios in columns 1 and 2, and wider fields
        // spanning into column 3.
        voicemailFieldsPanel.setLayout(new java.awt.GridBagLayout());

        voicemailSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        voicemailSeparator.setTitle("Buz\u00f3n de voz:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 5, 0);
        voicemailFieldsPanel.add(voicemailSeparator, gridBagConstraints);

        voicemailEnabledLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        voicemailEnabledLabel.setText("Activado:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipady = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        voicemailFieldsPanel.add(voicemailEnabledLabel, gridBagConstraints);

        voicemailPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        voicemailPasswordLabel.setText("Contrase\u00f1a:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipady = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        voicemailFieldsPanel.add(voicemailPasswordLabel, gridBagConstraints);

        emailSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        emailSeparator.setTitle("Opciones de email");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(35, 0, 5, 0);
        voicemailFieldsPanel.add(emailSeparator, gridBagConstraints);

        emailAddressLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        emailAddressLabel.setText("Direcci\u00f3n Email:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipady = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        voicemailFieldsPanel.add(emailAddressLabel, gridBagConstraints);

        attachMessageLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        attachMessageLabel.setText("Adjuntar mensaje por email:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipady = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        voicemailFieldsPanel.add(attachMessageLabel, gridBagConstraints);

        callerNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        callerNumberLabel.setText("Agregar n\u00famero llamante:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipady = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        voicemailFieldsPanel.add(callerNumberLabel, gridBagConstraints);

        dateTimeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateTimeLabel.setText("Agregar fecha y hora al mensaje:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.ipady = 17;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        voicemailFieldsPanel.add(dateTimeLabel, gridBagConstraints);

        deleteAfterSendLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        deleteAfterSendLabel.setText("Borrar despu\u00e9s de enviar por email:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 17;
        gridBagConstraints.insets = new Insets(0, 0, 0, 8);
        voicemailFieldsPanel.add(deleteAfterSendLabel, gridBagConstraints);

        attachMessageGroup.add(attachMessageYesRadio);
        attachMessageYesRadio.setText("Si");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        voicemailFieldsPanel.add(attachMessageYesRadio, gridBagConstraints);

        attachMessageGroup.add(attachMessageNoRadio);
        // Voicemail defaults are attach No, caller number No, date No, and delete after send Yes.
        // The edit constructor only moves a pair away from these defaults.
        attachMessageNoRadio.setSelected(true);
        attachMessageNoRadio.setText("No");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        voicemailFieldsPanel.add(attachMessageNoRadio, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        voicemailFieldsPanel.add(voicemailPasswordField, gridBagConstraints);

        callerNumberGroup.add(callerNumberNoRadio);
        callerNumberNoRadio.setSelected(true);
        callerNumberNoRadio.setText("No");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        voicemailFieldsPanel.add(callerNumberNoRadio, gridBagConstraints);

        callerNumberGroup.add(callerNumberYesRadio);
        callerNumberYesRadio.setText("Si");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        voicemailFieldsPanel.add(callerNumberYesRadio, gridBagConstraints);

        dateTimeGroup.add(dateTimeYesRadio);
        dateTimeYesRadio.setText("Si");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        voicemailFieldsPanel.add(dateTimeYesRadio, gridBagConstraints);

        dateTimeGroup.add(dateTimeNoRadio);
        dateTimeNoRadio.setSelected(true);
        dateTimeNoRadio.setText("No");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        voicemailFieldsPanel.add(dateTimeNoRadio, gridBagConstraints);

        deleteAfterGroup.add(deleteAfterYesRadio);
        // Delete after send is the one voicemail option that starts on Yes.
        deleteAfterYesRadio.setSelected(true);
        deleteAfterYesRadio.setText("Si");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.insets = new Insets(0, 7, 0, 7);
        voicemailFieldsPanel.add(deleteAfterYesRadio, gridBagConstraints);

        deleteAfterGroup.add(deleteAfterNoRadio);
        deleteAfterNoRadio.setText("No");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        voicemailFieldsPanel.add(deleteAfterNoRadio, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 2, 0, 15);
        voicemailFieldsPanel.add(emailField, gridBagConstraints);

        // A blank label with weightx 0.25 in column 3 absorbs spare width so that the radio
        // columns stay compact.
        spacerLabel.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.25;
        voicemailFieldsPanel.add(spacerLabel, gridBagConstraints);

        // Hint beside the voicemail password, which the accept handler requires to pass isNumeric
        // whenever it is not empty.
        numbersOnlyLabel.setText("Utilizar solo n\u00fameros");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 15, 0, 0);
        voicemailFieldsPanel.add(numbersOnlyLabel, gridBagConstraints);

        voiceMailCheck.setText("Activar Buz\u00f3n de Voz");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        voicemailFieldsPanel.add(voiceMailCheck, gridBagConstraints);

        GroupLayout voicemailTabLayout = new GroupLayout(voicemailTab);
        voicemailTab.setLayout(voicemailTabLayout);
        voicemailTabLayout.setHorizontalGroup(
            voicemailTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(voicemailTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(voicemailFieldsPanel, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
                .addContainerGap())
        );
        voicemailTabLayout.setVerticalGroup(
            voicemailTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(voicemailTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(voicemailFieldsPanel, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(65, Short.MAX_VALUE))
        );

        // The voicemail tab is third.
        tabbedPane.addTab("Buz\u00f3n de Voz", voicemailTab);

        // Rows are: 0 title, 1 enable box, 2 internal/external choice, 3 morning hours, 4
        // afternoon hours with the continuous and all-day boxes in column 0, 5 days, 6 to 8
        // internal accounts, 9 and 10 external number, 11 note.
        mobilityPanel.setLayout(new GridBagLayout());

        configSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        configSeparator.setTitle("Configuración");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(configSeparator, gridBagConstraints);

        externalNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        externalNumberLabel.setText("N\u00famero externo:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(externalNumberLabel, gridBagConstraints);

        operationModeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        operationModeLabel.setText("Modo de funcionamiento:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipady = 19;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        mobilityPanel.add(operationModeLabel, gridBagConstraints);

        mobilityHoursLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        mobilityHoursLabel.setText("Horario de Movilidad:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(mobilityHoursLabel, gridBagConstraints);

        mobilityInternalSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        mobilityInternalSeparator.setTitle("Movilidad Interna");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(13, 0, 0, 0);
        mobilityPanel.add(mobilityInternalSeparator, gridBagConstraints);

        sipExtensionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        sipExtensionLabel.setText("Extensi\u00f3n SIP:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(sipExtensionLabel, gridBagConstraints);

        iaxExtensionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        iaxExtensionLabel.setText("Extensi\u00f3n IAX:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(iaxExtensionLabel, gridBagConstraints);

        mobilityExternalSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        mobilityExternalSeparator.setTitle("Movilidad Externa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(13, 0, 5, 0);
        mobilityPanel.add(mobilityExternalSeparator, gridBagConstraints);

        mobilityTypeGroup.add(internalMobilityRadio);
        internalMobilityRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Internal mobility is the default. The edit constructor only switches to external when
        // column 23 reads "Externa".
        internalMobilityRadio.setSelected(true);
        internalMobilityRadio.setText("Interna");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mobilityPanel.add(internalMobilityRadio, gridBagConstraints);

        mobilityTypeGroup.add(externalMobilityRadio);
        externalMobilityRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        externalMobilityRadio.setText("Externa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mobilityPanel.add(externalMobilityRadio, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mobilityPanel.add(sipAccountsCombo, gridBagConstraints);
        // Needs store, which is why both constructors assign it before calling initComponents. The
        // accept handler treats index 0 of this model as no account.
        sipAccountsCombo.setModel(store.getAccountComboModel("SIPAccounts"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mobilityPanel.add(iaxAccountsCombo, gridBagConstraints);
        iaxAccountsCombo.setModel(store.getAccountComboModel("IAXAccounts"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(externalNumberField, gridBagConstraints);

        // Informational note under the external number, rendered as HTML for the underline.
        noteLabel.setText("<html><u>Nota:</u> Las llamadas hacia n\u00fameros externos se facturar\u00e1n seg\u00fan la tarifa contratada.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(15, 0, 0, 0);
        mobilityPanel.add(noteLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new Insets(4, 0, 4, 0);
        mobilityPanel.add(morningStartSpinner, gridBagConstraints);
        // Default morning start is 09:00, set on the 1970 calendar. The later defaults change only
        // the hour, so their minute stays 0: 14:00, 16:00 and 19:00.
        calendar.set(Calendar.HOUR_OF_DAY,9);
        calendar.set(Calendar.MINUTE,0);
        
        morningStartSpinner.setValue(calendar.getTime());
        // The HH:mm editor shows and edits only the time. The arrows can roll the date part past
        // midnight, so the accept handler moves each value onto the 1970 day before comparing.
        morningStartSpinner.setEditor(new JSpinner.DateEditor(morningStartSpinner, "HH:mm"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.25;
        mobilityPanel.add(morningEndSpinner, gridBagConstraints);
        // Minute is still 0 from the line above, so the morning end default is 14:00.
        calendar.set(Calendar.HOUR_OF_DAY,14);
        morningEndSpinner.setValue(calendar.getTime());
        morningEndSpinner.setEditor(new JSpinner.DateEditor(morningEndSpinner, "HH:mm"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        mobilityPanel.add(afternoonStartSpinner, gridBagConstraints);
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        afternoonStartSpinner.setValue(calendar.getTime());
        afternoonStartSpinner.setEditor(new JSpinner.DateEditor(afternoonStartSpinner, "HH:mm"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.5;
        mobilityPanel.add(afternoonEndSpinner, gridBagConstraints);
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        afternoonEndSpinner.setValue(calendar.getTime());
        afternoonEndSpinner.setEditor(new JSpinner.DateEditor(afternoonEndSpinner, "HH:mm"));

        morningStartLabel.setText("Ma\u00f1ana Inicio:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.25;
        mobilityPanel.add(morningStartLabel, gridBagConstraints);

        afternoonEndLabel.setText("Tarde Fin:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mobilityPanel.add(afternoonEndLabel, gridBagConstraints);

        afternoonStartLabel.setText("Tarde Inicio:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mobilityPanel.add(afternoonStartLabel, gridBagConstraints);

        morningEndLabel.setText("Ma\u00f1ana Fin:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.25;
        mobilityPanel.add(morningEndLabel, gridBagConstraints);

        serviceLabel.setText("Servicio:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(serviceLabel, gridBagConstraints);

        mobilityEnabledCheck.setText("Activar Movilidad");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mobilityPanel.add(mobilityEnabledCheck, gridBagConstraints);

        allDaysCheck.setText("Todos los d\u00edas");
        allDaysCheck.addActionListener(new SearchListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        mobilityPanel.add(allDaysCheck, gridBagConstraints);

        // Days are added Monday to Sunday. setWeekdays depends on this order through component
        // indexes 0 to 6.
        weekdaysPanel.setLayout(new BoxLayout(weekdaysPanel, BoxLayout.X_AXIS));

        mondayCheck.setText("Lun");
        mondayCheck.addActionListener(new FilterListener(this));
        weekdaysPanel.add(mondayCheck);

        tuesdayCheck.setText("Mar");
        tuesdayCheck.addActionListener(new TuesdayCheckListener(this));
        weekdaysPanel.add(tuesdayCheck);

        wednesdayCheck.setText("Mie");
        wednesdayCheck.addActionListener(new WednesdayCheckListener(this));
        weekdaysPanel.add(wednesdayCheck);

        thursdayCheck.setText("Jue");
        thursdayCheck.addActionListener(new ThursdayCheckListener(this));
        weekdaysPanel.add(thursdayCheck);

        fridayCheck.setText("Vie");
        fridayCheck.addActionListener(new FridayCheckListener(this));
        weekdaysPanel.add(fridayCheck);

        saturdayCheck.setText("Sab");
        saturdayCheck.addActionListener(new RestoreListener(this));
        weekdaysPanel.add(saturdayCheck);

        sundayCheck.setText("Dom");
        sundayCheck.addActionListener(new BackupListener(this));
        weekdaysPanel.add(sundayCheck);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6, 0, 0, 0);
        mobilityPanel.add(weekdaysPanel, gridBagConstraints);

        // The continuous-day and all-day boxes share one small panel in column 0 of the afternoon
        // row.
        continuousDayCheck.setText("J. Continua");
        continuousDayCheck.addActionListener(new LogListener(this));
        continuousAllDayPanel.add(continuousDayCheck);

        allDayCheck.setText("Todo el d\u00eda");
        allDayCheck.addActionListener(new AllDayCheckListener(this));
        continuousAllDayPanel.add(allDayCheck);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        mobilityPanel.add(continuousAllDayPanel, gridBagConstraints);

        GroupLayout mobilityTabLayout = new GroupLayout(mobilityTab);
        mobilityTab.setLayout(mobilityTabLayout);
        mobilityTabLayout.setHorizontalGroup(
            mobilityTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mobilityTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mobilityPanel, GroupLayout.PREFERRED_SIZE, 542, Short.MAX_VALUE)
                .addContainerGap())
        );
        mobilityTabLayout.setVerticalGroup(
            mobilityTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mobilityTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mobilityPanel, GroupLayout.PREFERRED_SIZE, 360, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbedPane.addTab("Movilidad", mobilityTab);

        // Tabs fill the centre of the main panel, and the accept/cancel bar sits at the bottom.
        mainPanel.add(tabbedPane, java.awt.BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Accept and cancel each get a listener object. Closing through the window button bypasses
        // both and just disposes.
        acceptButton.addActionListener(new ConnectionListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ExtensionAccountCancelListener(this));

        GroupLayout buttonsPanelLayout = new GroupLayout(buttonsPanel);
        buttonsPanel.setLayout(buttonsPanelLayout);
        buttonsPanelLayout.setHorizontalGroup(
            buttonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(footerSeparator)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonsPanelLayout.createSequentialGroup()
                .addContainerGap(382, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonsPanelLayout.setVerticalGroup(
            buttonsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonsPanelLayout.createSequentialGroup()
                .addComponent(footerSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(buttonsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addGap(0, 17, Short.MAX_VALUE))
        );

        mainPanel.add(buttonsPanel, java.awt.BorderLayout.SOUTH);

        // The whole form goes inside a scroll pane, which becomes the only child of the content
        // pane.
        mainScroll.setViewportView(mainPanel);

        getContentPane().add(mainScroll);

        // Sizes the dialog from preferred sizes before any constructor fills in values or
        // configureProtocol changes the title.
        pack();
    }

    /**
     * Applies the continuous-day box. When it is ticked, both afternoon spinners are set to 00:00
     * and disabled. When unticked, they are re-enabled with whatever they held, so after a 00:00
     * reset new afternoon times are needed to pass the accept handler's order check. Called by the
     * continuous-day handler and by the edit constructor.
     */
    final void updateContinuousHours() {
        boolean state;

        // state is true when the afternoon period is in use and its spinners should be editable.
        state = !continuousDayCheck.isSelected();
        if (!state) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            afternoonStartSpinner.setValue(calendar.getTime());
            afternoonEndSpinner.setValue(calendar.getTime());
        }
        afternoonStartSpinner.setEnabled(state);
        afternoonEndSpinner.setEnabled(state);

        // Without this step, all day could stay ticked while its locked morning spinners no longer
        // matched the continuous/afternoon setup.
        if (allDayCheck.isSelected()) {//si estaba marcado todo el dia, se desmarca
            allDayCheck.setSelected(false);

            //rehabilito las horas de la de mañana
            morningStartSpinner.setEnabled(true);
            morningEndSpinner.setEnabled(true);
        }
    }

    /**
     * A fixed IP allows exactly one device, so the field is forced to "1" and made read-only. The
     * read-only state is also what ipAddressFieldKeyTyped takes as "fixed IP already chosen".
     */
    final void lockMaxDevices() {//si es IP fija
        maxDevicesField.setText("1");//fuerza numero maximo de dispositivos a 1
        maxDevicesField.setEditable(false);//no permite editar numero maximo de dispositivos
    }

    /**
     * Overwrites any password already in the field with PasswordGenerator.generate(15), without
     * asking first.
     */
    void generatePasswordButtonActionPerformed(ActionEvent evt) {
        passwordField.setText(PasswordGenerator.generate(15));
    }

    /**
     * Clears the select-all box on the first group change after select-all was applied. Resetting
     * the flag makes later changes skip the work.
     */
    void captureGroupCheckActionPerformed(ActionEvent evt) {
        //al cambiar un grupo se desmarca "seleccionar todos"
        if (captureGroupsSelected) {
            selectAllGroupsCheck.setSelected(false);
            captureGroupsSelected = false;
        }
    }

    /**
     * Copies select-all's current state to every check box in groupsPanel, including select-all
     * itself, which is a no-op. The flag is then recorded so that a later single-group change can
     * untick select-all.
     */
    void selectAllGroupsCheckMouseClicked(MouseEvent evt) {
        boolean selected = selectAllGroupsCheck.isSelected();
        for (Component c : groupsPanel.getComponents()) {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(selected);
            }
        }
        captureGroupsSelected = selected;
    }

    /**
     * Moves the selected codec one place down by removing it and reinserting it at the next index,
     * keeping it selected. For example, [aLaw, GSM, Opus] with aLaw selected becomes [GSM, aLaw,
     * Opus]. The last entry already has the lowest priority, so a message is shown instead.
     */
    void moveCodecDownButtonActionPerformed(ActionEvent evt) {
        // The cast holds because both fillChoices and the edit constructor install a
        // DefaultListModel.
        DefaultListModel model = (DefaultListModel) selectedCodecsList.getModel();
        int index = selectedCodecsList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para bajarle la prioridad.");
            return;
        }
        // Valid only while another entry exists below. In a three-codec list, indices 0 and 1 can
        // move down but 2 cannot.
        if (index < model.getSize() - 1) {
            Object codec = model.getElementAt(index);
            model.removeElementAt(index);
            index++;
            model.insertElementAt(codec, index);
            selectedCodecsList.setSelectedIndex(index);
            return;
        }
        JOptionPane.showMessageDialog(this, "El elemento seleccionado ya tiene la prioridad m\u00e1s baja.");
    }

    /**
     * Mirror of the down handler. For example, [aLaw, GSM, Opus] with Opus selected becomes [aLaw,
     * Opus, GSM], and index 0 reports that it already has the highest priority.
     */
    void moveCodecUpButtonActionPerformed(ActionEvent evt) {
        DefaultListModel model = (DefaultListModel) selectedCodecsList.getModel();
        int index = selectedCodecsList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para subirle la prioridad.");
            return;
        }
        // Index 0 is the most preferred codec, the first one written by getCodecs.
        if (index > 0) {
            Object codec = model.getElementAt(index);
            model.removeElementAt(index);
            index--;
            model.insertElementAt(codec, index);
            selectedCodecsList.setSelectedIndex(index);
            return;
        }
        JOptionPane.showMessageDialog(this, "El elemento seleccionado ya tiene la prioridad m\u00e1s alta.");
    }

    /**
     * Appends the chosen available codec to the end of the selected list, which means lowest
     * priority; the user can then move it up. The available list itself never changes.
     */
    void moveCodecLeftButtonActionPerformed(ActionEvent evt) {//habilita el codec disponible seleccionado
        DefaultListModel selectedModel = (DefaultListModel) selectedCodecsList.getModel();
        DefaultListModel availableModel = (DefaultListModel) availableCodecsList.getModel();
        int index = availableCodecsList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para poder habilitarlo.");
            return;
        }
        Object codec = availableModel.getElementAt(index);
        // contains compares with equals, so a codec already loaded from a stored row, such as
        // "aLaw", blocks adding it a second time.
        if (!selectedModel.contains(codec)) {
            selectedModel.addElement(codec);
            availableCodecsList.clearSelection();
            return;
        }
        JOptionPane.showMessageDialog(this, "El codec " + codec.toString() + " ya est\u00e1 habilitado.");
    }

    /**
     * Removes the selected codec from the priority list only. It remains in the available list and
     * can be added back. Removing the last one is allowed here, and the accept handler then asks
     * for at least one codec.
     */
    void moveCodecRightButtonActionPerformed(ActionEvent evt) {//deshabilita el codec seleccionado
        DefaultListModel model = (DefaultListModel) selectedCodecsList.getModel();
        int index = selectedCodecsList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para poder deshabilitarlo.");
            return;
        }
        model.removeElementAt(index);
    }

    /**
     * Makes max devices editable again but leaves the value at whatever it held, usually the "1"
     * set by lockMaxDevices.
     */
    void dynamicIpRadioActionPerformed(ActionEvent evt) {
        maxDevicesField.setEditable(true);
    }

    /**
     * Moves keyboard focus into the address field so that the IP can be typed straight away.
     */
    void fixedIpRadioMouseClicked(MouseEvent evt) {
        ipAddressField.requestFocus();
    }

    /**
     * Choosing fixed IP always locks max devices to 1.
     */
    void fixedIpRadioActionPerformed(ActionEvent evt) {
        lockMaxDevices();
    }

    /**
     * Typing in the IP field while max devices is still editable, meaning dynamic IP is selected,
     * switches to fixed IP and locks max devices. After that the field is read-only, so further
     * keystrokes do nothing here.
     */
    void ipAddressFieldKeyTyped(KeyEvent evt) {
        //al escribir una IP se marca IP fija
        if (maxDevicesField.isEditable()) {
            fixedIpRadio.setSelected(true);
            lockMaxDevices();
        }
    }

    /**
     * Ticks or unticks all seven day boxes to match. The state is recorded so that the first
     * change to an individual day can untick "all days".
     */
    void allDaysCheckActionPerformed(ActionEvent evt) {
        boolean selected = allDaysCheck.isSelected();
        for (Component c : weekdaysPanel.getComponents()) {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(selected);
            }
        }
        allDaysSelected = selected;
    }

    /**
     * Clears "all days" only once after it was applied. Without this, getWeekdays would keep
     * returning "mon-sun" after a single day was unticked.
     */
    void weekdayCheckActionPerformed(ActionEvent evt) {
        //al cambiar un dia se desmarca "todos los dias"
        if (allDaysSelected) {
            allDaysCheck.setSelected(false);
            allDaysSelected = false;
        }
    }

    /**
     * Kept separate so that the edit constructor can apply the same logic through
     * updateContinuousHours without an event.
     */
    void continuousDayCheckActionPerformed(ActionEvent evt) {
        updateContinuousHours();
    }

    /**
     * Ticking sets the morning period to 00:00–23:59 and locks it. These are the exact times the
     * edit constructor recognises as all day. Unticking only unlocks the morning spinners; the
     * 00:00 and 23:59 values and the continuous-day tick stay in place.
     */
    void allDayCheckActionPerformed(ActionEvent evt) {
        if (allDayCheck.isSelected()) {
            if (!continuousDayCheck.isSelected()) {
                continuousDayCheck.setSelected(true);
                // Disables the afternoon spinners directly instead of calling
                // updateContinuousHours, which would untick allDayCheck again. Their old values
                // stay but are not saved, because continuous day is now ticked.
                afternoonStartSpinner.setEnabled(false);
                afternoonEndSpinner.setEnabled(false);
            }
            // For example, the morning becomes 00:00 to 23:59 on the 1970 day, so the accept
            // handler's morning start-before-end check passes.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            morningStartSpinner.setValue(calendar.getTime());
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            morningEndSpinner.setValue(calendar.getTime());
            morningStartSpinner.setEnabled(false);
            morningEndSpinner.setEnabled(false);
            return;
        }
        // Unticking leaves continuous day on, so the afternoon spinners stay disabled until
        // continuous day is unticked.
        morningStartSpinner.setEnabled(true);
        morningEndSpinner.setEnabled(true);
    }

    /**
     * Collects every validation failure into one message instead of stopping at the first. It then
     * either saves and disposes, or shows the list and keeps the dialog open for correction.
     */
    void acceptButtonActionPerformed(ActionEvent evt) {
        String errors = "";
        //validacion de los datos introducidos
        if (extensionField.getText().length() == 0) {
            errors += "Debes introducir un n\u00famero para la extensi\u00f3n.\n";
        } else if (!DeviceConnection.isNumeric(extensionField.getText())) {
            errors += "El n\u00famero de extensi\u00f3n no es v\u00e1lido.\n";
        } else if (isExtensionAssigned(extensionField.getText())) {
            errors += "Ese n\u00famero de extensi\u00f3n ya est\u00e1 asignado.\nTipo de asignaci\u00f3n del elemento: "
                    + DeviceConnection.findFieldByKey(accountsModel, extensionField.getText()) + "\n";
        } else {
            // The static search runs in the section named "cuentas" plus the protocol, for example
            // "cuentasSIP". A non-empty result is shown to the user as the section already holding
            // the number.
            String section = ConfigManager.findUsage(extensionField.getText(), "cuentas" + accountType);
            if (!section.equals("")) {
                errors += "La extensi\u00f3n " + extensionField.getText() + " ya est\u00e1 definida en la secci\u00f3n: " + section
                        + "\n";
            }
        }
        // The first character must be a letter, digit or underscore, and spaces, dots, underscores
        // and hyphens may follow. "Recepcion 2" and "Sala_B" pass, while a leading space fails.
        // Java's \w covers only ASCII letters by default, so accented letters fail.
        if (!accountNameField.getText().matches("^\\w[\\w\\s\\._-]*$")) {
            errors += "El nombre introducido no es v\u00e1lido.\n";
        }
        // CLIP is optional. Only a non-empty value has to pass isNumeric.
        if (clipField.getText().length() > 0 && !DeviceConnection.isNumeric(clipField.getText())) {
            errors += "El n\u00famero CLIP no es v\u00e1lido. (Debe ser un n\u00famero de tel\u00e9fono asociado)\n";
        }
        // Length is counted in chars, 8 to 30 inclusive. An 8-character password passes; a 7- or
        // 31-character one does not.
        if (passwordField.getText().length() < 8 || passwordField.getText().length() > 30) {
            errors += "El password debe tener entre 8 y 30 caracteres.\n";
        }
        // Needed because the right-arrow handler can empty the selected list entirely.
        if (selectedCodecsList.getModel().getSize() <= 0) {
            errors += "Debe haber al menos un codec permitido.\n";
        }
        // Index 0 is the placeholder added by fillChoices, so a real scope must be chosen.
        if (scopeCombo.getSelectedIndex() == 0) {
            errors += "Debes seleccionar un \u00e1mbito para la extensi\u00f3n.\n";
        }
        // The address is checked only for fixed IP. With dynamic IP, any typed text is ignored and
        // "*" is saved.
        if (fixedIpRadio.isSelected()) {
            if (ipAddressField.getText().length() <= 0) {
                errors += "Debes introducir la Ip de conexi\u00f3n o seleccionar din\u00e1mica\n";
            } else if (!DeviceConnection.isValidIpv4(ipAddressField.getText())) {
                errors += "La IP de conexi\u00f3n introducida no es v\u00e1lida.\n";
            }
        }
        // These three checks apply to both protocols, even though IAX disables the fields.
        // Whatever text they hold must still pass isNumeric.
        if (!DeviceConnection.isNumeric(maxDevicesField.getText())) {
            errors += "El n\u00famero m\u00e1ximo de dispositivos simultaneos no es v\u00e1lido.";
        }
        if (!DeviceConnection.isNumeric(audioStreamsField.getText())) {
            errors += "El n\u00famero de flujos m\u00e1ximo de audio no es v\u00e1lido.";
        }
        if (!DeviceConnection.isNumeric(videoStreamsField.getText())) {
            errors += "El n\u00famero de flujos m\u00e1ximo de video no es v\u00e1lido.";
        }
        // Voicemail password and email are mandatory only when voicemail is on, and the email only
        // when messages are attached. The format checks below apply whenever the fields are not
        // empty, whatever the voicemail setting.
        if (voiceMailCheck.isSelected()) {
            if (voicemailPasswordField.getText().length() == 0) {
                errors += "Debes introducir una contrase\u00f1a para el buz\u00f3n de voz.\n";
            }
            if (attachMessageYesRadio.isSelected() && emailField.getText().length() == 0) {
                errors += "Debes introducir una email para el buz\u00f3n de voz.\n";
            }
        }
        // A non-empty voicemail password must pass isNumeric, which matches the hint shown beside
        // the field.
        if (voicemailPasswordField.getText().length() != 0 && !DeviceConnection.isNumeric(voicemailPasswordField.getText())) {
            errors += "Debes introducir una contrase\u00f1a formada por n\u00fameros unicamente.\n";
        }
        // Format rule: the part before @ needs at least two characters. The part between @ and the
        // final dot needs at least three, and the ending after the final dot two to five word
        // characters. All parts start and end with a letter, digit or underscore.
        if (emailField.getText().length() != 0
                && !emailField.getText().matches("^\\w[\\w\\._-]*\\w@\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
            errors += "El email introducido para el buz\u00f3n de voz no es v\u00e1lido.\n";
        }
        // Mobility fields are only validated when mobility is enabled. The external number format
        // check below runs in every case.
        if (mobilityEnabledCheck.isSelected()) {
            // Internal mobility needs at least one SIP or IAX account; index 0 of both combos
            // counts as none.
            if (internalMobilityRadio.isSelected() && sipAccountsCombo.getSelectedIndex() == 0
                    && iaxAccountsCombo.getSelectedIndex() == 0) {
                errors += "Debes seleccionar al menos una extensi\u00f3n para activar la movilidad interna.\n";
            }
            // External mobility needs a number. Its format is checked further down whenever it is
            // not empty.
            if (externalMobilityRadio.isSelected() && externalNumberField.getText().length() == 0) {
                errors += "Debes introducir un n\u00famero para activar la movilidad externa.\n";
            }
            //se comprueba el orden de las horas del horario de movilidad
            Calendar other = new GregorianCalendar();
            // Both values come from the spinners and are moved onto the shared 1970 day, so
            // compareTo compares times of day. Start must be strictly before end,
            // so 09:00–14:00 passes and 09:00–09:00 fails.
            calendar.setTime((Date) morningStartSpinner.getValue());
            setFixedDay(calendar);
            other.setTime((Date) morningEndSpinner.getValue());
            setFixedDay(other);
            if (calendar.compareTo(other) >= 0) {
                errors += "Hora de fin por la ma\u00f1ana anterior a la hora de inicio.\n";
            }
            // When the afternoon is in use, other still holds the morning end, so the afternoon
            // start must be strictly later: a 14:00 end with a 16:00 start passes, and 14:00 with
            // 14:00 fails. other is then reused for the afternoon end.
            if (!continuousDayCheck.isSelected()) {
                calendar.setTime((Date) afternoonStartSpinner.getValue());
                setFixedDay(calendar);
                if (calendar.compareTo(other) <= 0) {
                    errors += "Hora de inicio por la tarde anterior al fin ma\u00f1ana.\n";
                }
                // The afternoon end must come strictly after the afternoon start held in calendar.
                // For example, 16:00 to 19:00 passes and 19:00 to 16:00 fails.
                other.setTime((Date) afternoonEndSpinner.getValue());
                setFixedDay(other);
                if (calendar.compareTo(other) >= 0) {
                    errors += "Hora de fin por la tarde anterior a la hora de inicio.\n";
                }
            }
        }
        // Checked whether or not mobility is enabled, because the field's text is always saved in
        // column 31.
        if (externalNumberField.getText().length() != 0 && !DeviceConnection.isNumeric(externalNumberField.getText())) {
            errors += "El n\u00famero externo introducido para movilidad no es v\u00e1lido.\n";
        }

        // Empty strings are kept for disabled mobility and for the afternoon of a continuous day.
        // The edit constructor reads those blanks back as "mobility off" and "continuous day".
        if (errors.equals("")) {
            // Same HH:mm pattern the edit constructor splits on ":" in setTimeSpinner.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String afternoonEnd = "";
            String afternoonStart = "";
            String morningEnd = "";
            String morningStart = "";
            if (mobilityEnabledCheck.isSelected()) {
                morningStart = format.format((Date) morningStartSpinner.getValue());
                morningEnd = format.format((Date) morningEndSpinner.getValue());
                if (!continuousDayCheck.isSelected()) {
                    afternoonStart = format.format((Date) afternoonStartSpinner.getValue());
                    afternoonEnd = format.format((Date) afternoonEndSpinner.getValue());
                }
            }
            try {
                // Column layout shared with the edit constructor: 0 extension, 1 name, 2 scope, 3
                // CLIP, 4 password, 5 DTMF, 6 groups, 7 incoming, 8 outgoing, 9 monitor, 10 NAT,
                // 11 IP or "*", 12 codecs, 13 active, 14 video, 15 voicemail, 16 voicemail
                // password, 17 email, 18–21 attach/caller/date/delete, 22 mobility, 23 type, 24–27
                // times, 28 days, 29–30 SIP/IAX account, 31 external number, 32 max devices, 33–34
                // streams, 35–43 advanced flags.
                Object[] row = new Object[44];
                row[0] = extensionField.getText();
                row[1] = accountNameField.getText();
                // Scope index 0 was rejected above, so the value stored here is a real scope name
                // from the list.
                row[2] = scopeCombo.getSelectedItem().toString();
                row[3] = clipField.getText();
                row[4] = passwordField.getText();
                row[5] = dtmfModeCombo.getSelectedItem().toString();
                //grupos de captura marcados separados por comas
                String groups = "";
                // For example, ticked boxes 1, 3 and 14 build "1,3,14,", and the trailing comma is
                // dropped below to give "1,3,14". No ticked box gives "".
                if (captureGroup1Check.isSelected()) {
                    groups += "1,";
                }
                if (captureGroup2Check.isSelected()) {
                    groups += "2,";
                }
                if (captureGroup3Check.isSelected()) {
                    groups += "3,";
                }
                if (captureGroup4Check.isSelected()) {
                    groups += "4,";
                }
                if (captureGroup5Check.isSelected()) {
                    groups += "5,";
                }
                if (captureGroup6Check.isSelected()) {
                    groups += "6,";
                }
                if (captureGroup7Check.isSelected()) {
                    groups += "7,";
                }
                if (captureGroup8Check.isSelected()) {
                    groups += "8,";
                }
                if (captureGroup9Check.isSelected()) {
                    groups += "9,";
                }
                if (captureGroup10Check.isSelected()) {
                    groups += "10,";
                }
                if (captureGroup11Check.isSelected()) {
                    groups += "11,";
                }
                if (captureGroup12Check.isSelected()) {
                    groups += "12,";
                }
                if (captureGroup13Check.isSelected()) {
                    groups += "13,";
                }
                if (captureGroup14Check.isSelected()) {
                    groups += "14,";
                }
                // Without this guard, an empty string would reach substring with an end of -1 and
                // throw.
                if (!groups.equals("")) {
                    groups = groups.substring(0, groups.length() - 1);//elimino la ultima coma
                }
                row[6] = groups;
                // Both directions sets columns 7 and 8 to true. Incoming-only sets only 7, and
                // outgoing-only only 8. Values are stored as Boolean objects and read back through
                // DeviceConnection.toBoolean.
                row[7] = bothDirectionsRadio.isSelected() || incomingOnlyRadio.isSelected();
                row[8] = bothDirectionsRadio.isSelected() || outgoingOnlyRadio.isSelected();
                row[9] = monitorResponseCheck.isSelected();
                row[10] = natCheck.isSelected();
                // "*" is the dynamic-IP marker that the edit constructor tests for.
                String ip = "*";//IP dinamica
                if (fixedIpRadio.isSelected()) {
                    ip = ipAddressField.getText();
                }
                row[11] = ip;
                // Never empty here, because the codec list size was validated above.
                row[12] = getCodecs();
                row[13] = accountEnabledRadio.isSelected();
                row[14] = videoCheck.isSelected();
                row[15] = voiceMailCheck.isSelected();
                row[16] = voicemailPasswordField.getText();
                row[17] = emailField.getText();
                row[18] = attachMessageYesRadio.isSelected();
                row[19] = callerNumberYesRadio.isSelected();
                row[20] = dateTimeYesRadio.isSelected();
                row[21] = deleteAfterYesRadio.isSelected();
                row[22] = mobilityEnabledCheck.isSelected();
                // Written as "Interna" or "Externa". The edit constructor only compares against
                // "Externa".
                row[23] = internalMobilityRadio.isSelected() ? "Interna" : "Externa";
                row[24] = morningStart;
                row[25] = morningEnd;
                row[26] = afternoonStart;
                row[27] = afternoonEnd;
                // Compact day string such as "mon-wed&fri", or "mon-sun" when all days is ticked.
                // setWeekdays reads it back.
                row[28] = getWeekdays();
                // The combos' current items are saved as text even when mobility is off or
                // external.
                row[29] = sipAccountsCombo.getSelectedItem().toString();
                row[30] = iaxAccountsCombo.getSelectedItem().toString();
                row[31] = externalNumberField.getText();
                row[32] = maxDevicesField.getText();
                row[33] = audioStreamsField.getText();
                row[34] = videoStreamsField.getText();
                row[35] = overlapDialingCheck.isSelected();
                row[36] = directMediaCheck.isSelected();
                row[37] = iceCheck.isSelected();
                row[38] = webRtcCheck.isSelected();
                row[39] = remotePartyIdCheck.isSelected();
                row[40] = paiHeaderCheck.isSelected();
                row[41] = acceptCallerIdCheck.isSelected();
                row[42] = sendCallerIdCheck.isSelected();
                row[43] = tlsCheck.isSelected();
                // For a new account, the row is appended and the number and name are registered in
                // the accounts model under "Ext. SIP" or "Ext. IAX".
                if (!editing) {
                    extensionModel.addRow(row);
                    DeviceConnection.addRowWithDefaults(accountsModel, extensionField.getText(), accountNameField.getText(),
                            "Ext. " + accountType);
                } else {
                    // The original extension has to be read before removeRow, because editRow
                    // stops referring to the old data afterwards. It is passed to updateAccount
                    // together with the new name and number.
                    String originalExt = extensionModel.getValueAt(editRow, 0).toString();
                    extensionModel.removeRow(editRow);
                    // Removing and reinserting at the same index keeps the edited row in its
                    // original position in the table.
                    extensionModel.insertRow(editRow, row);
                    DeviceConnection.updateRow(accountsModel, accountNameField.getText(), extensionField.getText(),
                            originalExt);
                }
                // Ends the modal wait in configureProtocol, which lets the constructor return to
                // its caller.
                dispose();
            } catch (Exception e) {
                // Any exception while building or storing the row shows a generic error, and the
                // dialog stays open.
                JOptionPane.showMessageDialog(this,
                        "Ha ocurrido un error. C\u00f3digo: 6789A",
                        "Mensaje",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // Every collected problem is shown at once. Nothing is written, and the dialog stays
            // open for correction.
            JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Discards all changes, because the table models are only modified by the accept handler.
     */
    void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Moves the calendar onto 1 January 1970, keeping its hour and minute.
     */
    private void setFixedDay(Calendar c) {
        c.set(1970, Calendar.JANUARY, 1);
    }
}
