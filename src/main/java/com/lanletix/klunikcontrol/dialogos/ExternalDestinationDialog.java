/*
 * Collects one external destination (internal number, name, external number and route) and writes
 * it as a four-column row into a table model supplied by the caller. The constructors build the
 * form, load the route list from ConfigManager into the combo box, optionally prefill the fields
 * from an existing row, and then show the modal dialog. The dialog blocks until it is disposed.
 * Validation and the table update are done by DestinationAcceptListener, which reads the
 * package-visible fields and calls isInternalNumberFree; DestinationCancelListener only disposes.
 * The editing and editRow fields are the shared state that tells the accept listener whether to
 * append a row or replace one in place.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;

/**
 * Clase que implementa el cuadro de dialogo con el formulario
 * con el que se establecen los destinos externos.
 */
public final class ExternalDestinationDialog extends javax.swing.JDialog {
  
  private ConfigManager config;
  /**
   * Table model shared with the caller, with columns 0 to 3 holding internal number, external
   * number, name and route. The accept listener adds or replaces rows in it directly.
   */
  DefaultTableModel destinationsModel;
  /**
   * Cleared by setupRoutes when there are not enough route entries; both constructors then
   * dispose the dialog instead of showing it.
   */
  private boolean ready = true;
  /**
   * True only when built through the row-editing constructor; the accept listener then replaces
   * row editRow instead of appending, and isInternalNumberFree lets that row keep its own number.
   */
  boolean editing = false;
  /**
   * Index of the row being edited, meaningful only while editing is true.
   */
  int editRow;
    
  /** Creates new form ExternalDestinationDialog */
  public ExternalDestinationDialog(java.awt.Frame parent, boolean modal, 
      ConfigManager config, DefaultTableModel model) {
    // The dialog is always created modal, so setVisible(true) below blocks the caller until a
    // listener or the window close disposes it.
    super(parent, true);
    // Must run before setupRoutes, because setupRoutes installs its model on routeCombo, which is
    // created here.
    initComponents();
    this.config = config;
    this.destinationsModel = model;
    // May show a warning and set ready to false when the routes model has one entry or none.
    setupRoutes(parent, config);

    // Without a route the form could never be accepted, so in that case the dialog is disposed
    // without ever becoming visible.
    if (ready) {
      this.setLocationRelativeTo(parent);
      this.setVisible(true);
    } else {
      this.dispose();
    }
  }
  
