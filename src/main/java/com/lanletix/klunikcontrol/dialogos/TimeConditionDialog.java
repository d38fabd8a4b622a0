/*
 * Shows a modal Swing form that adds or edits one time condition in a shared DefaultTableModel. A
 * condition has an extension, a name, start and end times, weekday, month-day and month ranges,
 * and two action values. Both constructors build the form with initComponents, and the editing
 * constructor then fills it from an existing row. The accept handler checks every field and
 * gathers all messages into one string. Only when that string is empty does it write a 12-column
 * row, either appended or replacing editRow, and then dispose the dialog. timeCalendar is scratch
 * state shared by the default times, setSpinnerTime and the start/end comparison.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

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
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerDateModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/** Clase para los diálogos de definición de una condición temporal */
public final class TimeConditionDialog extends JDialog
{
    /**
     * Scratch calendar fixed on 1 Jan 1970 with hour, minute, second and millisecond at zero. Only
     * HOUR_OF_DAY and MINUTE are ever set here before calling getTime, so spinner values built
     * from it differ only in time of day. Several methods reuse it, so its hour and minute hold
     * whatever was last written.
     */
    Calendar timeCalendar = new GregorianCalendar(1970, 0, 1);
    private Calendar validationCalendar = new GregorianCalendar();
    /**
     * Passed on unchanged to DeviceConnection.pickValueInto by both keypad buttons.
     */
    ConfigManager registry;
    /**
     * Table shared with the caller, with columns in this order: 0 extension, 1 name, 2 start time,
     * 3 end time, 4/5 weekday start/end, 6/7 month-day start/end, 8/9 month start/end, 10 inside
     * action, 11 outside action. The editing constructor and acceptButtonActionPerformed both
     * depend on this order.
     */
    DefaultTableModel conditionsModel;
    /**
     * Parent frame, used to centre the dialog and as the owner of message boxes and pickers.
     */
    Frame owner;
    /**
     * Set to true only by the editing constructor. It makes accept skip editRow in the duplicate
     * check and replace that row instead of appending a new one.
     */
    boolean editing = false;
    int editRow;

