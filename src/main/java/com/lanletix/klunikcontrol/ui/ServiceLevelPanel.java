/*
 * Builds a Swing panel that shows traffic classification rules in four tabs, one per service
 * level, each with a read-only five-column table and add, edit and delete buttons. Add and edit
 * open a QosRuleDialog on that level's DefaultTableModel, and when the dialog reports changes the
 * reset and apply buttons are enabled. Delete, reset and apply are handed to the QosController
 * given through setRuleManager, so that must be called before any of those buttons or the add
 * buttons are used. Level 4 keeps a wildcard row as its last row; its handlers refuse to edit or
 * delete that row, and clearing all rules puts it back. The enabled state of reset and apply marks
 * pending changes, and every change to apply's enabled state is reported to a
 * MainFramePropertyListener.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.QosController;
import com.lanletix.klunikcontrol.dialogos.QosRuleDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * One instance owns four independent tables, and level N always maps to ruleTableN, tab index N-1
 * and the number N passed to QosRuleDialog and QosController.getUploadModel.
 */
public final class ServiceLevelPanel extends JPanel {
	//referencia a la ventana principal
	final MainFrame frame;
	//gestor de reglas qos
	QosController ruleManager;
	//el estado del panel viene marcado por la habilitacion o no
	//de las siguientes opciones
	JButton applyButton, resetButton;
	
	//una tabla de reglas por cada nivel de servicio
	JXTable ruleTable1, ruleTable2, ruleTable3, ruleTable4;

	private JButton addRuleButton1, editRuleButton1, deleteRuleButton1,
					addRuleButton2, editRuleButton2, deleteRuleButton2,
					addRuleButton3, editRuleButton3, deleteRuleButton3,
					addRuleButton4, editRuleButton4, deleteRuleButton4,
					clearAllRulesButton;
	
	private JLabel noteLabel1,noteLabel2,noteLabel3,noteLabel4;
	
	private JScrollPane tableScroll1, tableScroll2, tableScroll3, tableScroll4;
	
	private JPanel tabPanel1, tabPanel2, tabPanel3, tabPanel4,
				   levelsPanel;
	private JTabbedPane levelTabs;
	
	
	/**
	 * frame is stored before initComponents runs because initComponents passes it to the
	 * MainFramePropertyListener at its end.
	 */
	public ServiceLevelPanel(MainFrame frame){
		this.frame = frame;

		initComponents();
		
	}
	
