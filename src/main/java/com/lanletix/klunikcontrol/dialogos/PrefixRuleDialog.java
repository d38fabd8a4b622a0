/*
 * Builds the modal dialog that creates or edits one routing rule, which is a row in a table model
 * owned by the caller. The constructor decides the mode: the four-argument form appends a new row,
 * and the five-argument form preloads an existing row and later replaces it in place. Both
 * constructors first build the widgets, then take the route list from the ConfigManager, and then
 * show the dialog. Because it is modal, the constructor does not return until the dialog is
 * disposed. The prefix can be typed, or built from a popup menu whose items append pattern tokens
 * through appendPrefix. On accept, the fields are validated and written back as a five-column row:
 * prefix, name, route, active flag and transform flag.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AbstractDocument;

import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Crea o edita una regla de enrutado.
 */
public final class PrefixRuleDialog extends JDialog {

    /**
     * The caller's own model, not a copy. Accept adds or replaces rows in it directly, so the
     * caller's table updates as soon as the dialog closes.
     */
    DefaultTableModel tableModel;
    /**
     * Starts true and is cleared only by loadRoutes when there are no usable routes. Both
     * constructors read it, to decide whether to show the dialog or dispose of it.
     */
    private boolean valid = true;
    // Si es true, está editando un registro.
    boolean editing = false;
    // Indice de la fila del registro a editar:.
    int rowIndex;

    /**
     * Crea un nuevo registro.
     * @param padre Formulario en el que fue llamado.
     * @param modal No se usa; el cuadro de diálogo siempre es modal.
     * @param modelo Modelo de dato con el que está asociado el registro.
     * @param configuraciones Contiene la configuracion de la ruta a mostrar.
     */
    public PrefixRuleDialog(final Frame padre,
            final boolean modal,
            final DefaultTableModel modelo,
            final ConfigManager configuraciones) {
        // The dialog is modal here whatever the caller passes. The following setVisible(true)
        // therefore blocks until accept, cancel or the close box disposes the dialog.
        super(padre, true);
        // Must run before loadRoutes, which uses routeComboBox and prefixField; before this call
        // those fields are still null.
        initComponents();

        // Any warning about missing routes appears before the model is stored and before anything
        // is shown.
        loadRoutes(padre, configuraciones);
        tableModel = modelo;
        // If there are no routes, the dialog is disposed without ever becoming visible, so the
        // caller's model is left untouched.
        if (valid) {
            setLocationRelativeTo(padre);
            setVisible(true);
        } else {
            dispose();
        }
    }

