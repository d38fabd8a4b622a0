/*
 * Modal form that collects a username, a password typed twice and an access level, checks them,
 * and returns them with the password encrypted. One constructor takes the table of existing users
 * so a new name can be checked against its column 0. The other prefills a read-only username and a
 * level and leaves the table null, which skips that check. The accept listener gathers every
 * validation message into one text, and only when it is empty fills result with the name, the
 * Base64 text of an AES encryption of a random UUID plus the password, and the level. showDialog
 * returns that array, or null if the dialog closed without a successful accept.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.codec.binary.Base64;
import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class UserAccountDialog extends JDialog {

    /**
     * Serves both as the AES key and as the CBC initialisation vector, so it must be 16 bytes
     * long, the only length valid for both; getBytes uses the platform default charset.
     */
    static final byte[] secretKeyBytes = "KEY_PLACEHOLDER_".getBytes();
    /**
     * Stays null until a successful accept, so a caller gets null after cancel or any other close.
     */
    String[] result;
    /**
     * Existing users, with the name in column 0; null when the prefilled constructor is used,
     * which disables the duplicate-name check.
     */
    DefaultTableModel tableModel;

    public UserAccountDialog(Frame parent, boolean modal, DefaultTableModel tableModel) {
        // The modal argument is ignored and the dialog is always modal, which showDialog relies on
        // to block.
        super(parent, true);
        initComponents();
        this.tableModel = tableModel;
        setLocationRelativeTo(parent);
    }

    public UserAccountDialog(Frame parent, boolean modal, String title, String level) {
        super(parent, true);
        initComponents();
        // The name is shown but locked, so only the password fields and the level can change.
        this.usernameField.setText(title);
        this.usernameField.setEditable(false);
        try {
            // For this non-editable combo, a level that is not in its model leaves the current
            // selection in place.
            this.accessLevelCombo.setSelectedItem(level);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 1321T", "Error", JOptionPane.ERROR_MESSAGE);
        }
        setLocationRelativeTo(parent);
    }

    @Override
    protected JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * setVisible blocks until a listener disposes the modal dialog; then the array built by the
     * accept listener, or null, is returned.
     */
    public String[] showDialog() {
        this.setVisible(true);
        return result;
    }

    private void initComponents() {

        // The header goes north, the field grid in the centre and the button bar south, using the
        // content pane's default BorderLayout.
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        centerPanel = new JPanel();
        usernameLabel = new JLabel();
        passwordLabel = new JLabel();
        repeatPasswordLabel = new JLabel();
        accessLevelLabel = new JLabel();
        usernameField = new JTextField();
        accessLevelCombo = new JComboBox<>();
        repeatPasswordField = new JPasswordField();
        passwordField = new JPasswordField();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        acceptButton = new JButton();
        separator = new JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Usuario del sistema");

        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_usuarios.png"))); // NOI18N
        titleLabel.setText("Usuario del sistema");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, "North");

        usernameLabel.setFont(new Font("Tahoma", 0, 12));
        usernameLabel.setText("Nombre Usuario:");

        passwordLabel.setFont(new Font("Tahoma", 0, 12));
        passwordLabel.setText("Contraseña:");

        repeatPasswordLabel.setFont(new Font("Tahoma", 0, 12));
        repeatPasswordLabel.setText("Repetir contraseña:");

        accessLevelLabel.setFont(new Font("Tahoma", 0, 12));
        accessLevelLabel.setText("Nivel de acceso:");

        // The only level offered, so under this model result[2] is always this value.
        accessLevelCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Administrador"}));

        GroupLayout panelLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(repeatPasswordLabel)
                    .addComponent(passwordLabel)
                    .addComponent(usernameLabel)
                    .addComponent(accessLevelLabel))
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(usernameField, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(accessLevelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(repeatPasswordField)
                    .addComponent(passwordField))
                .addContainerGap(31, Short.MAX_VALUE))
        );
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(usernameLabel)
                    .addComponent(usernameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(repeatPasswordLabel)
                    .addComponent(repeatPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accessLevelLabel)
                    .addComponent(accessLevelCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        getContentPane().add(centerPanel, "Center");

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // result is left untouched, so showDialog returns null.
                dispose();
            }

        });

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String txt = "";
                // Each failed check appends its own line to txt, so the user sees every problem at
                // once rather than only the first.
                if (usernameField.getText().length() > 0) {
                    // A name must start with a letter, digit or underscore and continue with
                    // those, dots or hyphens: "ana.lopez-2" passes, while ".ana" and "ana lopez"
                    // fail.
                    if (usernameField.getText().matches("^\\w[\\w\\._-]*$")) {
                        //Compruebo que no exista este usuario
                        if (tableModel != null) {
                            boolean existe = false;
                            String nombreNuevo = usernameField.getText();
                            // Exact, case-sensitive text comparison against column 0 of every row;
                            // the loop keeps going after a match.
                            for (int i = 0; i < tableModel.getRowCount(); i++) {
                                if (tableModel.getValueAt(i, 0).toString().equals(nombreNuevo)) {
                                    existe = true;
                                }
                            }
                            if (existe) {
                                txt += "El nombre de usuario introducido ya se está utilizando actualmente.\n";
                            }
                        }
                    } else {
                        txt += "El nombre de usuario introducido no es válido.\n";
                    }
                } else {
                    txt += "Debes introducir un nombre de usuario.\n";
                }
                // More than 7 characters means at least 8, and the match with the repeat field is
                // checked only once the length is met.
                if (passwordField.getPassword().length > 7) {
                    if (!Arrays.equals(passwordField.getPassword(), repeatPasswordField.getPassword())) {
                        txt += "Las dos contraseñas introducidas no coinciden. Inténtalo de nuevo.\n";
                    }
                } else {
                    txt += "Debes introducir un password para el usuario de al menos 8 digitos.\n";
                }
                if (txt.equals("")) {
                    //Creo un nuevo objeto pass encriptado y lo devuelvo
                    try {
                        // Filled in order, so if encryption fails only result[0] is set when the
                        // catch runs.
                        result = new String[3];

                        result[0] = usernameField.getText();

                        // Creo un objeto SecretKey con los arrays byte guardados en las constantes
                        SecretKeySpec secretKey = new SecretKeySpec(
                            secretKeyBytes,
                            "AES"
                        );

                        // Obtengo un objeto Cipher a partir del algoritmo a usar
                        // Formato:  "algoritmo/cifrado/relleno"
                        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

                        // With NoPadding, doFinal accepts only input whose byte length is a
                        // multiple of 16, so the space padding below must be added before
                        // encryption.
                        cipher.init(
                            Cipher.ENCRYPT_MODE,
                            secretKey,
                            new IvParameterSpec(secretKeyBytes)
                        );

                        String pass = new String(passwordField.getPassword());

                        //Creo una uuid y la añado al inicio de mi pass codificado, para que cada password codificado sea diferente
                        UUID uuid = UUID.randomUUID();

                        // The 36-character UUID text goes first, so encrypting the same password
                        // twice gives different ciphertext; getting the password back means
                        // removing those 36 characters and the added trailing spaces.
                        pass = uuid.toString() + pass;

                        //Añado al final del password código un caracter por cada byte restante hasta llegar a los siguientes 16 bytes para que sea múltiplo de 128 bits, en capacidad de bytes
                        int left = 16 - (pass.getBytes().length % 16);
                        // left comes from the default-charset byte length and ranges from 1 to 16;
                        // 16 means the text is already aligned, so nothing is added. Example: the
                        // UUID plus the 8-byte "abcdefgh" is 44 bytes, 44 % 16 = 12, left = 4, and
                        // "%4s" applied to a space appends four spaces, giving 48 bytes.
                        if (left > 0 && left < 16) {
                        	pass = pass + String.format("%" + left + "s", " ");
                        }

                        // Encrypts the same default-charset bytes that were measured, and Base64
                        // turns the ciphertext into text for result[1].
                        result[1] = Base64.encodeBase64String(cipher.doFinal(pass.getBytes()));

                        result[2] = accessLevelCombo.getSelectedItem().toString();
                    } catch (Exception ex) {
                        // The dialog still closes below, so the caller may get an array with only
                        // some entries filled.
                        JOptionPane.showMessageDialog(UserAccountDialog.this, "Ha ocurrido un error. Code: 1321R", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    dispose();
                } else {
                    // The dialog stays open so the fields can be corrected.
                    JOptionPane.showMessageDialog(UserAccountDialog.this, txt, "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

        });

        GroupLayout footerLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(footerLayout);
        // Accept and cancel are pushed right by a gap of at least 137 pixels that can grow; the
        // separator spans the full width.
        footerLayout.setHorizontalGroup(footerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, footerLayout.createSequentialGroup()
                .addContainerGap(137, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(separator)
        );
        // The separator is fixed at 10 pixels high, with a 1-pixel gap above the baseline-aligned
        // buttons.
        footerLayout.setVerticalGroup(footerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(footerLayout.createSequentialGroup()
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(footerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, "South");

        pack();
    }

    //variables declaration
    private JButton acceptButton;
    private JButton cancelButton;
    /**
     * Not private, so the rest of the package can reach these fields.
     */
    JComboBox accessLevelCombo;
    private JLabel passwordLabel;
    private JLabel repeatPasswordLabel;
    private JLabel accessLevelLabel;
    private JLabel titleLabel;
    private JLabel usernameLabel;
    private JSeparator separator;
    private JPanel centerPanel;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    JPasswordField passwordField;
    JPasswordField repeatPasswordField;
    JTextField usernameField;
}
