/*
 * Builds a modal dialog where the user edits a comma-separated list of notification addresses,
 * then hands the accepted list back to the caller. The constructor lays out three areas: a blue
 * header, a centre area with the field, a Desactivar button and help text, and an Aceptar/Cancelar
 * footer. It then pre-fills the field. Four listener classes share the package-private fields.
 * EmailKeyListener and ClearEmailListener toggle Desactivar, SaveEmailListener validates the text
 * and writes resultEmail before disposing, and CloseEmailListener disposes without writing it.
 * Callers construct the dialog and then call showDialog, which blocks until the dialog goes away.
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

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class EmailNotificationDialog extends JDialog {

	/**
	 * Written only by SaveEmailListener after every address passes. If the dialog closes any other
	 * way it stays null, which lets the caller tell a cancel (null) from an accepted empty field
	 * ("").
	 */
	String resultEmail;

 	private JButton acceptButton;
    private JButton cancelButton;
	/**
	 * Package-private so the listeners can enable it on typing and disable it after clearing. It
	 * starts disabled, and the constructor enables it only when the initial list is non-empty.
	 */
	JButton deactivateButton;
    private JLabel examplesTitleLabel;
    private JLabel examplesLabel;
    private JLabel emailLabel;
    private JLabel noteLabel;
    private JLabel titleLabel;
    private JSeparator separator;
    private JPanel centerPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    /**
     * Package-private because SaveEmailListener reads it and ClearEmailListener empties it.
     */
    JTextField emailField;

    /**
     * initialEmail must not be null, because its length is read after it is put in the field. The
     * dialog is created modal regardless of the modal argument, and showDialog depends on that to
     * block.
     */
    public EmailNotificationDialog(Frame parent, boolean modal, String initialEmail) {
        super(parent, true);
        
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        centerPanel = new JPanel();
        emailLabel = new JLabel();
        emailField = new JTextField();
        noteLabel = new JLabel();
        examplesTitleLabel = new JLabel();
        examplesLabel = new JLabel();
        deactivateButton = new JButton();
        footerPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();
        separator = new JSeparator();

        // Disposing on close leaves resultEmail untouched, so closing the window counts the same
        // as Cancelar.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Notificaciones");
        setMinimumSize(new Dimension(490, 275));

        // Draws a 2-pixel black line under the header and a 1-pixel line on its right edge.
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        // Style 1 is Font.BOLD; the email label below uses 0, Font.PLAIN.
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Notificación de llamadas perdidas y abandonadas");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // A JLabel is not opaque by default, and without this the blue background set above would
        // not be painted.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        emailLabel.setFont(new Font("Tahoma", 0, 12));
        emailLabel.setText("Email:");

        // Any typed key enables Desactivar, so a user who started with an empty field can clear it
        // again.
        emailField.addKeyListener(new EmailKeyListener(this));

        noteLabel.setText("<html><u>Nota:</u> Si deseas enviar las notificaciones a más de una dirección de correo electrónico, puedes poner varias direcciones separadas por comas.");

        examplesTitleLabel.setText("<html><u>Ejemplos:</u>");

        examplesLabel.setText("<html>usuario1@ejemplo.example<br> usuario1@ejemplo.example,usuario2@ejemplo.example<br> usuario1@ejemplo.example,usuario2@ejemplo.example,usuario3@segundo.example");

        deactivateButton.setText("Desactivar");
        deactivateButton.setEnabled(false);
        deactivateButton.addActionListener(new ClearEmailListener(this));

        // Horizontally, the email label is followed by a fixed 33-pixel gap and a column holding
        // the field with Desactivar beside it and the note label, which starts at 686 pixels and
        // can grow. The examples title is fixed at 61 pixels wide, with the examples text next to
        // it.
        GroupLayout centerLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(centerLayout);
        centerLayout.setHorizontalGroup(
            centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(centerLayout.createSequentialGroup()
                        .addComponent(examplesTitleLabel, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(examplesLabel))
                    .addGroup(centerLayout.createSequentialGroup()
                        .addComponent(emailLabel)
                        .addGap(33, 33, 33)
                        .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(centerLayout.createSequentialGroup()
                                .addComponent(noteLabel, GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
                                .addGap(10, 10, 10))
                            .addGroup(centerLayout.createSequentialGroup()
                                .addComponent(emailField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deactivateButton)))))
                .addContainerGap())
        );
        // Vertically there is a 28-pixel top gap, then the label, field and button aligned on
        // their text baseline. Below come the note fixed at 24 pixels tall and the examples row at
        // 36 and 62 pixels, with at least 22 pixels of slack at the bottom.
        centerLayout.setVerticalGroup(
            centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(centerLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deactivateButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(examplesTitleLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(examplesLabel, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Aceptar validates first; the dialog closes only when every address passes.
        acceptButton.addActionListener(new SaveEmailListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new CloseEmailListener(this));

        // The 618-pixel minimum leading gap pushes Aceptar and Cancelar against the right edge.
        // The separator spans the full width above them at a fixed 10-pixel height.
        GroupLayout footerLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerLayout);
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

        // pack must run before setLocationRelativeTo, because centring over the parent uses the
        // dialog's current size.
        pack();

        emailField.setText(initialEmail);
        // An empty initial list leaves Desactivar disabled until the user types in the field.
        if (initialEmail.length() > 0) deactivateButton.setEnabled(true);
        setLocationRelativeTo(parent);
    }

	/**
	 * JDialog calls this during construction, so the EscapeClosingRootPane is in place before the
	 * constructor adds any component to the content pane.
	 */
	@Override
	protected final JRootPane createRootPane() { return new EscapeClosingRootPane(this); }

	/**
	 * Because the dialog is modal, setVisible blocks until a listener or the window close disposes
	 * it. The return value is whatever SaveEmailListener stored: the cleaned list, an empty
	 * string, or null if Aceptar never succeeded.
	 */
	public final String showDialog() {
			 this.setVisible(true);
			 return resultEmail;
	}

}