    /**
     * Edita un registro existente.
     * @param padre Formulario en el que fue llamado.
     * @param modal No se usa; el cuadro de diálogo siempre es modal.
     * @param modelo Modelo de dato con el que está asociado el registro.
     * @param configuraciones Contiene la configuracion de la ruta a mostrar.
     * @param indice Indice del registro a editar.
     */
    public PrefixRuleDialog(final Frame padre,
            final boolean modal,
            final DefaultTableModel modelo,
            final ConfigManager configuraciones,
            final int indice) {
        // Same modal setup as the creation constructor. Like it, this constructor disposes of the
        // dialog when the valid flag is cleared.
        super(padre, true);
        initComponents();

        // Routes must be loaded before the stored route is selected further down, or there would
        // be no item to match.
        loadRoutes(padre, configuraciones);
        if (!valid) {
            dispose();
            return;
        }
        tableModel = modelo;

        // Cargar valores previos del registro a editar:
        editing = true;
        // Remembered so that accept can replace the row at this same position instead of
        // appending.
        rowIndex = indice;
        // The columns are read in row order: 0 prefix, 1 name, 2 route, 3 active, 4 transform.
        // Cells 0 and 1 must be non-null, since toString is called on them. The prefix text passes
        // through the document filter installed by loadRoutes.
        prefixField.setText(modelo.getValueAt(indice, 0).toString());
        nameField.setText(modelo.getValueAt(indice, 1).toString());
        // Yes is selected by default. The stored flag only changes the choice when it is false,
        // and the ButtonGroup then clears Yes.
        if (!DeviceConnection.toBoolean(modelo.getValueAt(indice, 3))) {
            activeNoRadio.setSelected(true);
        }
        // No is the default for transform, so only a true stored value needs any action.
        if (DeviceConnection.toBoolean(modelo.getValueAt(indice, 4))) {
            transformYesRadio.setSelected(true);
        }
        try {
            // A non-editable combo box keeps its current selection when the stored route is not
            // among its items. The user then has to pick a route again, because index 0 is refused
            // on accept.
            routeComboBox.setSelectedItem(modelo.getValueAt(indice, 2).toString());
        } catch (Exception e) {
            // The message has no parent component, so it is centred on the screen rather than over
            // the dialog.
            JOptionPane.showMessageDialog(
                    null, "Ha ocurrido un error. Código: 7343I", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }

        // Runs after the fields are filled, so the dialog first appears already showing the old
        // values.
        setLocationRelativeTo(padre);
        setVisible(true);
    }

    /**
     * Crea el rootPane propio del cuadro de diálogo.
     * @return Creación del rootPane.
     */
    @Override
    protected final JRootPane createRootPane() {
        // Swing calls this while the JDialog is being built, so the custom root pane is in place
        // before initComponents adds anything.
        return new EscapeClosingRootPane(this);
    }

    /**
     * Carga las rutas definidas al combobox y asigna un filtro de documento al campo del prefijo.
     * @param padre Formulario que llamó al cuadro de diálogo.
     * @param configuraciones Contiene la configuracion de la ruta a mostrar.
     */
    private void loadRoutes(final Frame padre, final ConfigManager configuraciones) {
        // Index 0 of this model is handled as the "no route" entry, both here and in
        // acceptButtonActionPerformed. A model of size 1 therefore counts as having no routes,
        // while a size of 2 leaves one real choice.
        ComboBoxModel modelo = configuraciones.getRoutesModel();
        if (modelo.getSize() > 1) {
            routeComboBox.setModel(modelo);
        } else {
            JOptionPane.showMessageDialog(padre,
                    "Debe existir alguna ruta antes de poder crear reglas de marcación.",
                    "Componentes requeridos", JOptionPane.WARNING_MESSAGE);
            // The dialog's own combo model is left unchanged in this case. Both constructors act
            // on this flag.
            valid = false;
        }
        // The filter gets a reference to this dialog.
        UpperCaseDocumentFilter uf = new UpperCaseDocumentFilter(this);
        // The cast relies on the JTextField's default document being an AbstractDocument. Once the
        // filter is set, text put in by setText, including appendPrefix, also goes through it.
        AbstractDocument d = (AbstractDocument) prefixField.getDocument();
        d.setDocumentFilter(uf);
    }

    /**
     * Agrega un carácter al cuadro de texto prefixField.
     * @param cadena Parte de la cadena que define a un carácter.
     */
    final void appendPrefix(final String cadena) {
        // Always appends at the end of the text, wherever the caret is, and replaces the whole
        // text in one setText call.
        prefixField.setText(prefixField.getText() + cadena);
    }

    /**
     * Crea y estiliza los componentes de manera automática.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold desc="/* Generated Code */">
    private void initComponents() {

        // Each ButtonGroup makes its Yes and No radios mutually exclusive. The groups only hold
        // the buttons, and the state is read from the radios.
        activeGroup = new ButtonGroup();
        transformGroup = new ButtonGroup();
        prefixMenu = new JPopupMenu();
        digit0To9Item = new JMenuItem();
        digit1To9Item = new JMenuItem();
        digit2To9Item = new JMenuItem();
        oneOrMoreDigitsItem = new JMenuItem();
        zeroOrOneDigitItem = new JMenuItem();
        prefixMenuSeparator = new JPopupMenu.Separator();
        cancelMenuItem = new JMenuItem();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        formPanel = new JPanel();
        prefixLabel = new JLabel();
        nameLabel = new JLabel();
        routeLabel = new JLabel();
        activeLabel = new JLabel();
        prefixField = new JTextField();
        nameField = new JTextField();
        routeComboBox = new JComboBox<>();
        activeYesRadio = new JRadioButton();
        activeNoRadio = new JRadioButton();
        menuButton = new JButton();
        transformLabel = new JLabel();
        transformYesRadio = new JRadioButton();
        transformNoRadio = new JRadioButton();
        buttonPanel = new JPanel();
        bottomSeparator = new JSeparator();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Each prefix-menu item is wired to a listener object that receives this dialog.
        // Digit0To9Listener, for example, appends "X" to the prefix.
        digit0To9Item.setText("Dígito del 0 al 9");
        digit0To9Item.addActionListener(new Digit0To9Listener(this));
        prefixMenu.add(digit0To9Item);

        digit1To9Item.setText("Dígito del 1 al 9");
        digit1To9Item.addActionListener(new PrefixRuleDigit1To9Relay(this));
        prefixMenu.add(digit1To9Item);

        digit2To9Item.setText("Dígito del 2 al 9");
        digit2To9Item.addActionListener(new PrefixRuleDigit2To9Relay(this));
        prefixMenu.add(digit2To9Item);

        oneOrMoreDigitsItem.setText("Uno o más dígitos");
        oneOrMoreDigitsItem.addActionListener(new PrefixRuleOneOrMoreDigitsRelay(this));
        prefixMenu.add(oneOrMoreDigitsItem);

        zeroOrOneDigitItem.setText("Uno o ningún dígito");
        zeroOrOneDigitItem.addActionListener(new PrefixRuleZeroOrOneDigitRelay(this));
        prefixMenu.add(zeroOrOneDigitItem);
        // The separator sets the closing item apart from the items that insert tokens.
        prefixMenu.add(prefixMenuSeparator);

        cancelMenuItem.setText("Cancelar");
        cancelMenuItem.addActionListener(new PrefixRuleHideMenuRelay(this));
        prefixMenu.add(cancelMenuItem);

        // Closing the window only disposes of the dialog, so it leaves the model unchanged, just
        // like Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Prefijo de enrutado");
        setMinimumSize(new Dimension(312, 302));

        // The matte border draws 2 pixels at the bottom and 1 at the right of the header, and
        // nothing at the top or left.
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Regla de enrutado");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // Must be opaque, or the label's blue background would not be painted.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        prefixLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        prefixLabel.setText("Prefijo:");

        nameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        nameLabel.setText("Nombre:");

        routeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        routeLabel.setText("Ruta:");

        activeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        activeLabel.setText("Activo:");

        activeGroup.add(activeYesRadio);
        // These are the defaults for a new rule: active Yes and transform No. The edit constructor
        // only switches the side that differs from them.
        activeYesRadio.setSelected(true);
        activeYesRadio.setText("Si");

        activeGroup.add(activeNoRadio);
        activeNoRadio.setText("No");

        // The icon is loaded from the classpath. If the resource is absent, getResource returns
        // null and building the ImageIcon fails while the dialog is being constructed.
        menuButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_wizard_lcr_s.png"))); // NOI18N
        // A mouse listener is used here instead of an action listener, so the handler receives the
        // pointer coordinates.
        menuButton.addMouseListener(new ParentDialogMouseRelay(this));

        transformLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        transformLabel.setText("Transformar número:");

        transformGroup.add(transformYesRadio);
        transformYesRadio.setText("Si");

        transformGroup.add(transformNoRadio);
        transformNoRadio.setSelected(true);
        transformNoRadio.setText("No");

        // Horizontally, there is a column of labels, then a column of fields. The menu button sits
        // beside the text fields, and the route combo box has a fixed width of 125 pixels. The
        // radio pairs are indented 18 pixels.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(prefixLabel)
                    .addComponent(nameLabel)
                    .addComponent(routeLabel)
                    .addComponent(activeLabel)
                    .addComponent(transformLabel))
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(prefixField, Alignment.LEADING)
                            .addComponent(nameField, Alignment.LEADING)
                            .addComponent(routeComboBox, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addGap(34, 34, 34))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(activeYesRadio)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(activeNoRadio))
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(transformYesRadio)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(transformNoRadio)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // Vertically, there is one baseline-aligned row per label. The menu button shares the
        // prefix row at a fixed height of 20 pixels.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(prefixLabel)
                    .addComponent(prefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(routeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(routeLabel))
                .addGap(18, 18, 18)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(activeYesRadio)
                    .addComponent(activeNoRadio)
                    .addComponent(activeLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(transformLabel)
                    .addComponent(transformYesRadio)
                    .addComponent(transformNoRadio))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        getContentPane().add(formPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new PrefixRuleAcceptRelay(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new PrefixRuleCancelRelay(this));

        // A separator runs across the full width, and Accept and Cancel are pushed to the right
        // edge by the stretchable container gap.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(bottomSeparator, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addComponent(bottomSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap())
        );

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Must come after every component has been added. The constructors' setLocationRelativeTo
        // centres the dialog using the size computed here.
        pack();
    }
    // </editor-fold>

