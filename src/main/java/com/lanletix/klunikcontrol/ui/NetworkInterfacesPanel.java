/*
 * Shows six fixed network interfaces, eth0 to eth5, in a read-only table beside two DNS server
 * fields. The data is loaded from ConfigManager, and the user edits or blanks a row through
 * separate listener classes in this package. refresh copies the configuration into the table model
 * and the fields, then turns Apply and Reset off. Any later change to the model or the DNS fields
 * reaches the listeners wired in initComponents. Before an interface is edited, its network
 * address is stored in savedAliases, and the entry survives only if the edit moved the interface
 * to another network, so the Apply listener can switch DHCP off there.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import org.apache.commons.net.util.SubnetUtils;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.NetworkCardDialog;
import com.lanletix.klunikcontrol.DeviceConnection;

import java.awt.Font;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * Panel de configuración de los interfaces de red y de los servidores DNS.
 */
public final class NetworkInterfacesPanel extends JPanel {

    private final ConfigManager settings;
    /**
     * Package-private so the listener classes in this package can use it as the parent of their
     * message dialogs and, in the Apply listener, call refreshQos on it.
     */
    final MainFrame frame;
    /**
     * Maps an interface name, such as eth1, to the network address it had just before
     * editSelectedInterface opened the dialog. An entry left here marks an interface whose network
     * changed. ApplyButtonListener reads and clears it, and refresh clears it too.
     */
    final Map savedAliases;
    
    /**
     * Constructor de un NetworkInterfacesPanel para rellenar una tabla con los
     * interfaces de red y permitir realizar su configuración.
     * 
     * @param frame El MainFrame que lo contiene.
     * @param settings Configuración del sistema.
     */
    public NetworkInterfacesPanel(MainFrame frame, ConfigManager settings) {
        // Assigned before initComponents runs, because that method hands frame to the listener on
        // the Apply button's enabled property.
        this.frame = frame;
        this.settings = settings;
        this.savedAliases = new HashMap();
        this.initComponents();
    }

    /**
     * Disables the Reset and Apply button of this panel.
     */
    final void disableApplyAndReset() {
        // Called at the end of refresh and of a successful apply, once the values shown match the
        // saved configuration.
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }
    
    /**
     * Refresca los datos de este panel obteniéndolos desde la configuración.
     */
    public final void refresh() {
        // Model rows 0 to 5 are tied to eth0 to eth5 by the row data built in initComponents, so
        // the calls below must keep this row order.
        DefaultTableModel model = (DefaultTableModel) table.getModel();

        fillRow(model, ConfigManager.getInterface("eth0"), 0);
        fillRow(model, ConfigManager.getInterface("eth1"), 1);
        fillRow(model, ConfigManager.getInterface("eth2"), 2);
        fillRow(model, ConfigManager.getInterface("eth3"), 3);
        fillRow(model, ConfigManager.getInterface("eth4"), 4);
        fillRow(model, ConfigManager.getInterface("eth5"), 5);
        
        // The Network section must contain a NameServers element, because its children are read
        // without a null check. JDOM's getChildText gives null when Primary or Secondary is
        // missing.
        Element servers = ConfigManager.getSection("Network").getChild("NameServers");
        this.primaryDnsField.setText(servers.getChildText("Primary"));
        this.secondaryDnsField.setText(servers.getChildText("Secondary"));
        
        // Pending network changes are dropped with the edits, so a later apply disables no DHCP
        // server for edits made before this reload.
        this.savedAliases.clear();
        // Comes after every setValueAt and setText above, because each of those fires model or
        // document events to the listeners that were given these two buttons. Disabling last
        // leaves the panel showing no unapplied change.
        disableApplyAndReset();
        // Also tells MainFrame that nothing is waiting to be applied.
        MainFrame.setApplyPending(false);
    }
    
