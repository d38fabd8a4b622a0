/*
 * Shows a six-month calendar, a holiday type list and a yearly-repeat checkbox. The chosen day is
 * stored as a three-column row (date text dd/MM/yyyy, type, repeat flag) in a table model supplied
 * by the caller. One constructor opens an empty form for a new holiday; the other reads an
 * existing row, parses its date back into the calendar and marks edit mode. The arrow buttons
 * shift the calendar through PreviousMonthListener and NextMonthListener, while the accept and
 * cancel listeners validate, write and close, using the package-visible fields.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.DeviceConnection;

/**
 * Implementacion de un formulario que recoge la informacion
 * de los dias festivos de la aplicacion.
 */
public final class HolidayDateDialog extends javax.swing.JDialog {

  /**
   * Shared with the caller; the accept listener adds or replaces rows here directly.
   */
  DefaultTableModel holidaysModel;
  /**
   * Set only by the editing constructor; tells the accept listener to skip editRow in its
   * duplicate checks and to replace that row instead of appending.
   */
  boolean editing = false;
  int editRow;

  /** Creates new form HolidayDateDialog */
  public HolidayDateDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model) {
      // Always modal, so setVisible(true) blocks until a listener or the window close disposes the
      // dialog.
      super(parent, true);
      initComponents();
      this.holidaysModel = model;
      this.setLocationRelativeTo(parent);
      this.setVisible(true);
  }
  
  /** Creates new form HolidayDateDialog */
  public HolidayDateDialog(java.awt.Frame parent, boolean modal, 
                        DefaultTableModel model, int row) {
      super(parent, true);
      initComponents();
      this.holidaysModel = model;
      this.editRow = row;
      editing = true;

      try { //Si parsea la fecha correctamente
          //Seleccionar y hacer visible la fecha
          Calendar date = new GregorianCalendar();
          // Column 0 is expected as dd/MM/yyyy, so splitting on the slash gives day, month and
          // year at indexes 0, 1 and 2. Fewer parts or non-digit text throws and ends in the catch
          // below.
          String[] ddmmyyyy = holidaysModel.getValueAt(row, 0).toString().split("/");
          date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ddmmyyyy[0]));
          // Calendar months are zero-based, so a stored month of 03 is set as 2.
          date.set(Calendar.MONTH, Integer.parseInt(ddmmyyyy[1]) - 1);
          date.set(Calendar.YEAR, Integer.parseInt(ddmmyyyy[2]));
          monthView.setSelectionDate(date.getTime());
          // Moves back one month and to day 1, so the selected month appears second in the 3 by 2
          // grid. Example: a stored month 05 starts the view on day 1 of month 04.
          date.add(Calendar.MONTH, -1);
          date.set(Calendar.DAY_OF_MONTH, 1);
          monthView.setFirstDisplayedDay(date.getTime());
          
          //Seleccionar el tipo de festividad
          typeCombo.setSelectedItem(holidaysModel.getValueAt(row, 1));
      } catch (Exception e) {
          JOptionPane.showMessageDialog(parent, 
            "Ha ocurrido un error. Code: 874YG", "Error", JOptionPane.ERROR_MESSAGE);
      }

      //Seleccionar repetir si es el caso
      if (DeviceConnection.toBoolean(holidaysModel.getValueAt(row, 2)))
          repeatCheckBox.setSelected(true);

      this.setLocationRelativeTo(parent);
      this.setVisible(true);
  }
  
  /**
   * <p>Anula el comportamiento del boton ESC en el cuadro de dialogo
   * cerrando el propio cuadro de dialogo.</p>
   *
   * @see com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane
   */
  @Override
  protected final JRootPane createRootPane() {
      // Installed from the JDialog constructor, before initComponents adds any component.
      return new com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane(this);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {

        headerPanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        formPanel = new javax.swing.JPanel();
        repeatCheckBox = new javax.swing.JCheckBox();
        typeLabel = new javax.swing.JLabel();
        typeCombo = new javax.swing.JComboBox();
        calendarPanel = new javax.swing.JPanel();
        previousMonthButton = new javax.swing.JButton();
        monthView = new org.jdesktop.swingx.JXMonthView();
        nextMonthButton = new javax.swing.JButton();
        buttonPanel = new javax.swing.JPanel();
        acceptButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        separator = new javax.swing.JSeparator();

        // Closing the window disposes it, which releases the blocking setVisible call in the
        // constructors.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Festivo");
        setResizable(false);

        headerPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
        headerPanel.setLayout(new org.jdesktop.swingx.VerticalLayout());

        titleLabel.setBackground(new java.awt.Color(65, 98, 227));
        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        titleLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleLabel.setText("Dia Festivo");
        titleLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // Needed for the blue background to be painted, since a JLabel is transparent by default.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);

        repeatCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        repeatCheckBox.setText("Repetir día festivo todos los años");

        typeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        typeLabel.setText("Tipo de festivo:");

        // These strings are what the accept listener stores in column 1 and what the editing
        // constructor must match to preselect a type.
        typeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Nacional", "Autonómico", "Local", "Especial" }));

        previousMonthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_left.png"))); // NOI18N
        previousMonthButton.addActionListener(new PreviousMonthListener(this));
        calendarPanel.add(previousMonthButton);

        // Three columns by two rows shows six months at once, which matches the six-month step of
        // the arrow listeners.
        monthView.setPreferredColumnCount(3);
        monthView.setPreferredRowCount(2);
        calendarPanel.add(monthView);

        nextMonthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_right.png"))); // NOI18N
        nextMonthButton.addActionListener(new NextMonthListener(this));
        calendarPanel.add(nextMonthButton);

        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // The type row and the calendar panel sit in parallel groups, so both occupy the same area
        // and are separated only by their gaps.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGap(94, 94, 94)
                .addComponent(typeLabel)
                .addGap(18, 18, 18)
                .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
                .addComponent(repeatCheckBox)
                .addGap(92, 92, 92))
            .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                    .addContainerGap(11, Short.MAX_VALUE)
                    .addComponent(calendarPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(11, Short.MAX_VALUE)))
        );
        // The 358-pixel gap puts the type row below the calendar panel, which starts 21 pixels
        // down and is 320 high, ending at 341.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap(358, Short.MAX_VALUE)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(repeatCheckBox)
                    .addComponent(typeLabel)
                    .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                    .addGap(21, 21, 21)
                    .addComponent(calendarPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(50, Short.MAX_VALUE)))
        );

        getContentPane().add(formPanel, java.awt.BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // The listeners receive this dialog and use its package-private fields monthView,
        // typeCombo, repeatCheckBox, holidaysModel, editing and editRow.
        acceptButton.addActionListener(new HolidayAcceptListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new HolidayCancelListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap(527, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(separator)
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        pack();
    }

    // Variables declaration
    private javax.swing.JButton acceptButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel calendarPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel formPanel;
    private javax.swing.JPanel headerPanel;
    /**
     * Package-private so the arrow listeners can move it and the accept listener can read its
     * selection.
     */
    org.jdesktop.swingx.JXMonthView monthView;
    private javax.swing.JButton nextMonthButton;
    private javax.swing.JButton previousMonthButton;
    javax.swing.JCheckBox repeatCheckBox;
    private javax.swing.JSeparator separator;
    javax.swing.JComboBox typeCombo;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration

}
