/*
 * On Aceptar, validates the notification addresses. It then either stores the cleaned list in
 * resultEmail and disposes the dialog, or lists every error and keeps the dialog open.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveEmailListener implements ActionListener {

	private EmailNotificationDialog dialog;

	SaveEmailListener(EmailNotificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		String email, errors = "";
		if ((email = dialog.emailField.getText().replaceAll("\\s","").replaceFirst(",$","")).length() > 0) {
			if (email.length() > 100) {
				errors += "La lista de emails introducida es demasiado larga.\n";
			} else {
				for (String s : email.split(",")) {
					if (!s.matches("^\\w[\\w\\._-]*\\w@\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) errors += "El email '" + s + "' no es válido.\n";
				}
			}
		}
		if (errors.equals("")) {
			dialog.resultEmail = email;
			dialog.dispose();
		} else {
			JOptionPane.showMessageDialog(dialog, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
		}
	}
}
