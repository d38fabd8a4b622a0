/*
 * Shows a modal form that creates or edits one outgoing route, kept as a row of a table model
 * owned by the caller. The row's columns 0 to 9 hold the name, default number, digits to strip,
 * prefix, enabled-links text, enabled-link count, internal flag, active flag, emission value and
 * reception value. A constructor builds the widgets and fills the available-links list from
 * configuration and from a link table. In edit mode it also copies the chosen row into the form,
 * then shows the dialog and blocks. The user copies links into an ordered enabled list, where a
 * lower index means higher priority. Accept checks the fields and writes the row back into the
 * same model; cancel only disposes the dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Holds the widgets and edit state that the package-level static handlers and listener classes
 * work on through the dialog reference.
 */
public final class RouteDialog extends JDialog {
    /**
     * The caller's model, not a copy: accepting adds or replaces rows here directly, so the
     * caller's table shows the result once the blocking constructor returns.
     */
    DefaultTableModel routeModel;
    private ConfigManager config;
    /**
     * False for a new route. The editing constructor sets it, and with it editingRow, which has
     * meaning only while this is true.
     */
    boolean editing = false;
    int editingRow;

    /**
     * Passes true to super, so the dialog is modal. Because of that, setVisible(true) at the end
     * returns only after the dialog is disposed by accept, cancel or close.
     */
    public RouteDialog(java.awt.Frame parent, boolean modal,
            DefaultTableModel routeModel, DefaultTableModel linkModel, ConfigManager config) {
        super(parent, true);
        this.routeModel = routeModel;
        this.config = config;
        // initComponents ends with pack(), so the dialog already has its real size when
        // setLocationRelativeTo centres it on the parent.
        initComponents();
        loadLinks(linkModel);
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * Same setup as the other constructor, then copies row editingRow of routeModel into the
     * widgets before showing. The column indexes read here match the order of the row array built
     * in acceptButtonPressed.
     */
    public RouteDialog(java.awt.Frame parent, boolean modal,
            DefaultTableModel routeModel, DefaultTableModel linkModel, ConfigManager config, int editingRow) {
        super(parent, true);
        this.routeModel = routeModel;
        this.config = config;
        initComponents();
        // Must run before the enabled list is filled, because loadLinks swaps in a fresh empty
        // model for enabledLinks and would drop anything set earlier.
        loadLinks(linkModel);
        editing = true;
        this.editingRow = editingRow;
        nameField.setText(routeModel.getValueAt(editingRow, 0).toString());
        // Column 1 is copied only when DeviceConnection.isEmptyValue rejects it. Otherwise the
        // field stays blank, which accept treats as valid.
        if (!DeviceConnection.isEmptyValue(routeModel.getValueAt(editingRow, 1))) {
            defaultNumberField.setText(routeModel.getValueAt(editingRow, 1).toString());
        }
        if (routeModel.getValueAt(editingRow, 2) != null) {
            stripField.setText(routeModel.getValueAt(editingRow, 2).toString());
        }
        if (routeModel.getValueAt(editingRow, 3) != null) {
            prefixField.setText(routeModel.getValueAt(editingRow, 3).toString());
        }
        // The internal flag defaults to No, so only a true value in column 6 changes the
        // selection.
        if (DeviceConnection.toBoolean(routeModel.getValueAt(editingRow, 6))) {
            internalYesButton.setSelected(true);
        }
        // Column 7 is the reverse case: the form starts with Yes, so only a false value switches
        // to No.
        if (!DeviceConnection.toBoolean(routeModel.getValueAt(editingRow, 7))) {
            activeNoButton.setSelected(true); // Default value is active yes
        }
        String listEnabledLinks;
        // Column 4 holds the enabled links as one text value. An empty string leaves the enabled
        // list empty, and setListFromText fills the model that loadLinks has just installed.
        if (!(listEnabledLinks = routeModel.getValueAt(editingRow, 4).toString()).equals("")) {
            DeviceConnection.setListFromText(this.enabledLinks, listEnabledLinks);
        }
        // Select the stored emission and reception volume adjustment.
        try {
            emissionCombo.setSelectedItem(DeviceConnection.toText(routeModel.getValueAt(editingRow, 8)));
            receptionCombo.setSelectedItem(DeviceConnection.toText(routeModel.getValueAt(editingRow, 9)));
        } catch (Exception exc) {
            javax.swing.JOptionPane.showMessageDialog(this,
                    "Ha ocurrido un error. Code: 235KD", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * JDialog calls this from inside its own constructor, before any field of this class is
     * assigned, so it may use only the dialog reference it passes on.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * Builds the available list in a fixed order. First comes one entry when the account element's
     * Account text is not empty. Then come numbered group entries when the group element's
     * configured attribute is not "0". Last comes column 0 of every row of the given link table.
     * It also resets the enabled list to empty.
     */
    private void loadLinks(DefaultTableModel model) {
        enabledLinks.setModel(new javax.swing.DefaultListModel());
        DefaultListModel list = new DefaultListModel();
        Element deltaAccount;
        if (!(deltaAccount = ConfigManager.getSection("PBX").getChild("Basic").getChild("DeltaTelecomAccount")).getChildText("Account").equals("")) {
            list.addElement("DeltaTelecom");
        }
        Element DAHDI;
        if (!(DAHDI = ConfigManager.getSection("PBX").getChild("Config").getChild("DAHDI")).getAttributeValue("configured").equals("0")) {
            try {
                // The bound is inclusive. With grpmaxusage "2" the loop adds g0, g1 and g2, so
                // three entries. The attribute is parsed again on every test of the condition, and
                // a parse failure stops the loop at its first test, before any group entry is
                // added.
                for (int i = 0; i <= Integer.parseInt(DAHDI.getAttributeValue("grpmaxusage")); i++) { // Add DAHDI groups
                    list.addElement("DAHDI/g" + i);
                }
            } catch (NumberFormatException exc) {
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error. "
                        + "Code: 235KG", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        // No duplicate check here. A name can appear twice in the available list, and enableLink's
        // contains test is what keeps the enabled list free of repeats.
        for (int i = 0; i < model.getRowCount(); i++) { // Add the links of the table
            list.addElement(model.getValueAt(i, 0).toString());
        }
        availableLinks.setModel(list);
    }

    /**
     * Creates and lays out every widget, sets the defaults (active Yes, internal No, both volume
     * combos at "0") and hooks each button and list to a listener object built around this dialog.
     */
    private void initComponents() {
        activeGroup = new javax.swing.ButtonGroup();
        internalGroup = new javax.swing.ButtonGroup();
        nameLabel = new javax.swing.JLabel();
        stripLabel = new javax.swing.JLabel();
        prefixLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        stripField = new javax.swing.JTextField();
        prefixField = new javax.swing.JTextField();
        activeLabel = new javax.swing.JLabel();
        activeYesButton = new javax.swing.JRadioButton();
        activeNoButton = new javax.swing.JRadioButton();
        linksPanel = new javax.swing.JPanel();
        downButton = new javax.swing.JButton();
        upButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        enabledScroll = new javax.swing.JScrollPane();
        enabledLinks = new javax.swing.JList();
        availableScroll = new javax.swing.JScrollPane();
        availableLinks = new javax.swing.JList();
        acceptButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        internalLabel = new javax.swing.JLabel();
        internalYesButton = new javax.swing.JRadioButton();
        internalNoButton = new javax.swing.JRadioButton();
        defaultNumberLabel = new javax.swing.JLabel();
        defaultNumberField = new javax.swing.JTextField();
        volumePanel = new javax.swing.JPanel();
        receptionLabel = new javax.swing.JLabel();
        emissionLabel = new javax.swing.JLabel();
        receptionCombo = new javax.swing.JComboBox();
        dbLabelReception = new javax.swing.JLabel();
        emissionCombo = new javax.swing.JComboBox();
        dbLabelEmission = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        setTitle("Ruta de salida");

        nameLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        nameLabel.setText("Nombre:");
        stripLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        stripLabel.setText("Nº de dígitos a recortar:");
        stripLabel.setToolTipText("Se recortan en el comienzo");
        prefixLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        prefixLabel.setText("Añadir dígitos al número:");
        prefixLabel.setToolTipText("Se añaden al principio");
        activeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        activeLabel.setText("Activa:");
        activeGroup.add(activeYesButton);
        activeYesButton.setSelected(true);
        activeYesButton.setText("Si");
        activeGroup.add(activeNoButton);
        activeNoButton.setText("No");
        linksPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Utilización de enlaces"));
        downButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        downButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png"))); // NOI18N
        downButton.setText("Abajo");
        // Each listener is handed this dialog so it can reach the package-private fields, such as
        // enabledLinks, when it fires.
        downButton.addActionListener(new MoveDownListener(this));
        upButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        upButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png"))); // NOI18N
        upButton.setText("Arriba");
        upButton.addActionListener(new DialogActionRelayOne(this));
        addButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_left.png"))); // NOI18N
        addButton.setText("Añadir");
        addButton.addActionListener(new DialogActionRelayTwo(this));
        removeButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_right.png"))); // NOI18N
        removeButton.setText("Quitar");
        removeButton.addActionListener(new DialogActionRelayThree(this));
        enabledLinks.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Single selection is required because the move, add and remove actions each act on one
        // getSelectedIndex value.
        enabledLinks.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        enabledLinks.addMouseListener(new DialogClickRelayOne(this));
        enabledScroll.setViewportView(enabledLinks);
        availableLinks.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        availableLinks.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        availableLinks.addMouseListener(new DialogClickRelayTwo(this));
        availableScroll.setViewportView(availableLinks);
        GroupLayout linksPanelLayout = new GroupLayout(linksPanel);
        linksPanel.setLayout(linksPanelLayout);
        // Lays out the enabled list on the left, the buttons in the middle and the available list
        // on the right. Both scroll panes have a minimum width of 0 and a maximum of
        // Short.MAX_VALUE, so they share any extra width, while the button column is sized to its
        // widest button.
        linksPanelLayout.setHorizontalGroup(
                linksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(linksPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(enabledScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(33, 33, 33)
                .addGroup(linksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(downButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(upButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(removeButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(32, 32, 32)
                .addComponent(availableScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
                );
        // The buttons stack at the top with a stretchable gap of 21 to 37 below them. The two
        // lists fill the full height beside them.
        linksPanelLayout.setVerticalGroup(
                linksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(linksPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(upButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(downButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeButton)
                .addGap(21, 37, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, linksPanelLayout.createSequentialGroup()
                .addGroup(linksPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(enabledScroll, GroupLayout.Alignment.LEADING)
                .addComponent(availableScroll))
                .addContainerGap())
                );
        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new DialogActionRelayFour(this));
        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new DialogActionRelayFive(this));
        internalLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        internalLabel.setText("Ruta interna de la empresa:");
        internalGroup.add(internalYesButton);
        internalYesButton.setText("Si");
        internalGroup.add(internalNoButton);
        internalNoButton.setSelected(true);
        internalNoButton.setText("No");
        defaultNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        defaultNumberLabel.setText("Nº a señalizar por defecto:");
        volumePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ajuste volumen"));
        receptionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        receptionLabel.setText("Recepción:");
        emissionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        emissionLabel.setText("Emisión:");
        receptionCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Thirteen values run from "+6" down to "-6", so index 6 is "0". Accept stores the chosen
        // text as it is, and the editing constructor selects a stored value by that same text.
        receptionCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"+6", "+5", "+4", "+3", "+2", "+1", "0", "-1", "-2", "-3", "-4", "-5", "-6"}));
        receptionCombo.setSelectedIndex(6);
        dbLabelReception.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dbLabelReception.setText("dB");
        emissionCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        emissionCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"+6", "+5", "+4", "+3", "+2", "+1", "0", "-1", "-2", "-3", "-4", "-5", "-6"}));
        emissionCombo.setSelectedIndex(6);
        dbLabelEmission.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dbLabelEmission.setText("dB");
        GroupLayout volumePanelLayout = new GroupLayout(volumePanel);
        volumePanel.setLayout(volumePanelLayout);
        // Places the reception and emission labels, their combos and their dB labels in three
        // aligned columns. The two rows share baselines in the vertical group.
        volumePanelLayout.setHorizontalGroup(
                volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(volumePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(receptionLabel)
                .addComponent(emissionLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(receptionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(emissionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dbLabelEmission)
                .addComponent(dbLabelReception))
                .addContainerGap(22, Short.MAX_VALUE))
                );
        volumePanelLayout.setVerticalGroup(
                volumePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(volumePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(receptionLabel)
                .addComponent(receptionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dbLabelReception))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(volumePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(emissionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dbLabelEmission)
                .addComponent(emissionLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The main form puts the name and default-number rows at the top. Below them the strip and
        // prefix fields sit beside the volume panel, followed by the two radio rows, the links
        // panel and the right-aligned Accept and Cancel buttons.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(linksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(internalLabel)
                .addComponent(activeLabel))
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(activeYesButton)
                .addComponent(internalYesButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(activeNoButton)
                .addComponent(internalNoButton))
                .addGap(25, 25, 25))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nameLabel)
                .addComponent(defaultNumberLabel)
                .addComponent(prefixLabel)
                .addComponent(stripLabel))
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(stripField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                .addComponent(prefixField, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                .addGap(47, 47, 47)
                .addComponent(volumePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(nameField)
                .addGroup(layout.createSequentialGroup()
                .addComponent(defaultNumberField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))))
                .addGap(22, 22, 22))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelButton)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(nameLabel)
                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(defaultNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(defaultNumberLabel))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addComponent(volumePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(stripLabel)
                .addComponent(stripField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(prefixLabel)
                .addComponent(prefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(activeLabel)
                .addComponent(activeYesButton)
                .addComponent(activeNoButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(internalLabel)
                .addComponent(internalNoButton)
                .addComponent(internalYesButton))
                .addGap(18, 21, Short.MAX_VALUE)
                .addComponent(linksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(acceptButton)
                .addComponent(cancelButton))
                .addGap(23, 23, 23))))
                );

        // Sizes the dialog to its preferred layout. The constructors depend on this happening
        // before setLocationRelativeTo.
        pack();
    }

    /**
     * Copies, not moves, the selected available link to the end of the enabled list, which makes
     * it the lowest priority. The available list is never changed, so a link removed later can be
     * added again.
     */
    final void enableLink() { // Enable selected link
        DefaultListModel enabledLinksModel = (DefaultListModel) enabledLinks.getModel();
        DefaultListModel availableLinksModel = (DefaultListModel) availableLinks.getModel();
        int selectedLink;
        if ((selectedLink = availableLinks.getSelectedIndex()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un enlace de la "
                    + "lista para poder habilitarlo.");
            return;
        }
        Object link = availableLinksModel.getElementAt(selectedLink);
        // The test uses equals on the list elements. Adding the same name twice only shows a
        // notice, and the selection is kept so the user sees which entry it was.
        if (!enabledLinksModel.contains(link)) {
            enabledLinksModel.addElement(link);
            availableLinks.clearSelection();
        } else {
            JOptionPane.showMessageDialog(this, "El enlace " + link.toString()
                    + " ya está habilitado.");
        }
    }

    /**
     * Removes only from the enabled list. The link is still in the available list because
     * enableLink never took it out.
     */
    final void disableLink() { // Disable selected link
        DefaultListModel enabledLinksModel = (DefaultListModel) enabledLinks.getModel();
        int selectedLink;
        if ((selectedLink = enabledLinks.getSelectedIndex()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un "
                    + "enlace de la lista para poder deshabilitarlo.");
            return;
        }
        enabledLinksModel.removeElementAt(selectedLink);
    }

    /**
     * Swaps the selected enabled link with the one above it and keeps it selected. For example, at
     * position 2 it is removed and reinserted at 1, then index 1 is selected. At position 0 it
     * already has the highest priority, and only a message is shown.
     */
    static void moveLinkUp(RouteDialog dialog, ActionEvent event) { // Up selected enabled link
        DefaultListModel model = (DefaultListModel) dialog.enabledLinks.getModel();
        int position;
        if ((position = dialog.enabledLinks.getSelectedIndex()) == -1) {
            JOptionPane.showMessageDialog(dialog, "Debes seleccionar un enlace "
                    + "en la lista para subirle la prioridad.");
        } else if (position > 0) {
            Object object = model.getElementAt(position);
            model.removeElementAt(position);
            model.insertElementAt(object, --position);
            dialog.enabledLinks.setSelectedIndex(position);
        } else {
            JOptionPane.showMessageDialog(dialog, "El enlace seleccionado ya "
                    + "tiene la prioridad más alta.");
        }
    }

    static void addButtonPressed(RouteDialog dialog, ActionEvent event) {
        dialog.enableLink();
    }

    static void removeButtonPressed(RouteDialog dialog, ActionEvent event) {
        dialog.disableLink();
    }

    /**
     * A double click acts on the current selection, which the first click of the double click has
     * already set. locationToIndex returns -1 when no cell can be mapped, as with an empty list,
     * and in that case nothing happens.
     */
    static void enabledLinksClicked(RouteDialog dialog, MouseEvent event) { // Double click disables the link
        if (event.getClickCount() == 2 && dialog.enabledLinks.locationToIndex(event.getPoint()) >= 0) {
            dialog.disableLink();
        }
    }

    /**
     * Same pattern for the available list: the double click enables the entry that its first click
     * selected.
     */
    static void availableLinksClicked(RouteDialog dialog, MouseEvent event) { // Double click enables the link
        if (event.getClickCount() == 2 && dialog.availableLinks.locationToIndex(event.getPoint()) >= 0) {
            dialog.enableLink();
        }
    }

    /**
     * Collects every validation message into one string so the user sees all problems at once. The
     * route is written only when there are no messages and the empty-links prompt, if shown, was
     * answered Yes. In every other case the dialog stays open.
     */
    static void acceptButtonPressed(RouteDialog dialog, ActionEvent event) { // Validate and store the route
        String errors = "";
        boolean proceed = true;
        String name;
        // The name is checked in order: empty, then the pattern, then uniqueness. Exactly one of
        // these messages can be added.
        if ((name = dialog.nameField.getText()).length() == 0) {
            errors = errors + "Debes introducir un nombre para el enlace.\n";
        } else if (name.matches("^\\w[\\w\\s\\._-]*$")) {
            for (int i = 0; i < dialog.routeModel.getRowCount(); i++) {
                // When editing, the route's own row is skipped, so saving an unchanged name does
                // not count as a clash with itself.
                if ((!dialog.editing || dialog.editingRow != i)
                        && dialog.routeModel.getValueAt(i, 0).toString().equals(name)) {
                    errors = errors + "Ya existe otra ruta con ese nombre.\n";
                    break;
                }
            }
        } else {
            errors = errors + "El nombre introducido no es válido.\n";
        }
        // These three fields are optional. Only non-empty text is passed to
        // DeviceConnection.isNumeric.
        if (dialog.defaultNumberField.getText().length() > 0
                && !DeviceConnection.isNumeric(dialog.defaultNumberField.getText())) {
            errors = errors + "El número a señalizar por defecto no es válido.\n";
        }
        if (dialog.stripField.getText().length() > 0
                && !DeviceConnection.isNumeric(dialog.stripField.getText())) {
            errors = errors + "El número de dígitos a recortar no es válido.\n";
        }
        if (dialog.prefixField.getText().length() > 0
                && !DeviceConnection.isNumeric(dialog.prefixField.getText())) {
            errors = errors + "El prefijo a agregar válido.\n Solo puede contener números.\n";
        }
        // The prompt comes up whenever the enabled list is empty, even if there are already
        // errors. Only an explicit Yes lets the save go on; No or closing the prompt stops it.
        if (dialog.enabledLinks.getModel().getSize() <= 0 && JOptionPane.showConfirmDialog(dialog,
                "Estás a punto de definir una ruta sin enlaces salientes.\nSe permite esta operación para facilitar la configuración de ámbitos, pero sin ningún enlace las llamadas asignadas a esta ruta no funcionarán.\n\n¿Estás seguro de que quieres continuar?",
                "Enlaces no detectados", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
            proceed = false;
        }
        if (errors.equals("")) {
            if (proceed) {
                try {
                    // The element order here fixes the column layout that the editing constructor
                    // reads back. Column 5 is the enabled-link count as a String, and columns 6
                    // and 7 are Boolean values. The combos always have a selection, so
                    // getSelectedItem is not null.
                    Object[] row = {dialog.nameField.getText(), dialog.defaultNumberField.getText(),
                            dialog.stripField.getText(), dialog.prefixField.getText(),
                            DeviceConnection.listToText((DefaultListModel) dialog.enabledLinks.getModel()),
                            String.valueOf(dialog.enabledLinks.getModel().getSize()),
                            dialog.internalYesButton.isSelected(), dialog.activeYesButton.isSelected(),
                            dialog.emissionCombo.getSelectedItem().toString(),
                            dialog.receptionCombo.getSelectedItem().toString()};
                    if (!dialog.editing) {
                        dialog.routeModel.addRow(row);
                        JOptionPane.showMessageDialog(dialog,
                                "Acabas de crear una nueva ruta.\nPara que los usuarios puedan utilizarla, se deben asignar permisos en la zona de ámbitos.");
                    } else {
                        // Removing and then inserting at the same index replaces the row while
                        // keeping its position in the table.
                        dialog.routeModel.removeRow(dialog.editingRow);
                        dialog.routeModel.insertRow(dialog.editingRow, row);
                    }
                    dialog.dispose();
                } catch (Exception exc) {
                    JOptionPane.showMessageDialog(dialog, "Ha ocurrido un error. Código: 6372A", "Mensaje",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(dialog, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Discards the input. routeModel is not touched.
     */
    static void cancelButtonPressed(RouteDialog dialog, ActionEvent event) {
        dialog.dispose();
    }
    private javax.swing.JButton acceptButton;
    private javax.swing.JButton addButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton downButton;
    private javax.swing.JRadioButton activeNoButton;
    /**
     * The fields left package-private can be read by the static handlers and by listener classes
     * in this package. MoveDownListener, for example, uses enabledLinks.
     */
    javax.swing.JRadioButton activeYesButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton upButton;
    javax.swing.JComboBox receptionCombo;
    javax.swing.JComboBox emissionCombo;
    private javax.swing.JLabel prefixLabel;
    private javax.swing.JLabel defaultNumberLabel;
    private javax.swing.JLabel activeLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel stripLabel;
    private javax.swing.JLabel internalLabel;
    private javax.swing.JLabel receptionLabel;
    private javax.swing.JLabel dbLabelReception;
    private javax.swing.JLabel emissionLabel;
    private javax.swing.JLabel dbLabelEmission;
    private javax.swing.ButtonGroup activeGroup;
    private javax.swing.ButtonGroup internalGroup;
    javax.swing.JList availableLinks;
    javax.swing.JList enabledLinks;
    private javax.swing.JRadioButton internalNoButton;
    javax.swing.JRadioButton internalYesButton;
    private javax.swing.JPanel linksPanel;
    private javax.swing.JPanel volumePanel;
    private javax.swing.JScrollPane availableScroll;
    private javax.swing.JScrollPane enabledScroll;
    javax.swing.JTextField prefixField;
    javax.swing.JTextField defaultNumberField;
    javax.swing.JTextField nameField;
    javax.swing.JTextField stripField;
}