	/**
	 * Creates every component first and only then configures them tab by tab, so each layout below
	 * can refer to any component; the four tab blocks differ only in notes, the gaps in their
	 * layouts and the initial rows of table 4.
	 */
	private void initComponents() {
		levelsPanel = new JPanel();
		levelTabs = new JTabbedPane();
		tabPanel1 = new JPanel();
		addRuleButton1 = new JButton();
		editRuleButton1 = new JButton();
		deleteRuleButton1 = new JButton();
		noteLabel1 = new JLabel();
		tableScroll1 = new JScrollPane();
		ruleTable1 = new JXTable();
		tabPanel2 = new JPanel();
		addRuleButton2 = new JButton();
		editRuleButton2 = new JButton();
		deleteRuleButton2 = new JButton();
		noteLabel2 = new JLabel();
		tableScroll2 = new JScrollPane();
		ruleTable2 = new JXTable();
		tabPanel3 = new JPanel();
		addRuleButton3 = new JButton();
		editRuleButton3 = new JButton();
		deleteRuleButton3 = new JButton();
		noteLabel3 = new JLabel();
		tableScroll3 = new JScrollPane();
		ruleTable3 = new JXTable();
		tabPanel4 = new JPanel();
		addRuleButton4 = new JButton();
		editRuleButton4 = new JButton();
		deleteRuleButton4 = new JButton();
		noteLabel4 = new JLabel();
		tableScroll4 = new JScrollPane();
		ruleTable4 = new JXTable();
		resetButton = new JButton();
		applyButton = new JButton();
		clearAllRulesButton = new JButton();
		
		levelsPanel.setBorder(BorderFactory.createTitledBorder("Niveles de Servicio"));

		// Tabs sit on the left edge, so the four level titles stack vertically in the order they
		// are added below.
		levelTabs.setTabPlacement(JTabbedPane.LEFT);

		addRuleButton1.setText("Añadir");
		addRuleButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRuleButton1ActionPerformed(evt);
			}
		});

		editRuleButton1.setText("Editar");
		editRuleButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				editRuleButton1ActionPerformed(evt);
			}
		});

		deleteRuleButton1.setText("Borrar");
		deleteRuleButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				deleteRuleButton1ActionPerformed(evt);
			}
		});

		noteLabel1.setText("<html><u>Nota:</u> Solo el tráfico de voz.");

		// The anonymous subclass makes every cell read-only, so table content changes only through
		// QosRuleDialog, QosController or clear all; the column order protocol, source IP, source
		// port, destination IP, destination port is the same in all four tables.
		ruleTable1.setModel(new DefaultTableModel(new Object[0][],new String[]{"Protocolo", "IP Origen", "Puerto Origen", "IP Destino", "Puerto Destino"}) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		ruleTable1.setHighlighters(HighlighterFactory.createSimpleStriping());
		// With reordering off, view column indexes stay equal to model indexes, so column
		// positions 0 to 4 set below and rows read from the model always line up.
		ruleTable1.getTableHeader().setReorderingAllowed(false);
		tableScroll1.setViewportView(ruleTable1);
		// The model set just above always has five columns, so this guard is always true here and
		// columns 0 to 4 exist.
		if (ruleTable1.getColumnModel().getColumnCount() > 0) {
			ruleTable1.getColumnModel().getColumn(0).setResizable(false);
			// Each of the five columns gets the shared centerRenderer from MainFrame and a fixed
			// width.
			ruleTable1.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
			ruleTable1.getColumnModel().getColumn(1).setResizable(false);
			ruleTable1.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
			ruleTable1.getColumnModel().getColumn(2).setResizable(false);
			ruleTable1.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
			ruleTable1.getColumnModel().getColumn(3).setResizable(false);
			ruleTable1.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
			ruleTable1.getColumnModel().getColumn(4).setResizable(false);
			ruleTable1.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
		}
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow in the handlers refers
		// to the only selected row, or -1 when none is selected.
		ruleTable1.setSelectionMode(0);

		GroupLayout level1Layout = new GroupLayout(tabPanel1);
		tabPanel1.setLayout(level1Layout);
		// Horizontally the table spans the tab, and below it sits the note at its preferred size
		// (-2 is PREFERRED_SIZE, -1 DEFAULT_SIZE), then a fixed 116-pixel gap, then add, edit and
		// delete in that order.
		level1Layout.setHorizontalGroup(level1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, level1Layout.createSequentialGroup().addContainerGap().addGroup(level1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(tableScroll1)
						.addGroup(level1Layout.createSequentialGroup().addComponent(noteLabel1,-2,-1,-2).addGap(116, 116, 116).addComponent(addRuleButton1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editRuleButton1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteRuleButton1))).addContainerGap()));
		// The table prefers 270 pixels of height with maximum 32767 (Short.MAX_VALUE), so it
		// absorbs any extra height while the button row keeps its size 18 pixels below, aligned on
		// text baseline.
		level1Layout.setVerticalGroup(level1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, level1Layout.createSequentialGroup().addContainerGap().addComponent(tableScroll1,-1,270,32767).addGap(18, 18, 18).addGroup(level1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(deleteRuleButton1).addComponent(editRuleButton1).addComponent(addRuleButton1).addComponent(noteLabel1,-2,-1,-2)).addContainerGap()));

		// Added first, so tab index 0 is level 1; the following tabs follow the same
		// index-equals-level-minus-one order.
		levelTabs.addTab("Nivel 1 - La más alta", tabPanel1);

		addRuleButton2.setText("Añadir");
		addRuleButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRuleButton2ActionPerformed(evt);
			}
		});

		editRuleButton2.setText("Editar");
		editRuleButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				editRuleButton2ActionPerformed(evt);
			}
		});

		deleteRuleButton2.setText("Borrar");
		deleteRuleButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				deleteRuleButton2ActionPerformed(evt);
			}
		});

		noteLabel2.setText("<html><u>Nota:</u> Aplicaciones como Terminal server, etc...");

		// Same read-only five-column model as level 1, starting with no rows.
		ruleTable2.setModel(new DefaultTableModel(new Object[0][],new String[]{"Protocolo", "IP Origen", "Puerto Origen", "IP Destino", "Puerto Destino"}) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		ruleTable2.setHighlighters(HighlighterFactory.createSimpleStriping());
		ruleTable2.getTableHeader().setReorderingAllowed(false);
		tableScroll2.setViewportView(ruleTable2);
		if (ruleTable2.getColumnModel().getColumnCount() > 0) {
			ruleTable2.getColumnModel().getColumn(0).setResizable(false);
			ruleTable2.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
			ruleTable2.getColumnModel().getColumn(1).setResizable(false);
			ruleTable2.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
			ruleTable2.getColumnModel().getColumn(2).setResizable(false);
			ruleTable2.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
			ruleTable2.getColumnModel().getColumn(3).setResizable(false);
			ruleTable2.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
			ruleTable2.getColumnModel().getColumn(4).setResizable(false);
			ruleTable2.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
		}
		// Single selection again, so the edit and delete handlers of level 2 work on one row at
		// most.
		ruleTable2.setSelectionMode(0);
		
		GroupLayout level2Layout = new GroupLayout(tabPanel2);
		tabPanel2.setLayout(level2Layout);
		// Unlike level 1, the gap after the note can grow up to 32767, which pushes the three
		// buttons to the right edge whatever the tab width.
		level2Layout.setHorizontalGroup(level2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(level2Layout.createSequentialGroup().addContainerGap().addGroup(level2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(level2Layout.createSequentialGroup().addComponent(noteLabel2,-2,-1,-2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,-1,32767).addComponent(addRuleButton2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editRuleButton2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteRuleButton2))
						.addComponent(tableScroll2,GroupLayout.Alignment.TRAILING,-1,449,32767)).addContainerGap()));
		level2Layout.setVerticalGroup(level2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, level2Layout.createSequentialGroup().addContainerGap().addComponent(tableScroll2,-1,270,32767).addGap(18, 18, 18).addGroup(level2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(deleteRuleButton2).addComponent(editRuleButton2).addComponent(addRuleButton2).addComponent(noteLabel2,-2,-1,-2)).addContainerGap()));
		
		levelTabs.addTab("Nivel 2 - Tiempo Real", tabPanel2);

		addRuleButton3.setText("Añadir");
		addRuleButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRuleButton3ActionPerformed(evt);
			}
		});

		editRuleButton3.setText("Editar");
		editRuleButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				editRuleButton3ActionPerformed(evt);
			}
		});

		deleteRuleButton3.setText("Borrar");
		deleteRuleButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				deleteRuleButton3ActionPerformed(evt);
			}
		});

		noteLabel3.setText("<html><u>Nota:</u> Navegación Web.");

		// Same read-only five-column model as levels 1 and 2, starting empty.
		ruleTable3.setModel(new DefaultTableModel(new Object[0][],new String[]{"Protocolo", "IP Origen", "Puerto Origen", "IP Destino", "Puerto Destino"}) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		ruleTable3.setHighlighters(HighlighterFactory.createSimpleStriping());
		ruleTable3.getTableHeader().setReorderingAllowed(false);
		tableScroll3.setViewportView(ruleTable3);
		if (ruleTable3.getColumnModel().getColumnCount() > 0) {
			ruleTable3.getColumnModel().getColumn(0).setResizable(false);
			ruleTable3.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
			ruleTable3.getColumnModel().getColumn(1).setResizable(false);
			ruleTable3.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
			ruleTable3.getColumnModel().getColumn(2).setResizable(false);
			ruleTable3.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
			ruleTable3.getColumnModel().getColumn(3).setResizable(false);
			ruleTable3.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
			ruleTable3.getColumnModel().getColumn(4).setResizable(false);
			ruleTable3.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
		}
		ruleTable3.setSelectionMode(0);

		GroupLayout level3Layout = new GroupLayout(tabPanel3);
		tabPanel3.setLayout(level3Layout);
		// Same flexible-gap row as level 2, with the button row aligned to the trailing edge.
		level3Layout.setHorizontalGroup(level3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(level3Layout.createSequentialGroup().addContainerGap().addGroup(level3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, level3Layout.createSequentialGroup().addComponent(noteLabel3,-2,-1,-2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,-1,32767).addComponent(addRuleButton3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editRuleButton3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteRuleButton3))
						.addComponent(tableScroll3,-1,449,32767)).addContainerGap()));
		level3Layout.setVerticalGroup(level3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, level3Layout.createSequentialGroup().addContainerGap().addComponent(tableScroll3,-1,270,32767).addGap(18, 18, 18).addGroup(level3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(deleteRuleButton3).addComponent(editRuleButton3).addComponent(addRuleButton3).addComponent(noteLabel3,-2,-1,-2)).addContainerGap()));
		
		levelTabs.addTab("Nivel 3 - Normal", tabPanel3);

		addRuleButton4.setText("Añadir");
		addRuleButton4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRuleButton4ActionPerformed(evt);
			}
		});

		editRuleButton4.setText("Editar");
		editRuleButton4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				editRuleButton4ActionPerformed(evt);
			}
		});

		deleteRuleButton4.setText("Borrar");
		deleteRuleButton4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				deleteRuleButton4ActionPerformed(evt);
			}
		});

		noteLabel4.setText("<html><u>Nota:</u> Resto del tráfico: email, ftp, etc...");

		//el nivel 4 arranca con la regla generica en su ultima fila
		ruleTable4.setModel(new DefaultTableModel(new Object[][]{{"*", "*", "*", "*", "*"}},new String[]{"Protocolo", "IP Origen", "Puerto Origen", "IP Destino", "Puerto Destino"}) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		ruleTable4.setHighlighters(HighlighterFactory.createSimpleStriping());
		ruleTable4.getTableHeader().setReorderingAllowed(false);
		tableScroll4.setViewportView(ruleTable4);
		if (ruleTable4.getColumnModel().getColumnCount() > 0) {
			ruleTable4.getColumnModel().getColumn(0).setResizable(false);
			ruleTable4.getColumnModel().getColumn(0).setCellRenderer(MainFrame.centerRenderer);
			ruleTable4.getColumnModel().getColumn(1).setResizable(false);
			ruleTable4.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
			ruleTable4.getColumnModel().getColumn(2).setResizable(false);
			ruleTable4.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
			ruleTable4.getColumnModel().getColumn(3).setResizable(false);
			ruleTable4.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
			ruleTable4.getColumnModel().getColumn(4).setResizable(false);
			ruleTable4.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
		}
		ruleTable4.setSelectionMode(0);

		GroupLayout level4Layout = new GroupLayout(tabPanel4);
		tabPanel4.setLayout(level4Layout);
		level4Layout.setHorizontalGroup(level4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(level4Layout.createSequentialGroup().addContainerGap().addGroup(level4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, level4Layout.createSequentialGroup().addComponent(noteLabel4,-2,-1,-2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,55,32767).addComponent(addRuleButton4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editRuleButton4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteRuleButton4))
						.addComponent(tableScroll4)).addContainerGap()));
		level4Layout.setVerticalGroup(level4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, level4Layout.createSequentialGroup().addContainerGap().addComponent(tableScroll4,-1,270,32767).addGap(18, 18, 18).addGroup(level4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(deleteRuleButton4).addComponent(editRuleButton4).addComponent(addRuleButton4).addComponent(noteLabel4,-2,-1,-2)).addContainerGap()));
		
		levelTabs.addTab("Nivel 4 - Baja", tabPanel4);

		// The titled border panel only wraps the tab pane with default container gaps on each
		// side.
		GroupLayout levelsLayout = new GroupLayout(levelsPanel);
		levelsPanel.setLayout(levelsLayout);
		levelsLayout.setHorizontalGroup(levelsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(levelsLayout.createSequentialGroup().addContainerGap().addComponent(levelTabs).addContainerGap()));
		levelsLayout.setVerticalGroup(levelsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(levelsLayout.createSequentialGroup().addContainerGap().addComponent(levelTabs).addContainerGap()));

		resetButton.setText("Restablecer");
		// Starts disabled because nothing has been changed yet; this setEnabled runs before the
		// property listener is added, so it is not reported.
		resetButton.setEnabled(false);
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});

		applyButton.setText("Aplicar Cambios");
		// Same as reset: disabled at start, and not reported because the listener is attached only
		// at the end of this method.
		applyButton.setEnabled(false);
		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				applyButtonActionPerformed(evt);
			}
		});

		// Left always enabled; it works on the tables alone and does not need ruleManager.
		clearAllRulesButton.setText("Borrar todas las reglas");
		clearAllRulesButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				clearAllRulesButtonActionPerformed(evt);
			}
		});

		GroupLayout panelLayout = new GroupLayout(this);
		this.setLayout(panelLayout);
		// Clear all sits on the left, and a gap that can grow to 32767 pushes reset and apply to
		// the right, with an UNRELATED-sized gap between them.
		panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(levelsPanel,-1,-1,32767).addGroup(panelLayout.createSequentialGroup().addComponent(clearAllRulesButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,-1,32767).addComponent(resetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(applyButton))).addContainerGap()));
		panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup().addContainerGap().addComponent(levelsPanel,-1,-1,32767).addGap(18, 18, 18).addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(applyButton).addComponent(resetButton).addComponent(clearAllRulesButton)).addContainerGap()));
		
		// Registered last so the initial disabling above is not reported; afterwards every
		// setEnabled call that actually changes apply's state, from any method here, notifies the
		// listener with the frame it was built with.
		applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
	}

	/**
	 * Marks the panel as having no pending changes; if apply was enabled, this fires the enabled
	 * property change to the listener.
	 */
	public final void disableChangeButtons() {
		resetButton.setEnabled(false);
		applyButton.setEnabled(false);
	}
	/**
	 * Marks pending changes from outside this class, with the same listener notification when
	 * apply was disabled before.
	 */
	public final void enableChangeButtons() {
		resetButton.setEnabled(true);
		applyButton.setEnabled(true);

	}
	/**
	 * Replaces the controller used by all later add, delete, reset and apply clicks; there is no
	 * null check, and a handler uses whatever controller is set at the moment of the click.
	 */
	public final void setRuleManager(QosController r) {
		this.ruleManager = r;
	}
	
	
	//devuelve el modelo de tabla del nivel indicado
	public final DefaultTableModel getTableModel(int optionTab) {
		// Stays null unless optionTab is 1 to 4, so callers must handle a null result.
		DefaultTableModel model = null;
		
		switch(optionTab) {
		case 1:
			// The cast holds because initComponents set a DefaultTableModel subclass on each
			// table.
			model = (DefaultTableModel) ruleTable1.getModel();
			break;
		case 2:
			model = (DefaultTableModel) ruleTable2.getModel();
			break;
		case 3:
			model = (DefaultTableModel) ruleTable3.getModel();
			break;
		case 4:
			model = (DefaultTableModel) ruleTable4.getModel();
			break;
		default:
			// For example getTableModel(0) or getTableModel(5) shows this modal error over the
			// frame and then returns null.
			JOptionPane.showMessageDialog(frame, "Ha ocurrido un error. Code: 948RY",
					  "Error", JOptionPane.ERROR_MESSAGE);
			break;
		
		}
		
		return model;
	}
	
	/**
	 * Passes the level 1 model together with the rules the controller holds for level 1, and the
	 * level number 1 so the dialog knows which level it edits.
	 */
	private void addRuleButton1ActionPerformed(ActionEvent evt) {
		QosRuleDialog dialog = new QosRuleDialog(frame, true, (DefaultTableModel) ruleTable1.getModel(), ruleManager.getUploadModel(1), true, 1);
		// showDialog blocks until the dialog is closed and reports whether it was accepted, so the
		// buttons change only after the interaction; with no changes the buttons keep their current
		// state.
		if (dialog.showDialog()) {
			resetButton.setEnabled(true);
			applyButton.setEnabled(true);
		}
	}
	
	private void editRuleButton1ActionPerformed(ActionEvent evt) {
		// Read once here and passed to the dialog, so the dialog edits exactly the row selected at
		// click time.
		int selectedRow = ruleTable1.getSelectedRow();
		if (selectedRow != -1) {
			DefaultTableModel model = (DefaultTableModel) ruleTable1.getModel();
			// The edit form of QosRuleDialog takes the model and the row index instead of the
			// controller's rule list, and it does not use ruleManager.
			QosRuleDialog dialog = new QosRuleDialog(frame, true, model, true, 1, ruleTable1.convertRowIndexToModel(selectedRow));
			if (dialog.showDialog()) {
				resetButton.setEnabled(true);
				applyButton.setEnabled(true);
			}
		} else {
			// Only -1 (no selection) leads here; no dialog is opened.
			JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
		}
	}
	
	private void deleteRuleButton1ActionPerformed(ActionEvent evt) {
		// The selected row, converted to a model index (-1 when nothing is selected), is handed to
		// deleteRule together with the model that holds it.
		int selectedRow = ruleTable1.getSelectedRow();
		ruleManager.deleteRule((DefaultTableModel) ruleTable1.getModel(), selectedRow == -1 ? -1 : ruleTable1.convertRowIndexToModel(selectedRow));
	}
	
	private void addRuleButton2ActionPerformed(ActionEvent evt) {
		// Same as level 1 with level number 2, reading the level 2 rules from the controller.
		QosRuleDialog dialog = new QosRuleDialog(frame, true, (DefaultTableModel) ruleTable2.getModel(), ruleManager.getUploadModel(2), true, 2);
		if (dialog.showDialog()) {
			resetButton.setEnabled(true);
			applyButton.setEnabled(true);
		}
	}
	
	private void editRuleButton2ActionPerformed(ActionEvent evt) {
		int selectedRow = ruleTable2.getSelectedRow();
		if (selectedRow != -1) {
			DefaultTableModel model = (DefaultTableModel) ruleTable2.getModel();
			// Level 2 edit form, same contract as the level 1 edit handler.
			QosRuleDialog dialog = new QosRuleDialog(frame, true, model, true, 2, ruleTable2.convertRowIndexToModel(selectedRow));
			if (dialog.showDialog()) {
				resetButton.setEnabled(true);
				applyButton.setEnabled(true);
			}
		} else {
			JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
		}
	}
	
	private void deleteRuleButton2ActionPerformed(ActionEvent evt) {
		// Same delegation as level 1, on the level 2 model.
		int selectedRow = ruleTable2.getSelectedRow();
		ruleManager.deleteRule((DefaultTableModel) ruleTable2.getModel(), selectedRow == -1 ? -1 : ruleTable2.convertRowIndexToModel(selectedRow));
	}
	
	private void addRuleButton3ActionPerformed(ActionEvent evt) {
		// Same as level 1 with level number 3.
		QosRuleDialog dialog = new QosRuleDialog(frame, true, (DefaultTableModel) ruleTable3.getModel(), ruleManager.getUploadModel(3), true, 3);
		if (dialog.showDialog()) {
			resetButton.setEnabled(true);
			applyButton.setEnabled(true);
		}
	}
	
	private void editRuleButton3ActionPerformed(ActionEvent evt) {
		int selectedRow = ruleTable3.getSelectedRow();
		if (selectedRow != -1) {
			DefaultTableModel model = (DefaultTableModel) ruleTable3.getModel();
			// Level 3 edit form, same contract as the level 1 edit handler.
			QosRuleDialog dialog = new QosRuleDialog(frame, true, model, true, 3, ruleTable3.convertRowIndexToModel(selectedRow));
			if (dialog.showDialog()) {
				resetButton.setEnabled(true);
				applyButton.setEnabled(true);
			}
		} else {
			JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
		}
	}
	
	private void deleteRuleButton3ActionPerformed(ActionEvent evt) {
		// Same delegation as level 1, on the level 3 model.
		int selectedRow = ruleTable3.getSelectedRow();
		ruleManager.deleteRule((DefaultTableModel) ruleTable3.getModel(), selectedRow == -1 ? -1 : ruleTable3.convertRowIndexToModel(selectedRow));
	}
	
	private void addRuleButton4ActionPerformed(ActionEvent evt) {
		// Same as level 1 with level number 4; the generic row is already in the model the dialog
		// receives.
		QosRuleDialog dialog = new QosRuleDialog(frame, true, (DefaultTableModel) ruleTable4.getModel(), ruleManager.getUploadModel(4), true, 4);
		if (dialog.showDialog()) {
			resetButton.setEnabled(true);
			applyButton.setEnabled(true);
		}
	}
	
	private void editRuleButton4ActionPerformed(ActionEvent evt) {
		int selectedRow = ruleTable4.getSelectedRow();
		if (selectedRow != -1) {
			selectedRow = ruleTable4.convertRowIndexToModel(selectedRow);
		}
		//la ultima fila es la regla generica y no se puede editar
		if (selectedRow != ruleTable4.getModel().getRowCount() - 1) {
			if (selectedRow != -1) {
				DefaultTableModel model = (DefaultTableModel) ruleTable4.getModel();
				// Only rows before the generic one can reach the dialog, so the wildcard row is
				// never edited here.
				QosRuleDialog dialog = new QosRuleDialog(frame, true, model, true, 4, selectedRow);
				if (dialog.showDialog()) {
					resetButton.setEnabled(true);
					applyButton.setEnabled(true);
				}
			} else {
				JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"No se puede editar la regla genérica.\nEsta regla establece en nivel 4 todo el tráfico no clasificado.",
					"Mensaje", JOptionPane.WARNING_MESSAGE);
		}
	}
	
	private void deleteRuleButton4ActionPerformed(ActionEvent evt) {
		//la ultima fila es la regla generica y no se puede borrar
		int selectedRow = ruleTable4.getSelectedRow();
		if (selectedRow != -1) {
			selectedRow = ruleTable4.convertRowIndexToModel(selectedRow);
		}
		if (selectedRow != ruleTable4.getModel().getRowCount() - 1) {
			ruleManager.deleteRule((DefaultTableModel) ruleTable4.getModel(), selectedRow);
		} else {
			JOptionPane.showMessageDialog(this,
					"No se puede borrar la regla genérica.\nEsta regla establece en nivel 4 todo el tráfico no clasificado.",
					"Mensaje", JOptionPane.WARNING_MESSAGE);
		}
	}
	
	private void resetButtonActionPerformed(ActionEvent evt) {
		// The restoring itself is left to the controller; this handler does not change the reset
		// or apply buttons.
		ruleManager.resetQosSettings();
	}
	
	private void applyButtonActionPerformed(ActionEvent evt) {
		// Applying is left to the controller; the buttons are not disabled here, so any change to
		// their state comes from the controller or from disableChangeButtons.
		ruleManager.applyQosSettings();
	}
	
	/**
	 * Works on the four table models only, without calling ruleManager, and asks for no
	 * confirmation; the tables stay emptied until reset or apply are used.
	 */
	private void clearAllRulesButtonActionPerformed(ActionEvent evt) {
		((DefaultTableModel) ruleTable1.getModel()).setRowCount(0);
		((DefaultTableModel) ruleTable2.getModel()).setRowCount(0);
		((DefaultTableModel) ruleTable3.getModel()).setRowCount(0);
		DefaultTableModel model4 = (DefaultTableModel) ruleTable4.getModel();
		// Emptying level 4 removes the generic row too, which is why it is added again right
		// below.
		model4.setRowCount(0);
		//se vuelve a poner la regla generica del nivel 4
		model4.addRow(new String[]{"*", "*", "*", "*", "*"});
		// Clearing always counts as a pending change, even when the tables already held only the
		// generic row.
		resetButton.setEnabled(true);
		applyButton.setEnabled(true);
	}
	
}
