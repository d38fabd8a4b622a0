/*
 * Edits one network interface, held as a row of a DefaultTableModel, inside a modal Swing dialog.
 * The constructor builds the widgets with initComponents, copies the row's eight columns into them
 * and then blocks in setVisible(true) until the dialog is disposed. Nested listener classes route
 * each button, radio and focus event to a private handler of the dialog. Those handlers share the
 * text fields, the radio pair and ipListModel, which holds the secondary addresses as ip/mask
 * strings. Only the accept handler writes back, replacing the row at rowIndex after validation;
 * cancel or closing the window leave the table untouched.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * <p>NetworkCardDialog - Modifica la configuración de una tarjeta de red.</p>
 * 
 * <p>Es un diálogo modal, por lo que fuerza al usuario a cerrarlo antes de
 * continuar trabajando en cualquier otra ventana. Primero carga las propiedades
 * de la tarjeta de red desde una fila del modelo de tabla para mostrarlas
 * en los campos correspondientes. Luego, cuando el usuario modifica esas
 * propiedades y presiona "Aceptar", si los datos son válidos sustituye
 * la fila del modelo por los datos nuevos.</p>
 */

public final class NetworkCardDialog extends javax.swing.JDialog {

    /**
     * Table the dialog edits in place; only acceptButtonActionPerformed writes to it.
     */
    final DefaultTableModel tableModel;
    /**
     * Index of the edited row; it must still point at the same interface when Aceptar is pressed,
     * because the row is removed and reinserted at this index.
     */
    final int rowIndex;

    /**
     * <p>Construye el diálogo, carga los datos de la tarjeta de red y lo muestra.</p>
     *
     * @param parent Ventana padre de donde se abre.
     * @param modal No se usa; el diálogo siempre es modal.
     * @param tableModel Modelo de tabla que contiene los parámetros de la tarjeta de red.
     * @param rowIndex Fila de la tarjeta de red en la tabla.
     */