    /**
     * Agrega al prefijo un dígito del 1 al 9.
     * @param evt Evento de la acción.
     */
    void digit1To9ItemActionPerformed(final ActionEvent evt) {
        // Appends "Z", the token this dialog uses for a digit from 1 to 9.
        appendPrefix("Z");
    }

    /**
     * Agrega al prefijo un dígito del 2 al 9.
     * @param evt Evento de la acción.
     */
    void digit2To9ItemActionPerformed(final ActionEvent evt) {
        // Appends "N", the token for a digit from 2 to 9.
        appendPrefix("N");
    }

    /**
     * Agrega al prefijo uno o más dígitos.
     * @param evt Evento de la acción.
     */
    void oneOrMoreDigitsItemActionPerformed(final ActionEvent evt) {
        // Appends ".", the token for one or more digits.
        appendPrefix(".");
    }

    /**
     * Agrega al prefijo uno o ningún dígito.
     * @param evt Evento de la acción.
     */
    void zeroOrOneDigitItemActionPerformed(final ActionEvent evt) {
        // Appends "!", the token for one digit or none.
        appendPrefix("!");
    }

    /**
     * Oculta el menú de prefijos.
     * @param evt Evento de la acción.
     */
    void cancelMenuItemActionPerformed(final ActionEvent evt) {
        // Closes the popup without appending anything.
        prefixMenu.setVisible(false);
    }

