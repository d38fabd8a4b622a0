/*
 * Shows a modal dialog that picks a message from the sounds list and an action for each holiday
 * type (National, Autonomic, Local, Special). The constructor reads the Types element under the
 * PBX section and fills each combo and read-only action field through loadEntry, then shows the
 * dialog. The keypad listeners change the action fields, and AcceptListener writes every type back
 * with saveEntry before disposing. The four types always travel as matching combo and field pairs,
 * and the element names used by load and save must agree.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.VerticalLayout;
import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class HolidayDialog
  extends JDialog
{
  /**
   * Package-private so the keypad listeners can hand this frame to DeviceConnection.pickValueInto
   * as the parent.
   */
  Frame owner;
  /**
   * The Types element whose National, Autonomic, Local and Special children each hold a Message
   * and an Action; loadEntry reads those children and saveEntry replaces them.
   */
  private Element holidaysConfig;

  /**
   * JDialog calls this while it is being constructed to build its root pane, so the
   * EscapeClosingRootPane is in place before initComponents adds anything.
   */
  @Override
  protected final JRootPane createRootPane()
  {
    return new EscapeClosingRootPane(this);
  }

  /**
   * Builds the widgets, loads the stored values and shows the dialog. Because super always passes
   * modal true, setVisible(true) at the end blocks until the dialog is hidden or disposed, so the
   * constructor returns only after Accept, Cancel or closing.
   */
  public HolidayDialog(java.awt.Frame owner, boolean modal, ConfigManager app)
  {
    super(owner, true);

    // Must run first: it creates the combos and fields that the following lines configure, and
    // touching them earlier would throw NullPointerException.
    initComponents();

    this.owner = owner;

    // Kept for the keypad listeners, which pass it to DeviceConnection.pickValueInto.
    this.app = app;

    // JDOM's getChild returns null for a missing child, and this line sits outside the try below.
    // A config without Config/Holidays/Types under PBX therefore makes the constructor throw
    // instead of showing the error box.
    holidaysConfig = ConfigManager.getSection("PBX").getChild("Config").getChild("Holidays").getChild("Types");

    // The models must be set before loading, since loadEntry selects the stored message text in
    // each combo.
    nationalCombo.setModel(app.getSoundsModel());
    autonomicCombo.setModel(app.getSoundsModel());
    localCombo.setModel(app.getSoundsModel());
    specialCombo.setModel(app.getSoundsModel());

    // One try covers all four loads. If the Local entry throws, for example, the error box shows
    // once: National and Autonomic stay loaded, Local may be only partly set, and Special keeps
    // its empty defaults.
    try
    {
      loadEntry(holidaysConfig.getChild("National"), nationalCombo, nationalActionField);
      loadEntry(holidaysConfig.getChild("Autonomic"), autonomicCombo, autonomicActionField);
      loadEntry(holidaysConfig.getChild("Local"), localCombo, localActionField);
      loadEntry(holidaysConfig.getChild("Special"), specialCombo, specialActionField);
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 7456" + 'T', "Error", JOptionPane.ERROR_MESSAGE);
    }

    // Runs after the pack() at the end of initComponents, so the centering uses the final size.
    setLocationRelativeTo(owner);
    setVisible(true);
  }

  /**
   * Selects the stored Message text in the combo and shows the Action element as text through
   * DeviceConnection.formatEntry; saveEntry later turns that text back into an element. A missing
   * type element makes holiday null and throws, which the constructor's catch turns into the error
   * box.
   */
  private static void loadEntry(Element holiday, JComboBox soundCombo, JTextField actionField)
  {
    soundCombo.setSelectedItem(holiday.getChildText("Message"));
    actionField.setText(DeviceConnection.formatEntry(holiday.getChild("Action")));
  }

  /**
   * Replaces all content of the named type element with exactly two children: Message, from the
   * combo's selected item, and Action, rebuilt from the field text by
   * DeviceConnection.createEntryElement. removeContent runs first so repeated saves don't pile up
   * duplicates. The type element must exist and the combo must have a selection, or this throws
   * NullPointerException.
   */
  void saveEntry(String holidayType, JComboBox soundCombo, String action)
  {
    Element holiday = holidaysConfig.getChild(holidayType);
    holiday.removeContent();
    holiday.addContent(new Element("Message").setText(soundCombo.getSelectedItem().toString()));
    holiday.addContent(DeviceConnection.createEntryElement("Action", action));
  }

  /**
   * Puts a header at the top, a three-column grid with three rows per holiday type in the centre,
   * and the Accept/Cancel bar at the bottom, then packs the dialog.
   */
  private void initComponents()
  {
    headerLabel = new JLabel();
    headerPanel = new JPanel();
    autonomicMessageLabel = new JLabel();
    autonomicActionLabel = new JLabel();
    autonomicCombo = new JComboBox();
    autonomicActionField = new JTextField();
    autonomicKeypadButton = new JButton();
    localMessageLabel = new JLabel();
    localActionLabel = new JLabel();
    localCombo = new JComboBox();
    localActionField = new JTextField();
    localKeypadButton = new JButton();
    specialMessageLabel = new JLabel();
    specialActionLabel = new JLabel();
    specialCombo = new JComboBox();
    specialActionField = new JTextField();
    specialKeypadButton = new JButton();
    centerPanel = new JPanel();
    nationalMessageLabel = new JLabel();
    nationalActionLabel = new JLabel();
    nationalCombo = new JComboBox();
    nationalActionField = new JTextField();
    nationalKeypadButton = new JButton();
    nationalKeypadSpacerLabel = new JLabel();
    localSeparator = new JXTitledSeparator();
    nationalSeparator = new JXTitledSeparator();
    specialSeparator = new JXTitledSeparator();
    autonomicSeparator = new JXTitledSeparator();
    buttonPanel = new JPanel();
    acceptButton = new JButton();
    cancelButton = new JButton();
    bottomSeparator = new JSeparator();

    // Closing the window disposes it without calling saveEntry, just like Cancel.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setTitle("Festivos");

    headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
    headerPanel.setLayout(new VerticalLayout());

    headerLabel.setBackground(new Color(65, 98, 227));
    // Style 1 is Font.BOLD; the plain labels below use 0, which is Font.PLAIN.
    headerLabel.setFont(new Font("Tahoma", 1, 12));
    headerLabel.setForeground(new Color(255, 255, 255));
    headerLabel.setText("Comportamiento en festivos");
    headerLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
    // Needed for the blue background to paint, since a JLabel is transparent by default.
    headerLabel.setOpaque(true);
    headerPanel.add(headerLabel);

    getContentPane().add(headerPanel, BorderLayout.NORTH);

    // Column 0 holds labels, column 1 the combo or action field, and column 2 the keypad button.
    // Each type takes three rows (title, Mensaje, Acción), so National uses rows 0–2, Autonomic
    // 3–5, Local 6–8 and Special 9–11.
    centerPanel.setLayout(new GridBagLayout());

    nationalSeparator.setFont(new Font("Tahoma", 1, 13));
    nationalSeparator.setTitle("Nacionales");
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(15, 5, 5, 0);
    centerPanel.add(nationalSeparator, gridBagConstraints);

    nationalMessageLabel.setFont(new Font("Tahoma", 0, 12));
    nationalMessageLabel.setText("Mensaje:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    // GridBagLayout gives each column the largest weightx found in it, so the weights set only on
    // the National row (0.25, 0.5 and the spacer's 0.15) govern every row. Extra width splits
    // about 28%, 56% and 17% across the three columns.
    gridBagConstraints.weightx = 0.25;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(nationalMessageLabel, gridBagConstraints);

    nationalActionLabel.setFont(new Font("Tahoma", 0, 12));
    nationalActionLabel.setText("Acción:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(nationalActionLabel, gridBagConstraints);

    nationalCombo.setPreferredSize(new Dimension(50, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    centerPanel.add(nationalCombo, gridBagConstraints);

    // Read-only: after loading, its text changes only through the keypad button beside it, which
    // passes this field to DeviceConnection.pickValueInto.
    nationalActionField.setEditable(false);
    nationalActionField.setBackground(new Color(255, 255, 255));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    centerPanel.add(nationalActionField, gridBagConstraints);

    nationalKeypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
    // Each keypad button gets its own listener class bound to one field, so adding a holiday type
    // also means adding a matching listener.
    nationalKeypadButton.addActionListener(new NationalKeypadListener(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    centerPanel.add(nationalKeypadButton, gridBagConstraints);

    // An empty label in the otherwise empty cell beside the National combo, there only to carry
    // column 2's weight.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 0.15;
    centerPanel.add(nationalKeypadSpacerLabel, gridBagConstraints);

    autonomicSeparator.setFont(new Font("Tahoma", 1, 13));
    autonomicSeparator.setTitle("Autonómicos");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(15, 5, 5, 0);
    centerPanel.add(autonomicSeparator, gridBagConstraints);

    autonomicMessageLabel.setFont(new Font("Tahoma", 0, 12));
    autonomicMessageLabel.setText("Mensaje:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(autonomicMessageLabel, gridBagConstraints);

    autonomicActionLabel.setFont(new Font("Tahoma", 0, 12));
    autonomicActionLabel.setText("Acción:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(autonomicActionLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    centerPanel.add(autonomicCombo, gridBagConstraints);

    autonomicActionField.setEditable(false);
    autonomicActionField.setBackground(new Color(255, 255, 255));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    centerPanel.add(autonomicActionField, gridBagConstraints);

    autonomicKeypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
    autonomicKeypadButton.addActionListener(new AutonomicKeypadListener(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    centerPanel.add(autonomicKeypadButton, gridBagConstraints);

    localSeparator.setFont(new Font("Tahoma", 1, 13));
    localSeparator.setTitle("Locales");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(15, 5, 5, 0);
    centerPanel.add(localSeparator, gridBagConstraints);

    localMessageLabel.setFont(new Font("Tahoma", 0, 12));
    localMessageLabel.setText("Mensaje:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(localMessageLabel, gridBagConstraints);

    localActionLabel.setFont(new Font("Tahoma", 0, 12));
    localActionLabel.setText("Acción:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(localActionLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    centerPanel.add(localCombo, gridBagConstraints);

    localActionField.setEditable(false);
    localActionField.setBackground(new Color(255, 255, 255));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    centerPanel.add(localActionField, gridBagConstraints);

    localKeypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
    localKeypadButton.addActionListener(new LocalKeypadListener(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    centerPanel.add(localKeypadButton, gridBagConstraints);

    specialSeparator.setFont(new Font("Tahoma", 1, 13));
    specialSeparator.setTitle("Especiales");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 9;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(15, 5, 5, 0);
    centerPanel.add(specialSeparator, gridBagConstraints);

    specialMessageLabel.setFont(new Font("Tahoma", 0, 12));
    specialMessageLabel.setText("Mensaje:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 10;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(specialMessageLabel, gridBagConstraints);

    specialActionLabel.setFont(new Font("Tahoma", 0, 12));
    specialActionLabel.setText("Acción:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 11;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    centerPanel.add(specialActionLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 10;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    centerPanel.add(specialCombo, gridBagConstraints);

    specialActionField.setEditable(false);
    specialActionField.setBackground(new Color(255, 255, 255));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 11;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    centerPanel.add(specialActionField, gridBagConstraints);

    specialKeypadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
    specialKeypadButton.addActionListener(new SpecialKeypadListener(this));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 11;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    centerPanel.add(specialKeypadButton, gridBagConstraints);

    getContentPane().add(centerPanel, BorderLayout.CENTER);

    acceptButton.setText("Aceptar");
    acceptButton.addActionListener(new AcceptListener(this));

    cancelButton.setText("Cancelar");
    // HolidayBehaviorCancelListener only disposes the dialog, so nothing is written to the holiday elements.
    cancelButton.addActionListener(new HolidayBehaviorCancelListener(this));

    GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
    buttonPanel.setLayout(buttonPanelLayout);
    // Horizontally, a container gap of at least 238 pixels that can grow without limit pushes both
    // buttons to the right edge, while the separator spans the full width in parallel.
    buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap(238, Short.MAX_VALUE).addComponent(acceptButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()).addComponent(bottomSeparator));
    // Vertically, a flexible top gap (-1 is GroupLayout.DEFAULT_SIZE) pushes everything down, the
    // separator is fixed at 10 pixels high, and the two buttons share a baseline.
    buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).addComponent(bottomSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(acceptButton)).addContainerGap()));

    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Sizes the dialog to its contents; it must stay last so that every component above is
    // measured.
    pack();
  }

  /**
   * Package-private, like the combos and action fields below, so the listener classes in this
   * package can reach them.
   */
  ConfigManager app;

  private JButton acceptButton;
  private JButton cancelButton;
  private JButton autonomicKeypadButton;
  private JButton specialKeypadButton;
  private JButton localKeypadButton;
  private JButton nationalKeypadButton;
  JComboBox autonomicCombo;
  JComboBox specialCombo;
  JComboBox localCombo;
  JComboBox nationalCombo;
  private JLabel nationalActionLabel;
  private JLabel autonomicActionLabel;
  private JLabel localActionLabel;
  private JLabel specialActionLabel;
  private JLabel nationalKeypadSpacerLabel;
  private JLabel nationalMessageLabel;
  private JLabel autonomicMessageLabel;
  private JLabel localMessageLabel;
  private JLabel specialMessageLabel;
  private JLabel headerLabel;
  private JSeparator bottomSeparator;
  private JPanel centerPanel;
  private JPanel headerPanel;
  private JPanel buttonPanel;
  private JXTitledSeparator autonomicSeparator;
  private JXTitledSeparator specialSeparator;
  private JXTitledSeparator localSeparator;
  private JXTitledSeparator nationalSeparator;
  JTextField autonomicActionField;
  JTextField specialActionField;
  JTextField localActionField;
  JTextField nationalActionField;
}
