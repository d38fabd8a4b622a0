/*
 * Shows a modal form for creating or editing one trunk link, kept as a 21-column row of a
 * DefaultTableModel that the caller owns. The add constructor starts from the widget defaults set
 * in initComponents. The edit constructor builds the same form and then copies the given row into
 * the widgets. Choosing the connection type fills in a default port and, for IAX, clears and
 * disables the SIP-only fields. On accept, every field is checked and all problems are gathered
 * into one message. Only a clean form writes a row back: appended when adding, or put at the same
 * index when editing; then the dialog disposes itself.
 */
package com.lanletix.klunikcontrol.dialogos;

import static com.lanletix.klunikcontrol.DeviceConnection.isEmptyValue;
import static com.lanletix.klunikcontrol.DeviceConnection.isNumeric;
import static com.lanletix.klunikcontrol.DeviceConnection.isValidIpv4;
import static com.lanletix.klunikcontrol.DeviceConnection.listToText;
import static com.lanletix.klunikcontrol.DeviceConnection.setListFromText;
import static com.lanletix.klunikcontrol.DeviceConnection.toBoolean;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.DocumentRadioSelector;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Row layout shared by the edit constructor and acceptButtonActionPerformed: 0 name, 1 connection
 * type, 2 user/peer/friend, 3 username, 4 password, 5 auth user, 6 domain, 7 server or "*" for a
 * dynamic address, 8 port, 9 proxy, 10 codec text, 11 to 17 the register, monitor, NAT, internal
 * route, realm auth, trust RPID and PAI/RPID flags, 18 inbound number, 19 caller-id header, 20
 * active flag.
 */
public final class TrunkDialog extends JDialog {

	private ConfigManager config;
    /**
     * The caller's table, written directly by this dialog, so the caller sees the new or changed
     * row as soon as the dialog closes.
     */
    DefaultTableModel linksModel;
    /**
     * Index of the row being edited; it is meaningful only when editing is true. It is used both
     * to skip that row in the duplicate-name check and as the position where the updated row is
     * reinserted.
     */
    int editRow;
    /**
     * False for a new trunk; only the edit constructor sets it, and it decides between appending
     * and replacing on accept.
     */
    boolean editing=false;

    private JButton acceptButton;
    private JButton cancelButton;
    private JButton leftButton;
    private JButton downButton;
    private JButton rightButton;
    private JButton upButton;
    /**
     * Widgets declared without private are package-private, so other classes in this package can
     * read or drive them.
     */
    JCheckBox activateCheck;
    JCheckBox routeInternalCheck;
    JCheckBox natCheck;
    JCheckBox paiRpidCheck;
    JCheckBox monitorCheck;
    JCheckBox realmAuthCheck;
    JCheckBox registerCheck;
    JCheckBox trustRpidCheck;
    JComboBox callIdCombo;
    JComboBox didCombo;
    JComboBox connTypeCombo;
    private JLabel authUserLabel;
    private JLabel callIdLabel;
    private JLabel userLabel;
    private JLabel availableLabel;
    private JLabel trunkNameLabel;
    private JLabel portLabel;
    private JLabel proxyLabel;
    private JLabel domainLabel;
    private JLabel inboundLabel;
    private JLabel passwordLabel;
    private JLabel selectedLabel;
    private JLabel connTypeLabel;
    private ButtonGroup ipButtonGroup;
    private ButtonGroup typeButtonGroup;
    private JPanel spacerPanel;
    private JSeparator separator;
    JList availableCodecs;
    JList selectedCodecs;
    JRadioButton friendRadio;
    JRadioButton dynamicIpRadio;
    JRadioButton staticIpRadio;
    private JRadioButton peerRadio;
    JRadioButton userRadio;
    private JPanel codecsPanel;
    private JPanel linkDataPanel;
    private JPanel ipPanel;
    private JPanel optionsPanel;
    private JPanel linkTypePanel;
    private JScrollPane availableScroll;
    private JScrollPane selectedScroll;
    JTextField usernameField;
    JTextField authUserField;
    JTextField serverField;
    JTextField trunkNameField;
    JTextField portField;
    JTextField proxyField;
    JTextField domainField;
    JTextField passwordField;
	
