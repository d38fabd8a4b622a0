/*
 * Form for creating or editing one announcement row in a caller's table model, whose four columns
 * are extension, name, message and destination. The first constructor builds the form and fills
 * the message combo from the configuration but does not show it. The editing constructor also
 * fills the fields from a row and shows the dialog itself. The listeners in this package read the
 * package-visible fields at click time: the keypad button fills the read-only destination field,
 * Accept validates and writes the row, and Cancel just closes.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class AnnouncementDialog extends JDialog {

    /** Creates new form AnnouncementDialog */
    public AnnouncementDialog(java.awt.Frame parent, boolean modal, ConfigManager configuration, DefaultTableModel model) {
        // The modal flag is passed through here; only the editing constructor forces it to true.
        super(parent, modal);
        initComponents();

        config = configuration;
        tableModel = model;
        owner = parent;
        // The combo model comes from the configuration, so its first entry is the one the accept
        // check treats as no message chosen.
        messageCombo.setModel(config.getSoundsModel());

        // Centra en la ventana respecto de ventana padre
        setLocationRelativeTo(parent);
    }

    /** Creates new form AnnouncementDialog */
    public AnnouncementDialog(java.awt.Frame parent, boolean modal, ConfigManager configuration, DefaultTableModel model, int rowIndex) {
        // Calling this(...) first builds and sizes the whole form, so every field exists before
        // the row values are copied in; modal is forced to true here.
        this(parent, true, configuration, model); // Aprovecha el proceso de inicializacion
        // Set before setVisible below, so Accept already sees edit mode by the time the user can
        // first click.
        editing = true;
        // rowIndex must be a valid row; its columns 0 to 3 hold extension, name, message and
        // destination, the same order Accept writes them in.
        this.rowIndex = rowIndex;

        //Rellena los campos
        extensionField.setText(model.getValueAt(rowIndex, 0).toString());
        nameField.setText(model.getValueAt(rowIndex, 1).toString());
        // An empty destination means the row was saved with hangup chosen, because Accept clears
        // the field in that case; selecting hangup deselects the action radio through their shared
        // group.
        if (DeviceConnection.isEmptyValue(model.getValueAt(rowIndex, 3))) { // Si no hay valor...
            hangupRadio.setSelected(true);      // ...se selecciona hangup
        } else {                                // Si hay valor...
            destinationField.setText(model.getValueAt(rowIndex, 3).toString()); // ...se copia el destino
        }
        // Only this lookup is guarded, so a failure here, such as a null value in column 2, shows
        // an error box with a code while the dialog still opens.
        try {
            messageCombo.setSelectedItem(model.getValueAt(rowIndex, 2).toString());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 823EW", "Error", JOptionPane.ERROR_MESSAGE);
        }

        // Because the dialog is modal, this call blocks inside the constructor until the dialog is
        // disposed, so the caller's new expression returns only after the edit is saved or
        // cancelled.
        setVisible(true); // Muestra el diálogo
    }

    /**
     * JDialog calls this during construction, so the EscapeClosingRootPane is installed before
     * initComponents adds the content.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }
    // Variables declaration
    private ButtonGroup actionGroup = new ButtonGroup();
    private JButton cancelButton;
    private JButton generalAcceptButton;
    private JLabel nameLabel;
    private JLabel spacerLabel;
    private JLabel extensionLabel;
    private JLabel messageLabel;
    private JLabel titleLabel;
    /**
     * This and the other package-visible fields below are read or written directly by the keypad
     * and accept listeners.
     */
    JComboBox messageCombo;
    JRadioButton actionRadio;
    private JRadioButton hangupRadio;
    private JButton keypadButton;
    private JPanel buttonPanel;
    private JPanel contentPanel;
    private JPanel headerPanel;
    JTextField extensionField;
    JTextField nameField;
    JTextField destinationField;
    private JXTitledSeparator endSeparator;
    private JXTitledSeparator generalSeparator;
    private JXTitledSeparator playbackSeparator;
    /**
     * Kept so the keypad listener can pass it on together with owner and the destination field.
     */
    ConfigManager config;
    DefaultTableModel tableModel;
    Frame owner;
    boolean editing = false; // Variable para saber si el diálogo se ha lanzado en modo edición
    /**
     * Has no meaning unless editing is true; Accept skips this row in its duplicate check and
     * replaces it in place.
     */
    int rowIndex; // Si editing == true, almacena el index de la fila editada

    private void initComponents() {
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        contentPanel = new JPanel();
        generalSeparator = new JXTitledSeparator();
        extensionLabel = new JLabel();
        nameLabel = new JLabel();
        extensionField = new JTextField();
        nameField = new JTextField();
        playbackSeparator = new JXTitledSeparator();
        messageLabel = new JLabel();
        messageCombo = new JComboBox();
        endSeparator = new JXTitledSeparator();
        destinationField = new JTextField();
        keypadButton = new JButton();
        spacerLabel = new JLabel();
        actionRadio = new JRadioButton();
        hangupRadio = new JRadioButton();
        buttonPanel = new JPanel();
        generalAcceptButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Sistema de anuncios");

        // The matte border draws 2 pixels below and 1 pixel to the right of the header, separating
        // it from the form.
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Anuncio");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // A JLabel paints its background only when it is opaque, so without this the blue title
        // band would not appear.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        // A grid of three columns (labels, inputs, keypad button) and eight rows: the separators
        // at rows 0, 3 and 5 span all columns, the field rows sit between them, and the hangup
        // radio takes row 7.
        contentPanel.setLayout(new GridBagLayout());

        generalSeparator.setFont(new Font("Tahoma", 1, 13));
        generalSeparator.setTitle("General");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The 15-pixel top inset spaces each section separator from the rows above it; the later
        // separators repeat these constraints.
        gridBagConstraints.insets = new Insets(15, 5, 5, 0);
        contentPanel.add(generalSeparator, gridBagConstraints);

        extensionLabel.setFont(new Font("Tahoma", 0, 12));
        extensionLabel.setText("Número extensión:");
        // A new constraints object for each component keeps fill, gridwidth and weights from
        // carrying over into the next add.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The weightx values 0.2, 0.7 and 0.15 on columns 0, 1 and 2 share out extra width when
        // the dialog grows, so the input column gets most of it.
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        contentPanel.add(extensionLabel, gridBagConstraints);

        nameLabel.setFont(new Font("Tahoma", 0, 12));
        nameLabel.setText("Nombre:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        contentPanel.add(nameLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        contentPanel.add(extensionField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        contentPanel.add(nameField, gridBagConstraints);

        playbackSeparator.setFont(new Font("Tahoma", 1, 13));
        playbackSeparator.setTitle("Reproducción");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(15, 5, 5, 0);
        contentPanel.add(playbackSeparator, gridBagConstraints);

        messageLabel.setFont(new Font("Tahoma", 0, 12));
        messageLabel.setText("Mensaje:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        contentPanel.add(messageLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        contentPanel.add(messageCombo, gridBagConstraints);

        endSeparator.setFont(new Font("Tahoma", 1, 13));
        endSeparator.setTitle("Finalización");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(15, 5, 5, 0);
        contentPanel.add(endSeparator, gridBagConstraints);

        // It cannot be typed into, and the keypad button fills it; the white background keeps the
        // read-only field from looking disabled.
        destinationField.setEditable(false);
        destinationField.setBackground(new Color(255, 255, 255));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        contentPanel.add(destinationField, gridBagConstraints);

        // The icon is loaded as an absolute classpath resource.
        keypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        keypadButton.addActionListener(new AnnouncementKeypadListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        contentPanel.add(keypadButton, gridBagConstraints);

        // The empty spacer label exists only to give column 2 a weightx, since the keypad button
        // in that column has none.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.15;
        contentPanel.add(spacerLabel, gridBagConstraints);

        // Field initializers run before the constructor body, so the group already exists here; it
        // keeps action and hangup mutually exclusive.
        actionGroup.add(actionRadio);
        actionRadio.setFont(new Font("Tahoma", 0, 12));
        // Action is the default, so a new announcement needs a destination unless the user
        // switches to hangup.
        actionRadio.setSelected(true);
        actionRadio.setText("Ejecutar acción:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 0, 0);
        contentPanel.add(actionRadio, gridBagConstraints);

        actionGroup.add(hangupRadio);
        hangupRadio.setFont(new Font("Tahoma", 0, 12));
        hangupRadio.setText("Terminar la llamada después de reproducir el mensaje.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 15, 0, 0);
        contentPanel.add(hangupRadio, gridBagConstraints);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        generalAcceptButton.setText("Aceptar");
        generalAcceptButton.addActionListener(new AnnouncementAcceptListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new AnnouncementCancelListener(this));

        GroupLayout buttonLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonLayout);
        // The 264-pixel minimum container gap before Accept pushes both buttons to the right and
        // keeps at least that much space to their left.
        buttonLayout.setHorizontalGroup(
            buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonLayout.createSequentialGroup()
                .addContainerGap(264, Short.MAX_VALUE)
                .addComponent(generalAcceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonLayout.setVerticalGroup(
            buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(generalAcceptButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack sizes the dialog from its components' preferred sizes; setLocationRelativeTo in the
        // constructor runs afterwards, so it centres the final size.
        pack();
    }
}
