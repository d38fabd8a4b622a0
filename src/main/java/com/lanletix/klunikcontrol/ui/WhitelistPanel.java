/*
 * Shows the incoming voice traffic whitelist as a three-column table and keeps it in step with the
 * configuration. loadRules fills the table from the Rule elements under the Firewall section,
 * while the small listener classes add, edit, remove and reorder rows in the same
 * DefaultTableModel, and ApplyRulesListener writes that model back. A model listener drives the
 * apply and reset buttons, and a property listener on the apply button reports its enabled state
 * to the MainFrame. Row order is the order the Rule elements are read in, which the arrow buttons
 * present as priority.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.WhitelistRuleDialog;

import java.awt.Font;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

public final class WhitelistPanel extends JPanel {
   /**
    * Package-visible so AddRuleListener can open its dialog on the same frame.
    */
   final MainFrame frame;
   private final ConfigManager manager;
   private JButton applyButton;
   private JButton resetButton;
   private JButton moveDownButton;
   private JButton moveUpButton;
   private JButton addButton;
   private JButton removeButton;
   private JButton editButton;
   private JSeparator separator;
   private JPanel listPanel;
   private JScrollPane scrollPane;
   /**
    * Package-visible because the listener classes read its model and selection directly; its model
    * is the RuleTableModel set in initComponents.
    */
   JXTable ruleTable;

   public WhitelistPanel(MainFrame frame, ConfigManager manager) {
      this.frame = frame;
      this.manager = manager;
      this.initComponents();
   }

   /**
    * Called after a reload or a save, when the table and the configuration agree; since a property
    * listener watches the apply button's enabled state, this change also reaches the MainFrame.
    */
   final void disableApplyButtons() {
      this.resetButton.setEnabled(false);
      this.applyButton.setEnabled(false);
   }

   public final void loadRules() {
      DefaultTableModel model = (DefaultTableModel)this.ruleTable.getModel();
      // getChild returns null for an absent element, so the Firewall section must contain
      // IncomingVoiceTraffic with a Whitelist child, or the next call in this chain fails.
      Element whitelist = ConfigManager.getSection("Firewall").getChild("IncomingVoiceTraffic").getChild("Whitelist");
      // Clears old rows first so a second call, as the reset button makes, replaces the table
      // instead of appending another copy.
      model.setRowCount(0);
      Iterator iterator = whitelist.getChildren("Rule").iterator();

      while(iterator.hasNext()) {
         Element rule = (Element)iterator.next();
         // Each Rule needs an enabled attribute; any value other than "0", such as "1", shows as a
         // ticked box, while "0" shows unticked.
         Object[] row = new Object[]{rule.getChildText("Target"), rule.getChildText("Name"), Boolean.valueOf(!rule.getAttributeValue("enabled").equals("0"))};
         model.addRow(row);
      }

      // Runs after the rows are rebuilt, so the buttons end disabled whatever the model listener
      // did while rows were cleared and added; MainFrame's pending flag is cleared to match.
      this.disableApplyButtons();
      MainFrame.setApplyPending(false);
   }

   final void editSelectedRule() {
      DefaultTableModel model = (DefaultTableModel)this.ruleTable.getModel();
      int selectedRow;
      // getSelectedRow gives -1 when nothing is selected, and then only a message is shown.
      if ((selectedRow = this.ruleTable.getSelectedRow()) == -1) {
         JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
      } else {
         // The selection is a view index; converting it keeps the right rule once JXTable has
         // sorted the view, where view row 0 may be model row 4.
         int modelRow = this.ruleTable.convertRowIndexToModel(selectedRow);
         // The dialog gets the shared model and the model row index, not a copy of the row's
         // values.
         new WhitelistRuleDialog(this.frame, true, model, modelRow);
      }
   }

   private void initComponents() {
      this.listPanel = new JPanel();
      this.addButton = new JButton();
      this.editButton = new JButton();
      this.removeButton = new JButton();
      this.scrollPane = new JScrollPane();
      this.ruleTable = new JXTable();
      this.separator = new JSeparator();
      this.moveUpButton = new JButton();
      this.moveDownButton = new JButton();
      this.resetButton = new JButton();
      this.applyButton = new JButton();
      this.listPanel.setBorder(BorderFactory.createTitledBorder("Lista Blanca Telefonía"));
      this.addButton.setFont(new Font("Tahoma", 0, 16));
      this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_whitelist_add.png")));
      this.addButton.setText("Añadir");
      this.addButton.addActionListener(new AddRuleListener(this));
      this.editButton.setFont(new Font("Tahoma", 0, 16));
      this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_whitelist_edit.png")));
      this.editButton.setText("Editar");
      this.editButton.addActionListener(new EditRuleListener(this));
      this.removeButton.setFont(new Font("Tahoma", 0, 16));
      this.removeButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_whitelist_remove.png")));
      this.removeButton.setText("Borrar");
      this.removeButton.addActionListener(new RemoveRuleListener(this));
      // Starts empty with three columns; RuleTableModel makes the third a Boolean column, so it
      // renders as a checkbox and is the only cell editable in place.
      this.ruleTable.setModel(new RuleTableModel(this, new Object[0][], new String[]{"IP / Subred", "Nombre", "Activa"}));
      this.ruleTable.setColumnControlVisible(true);
      this.ruleTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
      this.ruleTable.addMouseListener(new RuleTableMouseListener(this));
      this.scrollPane.setViewportView(this.ruleTable);
      if (this.ruleTable.getColumnModel().getColumnCount() > 0) {
         this.ruleTable.getColumnModel().getColumn(0).setPreferredWidth(120);
         this.ruleTable.getColumnModel().getColumn(1).setMinWidth(265);
         this.ruleTable.getColumnModel().getColumn(2).setMaxWidth(45);
      }

      // Every model change, whether from a dialog, a delete, a move or a checkbox, reaches this
      // listener, which holds both buttons.
      this.ruleTable.getModel().addTableModelListener(new TableButtonEnabler(this.applyButton, this.resetButton));
      // Mode 0 is single selection, matching the listeners, which act only on getSelectedRow.
      this.ruleTable.setSelectionMode(0);
      this.moveUpButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png")));
      this.moveUpButton.setToolTipText("Aumentar prioridad");
      this.moveUpButton.addActionListener(new MoveRuleUpListener(this));
      this.moveDownButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png")));
      this.moveDownButton.setToolTipText("Disminuir prioridad");
      this.moveDownButton.addActionListener(new MoveRuleDownListener(this));
      GroupLayout listLayout = new GroupLayout(this.listPanel);
      this.listPanel.setLayout(listLayout);
      // -1 means default size, -2 preferred size and 32767 unlimited: the table grows with the
      // width from 440, the text buttons and separator share one width preferring 132, and the
      // arrows stay 34 wide.
      listLayout.setHorizontalGroup(listLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, listLayout.createSequentialGroup().addContainerGap().addComponent(this.scrollPane, -1, 440, 32767).addGap(18, 18, 18).addGroup(listLayout.createParallelGroup(Alignment.LEADING).addGroup(listLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.addButton, -1, 132, 32767).addComponent(this.editButton, -1, -1, 32767).addComponent(this.removeButton, -1, -1, 32767).addComponent(this.separator)).addComponent(this.moveUpButton, -2, 34, -2).addComponent(this.moveDownButton, -2, 34, -2)).addContainerGap()));
      // The flexible gap before the arrows pushes them to the bottom of the button column, beside
      // a table of preferred height 353.
      listLayout.setVerticalGroup(listLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, listLayout.createSequentialGroup().addGroup(listLayout.createParallelGroup(Alignment.TRAILING).addGroup(listLayout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.editButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.removeButton).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.separator, -2, 10, -2).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(this.moveUpButton).addGap(0, 0, 0).addComponent(this.moveDownButton)).addComponent(this.scrollPane, -1, 353, 32767)).addContainerGap()));
      this.resetButton.setText("Restablecer");
      this.resetButton.setEnabled(false);
      this.resetButton.addActionListener(new ResetRulesListener(this));
      this.applyButton.setText("Aplicar Cambios");
      this.applyButton.setEnabled(false);
      this.applyButton.addActionListener(new ApplyRulesListener(this));
      GroupLayout panelLayout = new GroupLayout(this);
      this.setLayout(panelLayout);
      // The leading gap of 0 to 32767 pushes reset and apply to the right edge, below the list
      // panel.
      panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(Alignment.LEADING).addComponent(this.listPanel, -1, -1, 32767).addGroup(panelLayout.createSequentialGroup().addGap(0, 0, 32767).addComponent(this.resetButton).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.applyButton))).addContainerGap()));
      panelLayout.setVerticalGroup(panelLayout.createParallelGroup(Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addComponent(this.listPanel, -1, -1, 32767).addGap(18, 18, 18).addGroup(panelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.applyButton).addComponent(this.resetButton)).addContainerGap()));
      // Registered after applyButton was already disabled above, so only later changes to its
      // enabled state reach the MainFrame listener.
      this.applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(this.frame));
   }
}
