/*
 * Uploads the import dialog's temp file on a background thread through a non-modal TransferDialog.
 * Back on the event thread, done() reports the result code: 1 is success, -1 is LDAP not licensed,
 * and anything else is a failure.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Cursor;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

final class DirectoryTransferWorker
  extends SwingWorker
{
  private ContactsImportDialog owner;

  DirectoryTransferWorker(ContactsImportDialog d)
  {
    owner = d;
  }

  protected final Object doInBackground()
  {
    TransferDialog transferDialog = new TransferDialog(owner.owner, false, owner.controller);

    int result = transferDialog.uploadDirectory(owner.tempFile);

    transferDialog.dispose();

    return Integer.valueOf(result);
  }

  protected final void done()
  {
    try
    {
      // get() rethrows any failure from doInBackground, which lands in the catch below.
      int result = ((Integer)get()).intValue();

      if (result == 1)
      {
        owner.statusLabel.setText("Transferencia completada.");
        owner.filePathField.setText("");

        JOptionPane.showMessageDialog(owner, "El directorio se ha transferido correctamente.");

        // Starts the dialog's background load again after a successful transfer.
        owner.startBackgroundLoad();
      }
      else if (result == -1) {
        // Message type 0 is JOptionPane.ERROR_MESSAGE.
        JOptionPane.showMessageDialog(owner, "El servicio de LDAP no está licenciado.\nEse servicio es necesario para poder hacer la priorización de llamadas.", "Error", 0);
      } else {
        JOptionPane.showMessageDialog(owner, "Ha ocurrido un error al transferir los datos.", "Error", 0);
      }
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 186" + 'E' + 'E', "Error", 0);
    }

    // Sits after the try/catch, so it restores the default cursor on every path: success, failure
    // code or exception.
    owner.setCursor(Cursor.getDefaultCursor());
  }
}