    /**
     * Rellena una fila de la tabla con datos de un interface.
     * 
     * @param model Modelo de tabla donde aplicar los datos.
     * @param el Interface del que se obtendrán los datos.
     * @param row Fila donde se quiere situar los datos.
     */
    private static void fillRow(final DefaultTableModel model, final Element el, final int row) {
        // A null element means the configuration has no such interface, so the row is emptied
        // instead of filled.
        if (el != null) {
            List<Element> aliases = el.getChildren("Alias");
            String aliasRepresentation = "";

            for (Element alias : aliases) {
                // A comma goes before every alias except the first.
                if (aliasRepresentation.length() > 0)
                    aliasRepresentation += ",";

                aliasRepresentation += alias.getChildText("IPAddress") + "/" + alias.getChildText("Netmask"); 
            }

            // Column 0 holds the fixed interface name and is not written here. Columns 1 to 4 take
            // the name attribute, the address, the mask and the alias text.
            model.setValueAt(el.getAttributeValue("name"), row, 1);
            model.setValueAt(el.getChildText("IPAddress"), row, 2);
            model.setValueAt(el.getChildText("Netmask"), row, 3);
            model.setValueAt(aliasRepresentation, row, 4);
            // Flag attributes become Boolean cells. Only the text 0 gives false, so any other
            // value, such as 1, shows as checked.
            model.setValueAt(!el.getAttributeValue("tftp").equals("0"), row, 5);
            model.setValueAt(!el.getAttributeValue("external").equals("0"), row, 6);
            model.setValueAt(!el.getAttributeValue("enabled").equals("0"), row, 7);
        } else {
            // Sets columns 1 through 7 to null, while column 0 keeps its interface name.
            for (int i = 1; i < 8; i++)
                model.setValueAt(null, row, i);
        }
    }

    /**
     * Devuelve la dirección de red de la fila indicada, con máscara.
     * 
     * @param model El modelo de la tabla.
     * @param row Fila de la que obtener la dirección de red.
     * @return Dirección de red, con máscara.
     */
    private static String networkAddress(final DefaultTableModel model, final int row) {        
        SubnetUtils calc = new SubnetUtils(
                DeviceConnection.toText(model.getValueAt(row, 2)),
                DeviceConnection.toText(model.getValueAt(row, 3))
        );
        
        return calc.getInfo().getNetworkAddress() + "/" + calc.getInfo().getNetmask();
    }
    
    /**
     * Función que abre el dialog de Cambiar red del interface seleccionado,
     * validando que el usuario haya seleccionado uno de entre la lista.
     */
    final void editSelectedInterface() {        
        // Vemos que interface ha seleccionado y comprobamos si es valido
         DefaultTableModel model = (DefaultTableModel) table.getModel();
         
        // Imposible editar el interface si no se ha seleccionado uno.
        int selectedRow = table.getSelectedRow();
        
        // getSelectedRow returns -1 when nothing is selected. Single selection, set in
        // initComponents, leaves at most one row to take.
        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un interface para poder hacer cambios.");
            return;
        }
        
        // The selection is a view index, but the model index is needed both to read the cells and
        // to hand the row to the dialog.
        int row = table.convertRowIndexToModel(selectedRow);
        
        // Primero validamos si el interface seleccionado existe.
        boolean validInterface = true;
        // Column 0 holds the interface name set in initComponents, and neither fillRow nor the
        // Flush listener changes it.
        String interface_ = model.getValueAt(row, 0).toString();
        
        // Si procede, verificamos que el sistema tenga la tarjeta.
        if (ConfigManager.hasCurrentKey())
            validInterface = ConfigManager.getSection("SysInfo").getChild("MAC").getAttribute(interface_) != null;
        
