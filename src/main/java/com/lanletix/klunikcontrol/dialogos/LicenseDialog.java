/*
 * The licence agreement that StartupRunnable shows on the first run of a version. showDialog
 * blocks until the user answers: true only when Aceptar was pressed; No acepto or closing the
 * window gives false.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public final class LicenseDialog extends JDialog {

    /**
     * Shown read-only in the text area. The closing sentence names the two button captions created
     * in the constructor, so those captions and this text must stay in step.
     */
    private static final String AGREEMENT =
            "ACUERDO DE LICENCIA DE USO\n\n"
            + "Este programa se licencia, no se vende, para configurar los equipos de telefonía "
            + "suministrados por la compañía y sus partners.\n\n"
            + "1. Puede instalar y usar el programa solo para gestionar esos equipos.\n"
            + "2. No puede copiar, modificar, descompilar ni distribuir el programa salvo lo que la ley permita.\n"
            + "3. El programa se entrega tal cual, sin garantías de ningún tipo; la compañía no responde "
            + "de los daños que cause su uso.\n\n"
            + "Pulse Aceptar para aceptar estas condiciones y usar el programa, o No acepto para salir.";

    /**
     * Starts false and is set only by the Aceptar listener. Declining or closing the window leaves
     * it false.
     */
    private boolean accepted;

    public LicenseDialog(Frame parent, boolean modal) {
        // showDialog depends on modal being true. If it is false, setVisible returns at once and
        // showDialog reports false before the user has answered.
        super(parent, modal);
        setTitle("Acuerdo de licencia");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JTextArea text = new JTextArea(AGREEMENT, 16, 50);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // Moves the caret to the start so the scroll pane opens on the first line of the
        // agreement.
        text.setCaretPosition(0);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        JButton acceptButton = new JButton("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Set before dispose, so the value is already in place when the blocked showDialog
                // call resumes.
                accepted = true;
                dispose();
            }
        });
        JButton declineButton = new JButton("No acepto");
        declineButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(acceptButton);
        buttons.add(declineButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    public boolean showDialog() {
        // While the dialog is modal, this blocks until one of the buttons or the close button
        // disposes the dialog.
        setVisible(true);
        return accepted;
    }
}
