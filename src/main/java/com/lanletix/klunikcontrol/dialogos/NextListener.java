/*
 * Advances the wizard according to the dialog's step. From the list it fills the detail labels
 * from the selected row. From the details it runs the chosen action and shows its message. On the
 * result step it disposes the dialog. Device calls run inside this listener, on the event dispatch
 * thread.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class NextListener
  implements ActionListener
{
  private RestorePointDialog dialog;

  NextListener(RestorePointDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    // Wizard steps: 1 list, 2 details and action, 3 result
    switch (this.dialog.step)
    {
      case 1:
        // selectedIndex is a model index but getStringAt takes view coordinates, so it is
        // converted back. This keeps the right row when the view is filtered.
        int viewRow = this.dialog.table.convertRowIndexToView(this.dialog.selectedIndex);
        this.dialog.typeValue.setText(this.dialog.table.getStringAt(viewRow, 1));
        this.dialog.dateValue.setText(this.dialog.table.getStringAt(viewRow, 0));
        // The <html> prefix lets the label wrap a long description.
        this.dialog.descriptionLabel.setText("<html>" + this.dialog.table.getStringAt(viewRow, 2));

        this.dialog.showPanel(this.dialog.detailPanel);
        this.dialog.backButton.setEnabled(true);
        // Next stays disabled until an action radio is chosen, which NextButtonEnabler detects.
        this.dialog.nextButton.setEnabled(false);
        this.dialog.step += 1;
      break;
      case 2:
        try
        {
          if (this.dialog.restoreRadio.isSelected())
          {
            boolean success = this.dialog.restoreSelectedPoint();

            if (success) {
              this.dialog.messageLabel.setText("<html>Solicitud de restaurar punto de restauración procesada.<br><br>En breves momentos el aparato se reiniciará con la configuración restaurada.<br><br><u>Importante:</u> Una vez se haya reiniciado debes volver a leer la configuración.");
            }
            else {
              this.dialog.messageLabel.setText("<html>No se ha podido restaurar el punto de restauración.<br><br>Contacta con el soporte técnico indicando el punto de restauración.");
            }
          }
          else if (this.dialog.loadRadio.isSelected())
          {
            DeviceConnection deviceConnection = new DeviceConnection(this.dialog, RestorePointDialog.config);

            // disconnect is reached only when connect succeeds. If authentication fails or an
            // empty string comes back, nothing is loaded and the failure message is shown.
            boolean loaded = false;
            if (deviceConnection.connect(ConfigManager.getCurrentKey(), 49200)) {
              try
              {
              if (deviceConnection.authenticate())
              {
                String configString = deviceConnection.loadBackup("" + (String)this.dialog.pointIds.get(Integer.valueOf(this.dialog.selectedIndex)));
                if (!configString.equals(""))
                {
                  // When loading succeeds, MainFrame rebuilds its panels and view from the newly
                  // loaded config.
                  boolean results = RestorePointDialog.config.loadConfig(configString);
                  if (results) {
                    this.dialog.mainFrame.refreshAllPanels();
                    this.dialog.mainFrame.finishReset();
                    loaded = true;
                  }
                  else {
                    JOptionPane.showMessageDialog(this.dialog, "No puedo cargar la configuración. Error: 7862Q", "Mensaje", 0);
                  }
                }
              }

              }
              finally
              {
                deviceConnection.disconnect();
              }
            }

            if (loaded) {
            this.dialog.messageLabel.setText("<html>Recuperada la configurac\u00f3n del punto de restauraci\u00f3n.<br><br>Se proceder\u00e1 a cargarla en el sistema.<br><br>Recuerda, acabas de cargar la configuraci\u00f3n desde un punto de restauraci\u00f3n.<br><br><u>Si quieres transferir la configuraci\u00f3n al aparato:</u><br><br>- Debes hacer una transferencia completa de la configuraci\u00f3n.<br>- Al transferir s\u00f3lo los cambios el sistema puede comportarse de forma irregular.");
            }
            else {
              this.dialog.messageLabel.setText("No se ha podido completar la operación seleccionada.");
            }
          }
          else if (this.dialog.maintenanceRadio.isSelected())
          {
            this.dialog.messageLabel.setText("<html>Esta prestación todaviá no está disponible.<br><br>Será incluida en próximas revisiones.");
          }

        }
        catch (Exception e)
        {
          this.dialog.messageLabel.setText("No se ha podido completar la operación seleccionada.");
        }
        // On the result step Back and Cerrar are disabled, which leaves the renamed Next button as
        // the way out through case 3.
        this.dialog.showPanel(this.dialog.resultPanel);
        this.dialog.backButton.setEnabled(false);
        this.dialog.closeButton.setEnabled(false);
        this.dialog.nextButton.setText("Finalizar");
        this.dialog.step += 1;
      break;
      case 3:
        this.dialog.dispose();
      break;
      default:
        // Reached only if step is outside 1 to 3.
        JOptionPane.showMessageDialog(this.dialog, "Ha ocurrido un error. Code: 8397O", "Error", 0);
    }
  }
}
