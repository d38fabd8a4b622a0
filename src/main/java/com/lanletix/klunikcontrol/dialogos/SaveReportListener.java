/*
 * On Aceptar, cleans and validates the report emails and hours, collecting every error before
 * deciding. If there are none, it writes both strings to the Queues configuration element, enables
 * the PBX_REPORTS feature and disposes the dialog. Otherwise it shows all the errors and keeps the
 * dialog open.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;

final class SaveReportListener implements ActionListener {

	private ReportDialog dialog;

	SaveReportListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		String email, hours, errors = "";
		email = dialog.emailField.getText().replaceAll("\\s","").replaceFirst(",$","");
		hours = dialog.hoursField.getText().replaceAll("\\s","").replaceFirst(",$","");

		if (email.length() > 0) {
			if (email.length() > 200) {
				errors += "La lista de emails introducida es demasiado larga.\n";
			} else {
				for (String s : email.split(",")) {
					if (!s.matches("^\\w[\\w\\._-]*\\w@\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) errors += "El email '" + s + "' no es válido.\n";
				}
			}
		}
		if (hours.length() > 0) {
			for (String s : hours.split(",")) {
				// Accepts 00:00 to 23:59 with two-digit hours: '09:30' passes, while '9:30' and
				// '24:00' fail.
				if (!s.matches("^([01]\\d|2[0-3]):[0-5]\\d$")) errors += "La hora '" + s + "' no es válida.\n";
			}
		} else {
			// Emails without hours are rejected. Hours without emails, or both fields empty, pass
			// and are saved, and the feature is still enabled.
			if (email.length() > 0) errors += "No se ha introducido ninguna hora para hacer el reporte.\n";
		}
		if (errors.equals("")) {
			Element queues = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Queues");
			queues.setAttribute("reportEmail", email);
			queues.setAttribute("reportHours", hours);
			ConfigManager.enableFeature("PBX_REPORTS");
			dialog.dispose();
		} else {
			JOptionPane.showMessageDialog(dialog, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
		}
	}
}