        // Without a current key, every interface counts as present. With a key, the interface name
        // must appear as an attribute of the MAC element under SysInfo; otherwise the user is told
        // and nothing is edited.
        if (!validInterface) {
            JOptionPane.showMessageDialog(
                frame,
                "Tu sistema no dispone de esta tarjeta de red. Selecciona otra"
                    + " tarjeta para configurar."
            );
            
            return;
        } else {
            // Si el interface tiene IPAddress y es != DHCP, guardamos la dirección de red
            //  para luego llamar el handler del botón Aplicar y desactivar DHCP si esta
            // cambió.
            boolean hasAddress = model.getValueAt(row, 2) != null ? true : false;
            // Only a non-empty static address is recorded, because an empty or DHCP row has no
            // network to compare against later.
            String address = DeviceConnection.toText(model.getValueAt(row, 2));

            if (hasAddress && address.length() > 0 && !address.equals("DHCP")) {
                // put replaces any earlier entry for this interface, so the comparison below is
                // always against the network held just before this edit.
                savedAliases.put(interface_, networkAddress(model, row));
            }

            // The row is read again right after this call, so the check below sees the edit only
            // if the dialog has written it to the model by the time the constructor returns.
            new NetworkCardDialog(frame, true, model, row);

            // Verificamos la máscara y la dirección del interface al volver para
            // determinar si borrar el item de la lista de redes guardadas.
            if (savedAliases.containsKey(interface_) 
                    && !DeviceConnection.toText(model.getValueAt(row, 2)).equals("DHCP")) {
                
                // An interface that now uses DHCP keeps its entry, and so does one whose
                // recomputed network differs from the saved one. Apply then disables the DHCP
                // server on either.
                String newAddress = networkAddress(model, row);
                
                if (newAddress.equals(savedAliases.get(interface_))) {
                    savedAliases.remove(interface_);
                }
            }
        }
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the table, buttons and DNS fields, wires their listeners and lays them out with
        // GroupLayout. Apply and Reset start disabled.
        interfacesPanel = new JPanel();
        tableScroll = new JScrollPane();
        table = new JXTable();
        changeButton = new JButton();
        flushButton = new JButton();
        showAllToggle = new JToggleButton();
        localizationButton = new JButton();
        helpButton = new JButton();
        resetButton = new JButton();
        applyButton = new JButton();
        dnsPanel = new JPanel();
        primaryDnsLabel = new JLabel();
        primaryDnsField = new JTextField();
        secondaryDnsField = new JTextField();
        secondaryDnsLabel = new JLabel();

        interfacesPanel.setBorder(BorderFactory.createTitledBorder("Interfaces de red"));

        // Each row starts with its fixed interface name in column 0, which ties model row N to
        // ethN for refresh and the listeners. The other cells are filled in later by refresh.
        table.setModel(new InterfaceTableModel(
                this,
                new Object [][] {
                    {"eth0", "Datos", "", "", "", null, null, false},
                    {"eth1", "Internet", null, null, null, null, null, null},
                    {"eth2", "Telefonos", null, null, null, null, null, null},
                    {"eth3", null, null, null, null, null, null, null},
                    {"eth4", null, null, null, null, null, null, null},
                    {"eth5", null, null, null, null, null, null, null}
            },
            new String [] {
                "Int.",
                    "Nombre",
                    "Dirección IP",
                    "Máscara de red",
                    "IP Aliases",
                    "TFTP",
                    "Externo",
                    "Activado"
            }
        ));

        // The column control lets the user show or hide columns from the table header, while
        // hidden columns keep their model index.
        table.setColumnControlVisible(true);
        table.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
        // Sorting is off, so the view rows stay in eth0 to eth5 order. The listeners still convert
        // view indexes to model indexes.
        table.setSortable(false);
        table.addMouseListener(new InterfaceRowClickListener(this));
        tableScroll.setViewportView(table);