	/**
	 * Builds the form for a new trunk. initComponents must run before populateLists, which
	 * installs models into the lists and the DID combo that initComponents creates. The dialog is
	 * modal, so setVisible(true) blocks and the constructor returns only after the user closes it;
	 * by then an accepted trunk has already been appended to model.
	 */
	public TrunkDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model, ConfigManager config) {
        super(parent, true);
        this.linksModel=model;
        this.config=config;
        initComponents();
        populateLists();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
	
	/**
	 * Builds the form and fills it from the given row of model, which must follow the column
	 * layout listed on the class. Widgets not touched below keep the defaults from initComponents.
	 */
	public TrunkDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model, ConfigManager config, int row) {
        super(parent, true);
        this.linksModel=model;
        this.config=config;
        initComponents();
        populateLists();
        // Set before any user action, so acceptButtonActionPerformed replaces this row instead of
        // appending and ignores it in the duplicate-name check.
        editing=true;
        editRow=row;
        try {
        	// The connection type is chosen first on purpose. setSelectedItem fires the combo's
        	// action listener, and whatever that resets (the port, or, through
        	// connTypeComboActionPerformed, the fields cleared for IAX) is then overwritten by the
        	// stored values written afterwards.
        	connTypeCombo.setSelectedItem(linksModel.getValueAt(row, 1).toString());
        	// Columns 18 and 19 hold an empty value when the default entry was chosen on save, so
        	// the combos then stay on index 0.
        	if (!isEmptyValue(linksModel.getValueAt(row, 18)))
        		didCombo.setSelectedItem(linksModel.getValueAt(row, 18).toString());
        	if (!isEmptyValue(linksModel.getValueAt(row, 19)))
        		callIdCombo.setSelectedItem(linksModel.getValueAt(row, 19).toString());
        	
        } catch (Exception e) {
        	JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 78392Y", "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
		}
        // toString() is called on each cell, so these columns must be non-null.
        // acceptButtonActionPerformed always stores strings there, including empty ones.
        trunkNameField.setText(linksModel.getValueAt(row, 0).toString());    
        passwordField.setText(linksModel.getValueAt(row,4).toString());
        usernameField.setText(linksModel.getValueAt(row,3).toString());
        authUserField.setText(linksModel.getValueAt(row,5).toString());
        domainField.setText(linksModel.getValueAt(row,6).toString());
        portField.setText(linksModel.getValueAt(row,8).toString());
        proxyField.setText(linksModel.getValueAt(row,9).toString());
        // "*" marks a dynamic address and leaves the dynamic radio selected by default. Any other
        // value is shown as the server and switches to the static radio.
        String dAux=linksModel.getValueAt(row,7).toString();
        if(!dAux.equals("*")){
        	serverField.setText(linksModel.getValueAt(row,7).toString());
        	staticIpRadio.setSelected(true);
        }
        // Peer is preselected in initComponents, so "peer" needs no action. An unrecognised value
        // shows an error and leaves peer selected.
        String type=linksModel.getValueAt(row,2).toString();
        if(type.equals("user"))
        	userRadio.setSelected(true);
        else if(type.equals("friend"))
        	friendRadio.setSelected(true);
        else if(!type.equals("peer"))
        	JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 785TN", "Error", JOptionPane.ERROR_MESSAGE);
        
		// Column 10 holds the text listToText produced on save. It is passed back to
		// setListFromText together with the selected-codecs list, whose model populateLists has
		// already installed.
		setListFromText(selectedCodecs, linksModel.getValueAt(row,10).toString());      
        // Check boxes only move away from their initComponents default. Register, NAT, internal
        // route, realm auth and the two caller-id options start cleared and are set when the flag
        // is true. Monitor and activate start checked and are cleared when the flag is false.
        if(toBoolean(linksModel.getValueAt(row,11)))
        	registerCheck.setSelected(true);
        if(!toBoolean(linksModel.getValueAt(row,12)))
        	monitorCheck.setSelected(false);
        if(toBoolean(linksModel.getValueAt(row,13)))
        	natCheck.setSelected(true);
        if(toBoolean(linksModel.getValueAt(row,14)))
        	routeInternalCheck.setSelected(true);
        if(toBoolean(linksModel.getValueAt(row,15)))
        	realmAuthCheck.setSelected(true);
        if(toBoolean(linksModel.getValueAt(row,16)))
        	trustRpidCheck.setSelected(true);
        if(toBoolean(linksModel.getValueAt(row,17)))
        	paiRpidCheck.setSelected(true);
        
        if(!toBoolean(linksModel.getValueAt(row,20)))
        	activateCheck.setSelected(false);
        
        // Positions the packed dialog over the parent; the following setVisible blocks until the
        // modal dialog closes.
        setLocationRelativeTo(parent);
        setVisible(true);
    }
	
	/**
	 * JDialog's own constructor calls this while super(...) runs, before any field of this class
	 * is assigned, so the override can rely only on the dialog reference it passes on.
	 */
	@Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }
	
    /**
     * Fills the inbound-number combo from the configuration and installs the two codec list
     * models. Each constructor calls it once, right after initComponents.
     */
    private void populateLists(){
    	String numberAux;
    	List numbers = new ArrayList();
    	// Reads the NumbersDID element under the Basic child of the PBX section. Every child there
    	// is expected to have a Number child, and the "*" entry is left out of the list.
    	Element didsElement=ConfigManager.getSection("PBX").getChild("Basic").
      		getChild("NumbersDID");
    	for(Element didElement:(List<Element>)didsElement.getChildren()){
    		if(!(numberAux=didElement.getChildText("Number")).equals("*"))
    			numbers.add(numberAux);
    	}
    	// The raw list is sorted as strings, so digits compare one by one: "912", "800" and "9100"
    	// become "800", "9100", "912".
    	Collections.sort(numbers);

        //<editor-fold defaultstate="collapsed" desc="Numbers ComboBox">
		DefaultComboBoxModel didModel = new DefaultComboBoxModel();
		// Index 0 is the default entry; acceptButtonActionPerformed saves an empty string for it,
		// and any higher index saves the number text.
		didModel.addElement("Por defecto");
		for(String number:(List<String>)numbers)
    		didModel.addElement(number);
		didCombo.setModel(didModel);
		//</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Selected Codecs list">
		 DefaultListModel selectedModelList = new DefaultListModel();
		 // A new trunk starts with aLaw as its only allowed codec. In edit mode the constructor
		 // then applies the stored codec text to this same model.
		 selectedModelList.addElement("aLaw");
		 selectedCodecs.setModel(selectedModelList);
		//</editor-fold>
		//<editor-fold defaultstate="collapsed" desc="Available Codecs list">
		 DefaultListModel availableModelList = new DefaultListModel();
		 // The available list is fixed and never shrinks, because enabling a codec copies it into
		 // the selected list instead of moving it.
		 availableModelList.addElement("aLaw");
		 availableModelList.addElement("uLaw");
		 availableModelList.addElement("GSM");
		 availableModelList.addElement("Opus");
		 availableModelList.addElement("iLBC");
		 availableModelList.addElement("LPC10");
		 availableModelList.addElement("Slin16");
		 availableModelList.addElement("G722");
		 availableModelList.addElement("G729");
		 availableCodecs.setModel(availableModelList);
		 //</editor-fold>
    }
    
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Each button group makes its radios mutually exclusive: one holds the dynamic and static
        // address choices, the other the user, peer and friend types.
        ipButtonGroup = new ButtonGroup();
        typeButtonGroup = new ButtonGroup();
        codecsPanel = new JPanel();
        downButton = new JButton();
        upButton = new JButton();
        leftButton = new JButton();
        rightButton = new JButton();
        selectedScroll = new JScrollPane();
        selectedCodecs = new JList<>();
        availableScroll = new JScrollPane();
        availableCodecs = new JList<>();
        selectedLabel = new JLabel();
        availableLabel = new JLabel();
        ipPanel = new JPanel();
        dynamicIpRadio = new JRadioButton();
        staticIpRadio = new JRadioButton();
        serverField = new JTextField();
        acceptButton = new JButton();
        cancelButton = new JButton();
        optionsPanel = new JPanel();
        activateCheck = new JCheckBox();
        monitorCheck = new JCheckBox();
        registerCheck = new JCheckBox();
        routeInternalCheck = new JCheckBox();
        realmAuthCheck = new JCheckBox();
        natCheck = new JCheckBox();
        trustRpidCheck = new JCheckBox();
        paiRpidCheck = new JCheckBox();
        linkDataPanel = new JPanel();
        usernameField = new JTextField();
        userLabel = new JLabel();
        authUserLabel = new JLabel();
        authUserField = new JTextField();
        domainLabel = new JLabel();
        domainField = new JTextField();
        proxyLabel = new JLabel();
        proxyField = new JTextField();
        passwordField = new JTextField();
        passwordLabel = new JLabel();
        trunkNameLabel = new JLabel();
        connTypeLabel = new JLabel();
        trunkNameField = new JTextField();
        connTypeCombo = new JComboBox<>();
        portLabel = new JLabel();
        portField = new JTextField();
        inboundLabel = new JLabel();
        didCombo = new JComboBox<>();
        separator = new JSeparator();
        callIdLabel = new JLabel();
        callIdCombo = new JComboBox<>();
        linkTypePanel = new JPanel();
        userRadio = new JRadioButton();
        peerRadio = new JRadioButton();
        friendRadio = new JRadioButton();
        spacerPanel = new JPanel();

        // Closing the window disposes it without touching the table model, just like Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Enlace Troncal");
        setResizable(false);

        codecsPanel.setBorder(BorderFactory.createTitledBorder("Codecs Permitidos"));

        downButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Icons are loaded from the classpath, so these image files must be present in the
        // package's imagenes folder when the dialog is built.
        downButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png"))); // NOI18N
        // Each arrow button gets a listener object built with this dialog. The codec handlers
        // below act on the current list selections.
        downButton.addActionListener(new TrunkActionForwarderOne(this));

        upButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        upButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png"))); // NOI18N
        upButton.addActionListener(new TrunkActionForwarderTwo(this));

        leftButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        leftButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_left.png"))); // NOI18N
        leftButton.addActionListener(new TrunkActionForwarderThree(this));

        rightButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        rightButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_right.png"))); // NOI18N
        rightButton.addActionListener(new TrunkActionForwarderFour(this));

        selectedCodecs.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Single selection keeps getSelectedIndex meaningful for the reorder and move handlers,
        // which always act on exactly one codec.
        selectedCodecs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectedCodecs.setMinimumSize(new Dimension(30, 34));
        selectedScroll.setViewportView(selectedCodecs);

        availableCodecs.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        availableCodecs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        availableCodecs.setMinimumSize(new Dimension(30, 34));
        availableScroll.setViewportView(availableCodecs);

        selectedLabel.setText("Seleccionados");

        availableLabel.setText("Disponibles");

        // The selected list, a column holding the four arrow buttons, and the available list sit
        // side by side; both lists are fixed at 76 pixels wide.
        GroupLayout codecsPanelLayout = new GroupLayout(codecsPanel);
        codecsPanel.setLayout(codecsPanelLayout);
        codecsPanelLayout.setHorizontalGroup(
            codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(codecsPanelLayout.createSequentialGroup()
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(codecsPanelLayout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(selectedScroll, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(upButton)
                            .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(downButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(leftButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(rightButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addGroup(codecsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(selectedLabel)))
                .addGap(18, 18, 18)
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(availableLabel)
                    .addComponent(availableScroll, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        codecsPanelLayout.setVerticalGroup(
            codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, codecsPanelLayout.createSequentialGroup()
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(selectedLabel)
                    .addComponent(availableLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(codecsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(selectedScroll, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(availableScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(codecsPanelLayout.createSequentialGroup()
                        .addComponent(upButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(downButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(leftButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(rightButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        ipPanel.setBorder(BorderFactory.createTitledBorder("IP de conexión"));

        ipButtonGroup.add(dynamicIpRadio);
        dynamicIpRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Dynamic is the starting choice, so a new trunk stores "*" as its server unless the
        // static radio is picked.
        dynamicIpRadio.setSelected(true);
        dynamicIpRadio.setText("Dinámica");

        ipButtonGroup.add(staticIpRadio);
        staticIpRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        staticIpRadio.setText("IP/DNS:");
        // Clicking the static radio moves keyboard focus into the server field; see
        // staticIpRadioMouseClicked.
        staticIpRadio.addMouseListener(new TrunkMouseForwarder(this));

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
                        .addComponent(staticIpRadio)
                        .addPreferredGap(ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                        .addComponent(serverField, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        ipPanelLayout.setVerticalGroup(
            ipPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dynamicIpRadio)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(ipPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(staticIpRadio)
                    .addComponent(serverField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
        );
        serverField.getDocument().addDocumentListener(new DocumentRadioSelector(staticIpRadio));

        acceptButton.setText("Aceptar");
        // Accept runs all validation and the table update; Cancel only disposes.
        acceptButton.addActionListener(new TrunkActionForwarderFive(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new TrunkActionForwarderSix(this));

        optionsPanel.setBorder(BorderFactory.createTitledBorder("Opciones del enlace"));

        activateCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        // Activate and monitor start checked, and the edit constructor clears them only when the
        // stored flag is false.
        activateCheck.setSelected(true);
        activateCheck.setText("Activar troncal");

        monitorCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        monitorCheck.setSelected(true);
        monitorCheck.setText("Monitorizar");

        registerCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        registerCheck.setText("El proveedor requiere registro");

        routeInternalCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        routeInternalCheck.setText("Ruta interna de la empresa");

        realmAuthCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        realmAuthCheck.setText("Realm Auth");

        natCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        natCheck.setText("Usar NAT");

        trustRpidCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        trustRpidCheck.setText("Confiar en Remote-Party-ID");

        paiRpidCheck.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        paiRpidCheck.setText("PAI & RPID");

        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(optionsPanelLayout.createSequentialGroup()
                        .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(routeInternalCheck)
                            .addComponent(activateCheck)
                            .addComponent(registerCheck))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(monitorCheck)
                            .addComponent(natCheck, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                            .addComponent(realmAuthCheck))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(optionsPanelLayout.createSequentialGroup()
                        .addComponent(trustRpidCheck)
                        .addGap(10, 10, 10)
                        .addComponent(paiRpidCheck)))
                .addContainerGap())
        );
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(activateCheck)
                    .addComponent(monitorCheck))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(registerCheck)
                    .addComponent(natCheck))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(routeInternalCheck)
                    .addComponent(realmAuthCheck))
                .addPreferredGap(ComponentPlacement.RELATED, 2, Short.MAX_VALUE)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(trustRpidCheck)
                    .addComponent(paiRpidCheck)))
        );

        linkDataPanel.setBorder(BorderFactory.createTitledBorder("Datos del enlace"));

        userLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        userLabel.setText("Usuario:");

        authUserLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        authUserLabel.setText("Usuario auth:");
        authUserLabel.setToolTipText("Usuario autentificado - opcional");
        
        domainLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        domainLabel.setText("Dominio:");
        domainLabel.setToolTipText("Realm - opcional");
        
        proxyLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        proxyLabel.setText("Proxy saliente:");
        proxyLabel.setToolTipText("Proxy - opcional");

        passwordLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        passwordLabel.setText("Contraseña:");

        trunkNameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        trunkNameLabel.setText("Nombre del troncal:");

        connTypeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        connTypeLabel.setText("Tipo de conexión:");

        // Index 0 is a placeholder that acceptButtonActionPerformed rejects. Picking IAX or SIP
        // sets the default port and enables or disables the SIP-only fields.
        connTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Seleccionar...", "IAX", "SIP" }));
        connTypeCombo.addActionListener(new TrunkActionForwarderSeven(this));

        portLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        portLabel.setText("Puerto:");

        inboundLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        inboundLabel.setText("Entrada de llamadas:");

        callIdLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        callIdLabel.setText("Identificación llamadas:");

        // Index 0 is saved as an empty string; the other entries are stored exactly as shown.
        callIdCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Por defecto", "Remote-Party-ID", "P-Asserted-Identity" }));

        GroupLayout linkDataPanelLayout = new GroupLayout(linkDataPanel);
        linkDataPanel.setLayout(linkDataPanelLayout);
        linkDataPanelLayout.setHorizontalGroup(
            linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(linkDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(separator, GroupLayout.Alignment.TRAILING)
                    .addGroup(linkDataPanelLayout.createSequentialGroup()
                        .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(authUserLabel)
                            .addComponent(domainLabel)
                            .addComponent(proxyLabel)
                            .addComponent(userLabel)
                            .addComponent(passwordLabel))
                        .addGap(20, 20, 20)
                        .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(authUserField, GroupLayout.Alignment.TRAILING)
                            .addComponent(domainField, GroupLayout.Alignment.TRAILING)
                            .addComponent(proxyField)
                            .addComponent(passwordField)
                            .addComponent(usernameField, GroupLayout.Alignment.TRAILING)))
                    .addGroup(linkDataPanelLayout.createSequentialGroup()
                        .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(connTypeLabel)
                            .addComponent(portLabel)
                            .addComponent(trunkNameLabel))
                        .addGap(26, 26, 26)
                        .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(connTypeCombo, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(portField)
                            .addComponent(trunkNameField)))
                    .addGroup(linkDataPanelLayout.createSequentialGroup()
                        .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(callIdLabel)
                            .addComponent(inboundLabel))
                        .addGap(10, 10, 10)
                        .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(callIdCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(didCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        linkDataPanelLayout.setVerticalGroup(
            linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, linkDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(trunkNameLabel)
                    .addComponent(trunkNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(connTypeLabel)
                    .addComponent(connTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(portLabel)
                    .addComponent(portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(inboundLabel)
                    .addComponent(didCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(callIdLabel)
                    .addComponent(callIdCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(usernameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(userLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(passwordLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(authUserLabel)
                    .addComponent(authUserField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(domainLabel)
                    .addComponent(domainField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(linkDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(proxyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        linkTypePanel.setBorder(BorderFactory.createTitledBorder("Tipo de enlace troncal"));

        typeButtonGroup.add(userRadio);
        userRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        userRadio.setText("User");

        typeButtonGroup.add(peerRadio);
        peerRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Peer is the starting link type, and it is also the value saved when neither user nor
        // friend is selected.
        peerRadio.setSelected(true);
        peerRadio.setText("Peer");

        typeButtonGroup.add(friendRadio);
        friendRadio.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        friendRadio.setText("Friend");

        GroupLayout linkTypePanelLayout = new GroupLayout(linkTypePanel);
        linkTypePanel.setLayout(linkTypePanelLayout);
        linkTypePanelLayout.setHorizontalGroup(
            linkTypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(linkTypePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(userRadio)
                .addGap(18, 18, 18)
                .addComponent(peerRadio)
                .addGap(18, 18, 18)
                .addComponent(friendRadio)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        linkTypePanelLayout.setVerticalGroup(
            linkTypePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(linkTypePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(linkTypePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userRadio)
                    .addComponent(peerRadio)
                    .addComponent(friendRadio))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The empty spacer has zero width and a preferred height of 418 pixels, which pack()
        // honours, holding the window tall enough beside the right-hand panels.
        GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
            spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
            spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 418, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the left column holds the link type panel above the link data panel; the
        // spacer sits between the columns. The right column stacks the options, codecs and
        // connection address panels, with Accept and Cancel aligned to the right beneath them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(linkDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(linkTypePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(spacerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(codecsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(acceptButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(ipPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE))
                .addGap(16, 16, 16))
        );
        // Vertically, the right column's three panels come first, and a stretchable gap of at
        // least 18 pixels pushes Accept and Cancel to the bottom. The left column stacks the type
        // panel over the data panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(spacerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(codecsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(ipPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(acceptButton)
                            .addComponent(cancelButton)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(linkTypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(linkDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Sizes the non-resizable dialog to these preferred sizes once; nothing later changes its
        // size.
        pack();
    }// </editor-fold>

    // Lowers the priority of the selected codec
    void downButtonActionPerformed(ActionEvent evt) {
    	// The cast holds because populateLists installed a DefaultListModel. List order is codec
    	// priority, with index 0 highest.
    	DefaultListModel model = (DefaultListModel) selectedCodecs.getModel();
    	int selectedIndex = selectedCodecs.getSelectedIndex();
    	if (selectedIndex == -1) {
    		JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para bajarle la prioridad.");
    		return;
    	}
    	// Swaps the codec with the one below by removing and reinserting it. Example: [aLaw, GSM,
    	// G729] with index 0 selected becomes [GSM, aLaw, G729], and the selection follows to
    	// index 1, so repeated clicks keep moving the same codec.
    	if (selectedIndex < model.getSize() - 1) {
    		Object element = model.getElementAt(selectedIndex);
    		model.removeElementAt(selectedIndex);
    		selectedIndex++;
    		model.insertElementAt(element, selectedIndex);
    		selectedCodecs.setSelectedIndex(selectedIndex);
    		return;
    	}
    	// Reached only for the last entry, which cannot move further down.
    	JOptionPane.showMessageDialog(this, "El elemento seleccionado ya tiene la prioridad más baja.");
    }

    // Raises the priority of the selected codec
    void upButtonActionPerformed(ActionEvent evt) {
    	DefaultListModel model = (DefaultListModel) selectedCodecs.getModel();
    	int selectedIndex = selectedCodecs.getSelectedIndex();
    	if (selectedIndex == -1) {
    		JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para subirle la prioridad.");
    		return;
    	}
    	// Mirror of the down move: index 2 in [aLaw, GSM, G729] moves to index 1, giving [aLaw,
    	// G729, GSM] with the selection on index 1.
    	if (selectedIndex > 0) {
    		Object element = model.getElementAt(selectedIndex);
    		model.removeElementAt(selectedIndex);
    		selectedIndex--;
    		model.insertElementAt(element, selectedIndex);
    		selectedCodecs.setSelectedIndex(selectedIndex);
    		return;
    	}
    	// Reached only for index 0, which already has the highest priority.
    	JOptionPane.showMessageDialog(this, "El elemento seleccionado ya tiene la prioridad más alta.");
    }

    // Moves the chosen available codec into the allowed list
    void leftButtonActionPerformed(ActionEvent evt) {
    	// Copies rather than moves: the available list keeps every codec, so the same entry can be
    	// picked again after it is disabled.
    	DefaultListModel selectedModel = (DefaultListModel) selectedCodecs.getModel();
    	DefaultListModel availableModel = (DefaultListModel) availableCodecs.getModel();
    	int selectedIndex = availableCodecs.getSelectedIndex();
    	if (selectedIndex == -1) {
    		JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para poder habilitarlo.");
    		return;
    	}
    	Object codec = availableModel.getElementAt(selectedIndex);
    	// DefaultListModel.contains compares with equals, so a codec that is already enabled is
    	// refused and the selected list never holds duplicates. A new codec is appended with the
    	// lowest priority.
    	if (!selectedModel.contains(codec)) {
    		selectedModel.addElement(codec);
    		// Clearing the available selection forces a fresh pick before the next copy.
    		availableCodecs.clearSelection();
    		return;
    	}
    	JOptionPane.showMessageDialog(this, "El codec " + codec.toString() + " ya está habilitado.");
    }

    // Removes the selected codec from the allowed list
    void rightButtonActionPerformed(ActionEvent evt) {
    	DefaultListModel model = (DefaultListModel) selectedCodecs.getModel();
    	int selectedIndex = selectedCodecs.getSelectedIndex();
    	if (selectedIndex == -1) {
    		JOptionPane.showMessageDialog(this, "Debes seleccionar un elemento en la lista para poder deshabilitarlo.");
    		return;
    	}
    	// Only the selected list changes, and the codec can be enabled again from the available
    	// list. Removing the last codec is allowed here; the empty list is caught on accept.
    	model.removeElementAt(selectedIndex);
    }

    void staticIpRadioMouseClicked(MouseEvent evt) {
    	// Focus moves to the server field so the address can be typed right after picking the
    	// static option.
    	serverField.requestFocus();
    }

    // Validates the form and stores the trunk in the table model
    void acceptButtonActionPerformed(ActionEvent evt) {
    	// Every check runs and appends its message, so one dialog lists all problems at once.
    	String errors = "";
    	// 99 is not among JOptionPane's return values, so it means the dynamic-address question
    	// was never asked. An answer of No, or closing the question, later skips both the save and
    	// the error message, leaving the dialog open with its input.
    	int confirmation = 99;
    	// Set when the username or password is missing and registration is off. The trunk is still
    	// saved, followed by a warning.
    	boolean noAuth = false;
    	String name = trunkNameField.getText();
    	if (name.length() == 0) {
    		errors += "Debes introducir un nombre para el enlace.\n";
    	} else if (!name.matches("^\\w[\\w\\._-]*$")) {
    		errors += "El nombre introducido no es válido.\n";
    	} else if (!name.equals("DeltaTelecom")) {
    		for (int row = 0; row < linksModel.getRowCount(); row++) {
    			// While editing, the edited row is skipped, so keeping the same name is not
    			// reported as a duplicate.
    			if ((!editing || editRow != row) && linksModel.getValueAt(row, 0).toString().equals(name)) {
    				errors += "Ya existe otro enlace con ese nombre.\n";
    				break;
    			}
    		}
    	} else {
    		errors += "El nombre de enlace 'DeltaTelecom' está reservado.\n";
    		errors += "Para realizar la configuración de la cuenta Delta Telecom dispones de una pestaña en la sección Centralita.\n";
    	}
    	// Index 0 is the placeholder entry, meaning no protocol has been chosen.
    	if (connTypeCombo.getSelectedIndex() == 0)
    		errors += "Debes seleccionar un tipo de conexión para el enlace.\n";
    	// A username is optional except for the user link type; when given, it must follow the
    	// same pattern as the trunk name.
    	if (usernameField.getText().length() > 0) {
    		if (!usernameField.getText().matches("^\\w[\\w\\._-]*$"))
    			errors += "El nombre de la cuenta no es válido.\n";
    	} else if (userRadio.isSelected()) {
    		errors += "Debes introducir un nombre de usuario para un troncal de recepción de llamadas.\n";
    	}
    	// Registration needs both a username and a password. Without registration, a missing one
    	// is allowed, but the trunk is flagged as unauthenticated.
    	if (passwordField.getText().length() == 0 || usernameField.getText().length() == 0) {
    		if (registerCheck.isSelected())
    			errors += "Debes introducir un usuario y contraseña si se utiliza registro.\n";
    		else
    			noAuth = true;
    	}
    	if (authUserField.getText().length() > 0 && !authUserField.getText().matches("^\\w[\\w\\._-]*$"))
    		errors += "El usuario auth no es válido.\n";
    	if (domainField.getText().length() > 0 && !domainField.getText().matches("^[\\w\\.-]+$"))
    		errors += "El dominio introducido no es válido.\n";
    	// The proxy may be an IP accepted by isValidIp, or a dotted name with at least three
    	// characters before the last dot and a final label of two to five letters, digits or
    	// underscores. A bare one-word host fails.
    	if (proxyField.getText().length() > 0 && !isValidIpv4(proxyField.getText())
    			&& !proxyField.getText().matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$"))
    		errors += "El proxy saliente no es válido. Debes introducir una IP o un nombre DNS.\n";
    	if (selectedCodecs.getModel().getSize() <= 0)
    		errors += "Debe haber al menos un codec permitido.\n";
    	// Static mode needs a server that follows the same IP-or-name rule as the proxy; dynamic
    	// mode asks for confirmation instead.
    	if (staticIpRadio.isSelected()) {
    		if (serverField.getText().length() <= 0) {
    			errors += "Debes introducir la IP o un nombre DNS indicando el servidor de conexión.\n";
    		} else if (!isValidIpv4(serverField.getText())
    				&& !serverField.getText().matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
    			errors += "La IP o DNS de conexión introducida no es válida.\n";
    		}
    	} else if (dynamicIpRadio.isSelected()) {
    		// The question is asked even when errors have already been collected, and before the
    		// port and realm checks run, so the user may confirm and still see an error list.
    		confirmation = JOptionPane.showConfirmDialog(this,
    				"Has seleccionado una IP dinámica para la conexión.\nEste enlace solo funcionará si tienes una IP fija y se conectan contra esta máquina.\n\n¿Estás seguro de querer continuar?",
    				"Información adicional", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	}
    	// The port must be numeric and between 1 and 65535. "0" or "70000" is rejected, and an
    	// empty field gets the missing-port message.
    	if (isNumeric(portField.getText())) {
    		int port = Integer.parseInt(portField.getText());
    		if (port <= 0 || port > 65535)
    			errors += "El puerto introducido no es válido.\n";
    	} else {
    		errors += "Debes introducir un puerto para el enlace.\n";
    	}
    	// Realm authentication needs the domain, auth user and password all filled in.
    	if (realmAuthCheck.isSelected() && (domainField.getText().length() <= 0
    			|| authUserField.getText().length() <= 0 || passwordField.getText().length() <= 0))
    		errors += "Realm. Auth. requiere: usuario auth, contraseña y dominio.";
    	// 99 means no confirmation was asked
    	if (confirmation == 99 || confirmation == JOptionPane.YES_OPTION) {
    		// With no errors, the row is built and written. Otherwise the collected messages are
    		// shown below and the dialog stays open for corrections.
    		if (errors.equals("")) {
    			try {
    				String inbound = "";
    				String callId = "";
    				// Index 0 of either combo is the default entry and is stored as an empty
    				// string, which the edit constructor reads back as leave-at-default.
    				if (didCombo.getSelectedIndex() > 0)
    					inbound = didCombo.getSelectedItem().toString();
    				if (callIdCombo.getSelectedIndex() > 0)
    					callId = callIdCombo.getSelectedItem().toString();
    				// The row must match the columns the edit constructor reads; see the class
    				// comment. Example: a SIP peer with a dynamic address and port 5060 gives
    				// row[1] "SIP", row[2] "peer", row[7] "*" and row[8] "5060".
    				Object[] row = new Object[21];
    				row[0] = trunkNameField.getText();
    				row[1] = connTypeCombo.getSelectedItem().toString();
    				String type = "peer";
    				if (userRadio.isSelected())
    					type = "user";
    				else if (friendRadio.isSelected())
    					type = "friend";
    				row[2] = type;
    				row[3] = usernameField.getText();
    				row[4] = passwordField.getText();
    				row[5] = authUserField.getText();
    				row[6] = domainField.getText();
    				// "*" is stored whenever the dynamic radio is chosen, dropping any text left
    				// in the server field.
    				row[7] = dynamicIpRadio.isSelected() ? "*" : serverField.getText();
    				row[8] = portField.getText();
    				row[9] = proxyField.getText();
    				row[10] = listToText((DefaultListModel) selectedCodecs.getModel());
    				// Flags are stored as Boolean objects and read back in the edit constructor
    				// through toBoolean.
    				row[11] = registerCheck.isSelected();
    				row[12] = monitorCheck.isSelected();
    				row[13] = natCheck.isSelected();
    				row[14] = routeInternalCheck.isSelected();
    				row[15] = realmAuthCheck.isSelected();
    				row[16] = trustRpidCheck.isSelected();
    				row[17] = paiRpidCheck.isSelected();
    				row[18] = inbound;
    				row[19] = callId;
    				row[20] = activateCheck.isSelected();
    				// Editing removes the row and reinserts it at editRow, so the trunk keeps its
    				// position in the table; adding appends it at the end.
    				if (!editing) {
    					linksModel.addRow(row);
    				} else {
    					linksModel.removeRow(editRow);
    					linksModel.insertRow(editRow, row);
    				}
    				// The warning comes after the row is stored, so it only informs; the save is
    				// not undone.
    				if (noAuth)
    					JOptionPane.showMessageDialog(this,
    							"Has asignado un enlace sin autentificación de usuario.\nEste tipo de troncales deben utilizarse solo si es estríctamente necesario.",
    							"Aviso", JOptionPane.WARNING_MESSAGE);
    				dispose();
    				return;
    			} catch (Exception e) {
    				JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 74831Q", "Mensaje", JOptionPane.ERROR_MESSAGE);
    				return;
    			}
    		}
    		// Reached only when errors is non-empty, because the successful path returns above.
    		JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    	}
    }

    void cancelButtonActionPerformed(ActionEvent evt) {
    	// Nothing is written to the table model.
    	dispose();
    }

    // Sets the default port and enables the SIP-only options for the chosen protocol
    void connTypeComboActionPerformed(ActionEvent evt) {
    	// Every selection resets the port to the protocol default, replacing anything typed. The
    	// placeholder entry matches neither branch and leaves the form unchanged.
    	if (connTypeCombo.getSelectedItem().toString().equals("SIP")) {
    		portField.setText("5060");
    		// authUserField's enabled state stands for the whole SIP-only group, since both
    		// branches toggle all of these widgets together. Register, monitor, internal route and
    		// activate stay enabled for both protocols.
    		if (!authUserField.isEnabled()) {
    			authUserField.setEnabled(true);
    			domainField.setEnabled(true);
    			proxyField.setEnabled(true);
    			natCheck.setEnabled(true);
    			realmAuthCheck.setEnabled(true);
    			trustRpidCheck.setEnabled(true);
    			paiRpidCheck.setEnabled(true);
    			didCombo.setEnabled(true);
    			callIdCombo.setEnabled(true);
    		}
    	} else if (connTypeCombo.getSelectedItem().toString().equals("IAX")) {
    		// IAX clears the SIP-only values and resets the DID and caller-id combos to index 0
    		// before disabling them, so nothing SIP-specific is saved for an IAX trunk.
    		portField.setText("4569");
    		authUserField.setText("");
    		domainField.setText("");
    		proxyField.setText("");
    		natCheck.setSelected(false);
    		realmAuthCheck.setSelected(false);
    		trustRpidCheck.setSelected(false);
    		paiRpidCheck.setSelected(false);
    		didCombo.setSelectedIndex(0);
    		callIdCombo.setSelectedIndex(0);
    		didCombo.setEnabled(false);
    		callIdCombo.setEnabled(false);
    		authUserField.setEnabled(false);
    		domainField.setEnabled(false);
    		proxyField.setEnabled(false);
    		natCheck.setEnabled(false);
    		realmAuthCheck.setEnabled(false);
    		trustRpidCheck.setEnabled(false);
    		paiRpidCheck.setEnabled(false);
    	}
    }
}
