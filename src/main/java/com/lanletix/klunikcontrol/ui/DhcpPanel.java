/*
 * Shows a six-row table of DHCP server settings, one row per interface from eth0 to eth5, with
 * action buttons beside it and Reset and Apply buttons below. loadData fills the rows from
 * ConfigManager.getDhcpInterface and disables Reset and Apply. The table model hands those two
 * buttons to TableButtonEnabler, and the enabled state of Apply is reported to MainFrame through
 * MainFramePropertyListener. Editing goes through editSelected, reached by the Change button or by
 * a double-click, which checks the interface in ConfigManager before opening DhcpServerDialog on
 * the selected model row. The companion listeners reach interfaceTable and showAllToggle directly,
 * so those two fields are package-private.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.DhcpServerDialog;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

public final class DhcpPanel extends JPanel {

    private final MainFrame mainFrame;
    private final ConfigManager config;

    private JButton applyButton;
    private JButton editButton;
    private JButton cancelButton;
    private JButton resetButton;
    private JPanel sidePanel;
    private JScrollPane tableScrollPane;

    /**
     * DhcpColumnToggleListener reads this toggle's selected state to choose which columns to show.
     */
    JToggleButton showAllToggle;
    /**
     * Its model is always a DhcpTableModel, whose eight columns are addressed by index elsewhere:
     * 0 is the interface name, 1 the start IP, 2 the pool size, 3 the TFTP server, 4 and 5 the DNS
     * servers, 6 the router and 7 the enabled flag.
     */
    JXTable interfaceTable;

    public DhcpPanel(MainFrame mainFrame, ConfigManager config) {
        this.mainFrame = mainFrame;
        this.config = config;

        sidePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        interfaceTable = new JXTable();
        editButton = new JButton();
        cancelButton = new JButton();
        showAllToggle = new JToggleButton();
        resetButton = new JButton();
        applyButton = new JButton();

        sidePanel.setBorder(BorderFactory.createTitledBorder("Servidor de DHCP"));

        // The initial cell values are placeholders that loadData replaces, while column 0 keeps
        // the interface names that editSelected uses to look up each interface.
        interfaceTable.setModel(new DhcpTableModel(this, new Object[][] {
                {"eth0", "", "", "", "", null, null, new Boolean(false)},
                {"eth1", "", null, null, null, null, null, null},
                {"eth2", "", null, null, null, null, null, null},
                {"eth3", null, null, null, null, null, null, null},
                {"eth4", null, null, null, null, null, null, null},
                {"eth5", null, null, null, null, null, null, null}},
                new String[] { "Int.", "IP inicial", "Nº de IPs", "Serv. TFTP", "Serv. DNS1",
                    "Serv. DNS2", "Router", "Activado"}));
        interfaceTable.setColumnControlVisible(true);
        interfaceTable.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() });
        // Sorting is off, so rows stay in the eth0 to eth5 order that loadData relies on when it
        // writes to row indices 0 to 5.
        interfaceTable.setSortable(false);
        interfaceTable.addMouseListener(new RowDoubleClickListener(this));
        tableScrollPane.setViewportView(interfaceTable);
        // Column 2, the pool size, is centred, and the check only guards against an empty column
        // model.
        if (interfaceTable.getColumnModel().getColumnCount() > 0) {
            interfaceTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
        } // *** /if

        // The DNS and router columns start hidden, and turning on the show-all toggle reveals
        // every column.
        interfaceTable.getColumnExt("Serv. DNS1").setVisible(false);
        interfaceTable.getColumnExt("Serv. DNS2").setVisible(false);
        interfaceTable.getColumnExt("Router").setVisible(false);

        // TableButtonEnabler receives Apply and Reset and hears every model change, including the
        // changes loadData makes, which is why loadData calls disableActions only after all rows
        // are filled.
        interfaceTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Single selection keeps editSelected and the Cancel action working on exactly one row.
        interfaceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        editButton.setFont(new Font("Tahoma", 0, 16));
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_iface_edit.png")));
        editButton.setText("Cambiar");
        editButton.addActionListener(new EditActionListener(this));

        cancelButton.setFont(new Font("Tahoma", 0, 16));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_iface_flush.png")));
        cancelButton.setText("Anular  ");
        // Cancel only blanks the selected row in the table model, and the configuration is written
        // only when Apply passes the whole model to ConfigManager.writeDhcp.
        cancelButton.addActionListener(new DisableActionListener(this));

        showAllToggle.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png")));
        showAllToggle.addActionListener(new DhcpColumnToggleListener(this));

        GroupLayout sidePanelLayout = new GroupLayout(sidePanel);
        sidePanel.setLayout(sidePanelLayout);
        sidePanelLayout.setHorizontalGroup(
            sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sidePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(editButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    .addComponent(showAllToggle, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        sidePanelLayout.setVerticalGroup(
            sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sidePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sidePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(sidePanelLayout.createSequentialGroup()
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addGap(18, 140, Short.MAX_VALUE)
                        .addComponent(showAllToggle))
                    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );

        resetButton.setText("Restablecer");
        // Both buttons start disabled because the table holds no unsaved change yet.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new DhcpResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new DhcpApplyListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 416, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton))
                    .addComponent(sidePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sidePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(85, 85, 85)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );

        // Every change to Apply's enabled state is passed to a MainFramePropertyListener built
        // with the main frame.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    } // *** /constructor

    /**
     * This is called after loading or applying, when the table again matches the stored
     * configuration.
     */
    final void disableActions() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    } // *** /disableActions

    /**
     * Re-reads all six interfaces by name into fixed rows, then disables Reset and Apply and
     * clears MainFrame's pending-apply flag. Reset uses this same path to discard edits.
     */
    public final void loadData() {
        DefaultTableModel dTM = (DefaultTableModel) interfaceTable.getModel();

        fillRow(dTM, ConfigManager.getDhcpInterface("eth0"), 0);
        fillRow(dTM, ConfigManager.getDhcpInterface("eth1"), 1);
        fillRow(dTM, ConfigManager.getDhcpInterface("eth2"), 2);
        fillRow(dTM, ConfigManager.getDhcpInterface("eth3"), 3);
        fillRow(dTM, ConfigManager.getDhcpInterface("eth4"), 4);
        fillRow(dTM, ConfigManager.getDhcpInterface("eth5"), 5);

        disableActions();
        MainFrame.setApplyPending(false);
    } // *** /loadData

    /**
     * With an element, this copies Pool/StartAddress, Pool/Size, TFTPServer, DNS/Primary,
     * DNS/Secondary and Router into columns 1 to 6, and sets column 7 from the enabled attribute.
     * The element must have Pool and DNS children and an enabled attribute, otherwise a
     * NullPointerException is thrown. A null element clears columns 1 to 6 and sets column 7 to
     * false.
     */
    private static void fillRow(DefaultTableModel dTM, Element elem, int row) {
        if (elem != null) {
            dTM.setValueAt(elem.getChild("Pool").getChildText("StartAddress"), row, 1);
            dTM.setValueAt(elem.getChild("Pool").getChildText("Size"), row, 2);
            dTM.setValueAt(elem.getChildText("TFTPServer"), row, 3);
            dTM.setValueAt(elem.getChild("DNS").getChildText("Primary"), row, 4);
            dTM.setValueAt(elem.getChild("DNS").getChildText("Secondary"), row, 5);
            dTM.setValueAt(elem.getChildText("Router"), row, 6);
            // For example, enabled="1" or enabled="yes" gives true, and only the exact text "0"
            // gives false.
            dTM.setValueAt(!elem.getAttributeValue("enabled").equals("0"), row, 7);
        } else {
            for (int i = 1; i < 7; i++) {
                dTM.setValueAt(null, row, i);
            } // *** /for
            dTM.setValueAt(false, row, 7);
        } // *** /if
    } // *** /fillRow

    final void editSelected() {
        DefaultTableModel dTM = (DefaultTableModel) interfaceTable.getModel();

        // Necesitamos el ID del interfaz para poder obtener las configuraciones del mismo.
        int selectedRow = interfaceTable.getSelectedRow();
        // A value of -1 means no row is selected.
        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un interface para poder hacer cambios.");
        } else {
            // The view index is converted to a model index before the model is read.
            selectedRow = interfaceTable.convertRowIndexToModel(selectedRow);

            // The interface is looked up by its name in column 0. It must be enabled and hold a
            // valid static IPv4 address, checked in that order, so a disabled interface reports
            // only the first message.
            Element iface = ConfigManager.getInterface((dTM).getValueAt(selectedRow, 0).toString());
            String warningMsg = "";
            if (iface.getAttributeValue("enabled").equals("0")) {
                warningMsg = "Debes activar el interface (sección Interfaces) antes de poder utilizar el servidor DHCP.";
            } else if (!DeviceConnection.isValidIpv4(iface.getChildText("IPAddress"))) {
                warningMsg = "Debes configurar una IP estática en el interface para poder utilizar el servidor DHCP.";
            } // *** /if

            // An empty message means both checks passed, and the dialog then receives the table
            // model and the model row index.
            if (warningMsg.length() == 0) {
                new DhcpServerDialog(mainFrame, true, dTM, config, selectedRow);
            } else {
                JOptionPane.showMessageDialog(mainFrame, warningMsg);
            } // *** /if
        } // *** /if
    } // *** /editSelected
} // *** /DhcpPanel
