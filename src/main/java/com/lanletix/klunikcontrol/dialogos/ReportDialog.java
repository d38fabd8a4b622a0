/*
 * Builds and immediately shows a modal dialog for editing the addresses that receive reports and
 * the times of day they are sent. The constructor lays out an email row with a Desactivar button,
 * an hours row, and help text for each. It fills both fields from the reportEmail and reportHours
 * attributes of the PBX Advanced Queues configuration element, then calls setVisible, so it
 * returns only after the dialog closes. The listeners share the package-private fields:
 * ReportEmailKeyListener and ClearReportListener toggle Desactivar, SaveReportListener validates
 * both fields and writes them back to the same element, and CloseReportListener discards the
 * edits.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.VerticalLayout;
import org.jdom.Element;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;
import com.lanletix.klunikcontrol.ConfigManager;

public final class ReportDialog extends JDialog {

	private final ConfigManager config;

 	private JButton acceptButton;
    private JButton cancelButton;
	/**
	 * Package-private so ReportEmailKeyListener can enable it and ClearReportListener can disable
	 * it. It is tied only to the email field, never to the hours field.
	 */
	JButton deactivateButton;
    private JLabel emailExamplesTitleLabel;
    private JLabel hoursExamplesLabel;
    private JLabel hoursExamplesTitleLabel;
    private JLabel emailExamplesLabel;
    private JLabel emailLabel;
    private JLabel hoursLabel;
    private JLabel emailNoteLabel;
    private JLabel hoursNoteLabel;
    private JLabel titleLabel;
    private JSeparator separator;
    private JPanel centerPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    /**
     * Read by SaveReportListener and emptied by ClearReportListener.
     */
    JTextField emailField;
	/**
	 * Read by SaveReportListener; HoursKeyListener is attached to it.
	 */
	JTextField hoursField;

    /**
     * The dialog is created modal regardless of the modal argument. The final setVisible call
     * depends on that to block until the user finishes.
     */
    public ReportDialog(Frame parent, boolean modal, ConfigManager config) {
        super(parent, true);
        
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        centerPanel = new JPanel();
        emailLabel = new JLabel();
        emailField = new JTextField();
        emailNoteLabel = new JLabel();
        emailExamplesTitleLabel = new JLabel();
        emailExamplesLabel = new JLabel();
        deactivateButton = new JButton();
        hoursLabel = new JLabel();
        hoursField = new JTextField();
        hoursNoteLabel = new JLabel();
        hoursExamplesTitleLabel = new JLabel();
        hoursExamplesLabel = new JLabel();
        footerPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();
        separator = new JSeparator();

        // Closing the window disposes without saving, the same outcome as Cancelar.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Informes");
        setMinimumSize(new Dimension(490, 275));

        // Draws a 2-pixel black line under the header and a 1-pixel line on its right edge.
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Reportes de llamadas perdidas y abandonadas");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // Needed because a JLabel is not opaque by default, so the blue background would otherwise
        // not be painted.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        emailLabel.setFont(new Font("Tahoma", 0, 12));
        emailLabel.setText("Email:");

        // Any key typed in the email field enables Desactivar.
        emailField.addKeyListener(new ReportEmailKeyListener(this));

        emailNoteLabel.setText("<html><u>Nota:</u> Si deseas enviar las notificaciones a más de una dirección de correo electrónico, puedes poner varias direcciones separadas por comas.");

        emailExamplesTitleLabel.setText("<html><u>Ejemplos:</u>");

        // These samples all match the HH:MM rule SaveReportListener enforces: two-digit hours from
        // 00:00 to 23:59.
        hoursExamplesLabel.setText("<html>12:00<br>12:00,17:00<br>12:00,17:00,20:00");

        deactivateButton.setText("Desactivar");
        // Starts disabled; it is enabled below only if the stored reportEmail is non-empty.
        deactivateButton.setEnabled(false);
        // Desactivar clears only the email field. The hours text stays and is still validated on
        // save.
        deactivateButton.addActionListener(new ClearReportListener(this));

        hoursLabel.setFont(new Font("Tahoma", 0, 12));
        hoursLabel.setText("Horas:");

        // Attached to the hours field, but its keyTyped handler does nothing, so typing hours
        // never changes Desactivar.
        hoursField.addKeyListener(new HoursKeyListener(this));

        hoursNoteLabel.setText("<html><u>Nota:</u> Introducir las horas en formato HH:MM - Si deseas enviar las reportes más de una hora a más de una hora, puedes introducir varias separadas por comas.");

        hoursExamplesTitleLabel.setText("<html><u>Ejemplos:</u>");

        emailExamplesLabel.setText("<html>usuario1@ejemplo.example<br> usuario1@ejemplo.example,usuario2@ejemplo.example<br> usuario1@ejemplo.example,usuario2@ejemplo.example,usuario3@segundo.example");

        // Horizontally, a label column (email, hours, and the email examples title fixed at 61
        // pixels) sits beside a content column. That column holds the email field with Desactivar,
        // the hours field followed by a fixed 103-pixel gap, both notes, and the email examples,
        // which start at 683 pixels and can grow. The hours examples row runs across beneath, with
        // its own 61-pixel title.
        GroupLayout centerLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(centerLayout);
        centerLayout.setHorizontalGroup(
            centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(centerLayout.createSequentialGroup()
                        .addComponent(hoursExamplesTitleLabel, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(hoursExamplesLabel, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE))
                    .addGroup(centerLayout.createSequentialGroup()
                        .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(emailExamplesTitleLabel, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                            .addComponent(hoursLabel)
                            .addComponent(emailLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(centerLayout.createSequentialGroup()
                                .addComponent(emailField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deactivateButton))
                            .addGroup(centerLayout.createSequentialGroup()
                                .addComponent(hoursField)
                                .addGap(103, 103, 103))
                            .addComponent(hoursNoteLabel, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                            .addComponent(emailNoteLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(emailExamplesLabel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, the email block comes first after a 28-pixel top gap: the field row on a
        // shared baseline, the note, then the examples at fixed heights of 36 and 62 pixels. A
        // fixed 22-pixel gap separates it from the hours block, which is laid out the same way,
        // and at least 56 pixels of slack remain at the bottom.
        centerLayout.setVerticalGroup(
            centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deactivateButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(emailNoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailExamplesTitleLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailExamplesLabel, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                .addGap(22, 22, 22)
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hoursLabel)
                    .addComponent(hoursField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(hoursNoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hoursExamplesTitleLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hoursExamplesLabel, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(56, Short.MAX_VALUE))
        );

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Aceptar writes the configuration only when both fields pass validation.
        acceptButton.addActionListener(new SaveReportListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new CloseReportListener(this));

        GroupLayout footerLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerLayout);
        // The 618-pixel minimum gap keeps Aceptar and Cancelar against the right edge, below a
        // full-width separator 10 pixels high.
        footerLayout.setHorizontalGroup(
            footerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, footerLayout.createSequentialGroup()
                .addContainerGap(618, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(separator)
        );
        footerLayout.setVerticalGroup(
            footerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, footerLayout.createSequentialGroup()
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(footerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap())
        );

        getContentPane().add(footerPanel, BorderLayout.SOUTH);

        // pack must run before setLocationRelativeTo, which centres the dialog using its packed
        // size.
        pack();

		this.config = config;
		// Requires the PBX section to contain an Advanced element with a Queues child, since each
		// getChild result is used directly.
		Element queues = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Queues");
        // reportEmail must be present on Queues, because its length is read two lines below.
        String email = queues.getAttributeValue("reportEmail");
        emailField.setText(email);
        // An empty stored list leaves Desactivar disabled until the user types in the email field.
        if (email.length() > 0) deactivateButton.setEnabled(true);
        hoursField.setText(queues.getAttributeValue("reportHours"));
        setLocationRelativeTo(parent);
        // Because the dialog is modal, this call blocks until a listener or the window close
        // disposes it. Callers get no return value and see any changes only through the
        // configuration element.
        setVisible(true);
    }

	/**
	 * JDialog calls this during construction, so the EscapeClosingRootPane is installed before the
	 * constructor adds any component to the content pane.
	 */
	@Override
	protected final JRootPane createRootPane() {
		return new EscapeClosingRootPane(this);
	}
}
