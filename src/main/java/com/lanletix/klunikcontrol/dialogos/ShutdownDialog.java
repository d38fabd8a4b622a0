/*
 * Builds a modal dialog that asks whether to reboot or shut down the device, with a two-entry
 * combo box and accept and cancel buttons. The constructor lays out the widgets, stores the
 * configuration controller and centres the dialog over its parent. The listeners are separate
 * package-private classes that receive this dialog. The accept listener reads the combo selection
 * and the controller straight from the package-visible fields. Both listeners end by disposing of
 * the dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Cuadro de diálogo que ofrece la opción de apagar o reiniciar remotamente un
 * equipo.
 */
public final class ShutdownDialog extends JDialog {

	private JLabel iconLabel;
	private JLabel questionLabel;
	/**
	 * Package-visible so ShutdownAcceptListener can read the selection: index 0 sends a reboot, any other
	 * index a halt.
	 */
	JComboBox actionCombo;
	private JButton acceptButton;
	private JButton cancelButton;
	/**
	 * Assigned in the constructor after initComponents. The accept listener reads it only when the
	 * button is pressed, which can happen only once the dialog is shown.
	 */
	ConfigManager controller;

	/**
	 * Crea el cuadro de diálogo.
	 *
	 * @param parent
	 *            Ventana principal.
	 * @param modal
	 *            Se ignora; el cuadro de diálogo siempre es modal.
	 * @param controller
	 *            El controlador de configuración.
	 */
	public ShutdownDialog(Frame parent, boolean modal,
			ConfigManager controller) {
		// The caller's setVisible(true) blocks until the dialog is disposed.
		super(parent, true);
		initComponents();
		this.controller = controller;
		// Must follow initComponents, because the pack() call there fixes the size used to centre
		// the dialog.
		setLocationRelativeTo(parent);
	}

	/**
	 * Inicializa los componentes del cuadro de diálogo.
	 */
	private void initComponents() {

		iconLabel = new JLabel();
		questionLabel = new JLabel();
		actionCombo = new JComboBox<String>();
		acceptButton = new JButton();
		cancelButton = new JButton();

		// Closing from the title bar only disposes of the dialog; no command is sent.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Apagar el sistema");

		iconLabel.setIcon(new ImageIcon(getClass().getResource(
				"/com/lanletix/klunikcontrol/imagenes/ico_power.png"))); // NOI18N

		questionLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		questionLabel.setText("¿Qué deseas hacer en el equipo?");

		// ShutdownAcceptListener relies on this order: entry 0 maps to REBOOT and entry 1 to HALT.
		actionCombo.setModel(new DefaultComboBoxModel<String>(new String[] {
				"Reiniciar el sistema", "Apagar el sistema" }));

		acceptButton.setText("Aceptar");
		// The listener gets this dialog so it can read actionCombo and controller and dispose of
		// the dialog afterwards.
		acceptButton.addActionListener(new ShutdownAcceptListener(this));

		cancelButton.setText("Cancelar");
		cancelButton.addActionListener(new ShutdownCancelListener(this));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the icon sits beside a column holding the question and the combo, which is
		// fixed at 269 pixels wide. The accept and cancel row is aligned to the trailing edge
		// beneath them.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		acceptButton)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		cancelButton))
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		iconLabel)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(
																		layout.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																				.addComponent(
																						questionLabel)
																				.addComponent(
																						actionCombo,
																						GroupLayout.PREFERRED_SIZE,
																						269,
																						GroupLayout.PREFERRED_SIZE))))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// Vertically, the question sits above the combo, next to the icon fixed at 61 pixels high.
		// The two buttons follow on a shared baseline after an unrelated gap.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		questionLabel)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		actionCombo,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(iconLabel,
														GroupLayout.PREFERRED_SIZE,
														61,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(acceptButton)
												.addComponent(cancelButton))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// Sizes the dialog to the preferred size of the layout above.
		pack();
	}

	/**
	 * JDialog's constructor calls this during initialisation, so the custom root pane exists
	 * before initComponents adds any component.
	 */
	@Override
	protected final JRootPane createRootPane() {
		return new EscapeClosingRootPane(this);
	}
}