    public NetworkCardDialog(java.awt.Frame parent, boolean modal,
            DefaultTableModel tableModel, int rowIndex) {
        // The modal argument is ignored and true is passed, so setVisible(true) at the end blocks
        // the caller until the dialog is disposed; initComponents also calls setModal(true).
        super(parent, true);
        this.tableModel = tableModel;
        this.rowIndex = rowIndex;
        // The widgets must exist before the row values are copied into them. initComponents leaves
        // the DHCP radio selected and the static fields disabled, which is the state kept for a
        // DHCP or empty address.
        initComponents();
        // Created after initComponents and attached to ipList only further down, so the split
        // below fills it before the list shows it.
        ipListModel = new DefaultListModel();

        // Cargar la información del interface desde la tabla
        interfaceNameField.setText(tableModel.getValueAt(rowIndex, 0).toString());
        
        // Column 0 above is read with toString directly, so it must be non-null; the other columns
        // go through DeviceConnection.toText. Column 1 is the alias.
        aliasField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 1)));
        
        // Column 2 holds the literal DHCP, an empty value or a static address; column 3 holds its
        // mask and column 4 the secondary list.
        String address = DeviceConnection.toText(tableModel.getValueAt(rowIndex, 2));
        
        if (!(address.equals("")) && !(address.equals("DHCP"))) {
            staticRadio.setSelected(true);
            setStaticFieldsEnabled(true);
            ipAddressField.setText(address);
            netmaskField.setText(DeviceConnection.toText(tableModel.getValueAt(rowIndex, 3)));
        }
            
            // IPs Secundarias
            
            String addresses = DeviceConnection.toText(tableModel.getValueAt(rowIndex, 4));
            // An empty column yields no entries. Without this check, split would return one empty
            // string and add a blank item.
            if (addresses.length() > 0){
                String[] splittedExtraIps = addresses.split(",");
                for (String splittedIP : splittedExtraIps) ipListModel.addElement(splittedIP);
            }
        
        ipList.setModel(ipListModel);
        // The listener only ever enables removeIpButton; removeButtonActionPerformed disables it
        // again after each removal.
        ipList.addListSelectionListener(new EnableOnSelectionListener(this));
        
        // Columns 5 to 7 are the TFTP, WAN and enabled flags. The boxes start unchecked, so only
        // true values need setting.
        if (DeviceConnection.toBoolean(tableModel.getValueAt(rowIndex, 5))) tftpCheckBox.setSelected(true);
        if (DeviceConnection.toBoolean(tableModel.getValueAt(rowIndex, 6))) wanCheckBox.setSelected(true);
        if (DeviceConnection.toBoolean(tableModel.getValueAt(rowIndex, 7))) enableInterfaceCheckBox.setSelected(true);

        setLocationRelativeTo(parent);
        // Because the dialog is modal, this call returns only after dispose, so code after the
        // constructor runs once editing is finished and the table may already hold the new row.
        setVisible(true);
    }
    
    /**
     * JDialog calls createRootPane from its own constructor, before this class's fields are
     * assigned, so this override must not rely on them. It supplies an EscapeClosingRootPane bound
     * to this dialog.
     */
    @Override
    protected JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * <p>Activa o desactiva los campos de dirección IP,
     * máscara de red y el botón "Añadir IP".</p>
     * 
     * @param enabled Activa (true) o desactiva (false).
     */
    
     void setStaticFieldsEnabled(boolean enabled) {
        // Called with true when the static radio is chosen or a static row is loaded, and with
        // false by the DHCP radio. The extra IP and mask fields are not touched and stay editable
        // in both modes; only the add button follows the mode.
        ipAddressField.setEnabled(enabled);
        netmaskField.setEnabled(enabled);
        addIpButton.setEnabled(enabled);
    }
    
    /**
     * Creates, configures and lays out every widget and reads no table data, so the constructor
     * fills in values afterwards. optionsPanel uses GridBagLayout rows 0 to 12: general separator,
     * interface, alias, settings label with the enable box, WAN box, TFTP box, IP separator, the
     * two radios, address, mask, secondary separator and the secondary panel.
     */
    private void initComponents() {

        connectionTypeGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        headerPanel = new javax.swing.JPanel();
        headerLabel = new javax.swing.JLabel();
        optionsPanel = new javax.swing.JPanel();
        generalSeparator = new org.jdesktop.swingx.JXTitledSeparator();
        interfaceLabel = new javax.swing.JLabel();
        aliasLabel = new javax.swing.JLabel();
        interfaceNameField = new javax.swing.JTextField();
        aliasField = new javax.swing.JTextField();
        enableInterfaceCheckBox = new javax.swing.JCheckBox();
        tftpCheckBox = new javax.swing.JCheckBox();
        placeholderLabel1 = new javax.swing.JLabel();
        placeholderLabel2 = new javax.swing.JLabel();
        settingsLabel = new javax.swing.JLabel();
        ipSeparator = new org.jdesktop.swingx.JXTitledSeparator();
        dhcpRadio = new javax.swing.JRadioButton();
        staticRadio = new javax.swing.JRadioButton();
        ipLabel = new javax.swing.JLabel();
        maskLabel = new javax.swing.JLabel();
        ipAddressField = new javax.swing.JTextField();
        netmaskField = new javax.swing.JTextField();
        secondaryIpsSeparator = new org.jdesktop.swingx.JXTitledSeparator();
        secondaryIpsPanel = new javax.swing.JPanel();
        extraIpPanel = new javax.swing.JPanel();
        extraIpLabel = new javax.swing.JLabel();
        extraMaskLabel = new javax.swing.JLabel();
        extraIpField = new javax.swing.JTextField();
        extraMaskField = new javax.swing.JTextField();
        addIpButton = new javax.swing.JButton();
        removeIpButton = new javax.swing.JButton();
        ipListScrollPane = new javax.swing.JScrollPane();
        ipList = new javax.swing.JList();
        wanCheckBox = new javax.swing.JCheckBox();
        buttonPanel = new javax.swing.JPanel();
        acceptButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        buttonSeparator = new javax.swing.JSeparator();

        // Closing through the window frame disposes the dialog without touching the table, just
        // like the cancel button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurar tarjetas de red");
        setModal(true);
        setResizable(false);

        contentPanel.setLayout(new java.awt.BorderLayout());

        headerPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
        headerPanel.setLayout(new org.jdesktop.swingx.VerticalLayout());

        headerLabel.setBackground(new java.awt.Color(65, 98, 227));
        headerLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        headerLabel.setForeground(new java.awt.Color(255, 255, 255));
        headerLabel.setText("Tarjeta de red");
        headerLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 10, 0));
        headerLabel.setOpaque(true);
        headerPanel.add(headerLabel);

        contentPanel.add(headerPanel, java.awt.BorderLayout.NORTH);

        optionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 10, 0, 0));
        optionsPanel.setLayout(new java.awt.GridBagLayout());

        generalSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        generalSeparator.setTitle("General");
        // A fresh constraints object is created before each add so that every cell starts from
        // default values. Otherwise gridwidth, fill or insets left over from the previous widget
        // would carry over.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        optionsPanel.add(generalSeparator, gridBagConstraints);

        interfaceLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        interfaceLabel.setText("Interface:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        optionsPanel.add(interfaceLabel, gridBagConstraints);

        aliasLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        aliasLabel.setText("Nombre (alias):");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        optionsPanel.add(aliasLabel, gridBagConstraints);

        interfaceNameField.setEditable(false);
        interfaceNameField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        optionsPanel.add(interfaceNameField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        optionsPanel.add(aliasField, gridBagConstraints);

        enableInterfaceCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        enableInterfaceCheckBox.setText("Activar este interface");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        optionsPanel.add(enableInterfaceCheckBox, gridBagConstraints);

        tftpCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tftpCheckBox.setText("Habilitar servidor TFTP");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        optionsPanel.add(tftpCheckBox, gridBagConstraints);

        // The two blank labels in columns 3 and 4 of row 1 exist only to carry weightx 0.25 and
        // 0.15. Together with 0.5 on the interface label and 0.1 on the name field, these weights
        // decide how spare width is shared among the columns.
        placeholderLabel1.setText(" ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.25;
        optionsPanel.add(placeholderLabel1, gridBagConstraints);

        placeholderLabel2.setText(" ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.15;
        optionsPanel.add(placeholderLabel2, gridBagConstraints);

        settingsLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        settingsLabel.setText("Configuración:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        optionsPanel.add(settingsLabel, gridBagConstraints);

        ipSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        ipSeparator.setTitle("Dirección IP");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(15, 0, 6, 0);
        optionsPanel.add(ipSeparator, gridBagConstraints);

        // The button group makes DHCP and static mutually exclusive. DHCP is preselected here, and
        // the constructor switches to static only for a row with a real address.
        connectionTypeGroup.add(dhcpRadio);
        dhcpRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dhcpRadio.setSelected(true);
        dhcpRadio.setText("Obtener dirección IP automáticamente. (DHCP)");
        // This only disables the fields; the typed address and mask stay in them, and accept
        // writes DHCP instead of them while this radio is selected.
        dhcpRadio.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setStaticFieldsEnabled(false);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        optionsPanel.add(dhcpRadio, gridBagConstraints);

        connectionTypeGroup.add(staticRadio);
        staticRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        staticRadio.setText("Utilizar la siguiente dirección de red:");
        // Pressing the static radio enables the fields and moves focus into the address field.
        staticRadio.addActionListener(new NetworkCardDialog.StaticRadioForwarder(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        optionsPanel.add(staticRadio, gridBagConstraints);

        ipLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        ipLabel.setText("Dirección IP:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 11);
        optionsPanel.add(ipLabel, gridBagConstraints);

        maskLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        maskLabel.setText("Máscara de red:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        optionsPanel.add(maskLabel, gridBagConstraints);

        // Disabled to match the preselected DHCP radio; its focus listener proposes a default mask
        // when the field loses focus.
        ipAddressField.setEnabled(false);
        ipAddressField.addFocusListener(new NetworkCardDialog.IpAddressFocusForwarder(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        optionsPanel.add(ipAddressField, gridBagConstraints);

        netmaskField.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        optionsPanel.add(netmaskField, gridBagConstraints);

        secondaryIpsSeparator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        secondaryIpsSeparator.setTitle("IPs Secundarias");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(15, 0, 6, 0);
        optionsPanel.add(secondaryIpsSeparator, gridBagConstraints);

        extraIpPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("IP Adicional"));

        extraIpLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        extraIpLabel.setText("Dirección IP:");

        extraMaskLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        extraMaskLabel.setText("Máscara de Red:");

        extraIpField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        extraIpField.addFocusListener(new NetworkCardDialog.ExtraIpFocusForwarder(this));

        extraMaskField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        addIpButton.setText("Añadir IP");
        // Starts disabled along with the static fields and is switched by setStaticFieldsEnabled,
        // so secondary addresses can only be added in static mode.
        addIpButton.setEnabled(false);
        addIpButton.addActionListener(new NetworkCardDialog.AddIpForwarder(this));

        javax.swing.GroupLayout extraIpPanelLayout = new javax.swing.GroupLayout(extraIpPanel);
        extraIpPanel.setLayout(extraIpPanelLayout);
        extraIpPanelLayout.setHorizontalGroup(
            extraIpPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(extraIpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extraIpPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(addIpButton)
                    .addGroup(extraIpPanelLayout.createSequentialGroup()
                        .addGroup(extraIpPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(extraIpLabel)
                            .addComponent(extraMaskLabel))
                        .addGap(18, 18, 18)
                        .addGroup(extraIpPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(extraIpField)
                            .addComponent(extraMaskField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        extraIpPanelLayout.setVerticalGroup(
            extraIpPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(extraIpPanelLayout.createSequentialGroup()
                .addGroup(extraIpPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraIpLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(extraIpField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraIpPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraMaskLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(extraMaskField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addIpButton))
        );

        removeIpButton.setText("Eliminar IP Seleccionada");
        // Enabled by EnableOnSelectionListener once an item is selected, so
        // removeButtonActionPerformed runs only when a selection has been made.
        removeIpButton.setEnabled(false);
        removeIpButton.addActionListener(new NetworkCardDialog.RemoveIpForwarder(this));

        ipListScrollPane.setViewportView(ipList);

        javax.swing.GroupLayout secondaryIpsPanelLayout = new javax.swing.GroupLayout(secondaryIpsPanel);
        secondaryIpsPanel.setLayout(secondaryIpsPanelLayout);
        secondaryIpsPanelLayout.setHorizontalGroup(
            secondaryIpsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(secondaryIpsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ipListScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 171, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(secondaryIpsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(removeIpButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(extraIpPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        secondaryIpsPanelLayout.setVerticalGroup(
            secondaryIpsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(secondaryIpsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(secondaryIpsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ipListScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(secondaryIpsPanelLayout.createSequentialGroup()
                        .addComponent(extraIpPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeIpButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 5;
        optionsPanel.add(secondaryIpsPanel, gridBagConstraints);

        wanCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        wanCheckBox.setText("Interface externo (WAN)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        optionsPanel.add(wanCheckBox, gridBagConstraints);

        contentPanel.add(optionsPanel, java.awt.BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new NetworkCardDialog.AcceptForwarder(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new NetworkCardDialog.CancelForwarder(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap(323, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(buttonSeparator)
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(buttonSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        contentPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // The content pane holds only contentPanel, with a preferred size of 485 by 555; the
        // header, options and button panels sit in its north, centre and south.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 485, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 555, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE))
        );

        // pack sizes the dialog from these preferred sizes, and setResizable(false) above keeps
        // that size fixed.
        pack();
    }

    /**
     * Escucha el evento de elección de tipo de conexión.
     * 
     * @param e Evento.
     */
     
    private void staticRadioActionPerformed(java.awt.event.ActionEvent e) {
        // The fields are enabled first, because a disabled field cannot take focus.
        setStaticFieldsEnabled(true);
        ipAddressField.requestFocus();
    }

    // Propone una máscara por defecto si hay IP y aún no hay máscara
    private void ipAddressFieldFocusLost(java.awt.event.FocusEvent e) {
        // The mask is filled only while it is empty, so a mask the user typed is never
        // overwritten. selectAll lets the next keystrokes replace the proposal.
        if (!ipAddressField.getText().equals("") && netmaskField.getText().equals("")) {
            netmaskField.setText("255.255.255.0");
            netmaskField.selectAll();
        }
    }

    // Propone una máscara por defecto si hay IP adicional y aún no hay máscara
    private void extraIpFieldFocusLost(java.awt.event.FocusEvent e) {
        // Same rule for the secondary pair, so the add button usually finds a mask ready.
        if (!extraIpField.getText().equals("") && extraMaskField.getText().equals("")) {
            extraMaskField.setText("255.255.255.0");
            extraMaskField.selectAll();
        }
    }

    /**
     * Validates the extra IP and mask and appends them to ipListModel as one ip/mask string. The
     * checks run in order (address, mask, clash with the primary, duplicate), and the first
     * failure shows a message and leaves both fields as typed.
     */
    private void addIpButtonActionPerformed(java.awt.event.ActionEvent e) {
        if (DeviceConnection.isValidIpv4(extraIpField.getText())) {
            if (!DeviceConnection.isValidIpv4(extraMaskField.getText())) {
                JOptionPane.showMessageDialog(null, "La Máscara introducida es incorrecta.", "Mensaje",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Comparison is on the raw text, so it catches the primary only when it is written
            // exactly as in ipAddressField.
            if (extraIpField.getText().equals(ipAddressField.getText())) {
                JOptionPane.showMessageDialog(null, "La IP secundaria no puede ser la misma que la IP principal.",
                        "Mensaje", JOptionPane.ERROR_MESSAGE);
                return;
            }
            String enteredPair = extraIpField.getText() + "/" + extraMaskField.getText();
            // Duplicates are detected on the whole pair, so the same address with another mask
            // counts as a different entry and is accepted.
            if (ipListModel.contains(enteredPair)) {
                JOptionPane.showMessageDialog(null, "Este alias ya está configurado.", "Mensaje",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            ipListModel.addElement(enteredPair);
            // The fields are cleared only after a successful add, ready for the next pair.
            extraIpField.setText("");
            extraMaskField.setText("");
        } else {
            JOptionPane.showMessageDialog(null, "La IP introducida es incorrecta.", "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Disposes without writing, so the table row keeps its old values.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent e) {
        dispose();
    }

    /**
     * Collects every validation failure into one newline-separated message instead of stopping at
     * the first, so the user sees all the problems at once.
     */
    private void acceptButtonActionPerformed(java.awt.event.ActionEvent e) {
        String errors = "";

        // The name must be exactly eth0 to eth5. interfaceNameField is not editable, so this
        // rejects only a value loaded from the table.
        if (!interfaceNameField.getText().matches("^eth[0-5]$")) {
            errors += "Error en el nombre del dispositivo.\n";
        }
        // The alias is optional. When present it may hold only letters, digits, underscore and
        // hyphen, so my-lan_1 passes and my lan does not.
        if (aliasField.getText().length() > 0 && !aliasField.getText().matches("^[\\w-]+$")) {
            errors += "El nombre para el dispositivo no es válido.\n";
        }
        // The address and mask are checked only in static mode; in DHCP mode their text is
        // ignored.
        if (staticRadio.isSelected()) {
            if (!DeviceConnection.isValidIpv4(ipAddressField.getText())) {
                errors += "La dirección IP introducida no es válida.\n";
            }
            if (!DeviceConnection.isValidIpv4(netmaskField.getText())) {
                errors += "La máscara de red introducida no es válida.\n";
            }
        }

        if (errors.equals("")) {
            // Joins the list with commas and no spaces, the exact inverse of the constructor's
            // split: items a and b give a,b, and an empty list gives an empty string. The list is
            // written whichever radio is selected.
            String extraIps = "";
            Enumeration elements = ipListModel.elements();
            while (elements.hasMoreElements()) {
                String value = elements.nextElement().toString();
                if (extraIps.length() > 0) {
                    extraIps += ",";
                }
                extraIps += value;
            }

            // The column order must match the constructor's reads: name, alias, address, mask,
            // secondary list, TFTP, WAN, enabled. In DHCP mode the address and mask both become
            // the literal DHCP, which the constructor recognizes the next time the dialog opens.
            // The flags are autoboxed to Boolean.
            Object[] row = {interfaceNameField.getText(), aliasField.getText(),
                    dhcpRadio.isSelected() ? "DHCP" : ipAddressField.getText(),
                    dhcpRadio.isSelected() ? "DHCP" : netmaskField.getText(), extraIps,
                    tftpCheckBox.isSelected(), wanCheckBox.isSelected(), enableInterfaceCheckBox.isSelected()};

            // Removing and then inserting at the same index keeps the interface at its position
            // while replacing all eight cells of the row.
            tableModel.removeRow(rowIndex);
            tableModel.insertRow(rowIndex, row);

            dispose();
            return;
        }

        // Reached only when there are errors. The dialog stays open so the user can correct the
        // fields and press Aceptar again.
        JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Removes the selected pair, relying on the selection listener having enabled the button only
     * while an item was selected.
     */
    private void removeButtonActionPerformed(java.awt.event.ActionEvent e) {
        int selectedIndex = ipList.getSelectedIndex();
        if (selectedIndex >= 0) {
            ipListModel.removeElementAt(selectedIndex);
        }
        // Disabled after each removal because the listener never disables it; the next selection
        // enables it again.
        removeIpButton.setEnabled(false);
    }

    /**
     * Each forwarder class holds the dialog and passes its event to one private handler. Being
     * nested in the dialog, it may call that private method.
     */
    private static class StaticRadioForwarder implements ActionListener {
        private final NetworkCardDialog adaptee;

        private StaticRadioForwarder(NetworkCardDialog adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            adaptee.staticRadioActionPerformed(e);
        }
    }

    /**
     * Enables the remove button on any selection change that leaves something selected; an empty
     * selection leaves the button as it is.
     */
    private static class EnableOnSelectionListener implements ListSelectionListener {
        private final NetworkCardDialog dialog;

        private EnableOnSelectionListener(NetworkCardDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!dialog.ipList.isSelectionEmpty()) {
                if (!dialog.removeIpButton.isEnabled()) {
                    dialog.removeIpButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Forwards focus loss of the primary address field to the default-mask proposal.
     */
    private static class IpAddressFocusForwarder extends java.awt.event.FocusAdapter {
        private final NetworkCardDialog adaptee;

        private IpAddressFocusForwarder(NetworkCardDialog adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent e) {
            adaptee.ipAddressFieldFocusLost(e);
        }
    }

    /**
     * Forwards focus loss of the extra IP field to the default-mask proposal for the secondary
     * pair.
     */
    private static class ExtraIpFocusForwarder extends java.awt.event.FocusAdapter {
        private final NetworkCardDialog adaptee;

        private ExtraIpFocusForwarder(NetworkCardDialog adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent e) {
            adaptee.extraIpFieldFocusLost(e);
        }
    }

    /**
     * Routes Añadir IP presses to addIpButtonActionPerformed.
     */
    private static class AddIpForwarder implements ActionListener {
        private final NetworkCardDialog adaptee;

        private AddIpForwarder(NetworkCardDialog adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.addIpButtonActionPerformed(e);
        }
    }

    /**
     * Routes the remove button to removeButtonActionPerformed.
     */
    private static class RemoveIpForwarder implements ActionListener {
        private final NetworkCardDialog adaptee;

        private RemoveIpForwarder(NetworkCardDialog adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.removeButtonActionPerformed(e);
        }
    }

    /**
     * Routes Aceptar to the validation and write-back in acceptButtonActionPerformed.
     */
    private static class AcceptForwarder implements ActionListener {
        private final NetworkCardDialog adaptee;

        private AcceptForwarder(NetworkCardDialog adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.acceptButtonActionPerformed(e);
        }
    }

    /**
     * Routes Cancelar to cancelButtonActionPerformed, which closes the dialog without writing.
     */
    private static class CancelForwarder implements ActionListener {
        private final NetworkCardDialog adaptee;

        private CancelForwarder(NetworkCardDialog adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            adaptee.cancelButtonActionPerformed(e);
        }
    }

    /**
     * These widgets are all assigned in initComponents before any handler or the constructor reads
     * them.
     */
    private javax.swing.JButton addIpButton;
    private javax.swing.JButton acceptButton;
    private javax.swing.JButton cancelButton;
    javax.swing.JButton removeIpButton;
    javax.swing.JCheckBox enableInterfaceCheckBox;
    javax.swing.JCheckBox wanCheckBox;
    javax.swing.JCheckBox tftpCheckBox;
    private javax.swing.JLabel placeholderLabel1;
    private javax.swing.JLabel placeholderLabel2;
    private javax.swing.JLabel settingsLabel;
    private javax.swing.JLabel ipLabel;
    private javax.swing.JLabel interfaceLabel;
    private javax.swing.JLabel maskLabel;
    private javax.swing.JLabel aliasLabel;
    private javax.swing.JLabel extraIpLabel;
    private javax.swing.JLabel extraMaskLabel;
    private javax.swing.JLabel headerLabel;
    private javax.swing.ButtonGroup connectionTypeGroup;
    javax.swing.JRadioButton dhcpRadio;
    javax.swing.JRadioButton staticRadio;
    private javax.swing.JPanel extraIpPanel;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel secondaryIpsPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JScrollPane ipListScrollPane;
    private javax.swing.JSeparator buttonSeparator;
    private org.jdesktop.swingx.JXTitledSeparator secondaryIpsSeparator;
    private org.jdesktop.swingx.JXTitledSeparator ipSeparator;
    private org.jdesktop.swingx.JXTitledSeparator generalSeparator;
    javax.swing.JTextField ipAddressField;
    javax.swing.JTextField extraIpField;
    javax.swing.JTextField interfaceNameField;
    javax.swing.JTextField netmaskField;
    javax.swing.JTextField aliasField;
    javax.swing.JTextField extraMaskField;
    javax.swing.JList ipList;
    /**
     * Holds the secondary addresses as ip/mask strings. It is filled by the constructor and the
     * add button, emptied item by item by the remove button, and joined into column 4 on accept.
     */
    DefaultListModel ipListModel;

}