    /** Crea un objeto de tipo TimeConditionDialog */
    public TimeConditionDialog(java.awt.Frame parent, boolean modal, ConfigManager registry, DefaultTableModel conditionsModel)
    {
        // The dialog is created modal by passing true. setVisible(true) at the end of the
        // constructor therefore blocks until dispose, so the caller sees the model already updated
        // when construction returns.
        super(parent, true);
        this.owner = parent;
        this.registry = registry;
        this.conditionsModel = conditionsModel;
        
        validationCalendar.setLenient(false);
        validationCalendar.set(Calendar.DAY_OF_MONTH, 1);
        
        // Components must exist before pack and setVisible. setVisible comes last because it
        // blocks until the dialog closes.
        initComponents();
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /** Crea un objeto de tipo TimeConditionDialog a partir de la información de una condición temporal ya existente */
    public TimeConditionDialog(java.awt.Frame parent, boolean modal, ConfigManager registry, DefaultTableModel conditionsModel, int row)
    {
        super(parent, true);
        this.registry = registry;
        this.owner = parent;
        this.conditionsModel = conditionsModel;
        editing = true;
        editRow = row;
        
        validationCalendar.setLenient(false);
        validationCalendar.set(Calendar.DAY_OF_MONTH, 1);
        
        // Fields are filled after initComponents, so the values read from the row override the
        // 08:00/20:00 defaults that initComponents set.
        initComponents();
        
        // Reads the cells with toString, so a null cell in column 0, 1, 2, 3, 10 or 11 throws a
        // NullPointerException here instead of showing the coded message.
        extensionField.setText(conditionsModel.getValueAt(row, 0).toString());
        nameField.setText(conditionsModel.getValueAt(row, 1).toString());
        // Columns 2 and 3 hold "HH:mm" text, the same format that accept writes, and
        // setSpinnerTime parses it back into a Date.
        setSpinnerTime(startTimeSpinner, conditionsModel.getValueAt(row, 2).toString());
        setSpinnerTime(endTimeSpinner, conditionsModel.getValueAt(row, 3).toString());
        
        try
        {
            // setSelectedItem selects only an item equal to one in the combo list, so an unmatched
            // cell leaves that combo on its current choice. Accept never stores the placeholder
            // text; it stores concrete defaults. A row saved with the weekday combos untouched
            // therefore reopens on "Lunes" and "Domingo" (indexes 1 and 7), not on
            // "Seleccionar...".
            weekDayStartCombo.setSelectedItem(conditionsModel.getValueAt(row, 4));
            weekDayEndCombo.setSelectedItem(conditionsModel.getValueAt(row, 5));
            monthDayStartCombo.setSelectedItem(conditionsModel.getValueAt(row, 6));
            monthDayEndCombo.setSelectedItem(conditionsModel.getValueAt(row, 7));
            monthStartCombo.setSelectedItem(conditionsModel.getValueAt(row, 8));
            monthEndCombo.setSelectedItem(conditionsModel.getValueAt(row ,9));
        }
        catch (Exception ex)
        {
            // Any exception from the six selections ends up here. Combos already set keep their
            // values and the remaining ones stay on the placeholder.
            JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 9834T", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        
        // The action fields cannot be typed into, so this is the only way an edited row's actions
        // reach the form.
        insideActionField.setText(conditionsModel.getValueAt(row, 10).toString());
        outsideActionField.setText(conditionsModel.getValueAt(row, 11).toString());
        
        // pack is called again after the values are filled, because the text put into the fields
        // can change their preferred sizes.
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }
    
    /** Usa un panel raíz propio para el diálogo */
    @Override
    protected final JRootPane createRootPane()
    {
        return new EscapeClosingRootPane(this);
    }
    
    /** Establece la hora de un JSpinner con el valor especificado por el parámetro */
    private void setSpinnerTime(JSpinner spinner, String value)
    {
        // Splits on ":", so "08:30" gives ["08", "30"], which sets hour 8 and minute 30 on the
        // 1970-01-01 calendar. A value without ":" throws ArrayIndexOutOfBoundsException and
        // non-digits throw NumberFormatException. Both are caught: the error box is shown and the
        // spinner keeps its previous value, although timeCalendar may already hold the new hour.
        String[] time = value.split(":");
        
        try
        {
            timeCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            timeCalendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));   
            spinner.setValue(timeCalendar.getTime());
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 9384F", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Crea y coloca los componentes del diálogo */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        // Every component is created first and then configured and placed. The spinners get a
        // SpinnerDateModel, so their values are always Date objects, which accept casts.
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        formPanel = new JPanel();
        generalSeparator = new JXTitledSeparator();
        extensionLabel = new JLabel();
        nameLabel = new JLabel();
        extensionField = new JTextField();
        nameField = new JTextField();
        schedulesSeparator = new JXTitledSeparator();
        startTimeLabel = new JLabel();
        startTimeSpinner = new JSpinner(new SpinnerDateModel());
        endTimeLabel = new JLabel();
        endTimeSpinner = new JSpinner(new SpinnerDateModel());
        weekDayStartLabel = new JLabel();
        weekDayEndLabel = new JLabel();
        weekDayEndCombo = new JComboBox();
        weekDayStartCombo = new JComboBox();
        monthDayEndLabel = new JLabel();
        monthDayStartLabel = new JLabel();
        monthEndLabel = new JLabel();
        monthStartCombo = new JComboBox();
        monthStartLabel = new JLabel();
        monthEndCombo = new JComboBox();
        actionsSeparator = new JXTitledSeparator();
        insideActionField = new JTextField();
        outsideActionField = new JTextField();
        insideLabel = new JLabel();
        insideKeypadButton = new JButton();
        outsideLabel = new JLabel();
        outsideKeypadButton = new JButton();
        spacerLabel = new JLabel();
        monthDayStartCombo = new JComboBox();
        monthDayEndCombo = new JComboBox();
        buttonPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes it without touching the model, exactly like Cancelar.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Condición de tiempo");
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Condición Temporal");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        formPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        // Four-column grid: column 0 label, 1 control, 2 label, 3 control. Rows are 0 General, 1
        // extension, 2 name, 3 Horarios, 4 times, 5 weekdays, 6 month days, 7 months, 8 Acciones,
        // 9 inside, 10 outside, 11 spacer. Placement depends only on gridx and gridy, not on the
        // order in which add is called.
        formPanel.setLayout(new GridBagLayout());

        generalSeparator.setFont(new Font("Tahoma", 1, 13));
        generalSeparator.setTitle("General");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // gridwidth 4 makes each section separator span all four columns.
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new Insets(10, 0, 3, 0);
        formPanel.add(generalSeparator, gridBagConstraints1);

        extensionLabel.setFont(new Font("Tahoma", 0, 12));
        extensionLabel.setText("Extensión:");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.weightx = 0.5;
        formPanel.add(extensionLabel, gridBagConstraints2);

        nameLabel.setFont(new Font("Tahoma", 0, 12));
        nameLabel.setText("Nombre:");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        formPanel.add(nameLabel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 0.18;
        // The 52-pixel right inset keeps the one-column extension field shorter than the name
        // field, which spans columns 1 and 2.
        gridBagConstraints4.insets = new Insets(0, 0, 5, 52);
        formPanel.add(extensionField, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(0, 0, 5, 0);
        formPanel.add(nameField, gridBagConstraints5);

        schedulesSeparator.setFont(new Font("Tahoma", 1, 13));
        schedulesSeparator.setTitle("Horarios");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.gridwidth = 4;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints6.insets = new Insets(15, 0, 6, 0);
        formPanel.add(schedulesSeparator, gridBagConstraints6);

        startTimeLabel.setFont(new Font("Tahoma", 0, 12));
        startTimeLabel.setText("Hora Inicio:");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 4;
        // ipady 20 on the column-0 label of rows 4 to 7 gives each of those rows extra height,
        // which spaces out the schedule lines.
        gridBagConstraints7.ipady = 20;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        formPanel.add(startTimeLabel, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        formPanel.add(startTimeSpinner, gridBagConstraints8);
        // Default start is 08:00 on the 1970-01-01 date held by timeCalendar.
        timeCalendar.set(Calendar.HOUR_OF_DAY, 8);
        timeCalendar.set(Calendar.MINUTE, 0);
        startTimeSpinner.setValue(timeCalendar.getTime());
        // The HH:mm editor only hides the date; the spinner still holds a full Date, so accept
        // compares only its hour and minute.
        startTimeSpinner.setEditor(new JSpinner.DateEditor(startTimeSpinner, "HH:mm"));

        endTimeLabel.setFont(new Font("Tahoma", 0, 12));
        endTimeLabel.setText("Hora Fin:");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        formPanel.add(endTimeLabel, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 3;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        formPanel.add(endTimeSpinner, gridBagConstraints10);
        // Only the hour changes here. Minute is still 0 from the start-time default, so the end
        // default is 20:00, which depends on the start default being set first.
        timeCalendar.set(Calendar.HOUR_OF_DAY, 20);
        endTimeSpinner.setValue(timeCalendar.getTime());
        endTimeSpinner.setEditor(new JSpinner.DateEditor(endTimeSpinner, "HH:mm"));

        weekDayStartLabel.setFont(new Font("Tahoma", 0, 12));
        weekDayStartLabel.setText("Día de la semana inicio:");
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.ipady = 20;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0;
        formPanel.add(weekDayStartLabel, gridBagConstraints11);

        weekDayEndLabel.setFont(new Font("Tahoma", 0, 12));
        weekDayEndLabel.setText("Día de la semana fin:");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 5;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        formPanel.add(weekDayEndLabel, gridBagConstraints12);

        // Index 0 is the placeholder and indexes 1 to 7 run from Lunes to Domingo. Accept compares
        // these indexes to check that start is not after end, so the list order matters.
        weekDayEndCombo.setModel(new DefaultComboBoxModel(new String[] { "Seleccionar...", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo" }));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 3;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        formPanel.add(weekDayEndCombo, gridBagConstraints13);

        weekDayStartCombo.setModel(new DefaultComboBoxModel(new String[] { "Seleccionar...", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo" }));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 5;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0;
        formPanel.add(weekDayStartCombo, gridBagConstraints14);

        monthDayEndLabel.setFont(new Font("Tahoma", 0, 12));
        monthDayEndLabel.setText("Día del mes fin:");
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 6;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0;
        formPanel.add(monthDayEndLabel, gridBagConstraints15);

        monthDayStartLabel.setFont(new Font("Tahoma", 0, 12));
        monthDayStartLabel.setText("Día del mes inicio:");
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 6;
        gridBagConstraints16.ipady = 20;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0;
        formPanel.add(monthDayStartLabel, gridBagConstraints16);

        monthEndLabel.setFont(new Font("Tahoma", 0, 12));
        monthEndLabel.setText("Mes de fin:");
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 2;
        gridBagConstraints17.gridy = 7;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        formPanel.add(monthEndLabel, gridBagConstraints17);

        // Index 0 is the placeholder and indexes 1 to 12 run from Enero to Diciembre, in calendar
        // order for the index comparison in accept.
        monthStartCombo.setModel(new DefaultComboBoxModel(new String[] { "Seleccionar...", "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre" }));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 7;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.weightx = 1.0;
        formPanel.add(monthStartCombo, gridBagConstraints18);

        monthStartLabel.setFont(new Font("Tahoma", 0, 12));
        monthStartLabel.setText("Mes de inicio:");
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 7;
        gridBagConstraints19.ipady = 20;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new Insets(0, 1, 0, 0);
        formPanel.add(monthStartLabel, gridBagConstraints19);

        monthEndCombo.setModel(new DefaultComboBoxModel(new String[] { "Seleccionar...", "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre" }));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 3;
        gridBagConstraints20.gridy = 7;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        formPanel.add(monthEndCombo, gridBagConstraints20);

        actionsSeparator.setFont(new Font("Tahoma", 1, 13));
        actionsSeparator.setTitle("Acciones");
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 8;
        gridBagConstraints21.gridwidth = 4;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints21.insets = new Insets(20, 0, 6, 0);
        formPanel.add(actionsSeparator, gridBagConstraints21);

        // Not editable by typing, so a value arrives here only through the keypad button or the
        // editing constructor. The white background makes it look like an ordinary field.
        insideActionField.setEditable(false);
        insideActionField.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 9;
        gridBagConstraints22.gridwidth = 2;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.insets = new Insets(4, 0, 4, 0);
        formPanel.add(insideActionField, gridBagConstraints22);

        outsideActionField.setEditable(false);
        outsideActionField.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 10;
        gridBagConstraints23.gridwidth = 2;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        formPanel.add(outsideActionField, gridBagConstraints23);

        insideLabel.setFont(new Font("Tahoma", 0, 12));
        insideLabel.setText("Dentro del horario:");
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 9;
        gridBagConstraints24.anchor = GridBagConstraints.LINE_START;
        formPanel.add(insideLabel, gridBagConstraints24);

        // The same classpath image is loaded once for each keypad button.
        insideKeypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        insideKeypadButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                insideKeypadButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 3;
        gridBagConstraints25.gridy = 9;
        gridBagConstraints25.weightx = 0.25;
        gridBagConstraints25.insets = new Insets(0, 0, 0, 40);
        formPanel.add(insideKeypadButton, gridBagConstraints25);

        outsideLabel.setFont(new Font("Tahoma", 0, 12));
        outsideLabel.setText("Fuera del horario:");
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 10;
        gridBagConstraints26.anchor = GridBagConstraints.LINE_START;
        formPanel.add(outsideLabel, gridBagConstraints26);

        outsideKeypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        outsideKeypadButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                outsideKeypadButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 3;
        gridBagConstraints27.gridy = 10;
        gridBagConstraints27.weightx = 0.25;
        gridBagConstraints27.insets = new Insets(0, 0, 0, 40);
        formPanel.add(outsideKeypadButton, gridBagConstraints27);

        // A single-space label in row 11 leaves a blank line under the action rows.
        spacerLabel.setText(" ");
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 11;
        formPanel.add(spacerLabel, gridBagConstraints28);

        // Created and added after the action rows, but gridy 6 still places it in the month-day
        // row. The strings "1" to "31" match what accept stores, so an edited row can select them
        // again.
        monthDayStartCombo.setModel(new DefaultComboBoxModel(new String[] { "Seleccionar...", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 1;
        gridBagConstraints29.gridy = 6;
        gridBagConstraints29.anchor = GridBagConstraints.LINE_START;
        formPanel.add(monthDayStartCombo, gridBagConstraints29);

        monthDayEndCombo.setModel(new DefaultComboBoxModel(new String[] { "Seleccionar...", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 3;
        gridBagConstraints30.gridy = 6;
        gridBagConstraints30.anchor = GridBagConstraints.LINE_START;
        formPanel.add(monthDayEndCombo, gridBagConstraints30);

        getContentPane().add(formPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                acceptButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        // The leading container gap (preferred 386, max Short.MAX_VALUE) pushes Aceptar and
        // Cancelar to the right edge and absorbs any extra width.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(386, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // The constructors call pack again after this, so the final size also reflects values
        // loaded from a row.
        pack();
    }

    private void insideKeypadButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Hands the read-only inside-action field, the owner and the registry to
        // DeviceConnection.pickValueInto. Apart from editing, this is the only route by which that
        // field gets text.
        DeviceConnection.pickValueInto(owner, registry, insideActionField);
    }

    private void outsideKeypadButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Same as the inside button, but targets the outside-action field.
        DeviceConnection.pickValueInto(owner, registry, outsideActionField);
    }

    /**
     * Runs every check and appends one message line per failure, so the user sees all problems at
     * once. The model is written only when no check failed.
     */
    private void acceptButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        String errors = "";
        
        String sectionUsage;
        // Only its time is used: setTime later replaces its date and time with the end spinner's
        // value.
        Calendar endTimeCalendar = new GregorianCalendar();
        
        // Valida la extensión de la condición para comprobar que no sea repetida
        String extension;
        // Only an exactly empty string is rejected, so an extension of spaces passes this check.
        if ((extension = extensionField.getText()).equals(""))
        {
            errors += "Debes introducir un número de extensión para la condición\n"; 
        }
        else
        {
            // Comprueba que la extensión no esté definida en otra sección
            if ((sectionUsage = ConfigManager.findUsage(extension, "condicionesTemporales")).equals(""))
            {
                // Comprueba que la extensión no se encuentre en uso en las otras condiciones temporales
                for (int i = 0; i < conditionsModel.getRowCount(); i++)
                    if (!(editing && editRow == i)) // Salta el registro que contiene esta extensión que podría estar en edición
                        if (conditionsModel.getValueAt(i, 0).equals(extension))
                        {
                            errors += "El número de extensión ya ha sido asignado a otra condición temporal.\n";
                            // break stops after the first duplicate, so at most one duplicate
                            // message is added.
                            break;
                        }
            }
            else
            {
                errors += "La extensión "+ extension +" ya está definida en la sección: "+ sectionUsage +"\n";
            }
        }

        // Valida que el nombre de la condición no esté vacío
        String conditionName;
        if (nameField.getText().equals(""))
        {
            errors += "Debes introducir un nombre para la condición temporal\n";
        }
        else
        {
            // Comprueba que el nombre cumpla con la convención de nombres
            if ((conditionName = nameField.getText()).matches("^\\w[\\w\\s\\._-]*$") == false)
                errors += "El nombre introducido no es correcto.\n";
        }

        // Comprueba que la hora de inicio sea anterior a la hora final
        timeCalendar.setTime((Date) startTimeSpinner.getValue());
        endTimeCalendar.setTime((Date) endTimeSpinner.getValue());
        
        int startMinutes = timeCalendar.get(Calendar.HOUR_OF_DAY) * 60 + timeCalendar.get(Calendar.MINUTE);
        int endMinutes = endTimeCalendar.get(Calendar.HOUR_OF_DAY) * 60 + endTimeCalendar.get(Calendar.MINUTE);
        if (startMinutes >= endMinutes)
        {
            errors += "La hora de fin debe ser posterior a la hora de inicio.\n";
        }
        
        // Comprueba que ningún inicio sea posterior a su fin
        if (weekDayEndCombo.getSelectedIndex() != 0 && weekDayStartCombo.getSelectedIndex() > weekDayEndCombo.getSelectedIndex())
        {
            errors += "El día de inicio de la semana debe ser anterior al de fin.\n";
        }
        
        // Same index rule as the weekdays: the day number equals its index, and 0 is the
        // placeholder.
        if (monthDayEndCombo.getSelectedIndex() != 0 && monthDayStartCombo.getSelectedIndex() > monthDayEndCombo.getSelectedIndex())
        {
            errors += "El día de inicio del mes debe ser anterior al de fin.\n";
        }
        
        // Same index rule: Enero is 1 and Diciembre is 12, with 0 as the placeholder.
        if (monthEndCombo.getSelectedIndex() != 0 && monthStartCombo.getSelectedIndex() > monthEndCombo.getSelectedIndex())
        {
            errors += "El mes de inicio debe ser anterior al de fin.\n";
        }
        
        // Comprueba que tenga acciones para dentro y fuera del horario
        if (insideActionField.getText().length() == 0)
        {
            errors += "Debes seleccionar una acción para cuando está dentro del horario.\n";
        }
        
        if (outsideActionField.getText().length() == 0)
        {
            errors += "Debes seleccionar una acción para cuando está fuera del horario.\n";
        }
        
        if (errors.equals(""))
        {
            // Da formato a las horas para ser guardadas en el TableModel
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            
            // Crea un vector con los datos que van a ser añadidos al conditionsModel
            Object[] data = new Object[]
            {
                extensionField.getText(), nameField.getText(), formatter.format((Date) startTimeSpinner.getValue()), formatter.format((Date) endTimeSpinner.getValue()),
                    (weekDayStartCombo.getSelectedIndex() == 0 ? "Lunes" : weekDayStartCombo.getSelectedItem()), (weekDayEndCombo.getSelectedIndex() == 0 ? "Domingo" : weekDayEndCombo.getSelectedItem()),
                    (monthDayStartCombo.getSelectedIndex() == 0 ? "1" : monthDayStartCombo.getSelectedItem()), (monthDayEndCombo.getSelectedIndex() == 0 ? "31" : monthDayEndCombo.getSelectedItem()),
                    (monthStartCombo.getSelectedIndex() == 0 ? "Enero" : monthStartCombo.getSelectedItem()), (monthEndCombo.getSelectedIndex() == 0 ? "Diciembre" : monthEndCombo.getSelectedItem()),
                    insideActionField.getText(), outsideActionField.getText()
            };
            
            // Agrega el vector como nueva fila de conditionsModel o reemplaza la fila en edición
            if (!editing)
                conditionsModel.addRow(data);
            else
            {
                // Removing and then inserting at the same index keeps the row's position in the
                // table.
                conditionsModel.removeRow(editRow);
                conditionsModel.insertRow(editRow, data);
            }
            
            // dispose ends the modal wait, so the constructor that showed the dialog returns after
            // the model has been updated.
            this.dispose();
        }
        else
        {
            // Muestra el cuadro de info con los errores encontrados
            JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Cancela el diálogo */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Leaves the model untouched.
        this.dispose();
    }

    /**
     * All components are assigned in initComponents. The combos, spinners and text fields are
     * package-private, while labels, panels, buttons and separators are private.
     */
    private JLabel endTimeLabel;
    private JLabel extensionLabel;
    private JLabel insideLabel;
    private JLabel outsideLabel;
    private JLabel titleLabel;
    private JLabel nameLabel;
    private JLabel startTimeLabel;
    private JLabel weekDayEndLabel;
    private JLabel weekDayStartLabel;
    private JLabel monthDayEndLabel;
    private JLabel monthEndLabel;
    private JLabel monthStartLabel;
    private JLabel monthDayStartLabel;
    private JLabel spacerLabel;
    private JPanel buttonPanel;
    private JPanel formPanel;
    private JPanel headerPanel;
    private JButton acceptButton;
    private JButton cancelButton;
    private JButton insideKeypadButton;
    private JButton outsideKeypadButton;
    JComboBox weekDayEndCombo;
    JComboBox weekDayStartCombo;
    JComboBox monthDayEndCombo;
    JComboBox monthDayStartCombo;
    JComboBox monthEndCombo;
    JComboBox monthStartCombo;
    JSpinner endTimeSpinner;
    JSpinner startTimeSpinner;
    private JXTitledSeparator actionsSeparator;
    private JXTitledSeparator generalSeparator;
    private JXTitledSeparator schedulesSeparator;
    JTextField extensionField;
    JTextField insideActionField;   
    JTextField nameField;
    JTextField outsideActionField;    
}
