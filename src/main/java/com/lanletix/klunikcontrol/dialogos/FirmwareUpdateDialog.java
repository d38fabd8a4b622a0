/*
 * Shows a modal window with the current firmware and configuration versions and lets the user pick
 * an upgrade file and start an update with it. The constructor builds the components, fills the
 * two version labels from static ConfigManager calls and then shows the window, which blocks the
 * caller until it is closed because the dialog is always modal. The static handlers take the
 * dialog as a parameter and share state only through its filePathField, which onSelectFile writes
 * and onUpdateFirmware reads. onUpdateFirmware checks the chosen path and, only if every check
 * passes, starts a FirmwareUpdateTask with the dialog and that path.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXTitledSeparator;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class FirmwareUpdateDialog extends JDialog{
	ConfigManager controller;
	Frame parentFrame;
	public FirmwareUpdateDialog(Frame parent,boolean modal,ConfigManager controller){
		
		// Passing true makes the dialog modal, so the setVisible call at the end blocks this
		// constructor until the window is disposed.
		super(parent,true);
		// Must run before the version labels are filled, since it creates them; calling setText on
		// the still-null fields would throw NullPointerException.
		initComponents();
		this.controller=controller;
		this.parentFrame=parent;
		
		// Either call failing shows one warning and leaves the labels as they are; for example if
		// getConfigVersion throws, the firmware version is already shown and the configuration
		// label stays empty.
		try {
			firmwareVersionValue.setText(ConfigManager.getSysInfoVersion());
			configVersionValue.setText(String.valueOf(ConfigManager.getConfigVersion()));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parent,"Ha ocurrido un error. Code: 3367P","Error",JOptionPane.WARNING_MESSAGE);
		}
		
		// Runs after pack() in initComponents so centring uses the final size; showing comes last
		// because, being modal, setVisible does not return until the window closes.
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}
	
	/**
	 * JDialog calls this from its own constructor, so the EscapeClosingRootPane is installed
	 * during super(parent,true), before initComponents adds anything to it.
	 */
	@Override
	protected final JRootPane createRootPane(){
		return new EscapeClosingRootPane(this);
	}

	/**
	 * Opens a chooser filtered to .kup files and, only when the user confirms, copies the full
	 * path of the selection into filePathField; cancelling or closing the chooser keeps the
	 * previous text.
	 */
	static void onSelectFile(FirmwareUpdateDialog dialog, ActionEvent event){
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Acme PBX Upgrade File (*.kup)", "kup"));
		if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
			dialog.filePathField.setText(chooser.getSelectedFile().toString());
		}
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing one message for it:
	 * empty field, wrong extension, missing file, too large; nothing is started unless all four
	 * pass.
	 */
	static void onUpdateFirmware(FirmwareUpdateDialog dialog, ActionEvent event){
		boolean valid = false;
		String path = dialog.filePathField.getText();
		// Only an existing .kup file below the size limit is sent
		if (path.length() != 0) {
			// The pattern must match the whole text and is case-sensitive, so update.kup passes
			// while update.KUP or update.kup.bak get the unsupported-type warning.
			if (path.matches(".*\\.kup$")) {
				File file = new File(path);
				if (file.exists()) {
					// File.length() is in bytes and the comparison is strict, so a file of exactly
					// 25242880 bytes is rejected with the size error.
					if (file.length() < 25242880L) {
						valid = true;
					} else {
						JOptionPane.showMessageDialog(dialog, "Detectado tama\u00f1o de archivo excesivo.", "Error", JOptionPane.ERROR_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(dialog, "No puedo abrir el archivo de firmware.\nRuta: " + path, "Error", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(dialog, "Tipo de archivo de actualizaci\u00f3n no soportado.", "Aviso", JOptionPane.WARNING_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(dialog, "Debes seleccionar un archivo de firmware antes de continuar", "Aviso", JOptionPane.WARNING_MESSAGE);
		}
		// The task receives the same path string that was just validated; this method does not
		// dispose the dialog.
		if (valid) {
			new FirmwareUpdateTask(dialog, path).execute();
		}
	}

	/**
	 * Has the same effect as closing the window, because the default close operation is
	 * DISPOSE_ON_CLOSE.
	 */
	static void onClose(FirmwareUpdateDialog dialog, ActionEvent event){
		dialog.dispose();
	}

	private JPanel firmwarePanel;
	private JLabel firmwareVersionLabel;
	private JLabel firmwareVersionValue;
	private JXTitledSeparator titledSeparator;
	/**
	 * Unlike the other components this field is package-private, so other classes in the package
	 * can reach it; it is the only component the static handlers read or write.
	 */
	JTextField filePathField;
	private JLabel fileLabel;
	private JButton selectFileButton;
	private JButton updateButton;
	private JLabel configVersionLabel;
	private JLabel configVersionValue;
	private JSeparator separator;
	private JButton closeButton;
	
	/**
	 * Creates every component first and configures them afterwards, so the layout code can refer
	 * to any of them; it ends with pack(), which the constructor relies on before positioning the
	 * window.
	 */
	private void initComponents(){
		firmwarePanel = new JPanel();
		firmwareVersionLabel = new JLabel();
		firmwareVersionValue = new JLabel();
		titledSeparator = new JXTitledSeparator();
		filePathField = new JTextField();
		fileLabel = new JLabel();
		selectFileButton = new JButton();
		updateButton = new JButton();
		configVersionLabel = new JLabel();
		configVersionValue = new JLabel();
		separator = new JSeparator();
		closeButton = new JButton();

		//======== this ========
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Actualizador Firmware");

		//======== firmwarePanel ========
		{
			firmwarePanel.setBorder(BorderFactory.createTitledBorder("Firmware del sistema"));

			//---- firmwareVersionLabel ----
			firmwareVersionLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
			firmwareVersionLabel.setText("Versi\u00f3n actual de firmware:");

			//---- firmwareVersionValue ----
			firmwareVersionValue.setFont(new Font("Courier New", Font.PLAIN, 14));
			firmwareVersionValue.setHorizontalAlignment(SwingConstants.TRAILING);

			//---- titledSeparator ----
			titledSeparator.setFont(new Font("Tahoma", Font.BOLD, 13));
			titledSeparator.setTitle("Actualizar firmware");

			//---- fileLabel ----
			fileLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
			fileLabel.setText("Archivo:");

			//---- selectFileButton ----
			selectFileButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
			// The icon images must be on the classpath at these paths; getResource returns null
			// otherwise and ImageIcon then throws NullPointerException, aborting construction.
			selectFileButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_abrir2.png")));
			selectFileButton.setText("Seleccionar archivo");
			// Each button gets its own listener instance, built with this dialog as its argument.
			selectFileButton.addActionListener(new AccountDialogActionForwarder(this));

			//---- updateButton ----
			updateButton.setFont(new Font("Tahoma", Font.BOLD, 12));
			updateButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_firmware.png")));
			updateButton.setText("Actualizar Firmware");
			updateButton.addActionListener(new ListDialogListener(this));

			//---- configVersionLabel ----
			configVersionLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
			configVersionLabel.setText("Versi\u00f3n actual de configuraci\u00f3n:");

			//---- configVersionValue ----
			configVersionValue.setFont(new Font("Courier New", Font.PLAIN, 14));
			configVersionValue.setHorizontalAlignment(SwingConstants.TRAILING);

			// The file field has a fixed preferred width of 391 and the update button 216, while
			// the select button stretches to fill the rest of its row; the version values end 79
			// pixels short of the right edge.
			GroupLayout firmwarePanelLayout = new GroupLayout(firmwarePanel);
			firmwarePanel.setLayout(firmwarePanelLayout);
			firmwarePanelLayout.setHorizontalGroup(
					firmwarePanelLayout.createParallelGroup()
					.addGroup(firmwarePanelLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(firmwarePanelLayout.createParallelGroup()
									.addComponent(titledSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addGroup(GroupLayout.Alignment.TRAILING, firmwarePanelLayout.createSequentialGroup()
											.addGap(0, 0, Short.MAX_VALUE)
											.addComponent(fileLabel)
											.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(filePathField, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE))
											.addGroup(GroupLayout.Alignment.TRAILING, firmwarePanelLayout.createSequentialGroup()
													.addComponent(selectFileButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
													.addGap(18, 18, 18)
													.addComponent(updateButton, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
													.addGroup(GroupLayout.Alignment.TRAILING, firmwarePanelLayout.createSequentialGroup()
															.addGroup(firmwarePanelLayout.createParallelGroup()
																	.addComponent(firmwareVersionLabel)
																	.addComponent(configVersionLabel))
																	.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																	.addGroup(firmwarePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																			.addComponent(configVersionValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																			.addComponent(firmwareVersionValue, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
																			.addGap(79, 79, 79)))
																			.addContainerGap())
					);
			// Rows run top to bottom: firmware version, configuration version, a 29-pixel gap, the
			// titled separator, the file row and the button row; the bottom container gap absorbs
			// any extra height.
			firmwarePanelLayout.setVerticalGroup(
					firmwarePanelLayout.createParallelGroup()
					.addGroup(firmwarePanelLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(firmwarePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
									.addComponent(firmwareVersionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(firmwareVersionValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(firmwarePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
											.addComponent(configVersionLabel)
											.addComponent(configVersionValue, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
											.addGap(29, 29, 29)
											.addComponent(titledSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
											.addGroup(firmwarePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
													.addComponent(filePathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
													.addComponent(fileLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
													.addGroup(firmwarePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
															.addComponent(selectFileButton)
															.addComponent(updateButton))
															.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					);
		}

		//---- closeButton ----
		closeButton.setText("Cerrar");
		closeButton.addActionListener(new FirmwareUpdateCloseListener(this));

		// The panel stretches with the window while the close button is pushed to the trailing
		// edge by a gap with zero minimum and unbounded maximum before it.
		GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentPaneLayout);
		contentPaneLayout.setHorizontalGroup(
				contentPaneLayout.createParallelGroup()
				.addComponent(separator)
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(contentPaneLayout.createParallelGroup()
								.addComponent(firmwarePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
										.addGap(0, 0, Short.MAX_VALUE)
										.addComponent(closeButton)))
										.addContainerGap())
				);
		contentPaneLayout.setVerticalGroup(
				contentPaneLayout.createParallelGroup()
				.addGroup(contentPaneLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(firmwarePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(closeButton)
						.addContainerGap(13, Short.MAX_VALUE))
				);
		// Sizes the window to the preferred sizes the two layouts compute, so it has to come after
		// both layouts are set.
		pack();
	}
	
}
