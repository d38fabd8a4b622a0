/*
 * Edits a list of secondary IP address and netmask pairs held as "Alias" children of a JDOM
 * element that the caller supplies. The constructor reads each Alias into the list model as an
 * "ip/mask" string. The add and remove handlers change only that model. saveAliases then writes
 * the model back into the same element, replacing every earlier Alias child. Write-back happens
 * both on a window close request and through the close button, so the caller finds the edits in
 * its own element once the dialog is gone. The handlers are package-private, so listener objects
 * built with this dialog in the same package can reach them.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import org.jdom.Element;

import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public class AliasingIP extends javax.swing.JDialog
{

    /**
     * Holds one "ip/mask" string per alias and is the only copy edited while the dialog is open;
     * the element is brought in line with it only when saveAliases runs.
     */
    DefaultListModel aliasModel;
    /**
     * The caller's element, kept by reference and changed in place by saveAliases rather than
     * copied.
     */
    private Element aliasElement;
    private javax.swing.JButton addButton;
    private javax.swing.JPanel addPanel;
    private javax.swing.JScrollPane listScroll;
    private javax.swing.JLabel ipLabel;
    private javax.swing.JLabel maskLabel;
    private javax.swing.JButton closeButton;
    /**
     * Package-private like removeButton and the two text fields, so other classes in this package
     * can read the selection and the field contents.
     */
    javax.swing.JList aliasList;
    private javax.swing.JPanel listPanel;
    javax.swing.JButton removeButton;
    javax.swing.JTextField ipField;
    javax.swing.JTextField maskField;
    
    /**
     * Called from inside the JDialog constructor, before any field of this class is assigned, so
     * it may use only this and must not touch those fields; it supplies an EscapeClosingRootPane
     * instead of the default root pane.
     */
    @Override
    protected JRootPane createRootPane()
    {
        
        JRootPane rootPane = new EscapeClosingRootPane( this );

        return rootPane;
    }

    // Rebuilds the "Alias" children of the element from the list entries
    final void saveAliases()
    {    

        Enumeration enumeration = aliasModel.elements();
        
        String[] aliasEntry;
        
        Element alias = null;
        
        // Removing every old Alias first makes repeated saves give the same result: calling this
        // twice still leaves exactly one Alias per list entry rather than duplicates.
        aliasElement.removeChildren("Alias");
        
        while( enumeration.hasMoreElements() )
        {
            
            aliasEntry = enumeration.nextElement().toString().split("/");
            
            alias = new Element("Alias");
            
            alias.addContent(new Element("IPAddress").setText(aliasEntry[0]));
            
            alias.addContent(new Element("Netmask").setText(aliasEntry[1]));
            
            aliasElement.addContent(alias);
        }
    }
    
    /**
     * The modal argument is not passed on: super always receives true, so this dialog always
     * blocks its parent while open. The aliases element must not be null, because its children are
     * read straight away.
     */
    public AliasingIP( Frame parent, boolean modal, String dialogName, Element aliases )
    {

        super(parent,true);
        
        // The components are built before the model exists; aliasList only gets its real model
        // further down, once aliasModel has been filled.
        initComponents();
        
        aliasElement = aliases;
        
        aliasModel = new DefaultListModel();
        
        List<Element> secondaryIPs = aliases.getChildren("Alias");
        
        String aliasEntry;
        
        for( Element ip : secondaryIPs )
        {
            
            aliasEntry = ip.getChildText("IPAddress") + "/" + ip.getChildText("Netmask");
            aliasModel.addElement(aliasEntry);
        }
        
        aliasList.setModel( aliasModel );

        // The selection listener is attached only after the model is set; removeButton starts
        // disabled in initComponents and is disabled again after each removal.
        aliasList.addListSelectionListener( new AliasingIpEnableRemoveListener( this ) );
        
        this.setTitle( "IP Alias: " + dialogName );
 
        // initComponents has already packed the dialog, so its final size is known when it is
        // centred on the parent.
        this.setLocationRelativeTo( parent );
        
    }
    

 
    /**
     * Creates the two bordered panels, the list, the fields and the three buttons, and lays them
     * out with GroupLayout; each listener object is constructed with this dialog.
     */
    private void initComponents()
    {

        listPanel = new javax.swing.JPanel();
        addPanel = new javax.swing.JPanel();
        ipLabel = new javax.swing.JLabel();
        maskLabel = new javax.swing.JLabel();
        ipField = new javax.swing.JTextField();
        maskField = new javax.swing.JTextField();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        listScroll = new javax.swing.JScrollPane();
        aliasList = new javax.swing.JList();
        closeButton = new javax.swing.JButton();

        // With DISPOSE_ON_CLOSE, windowClosing listeners such as the one added next run first and
        // the dialog is disposed afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener( new AliasingIpCloseListener( this ) );

        listPanel.setBorder( javax.swing.BorderFactory.createTitledBorder( "IPs Secundarias" ) );
        addPanel.setBorder( javax.swing.BorderFactory.createTitledBorder( "IP Adicional" ) );

        // Style 0 is Font.PLAIN, so the labels and fields share plain 12-point Tahoma.
        ipLabel.setFont( new java.awt.Font("Tahoma", 0, 12));
        ipLabel.setText("Dirección IP:");

        maskLabel.setFont( new java.awt.Font("Tahoma", 0, 12));
        maskLabel.setText("Máscara de Red:");

        ipField.setFont( new java.awt.Font("Tahoma", 0, 12));
        ipField.addFocusListener( new AliasingIpFocusLostForwarder( this ));
        
        maskField.setFont( new java.awt.Font("Tahoma", 0, 12));
        
        addButton.setText("Añadir IP");
        addButton.addActionListener( new AliasingIpActionForwarder( this ) );

        javax.swing.GroupLayout addPanelLayout = new javax.swing.GroupLayout(addPanel);
        addPanel.setLayout(addPanelLayout);
        // The labels form one column and the fields a second column 18 pixels to the right; the
        // mask field's preferred width is fixed at 124 pixels.
        addPanelLayout.setHorizontalGroup(
            addPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(addButton)
                    .addGroup(addPanelLayout.createSequentialGroup()
                        .addGroup(addPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(ipLabel)
                            .addComponent(maskLabel))
                        .addGap(18, 18, 18)
                        .addGroup(addPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(ipField)
                            .addComponent(maskField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        addPanelLayout.setVerticalGroup(
            addPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addPanelLayout.createSequentialGroup()
                .addGroup(addPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ipLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ipField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(addPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(maskLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(maskField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(addButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        removeButton.setText("Eliminar IP Seleccionada");
        // Starts disabled because nothing is selected yet; removeButtonActionPerformed relies on a
        // row being selected whenever this button can be pressed.
        removeButton.setEnabled( false );
        removeButton.addActionListener( new AliasingIpRemoveForwarder( this ));

        listScroll.setViewportView(aliasList);

        javax.swing.GroupLayout listPanelLayout = new javax.swing.GroupLayout(listPanel);
        listPanel.setLayout(listPanelLayout);
        // The list's scroll pane is fixed at 171 pixels wide, with the add panel and the remove
        // button stacked to its right.
        listPanelLayout.setHorizontalGroup(
            listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 171, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(removeButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        listPanelLayout.setVerticalGroup(
            listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(listScroll, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, listPanelLayout.createSequentialGroup()
                        .addComponent(addPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(removeButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        closeButton.setText("Cerrar Ventana");
        closeButton.addActionListener( new AliasingIpCloseButtonForwarder( this ));

       javax.swing.GroupLayout contentLayout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        // The fixed 387-pixel leading gap pushes the close button toward the right, below the list
        // panel.
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(contentLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(listPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentLayout.createSequentialGroup()
                        .addGap(387, 387, 387)
                        .addComponent(closeButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Covers a close request made on the window itself; this path and the close button both end in
     * saveAliases, so either way of leaving keeps the edits.
     */
    void formWindowClosing( WindowEvent event )
    {

        saveAliases();
    }

    /**
     * Fills in the mask only when the IP field has text and the mask field is still empty, so a
     * mask the user has already typed is never overwritten.
     */
    void ipFieldFocusLost( FocusEvent event )
    {

        // Suggest a default netmask once an IP has been typed
        if( !ipField.getText().equals("") && maskField.getText().equals("") )
        {

            // The value is only a suggestion; selecting all of it means the user's first keystroke
            // in the mask field replaces it.
            maskField.setText("255.255.255.0");
            maskField.selectAll();
        }
    }

    /**
     * Checks the IP first, then the mask, then looks for an exact duplicate. Each failure shows a
     * message and returns without touching either field, so the user can correct the input.
     */
    void addButtonActionPerformed( ActionEvent event )
    {

        if( DeviceConnection.isValidIpv4( ipField.getText() ) )
        {

            if( !DeviceConnection.isValidIpv4( maskField.getText() ) )
            {

                JOptionPane.showMessageDialog( null, "La Máscara introducida es incorrecta.", "Mensaje", JOptionPane.ERROR_MESSAGE );
                return;
            }

            String aliasEntry = ipField.getText() + "/" + maskField.getText();

            if( aliasModel.contains( aliasEntry ) )
            {

                JOptionPane.showMessageDialog( null, "Este alias ya está configurado.", "Mensaje", JOptionPane.WARNING_MESSAGE );
                return;
            }

            aliasModel.addElement( aliasEntry );

            // The fields are cleared only after a successful add; nothing reaches the element
            // until saveAliases runs.
            ipField.setText("");
            maskField.setText("");
        }
        else
        {

            JOptionPane.showMessageDialog( null, "La IP introducida es incorrecta.", "Mensaje", JOptionPane.ERROR_MESSAGE );
        }
    }

    /**
     * Precondition: a list row is selected. With no selection, getSelectedIndex returns -1 and
     * removeElementAt would throw.
     */
    void removeButtonActionPerformed( ActionEvent event )
    {

        aliasModel.removeElementAt( aliasList.getSelectedIndex() );
        // Disabled again so the button cannot fire before a new row is selected.
        removeButton.setEnabled( false );
    }

    /**
     * Saves before calling dispose, because disposing from code does not deliver windowClosing, so
     * formWindowClosing would not run.
     */
    void closeButtonActionPerformed( ActionEvent event )
    {

        saveAliases();
        dispose();
    }


    /**
     * Only queues an ErrorDialogLauncher on the event dispatch thread; it does not open this
     * dialog itself.
     */
    public static void main(String args[])
    {

        EventQueue.invokeLater(new ErrorDialogLauncher());
    }
    
}
