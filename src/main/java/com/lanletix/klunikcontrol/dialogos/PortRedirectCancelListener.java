/*
 * Closes the port-redirect dialog without touching its table model, discarding whatever was typed
 * into the form.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PortRedirectCancelListener implements ActionListener
{

    private PortRedirectDialog dialog;

    PortRedirectCancelListener(PortRedirectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        dialog.dispose();
    }
}
