/*
 * Shows the system's users in a modal dialog and lets the operator add, edit or remove accounts.
 * Each change is first sent to the device server as a text command through sendCommand, which
 * opens its own DeviceConnection, authenticates and treats a reply starting with "200 " as
 * success. The table row is altered only after that success. Role names chosen in
 * UserAccountDialog are turned into command codes through roleCodes. When the logged-in user's own
 * credentials are changed, userChanged is set and the dialog closes, so the blocking showDialog
 * call returns true to its caller.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class UserManagerDialog extends JDialog {

    private ConfigManager controller;
    /**
     * Set to true only by the edit handler, when the edited row belongs to
     * ConfigManager.getCurrentUser(). It is read by showDialog after the modal dialog has closed.
     */
    boolean userChanged = false;
    /**
     * Parent frame, reused as the owner of the nested UserAccountDialog instances opened by the
     * add and edit handlers.
     */
    Frame owner;
    /**
     * Maps the role names returned in datos[2] by UserAccountDialog to the codes put into USER ADD
     * and USER CHANGE CREDENTIAL commands. For example, "Usuario" is sent as "user".
     */
    HashMap roleCodes = new HashMap();

    /**
     * Crea un nuevo gestor de usuarios en formulario modal
     */
    public UserManagerDialog(java.awt.Frame parent, boolean modal,
            ConfigManager controller) {
        // Always passes true, so the dialog is modal whatever the modal argument says. That is
        // what makes setVisible in showDialog block until the dialog is disposed.
        super(parent, true);
        // Must run before the setModel call below, because userTable is only created inside
        // initComponents.
        initComponents();
        this.roleCodes.put("Administrador", "admin");
        this.roleCodes.put("Desarrollador", "developer");
        this.roleCodes.put("Usuario", "user");
        this.controller = controller;
        this.owner = parent;
        // The handlers cast this model to DefaultTableModel. They read column 0 as the user name
        // and column 2 as the role, and they write masked text into column 1.
        this.userTable.setModel(controller.getUsersTableModel());
        // Runs after pack() in initComponents, so the dialog's final size is known when it is
        // centred on the parent.
        this.setLocationRelativeTo(parent);
    }

    @Override
    protected JRootPane createRootPane() {
        // JDialog calls this while it is being constructed, before initComponents runs. The
        // components added later therefore go into this root pane.
        return new EscapeClosingRootPane(this);
    }

    /**
     * Muestra el diálogo.
     *
     * @return true si se han modificado las credenciales del usuario actual,
     * false en caso contrario
     */
    public boolean showDialog() {
        // Blocks until dispose() is called by the close button, by the window close operation or
        // by the edit handler. Only then is userChanged read.
        this.setVisible(true);
        return userChanged;
    }

    /**
     * Envía un comando al servidor y espera la respuesta.
     *
     * @param command comando a enviar
     *
     * @return correcto (true) o no (false)
     */
    boolean sendCommand(String command) {
        boolean ok = false;
        boolean authenticated = false;
        // A fresh connection is made for every command, so each add, edit or remove connects,
        // authenticates and disconnects on its own.
        DeviceConnection connector = new DeviceConnection(this, controller);
        // Conectar y autenticar
        String key = ConfigManager.getCurrentKey();
        // Uses the current key and port 49200. authenticate is only attempted if connect succeeds.
        if (connector.connect(key, 49200)) {
            if (connector.authenticate()) {
                authenticated = true;
            } else {
                disconnectQuietly(connector);
            }
        }
        // Si se ha conectado y autenticado, enviar el comando
        if (authenticated) {
            try {
                String response = connector.sendCommandAndWait(command);
                // String.matches must match the whole reply, and .* does not cross line breaks. So
                // "200 OK" counts as success, while "2001", "500 Error" or a reply with a newline
                // after "200 " do not.
                if (response.matches("^200\\s.*")) {
                    ok = true;
                }
                connector.disconnect();
            } catch (Exception ex) {
                // After an exception the method shows this message and returns false. The calling
                // handler then shows its own failure dialog as well.
                disconnectQuietly(connector);
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8781P",
                        "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        // Devolver true si todo ha ido bien
        return ok;
    }

    /**
     * Closes the connection, ignoring any error while doing so.
     */
    private void disconnectQuietly(DeviceConnection connector) {
        try {
            connector.disconnect();
        } catch (Exception ignored) {
            // The connection is no longer used
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        headerPanel = new JPanel();
        titleLabel = new JLabel();
        centerPanel = new JPanel();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        userTable = new JXTable();
        addButton = new JButton();
        editButton = new JButton();
        removeButton = new JButton();
        footerPanel = new JPanel();
        closeButton = new JButton();
        separator = new JSeparator();

        // Closing the window disposes the dialog, which ends the blocking setVisible in
        // showDialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Usuarios");

        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 14));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_usuarios.png")));
        titleLabel.setText("Usuarios del sistema");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        tablePanel.setBorder(BorderFactory.createTitledBorder("Usuarios"));

        // Gives the rows alternating background stripes.
        userTable.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
        scrollPane.setViewportView(userTable);

        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_add.png")));
        addButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                onClick_addButton(evt);
            }
        });

        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_edit.png")));
        editButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                onClick_editButton(evt);
            }
        });

        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_remove.png")));
        removeButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                onClick_removeButton(evt);
            }
        });

        // The scroll pane has a fixed preferred width of 310 and height of 148. The three
        // 31-pixel-wide buttons are stacked in a column to its right.
        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addComponent(removeButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                    .addGroup(tablePanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton)))
                .addGap(0, 4, Short.MAX_VALUE))
        );

        GroupLayout centerPanelLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(
            centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        centerPanelLayout.setVerticalGroup(
            centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        closeButton.setText("Cerrar");
        closeButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                onClick_closeButton(evt);
            }
        });

        GroupLayout footerPanelLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        // A container gap of at least 330 pushes the close button to the right edge. The separator
        // spans the full width above it.
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, footerPanelLayout.createSequentialGroup()
                .addContainerGap(330, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
            .addComponent(separator)
        );
        footerPanelLayout.setVerticalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(footerPanelLayout.createSequentialGroup()
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(footerPanel, BorderLayout.SOUTH);

        // Sizes the dialog from its components' preferred sizes. The constructor's later
        // setLocationRelativeTo depends on this size.
        pack();
    }// </editor-fold>                        

    private void onClick_removeButton(ActionEvent evt) {
        // Comprobar que hay una regla seleccionada
        int selectedRow;
        // getSelectedRow returns -1 when nothing is selected, so no server command is sent in that
        // case.
        if ((selectedRow = userTable.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this,
                    "Debes seleccionar una regla para poder borrarla.");
        } else {
            // Convertir índice de fila seleccionado al índice del modelo
            int row = userTable.convertRowIndexToModel(selectedRow);
            // El usuario habrá seleccionado alguna regla y pulsado borrar.
            DefaultTableModel model = (DefaultTableModel) userTable.getModel();
            // Comprobar que no está intentando borrar al usuario actual
            if (!model.getValueAt(row, 0).toString().equals(ConfigManager.
                    getCurrentUser())) {
                // Borrar el usuario seleccionado en el servidor
                if (sendCommand("USER REMOVE " + model.getValueAt(row, 0)
                        .toString())) {
                    // Quitar la fila de la tabla
                    model.removeRow(row);
                } else {
                    JOptionPane.showMessageDialog(this,
                            "No se ha podido borrar el usuario.", "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(this,
                        "No se puede borrar al usuario actual."
                        + "\nPara poder borrarlo, debes conectarte con otro usuario.",
                        "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    private void onClick_editButton(ActionEvent evt) {
        // Comprobar que hay una regla seleccionada
        int selectedRow;
        if ((selectedRow = userTable.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this,
                    "Debes seleccionar un elemento para editarlo.");
        } else {
            // Convertir índice de fila seleccionado al índice del modelo
            int row = userTable.convertRowIndexToModel(selectedRow);
            // El usuario habrá seleccionado alguna regla y pulsado Editar.
            DefaultTableModel model = (DefaultTableModel) userTable.getModel();
            // Cargar y mostrar en el diálogo de user los datos de edición
            UserAccountDialog dlgUser = new UserAccountDialog(owner, true,
                    model.getValueAt(row, 0).toString(),
                    model.getValueAt(row, 2).toString());
            // Mostrar diálogo de edición de usuario.
            String[] datos;
            // A null result means the edit dialog was cancelled. Otherwise datos holds name,
            // password and role name in that order, which is the layout the command and the table
            // row both use.
            if ((datos = dlgUser.showDialog()) != null) {
                // Modificar el usuario en el servidor
                boolean ok = sendCommand("USER CHANGE CREDENTIAL " + datos[0] + " "
                        + datos[1] + " " + (String) roleCodes.get(datos[2]));
                if (ok) {
                    // Comprobar si se está modificando al usuario actual
                    if (model.getValueAt(row, 0).equals(ConfigManager.
                            getCurrentUser())) {
                        // Set before dispose() so that showDialog returns true. The table is left
                        // as it was because the dialog is closing.
                        userChanged = true;
                        dispose();
                    } else {
                        // Modificar la fila en la tabla
                        datos[1] = "************";
                        // Removing the row and inserting it again at the same model index replaces
                        // it in place, keeping its position among the other rows.
                        model.removeRow(row);
                        model.insertRow(row, datos);
                    }
                } else {
                    JOptionPane.showMessageDialog(this,
                            "No se ha podido modificar el usuario.", "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    private void onClick_addButton(ActionEvent evt) {
        DefaultTableModel model = (DefaultTableModel) userTable.getModel();
        // Crear el diálogo de nuevo usuario
        UserAccountDialog dlgUser = new UserAccountDialog(owner, true, model);
        // Mostrar diálogo de user de nuevo usuario.
        String[] datos;
        // A null result means the new-user dialog was cancelled, and nothing is sent.
        if ((datos = dlgUser.showDialog()) != null) {
            // Crear la cuenta de usuario nueva en el servidor
            boolean ok = sendCommand("USER ADD " + datos[0] + " " + datos[1] + " "
                    + (String) roleCodes.get(datos[2]));
            if (ok) {
                // Añadir la fila en la tabla
                datos[1] = "************";
                model.addRow(datos);
            } else {
                JOptionPane.showMessageDialog(this,
                        "No se ha podido crear el usuario.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void onClick_closeButton(ActionEvent evt) {
        // Closes without touching userChanged, so showDialog returns whatever the edit handler may
        // have set earlier.
        this.dispose();
    }
    // Variables declaration
    private JButton addButton;
    private JButton closeButton;
    private JButton removeButton;
    private JButton editButton;
    private JLabel titleLabel;
    private JScrollPane scrollPane;
    private JSeparator separator;
    private JPanel centerPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    private JPanel tablePanel;
    /**
     * Package-private, unlike the other components. The constructor and all the handlers reach it
     * directly.
     */
    JXTable userTable;
    // End of variables declaration                   
}