        // Widths follow model order: the interface name first, then the three flag columns.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setPreferredWidth(40);
            table.getColumnModel().getColumn(5).setPreferredWidth(40);
            table.getColumnModel().getColumn(6).setPreferredWidth(40);
            table.getColumnModel().getColumn(7).setPreferredWidth(55);
        }

        // IP Aliases starts hidden, and NetworkInterfacesShowAllColumnsListener shows it again when the toggle is
        // pressed.
        table.getColumnExt("IP Aliases").setVisible(false);
        // Registered on this model instance, so every setValueAt from refresh, the Flush listener
        // or the edit dialog reaches it together with the Apply and Reset buttons.
        table.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Single selection keeps getSelectedRow unambiguous for the Change and Flush actions.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        changeButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        changeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_iface_edit.png"))); // NOI18N
        changeButton.setText("Cambiar");
        changeButton.addActionListener(new ChangeButtonListener(this));

        flushButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        flushButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_iface_flush.png"))); // NOI18N
        flushButton.setText("Anular  ");
        flushButton.addActionListener(new FlushButtonListener(this));

        showAllToggle.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png"))); // NOI18N
        showAllToggle.addActionListener(new NetworkInterfacesShowAllColumnsListener(this));

        GroupLayout interfacesPanelLayout = new GroupLayout(interfacesPanel);
        interfacesPanel.setLayout(interfacesPanelLayout);
        // The table scroll grows horizontally, while the button column keeps fixed widths of 132
        // and 34 pixels.
        interfacesPanelLayout.setHorizontalGroup(
                interfacesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(interfacesPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(interfacesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(changeButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                            .addComponent(flushButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                            .addComponent(showAllToggle, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()
                    )
                );
        // A flexible gap (at least 18, preferred 140) between the Flush button and the toggle
        // pushes the toggle toward the bottom when there is room.
        interfacesPanelLayout.setVerticalGroup(
                interfacesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(interfacesPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(interfacesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(interfacesPanelLayout.createSequentialGroup()
                                .addComponent(changeButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(flushButton)
                                .addGap(18, 140, Short.MAX_VALUE)
                                .addComponent(showAllToggle)
                            )
                            .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        )
                        .addContainerGap()
                    )
                );

        // The localization and help buttons are created disabled and get no listener here.
        localizationButton.setText("Localización");
        localizationButton.setEnabled(false);

        helpButton.setText("Ayuda de conexión");
        helpButton.setEnabled(false);

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        // Reset reloads everything from the configuration through refresh, discarding unapplied
        // edits.
        resetButton.addActionListener(new NetworkInterfacesResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ApplyButtonListener(this));

        dnsPanel.setBorder(BorderFactory.createTitledBorder("Servidores DNS del sistema"));

        primaryDnsLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        primaryDnsLabel.setText("Servidor DNS Primario:");

        secondaryDnsLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        secondaryDnsLabel.setText("Servidor DNS Secundario:");

        GroupLayout dnsPanelLayout = new GroupLayout(dnsPanel);
        dnsPanel.setLayout(dnsPanelLayout);
        dnsPanelLayout.setHorizontalGroup(
                dnsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(dnsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(primaryDnsLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(primaryDnsField, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                        .addGap(48, 48, 48)
                        .addComponent(secondaryDnsLabel)
                        .addGap(18, 18, 18)
                        .addComponent(secondaryDnsField, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(20, Short.MAX_VALUE)
                    )
                );
        dnsPanelLayout.setVerticalGroup(
                dnsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(dnsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(dnsPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(secondaryDnsLabel)
                            .addComponent(secondaryDnsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(primaryDnsLabel)
                            .addComponent(primaryDnsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                );

        // Typing in either DNS field reports to the same two buttons as table changes do.
        primaryDnsField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        secondaryDnsField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(interfacesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(localizationButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(helpButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(resetButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(applyButton)
                        )
                        .addComponent(dnsPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addContainerGap()
                )
            );
        // Apply and Reset share a baseline row at the bottom, level with the localization and help
        // buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(interfacesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(18, 18, 18)
                    .addComponent(dnsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(applyButton)
                            .addComponent(resetButton)
                        )
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(localizationButton)
                            .addComponent(helpButton)
                        )
                    )
                    .addContainerGap()
                )
            );

        // Registered last, after the setEnabled(false) calls above, so the start-up state does not
        // notify the frame. Only later changes to Apply's enabled state are passed to MainFrame.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }
    private JButton applyButton;
    private JButton changeButton;
    private JButton flushButton;
    private JButton helpButton;
    private JLabel primaryDnsLabel;
    private JButton localizationButton;
    private JButton resetButton;
    private JLabel secondaryDnsLabel;
    private JPanel dnsPanel;
    private JPanel interfacesPanel;
    private JScrollPane tableScroll;

    /**
     * Package-private so the listener classes in this package can reach the toggle, the DNS fields
     * and the table directly.
     */
    JToggleButton showAllToggle;
    JTextField primaryDnsField;
    JTextField secondaryDnsField;
    JXTable table;

}