    /**
     * Muestra el menú de prefijos en la posición del ratón sobre menuButton.
     * @param evt Evento del ratón.
     */
    void showPrefixMenu(final MouseEvent evt) {
        // The coordinates are relative to menuButton, so the popup opens at the point that was
        // clicked on it.
        prefixMenu.show(menuButton, evt.getX(), evt.getY());
    }

    /**
     * Valida los datos y agrega o reemplaza el registro en el modelo.
     * @param evt Evento de la acción.
     */
    void acceptButtonActionPerformed(final ActionEvent evt) {
        // Collects every failed check into one string, so the user sees all the problems in a
        // single message.
        String errores = "";
        if (prefixField.getText().length() <= 0) {
            errores = errores + "Debes introducir un prefijo a evaluar.\n";
        }
        if (nameField.getText().length() > 0) {
            String nombre = nameField.getText();
            // The name must start with a letter, digit or underscore; after that, spaces, dots,
            // underscores and hyphens are also allowed. For example, "Ruta 1" passes, while "
            // Ruta" and "-ruta" fail.
            if (!nombre.matches("^\\w[\\w\\s\\._-]*$")) {
                errores = errores + "El nombre introducido no es válido.\n";
            }
        } else {
            errores = errores + "Debes introducir un nombre para el prefijo.\n";
        }
        // Index 0 is the "no route" entry, which is why loadRoutes required more than one item.
        if (routeComboBox.getSelectedIndex() == 0) {
            errores = errores + "Debes seleccionar una ruta saliente.\n";
        }
        if (errores.equals("")) {
            try {
                // The flags are stored as Boolean values from the radios. The edit constructor
                // reads them back through DeviceConnection.toBoolean.
                Object[] fila = {prefixField.getText(), nameField.getText(),
                        routeComboBox.getSelectedItem().toString(), activeYesRadio.isSelected(),
                        transformYesRadio.isSelected()};
                if (!editing) {
                    tableModel.addRow(fila);
                } else {
                    // Removing the row and then inserting the new one at the same index keeps the
                    // rule in its original position in the table.
                    tableModel.removeRow(rowIndex);
                    tableModel.insertRow(rowIndex, fila);
                }
                // Only reached after a successful write. On failure the dialog stays open with the
                // data as entered.
                dispose();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(
                        this, "Ha ocurrido un error. Código: 8902Q", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
            return;
        }
        // Reached only when validation failed. The model is not modified, and the dialog stays
        // open so the user can correct the fields.
        JOptionPane.showMessageDialog(this, errores, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Cierra el cuadro de diálogo sin guardar.
     * @param evt Evento de la acción.
     */
    void cancelButtonActionPerformed(final ActionEvent evt) {
        // Discards all changes. The model is written only by acceptButtonActionPerformed.
        dispose();
    }

    // Declaración de variables - No modificar
    // <editor-fold desc="/* Declaración de variables - No modificar */">
    private JButton acceptButton;
    JButton menuButton;
    private JButton cancelButton;
    /**
     * A raw JComboBox whose model is replaced by the one from ConfigManager when there are routes.
     */
    JComboBox routeComboBox;
    private JLabel activeLabel;
    private JLabel nameLabel;
    private JLabel prefixLabel;
    private JLabel routeLabel;
    private JLabel titleLabel;
    private JLabel transformLabel;
    private ButtonGroup activeGroup;
    private ButtonGroup transformGroup;
    private JSeparator bottomSeparator;
    private JRadioButton activeNoRadio;
    JRadioButton activeYesRadio;
    private JRadioButton transformNoRadio;
    JRadioButton transformYesRadio;
    private JPanel formPanel;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    private JMenuItem cancelMenuItem;
    private JMenuItem oneOrMoreDigitsItem;
    private JMenuItem zeroOrOneDigitItem;
    private JMenuItem digit2To9Item;
    private JMenuItem digit0To9Item;
    private JMenuItem digit1To9Item;
    /**
     * Shown by showPrefixMenu next to menuButton, and hidden by its Cancel item.
     */
    JPopupMenu prefixMenu;
    JTextField nameField;
    /**
     * Carries the document filter installed by loadRoutes, which also applies to text appended
     * through appendPrefix.
     */
    JTextField prefixField;
    private JPopupMenu.Separator prefixMenuSeparator;
    // </editor-fold>
}