  /** Creates new form ExternalDestinationDialog */
  public ExternalDestinationDialog(java.awt.Frame parent, boolean modal, 
      ConfigManager config, DefaultTableModel model, int row) {
      super(parent, true);
      initComponents();
      this.config = config;
      this.destinationsModel = model;
      setupRoutes(parent, config);
      if (!ready) {
          this.dispose();
          return;
      }
      // Marks edit mode for the accept listener and for isInternalNumberFree; editRow ties both to
      // the row that is prefilled below.
      editing = true;
      this.editRow = row;
      
      // The fields are filled out of column order: name comes from column 2, internal number from
      // column 0, external number from column 1.
      nameField.setText(model.getValueAt(row, 2).toString());
      internalNumberField.setText(model.getValueAt(row, 0).toString());
      externalNumberField.setText(model.getValueAt(row, 1).toString());
      try {
          // The route text stored in column 3 is matched against the combo entries; if selecting
          // throws, an error message is shown and the dialog still opens with the other fields
          // filled.
          routeCombo.setSelectedItem(model.getValueAt(row, 3).toString());  
      } catch (Exception e) {
          JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 7397I", 
              "Mensaje", JOptionPane.ERROR_MESSAGE);
      }
      this.setLocationRelativeTo(parent);
      this.setVisible(true);
  }
  
  /**
   * <p>Anula el comportamiento del boton ESC en el cuadro de dialogo 
   * cerrando el propio cuadro de dialogo.</p>
   *
   * @see com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane
   * 
   */
  @Override
  protected final JRootPane createRootPane() {
    // Swing calls createRootPane from the JDialog constructor, before initComponents runs, so
    // every component is added to this replacement root pane.
    return new com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane(this);
  }
  
  /**
   * Carga el modelo de rutas en el formulario y comprueba que se carga correctamente.
   */
  private void setupRoutes(Frame parent, ConfigManager config) {
    //Cargar rutas en caja combinada.
    DefaultComboBoxModel model;
    // The routes model is cast to DefaultComboBoxModel and must hold at least two entries; the
    // accept listener rejects index 0, so the first entry is not a choosable route. With size 1 or
    // 0 the warning branch runs.
    if ((model = (DefaultComboBoxModel)
        config.getRoutesModel()).getSize() > 1) {
      // The extra entry is appended after the routes, so it can be selected like a route and, if
      // chosen, is stored verbatim in column 3.
      model.addElement("Funciones personalizadas");
      routeCombo.setModel(model);
    } else {
      //Si no hay rutas dispuestas, cerrar la ventana.
      JOptionPane.showMessageDialog(parent, 
        "Debe existir alguna ruta antes de crear destinos externos.", 
        "Componentes requeridos", JOptionPane.WARNING_MESSAGE);
      // Read by both constructors right after this call to decide between showing and
      // disposing.
      ready = false;
    }
  }
  
  /**
   * Comprueba si un destino externo existe ya en el modelo de tabla.
   * @param number El numero interno a comprobar.
   * @return true si el numero esta libre, y false si ya existe.
   */
  final boolean isInternalNumberFree(String number) {
    // When editing, this holds the edited row's own internal number, so keeping that number
    // unchanged is not reported as a clash.
    String editInternalNumber = "";
    boolean free = true;
    
    if (editing)
      editInternalNumber = destinationsModel.getValueAt(editRow, 0).toString();
    
    // Linear scan over all rows, comparing each column-0 cell object with equals against the
    // String, so only an equal String counts as a match. Example: editing a row holding 200,
    // keeping 200 returns true, while typing 201 when another row holds 201 returns false.
    for (int i = 0; i < destinationsModel.getRowCount(); i++) {
      if (destinationsModel.getValueAt(i, 0).equals(number) && !number.equals(editInternalNumber)) {
        free = false;
        break;
      }
    }
    return free;
  }
    
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {

    headerPanel = new javax.swing.JPanel();
    titleLabel = new javax.swing.JLabel();
    formPanel = new javax.swing.JPanel();
    internalNumberLabel = new javax.swing.JLabel();
    externalNumberLabel = new javax.swing.JLabel();
    nameLabel = new javax.swing.JLabel();
    nameField = new javax.swing.JTextField();
    internalNumberField = new javax.swing.JTextField();
    externalNumberField = new javax.swing.JTextField();
    routeLabel = new javax.swing.JLabel();
    routeCombo = new javax.swing.JComboBox();
    buttonPanel = new javax.swing.JPanel();
    acceptButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    separator = new javax.swing.JSeparator();

    // Closing the window disposes it, which also releases the blocking setVisible call in the
    // constructors.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Destino externo");

    headerPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 1, 
        new java.awt.Color(0, 0, 0)));
    headerPanel.setLayout(new org.jdesktop.swingx.VerticalLayout());

    titleLabel.setBackground(new java.awt.Color(65, 98, 227));
    titleLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
    titleLabel.setForeground(new java.awt.Color(255, 255, 255));
    titleLabel.setText("Destino externo");
    titleLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 10, 0));
    // A JLabel is transparent by default, so this is needed for the blue background set above to
    // be painted.
    titleLabel.setOpaque(true);
    headerPanel.add(titleLabel);

    getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);

    internalNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
    internalNumberLabel.setText("Número Interno:");

    externalNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
    externalNumberLabel.setText("Número Externo:");

    nameLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
    nameLabel.setText("Nombre:");

    routeLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
    routeLabel.setText("Ruta:");

    javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
    formPanel.setLayout(formPanelLayout);
    // Each of the four rows pairs a label with its field, and the fixed gaps after the labels (63,
    // 18, 83 and 18 pixels) decide where the fields start, so changing a label text can shift its
    // field.
    formPanelLayout.setHorizontalGroup(
      formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(formPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(formPanelLayout.createSequentialGroup()
            .addComponent(nameLabel)
            .addGap(63, 63, 63)
            .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addGroup(formPanelLayout.createSequentialGroup()
            .addComponent(externalNumberLabel)
            .addGap(18, 18, 18)
            .addComponent(externalNumberField, javax.swing.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
            .addGap(10, 10, 10))
          .addGroup(formPanelLayout.createSequentialGroup()
            .addComponent(routeLabel)
            .addGap(83, 83, 83)
                  .addComponent(routeCombo, 0, 152, Short.MAX_VALUE)
            .addContainerGap())
          .addGroup(formPanelLayout.createSequentialGroup()
            .addComponent(internalNumberLabel)
            .addGap(18, 18, 18)
            .addComponent(internalNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE))))
    );
    // Vertical order is internal number, name, external number, route, with each label and field
    // aligned on their baseline.
    formPanelLayout.setVerticalGroup(
      formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
        .addGap(23, 23, 23)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(internalNumberLabel)
          .addComponent(internalNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(nameLabel)
          .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(externalNumberLabel)
          .addComponent(externalNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
            .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(routeLabel)
                .addComponent(routeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(31, Short.MAX_VALUE))
    );

    getContentPane().add(formPanel, java.awt.BorderLayout.CENTER);

    acceptButton.setText("Aceptar");
    // Both listeners keep a reference to this dialog and reach its package-private fields, which
    // is why the text fields, routeCombo, destinationsModel, editing and editRow are not private.
    acceptButton.addActionListener(new com.lanletix.klunikcontrol.dialogos.
        DestinationAcceptListener(this));

    cancelButton.setText("Cancelar");
    cancelButton.addActionListener(new com.lanletix.klunikcontrol.dialogos.
        DestinationCancelListener(this));

    javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
    buttonPanel.setLayout(buttonPanelLayout);
    buttonPanelLayout.setHorizontalGroup(
      buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
        .addContainerGap(122, Short.MAX_VALUE)
        .addComponent(acceptButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cancelButton)
        .addContainerGap())
      .addComponent(separator)
    );
    buttonPanelLayout.setVerticalGroup(
      buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
        .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cancelButton)
          .addComponent(acceptButton))
        .addContainerGap())
    );

    getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

    // Sizes the window from the preferred sizes set above; the constructors center it on the
    // parent only after this.
    pack();
  }


    // Variables declaration
    private javax.swing.JButton acceptButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    javax.swing.JTextField externalNumberField;
    private javax.swing.JLabel externalNumberLabel;
    private javax.swing.JPanel formPanel;
    private javax.swing.JPanel headerPanel;
    javax.swing.JTextField internalNumberField;
    private javax.swing.JLabel internalNumberLabel;
    javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    /**
     * Holds the model installed by setupRoutes; its entry at index 0 is refused by the accept
     * listener.
     */
    javax.swing.JComboBox routeCombo;
    private javax.swing.JLabel routeLabel;
    private javax.swing.JSeparator separator;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
    
}
