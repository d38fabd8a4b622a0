/*
 * Shows the announcements stored under PBX/Advanced/Announcements in a read-only table and holds
 * changes until they are applied. The add, edit and delete actions, and a double-click on a row,
 * change only the table model. Apply writes the whole model back through
 * ConfigManager.writeAnnouncements. editedRows keeps each change of number or name, keyed by the
 * saved number, so applyChanges can rewrite references to it elsewhere in the
 * configuration. The table starts empty until loadAnnouncements runs, and that call also drops any
 * pending renames and turns Apply and Reset off.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.Font;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.AnnouncementDialog;

public final class AnnouncementsPanel extends javax.swing.JPanel {

	/** Referencia a la ventana principal. */
	final MainFrame mainFrame;

	/** Referencia al Manager de la Configuración. */
	final ConfigManager config;

	/** Contiene el mapa de modificaciones que se deben aplicar. */
	final Map<String, List<String>> editedRows;

	public AnnouncementsPanel(final MainFrame pMainFrame, final ConfigManager pConfig) {
		mainFrame = pMainFrame;
		config = pConfig;
		editedRows = new HashMap<String, List<String>>();
		initComponents();
	}

	private void initComponents() {
		tablePanel = new JPanel();
		tableScroll = new JScrollPane();
		announcementTable = new JXTable();
		addButton = new JButton();
		editButton = new JButton();
		deleteButton = new JButton();
		resetButton = new JButton();
		applyButton = new JButton();

		tablePanel.setBorder(BorderFactory.createTitledBorder("Anuncios"));

		// The model starts with no rows and four columns; AnnouncementTableModel makes every cell
		// non-editable, so rows change only through the dialogs and the delete action.
		announcementTable.setModel(new AnnouncementTableModel(this, new Object[0][],
				new String[] { "Número", "Nombre", "Mensaje", "Acción al finalizar" }));
		announcementTable.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() });
		announcementTable.addMouseListener(new AnnouncementsMouseListener(this));
		tableScroll.setViewportView(announcementTable);
		// The guard only runs when columns exist; it keeps the number column narrow at most 55
		// pixels.
		if (announcementTable.getColumnModel().getColumnCount() > 0) {
			announcementTable.getColumnModel().getColumn(0).setMaxWidth(55);
		}
		// This listener also sees the setRowCount and addRow calls made by loadAnnouncements,
		// which is why that method calls disableActionButtons afterwards: a reload always ends
		// with both buttons off.
		announcementTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
		// editSelected and deleteSelected read a single row from getSelectedRow, so only one row
		// may be selected.
		announcementTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		addButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
		addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_anuncios_add.png")));
		addButton.setText("Añadir");
		addButton.addActionListener(new AddAnnouncementListener(this));

		editButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
		editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_anuncios_edit.png")));
		editButton.setText("Editar");
		editButton.addActionListener(new EditAnnouncementListener(this));

		deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_anuncios_remove.png")));
		deleteButton.setText("Borrar");
		deleteButton.addActionListener(new DeleteAnnouncementListener(this));

		final GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
		tablePanel.setLayout(tablePanelLayout);
		tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, tablePanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
								.addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
								.addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tablePanelLayout.createSequentialGroup()
						.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(tablePanelLayout.createSequentialGroup().addComponent(addButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton)
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
						.addContainerGap()));

		resetButton.setText("Restablecer");
		// Reset and Apply start disabled because nothing is pending before the first edit.
		resetButton.setEnabled(false);
		resetButton.addActionListener(new ResetAnnouncementsListener(this));

		applyButton.setText("Aplicar Cambios");
		applyButton.setEnabled(false);
		applyButton.addActionListener(new ApplyAnnouncementsListener(this));

		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
										.addGap(0, 0, Short.MAX_VALUE).addComponent(resetButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(applyButton)))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(applyButton)
								.addComponent(resetButton))
						.addContainerGap()));

		// Every change of applyButton's enabled state is reported to a MainFramePropertyListener
		// built for mainFrame.
		applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
	}

	/**
	 * Desactiva los botones habilitados al editar la tabla.
	 */
	final void disableActionButtons() {
		resetButton.setEnabled(false);
		applyButton.setEnabled(false);
	}

	/**
	 * LLena la tabla con los datos de Anuncios configurados.
	 */
	public final void loadAnnouncements() {
		// The cast holds because the model set in initComponents is an AnnouncementTableModel,
		// which extends DefaultTableModel.
		final DefaultTableModel tabla = (DefaultTableModel) announcementTable.getModel();
		final Element dialContainer = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Announcements");
		// The rows are cleared first, so a reload replaces the table instead of appending to it.
		tabla.setRowCount(0);

		try {
			for (final Element announcement : (List<Element>) dialContainer.getChildren()) {
				// The fourth column stays empty unless Action has content, in which case it reads
				// as the localized type, " | " and the number, for example a type text followed by
				// " | 200".
				final Object[] data = { announcement.getChildText("Extension"), announcement.getChildText("Name"),
						announcement.getChildText("Message"), "" };
				final Element action = announcement.getChild("Action");
				// Every announcement must have an Action child; a missing one throws
				// NullPointerException, which is caught below and leaves the rows added so far in
				// the table.
				if (action.getContentSize() > 0) {
					data[3] = DeviceConnection.toLocalizedType(action.getChildText("Type")) + " | "
							+ action.getChildText("Number");
				}
				tabla.addRow(data);
			}
		} catch (final Exception e) {
			JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 3243B", "Mensaje", JOptionPane.ERROR_MESSAGE);
		}
		// Pending renames refer to rows that were just replaced, so they are dropped along with
		// the enabled buttons and the global pending flag.
		editedRows.clear();
		disableActionButtons();
		MainFrame.setApplyPending(false);
	}

	/**
	 * Opens AnnouncementDialog on the selected row and, if its number or name differs afterwards,
	 * records the rename in editedRows for applyChanges.
	 */
	final void editSelected() {
		final int viewRow = announcementTable.getSelectedRow();
		if (viewRow == -1) {
			JOptionPane.showMessageDialog(this, "Debes seleccionar un anuncio para editarlo.");
			return;
		}
		// The view index is converted because a sorted or filtered JXTable can order its rows
		// differently from the model.
		final int row = announcementTable.convertRowIndexToModel(viewRow);
		final DefaultTableModel tabla = ((DefaultTableModel) announcementTable.getModel());
		final String oldExtension = tabla.getValueAt(row, 0).toString();
		final String oldName = tabla.getValueAt(row, 1).toString();
		new AnnouncementDialog(mainFrame, true, config, tabla, row);
		// The row is read again right after the dialog call, so only changes written into the
		// model by the time it returns are detected.
		final String newExtension = tabla.getValueAt(row, 0).toString();
		final String newName = tabla.getValueAt(row, 1).toString();
		if (!newExtension.equals(oldExtension) || !newName.equals(oldName)) {
			// The key is the saved number, so editing 100 to 101 and then 101 to 102 before
			// applying leaves one entry, 100 -> [102, name].
			editedRows.put(ConfigManager.savedNumber(editedRows, oldExtension), Arrays.asList(newExtension, newName));
		}
	}

	/**
	 * Elimina el anuncio seleccionado si no se utiliza en ningún otro elemento.
	 */
	final void deleteSelected() {
		final int viewRow = announcementTable.getSelectedRow();
		if (viewRow == -1) {
			JOptionPane.showMessageDialog(this, "Debes seleccionar un anuncio para poder eliminarlo.");
			return;
		}
		final int row = announcementTable.convertRowIndexToModel(viewRow);
		final DefaultTableModel tabla = (DefaultTableModel) announcementTable.getModel();
		final String extension = tabla.getValueAt(row, 0).toString();
		// An empty usage string means no element refers to this number or to the number it had
		// before pending edits, and only then is the row removed; the configuration itself changes
		// only when applyChanges runs.
		final String usages = describeSavedUsages(extension);
		if (usages.equals("")) {
			tabla.removeRow(row);
			return;
		}
		// When the announcement is in use, the row is kept and the message lists the elements that
		// still use it.
		JOptionPane.showMessageDialog(this,
				new StringBuilder("El anuncio se está utilizando en los siguientes elementos:\n\n").append(usages)
						.append("\n\nDebes quitarlo de todos los elementos para poder eliminarlo.").toString(),
				"Información", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Describes the usages of a number and of the saved number it replaced through pending edits.
	 */
	private String describeSavedUsages(final String extension) {
		final String usages = config.describeUsages(extension);
		return usages.equals("") ? config.describeUsages(ConfigManager.savedNumber(editedRows, extension)) : usages;
	}

	/**
	 * Guarda los anuncios de la tabla en la configuración y propaga los
	 * cambios de número o nombre.
	 */
	final void applyChanges() {
		// The whole table is saved before references are renamed, so the new numbers and names
		// exist when the references to them are rewritten.
		ConfigManager.writeAnnouncements((DefaultTableModel) announcementTable.getModel());
		if (!editedRows.isEmpty()) {
			config.renameDestinations(editedRows, "Announcement");
			// Clearing after the rename keeps the next apply from renaming the same references
			// again; refreshCallTargets runs only when something was renamed.
			editedRows.clear();
			mainFrame.refreshCallTargets();
		}
		// The dialplan section is marked as modified on every apply, even when nothing was
		// renamed.
		ConfigManager.enableFeature("PBX_DIALPLAN");
		disableActionButtons();
		MainFrame.setApplyPending(false);
	}

	// Variables declaration - do not modify
	private JButton addButton;

	private JButton applyButton;

	private JButton deleteButton;

	private JButton editButton;

	private JButton resetButton;

	private JPanel tablePanel;

	private JScrollPane tableScroll;

	/**
	 * Kept package-visible so the mouse and button listeners in this package can read the table
	 * and its model.
	 */
	JXTable announcementTable;

	// End of variables declaration
}
