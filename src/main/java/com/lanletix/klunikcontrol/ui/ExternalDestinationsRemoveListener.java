/*
 * Forwards each action event, together with the ExternalDestinationsPanel stored at construction,
 * to ExternalDestinationsPanel.removeButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExternalDestinationsRemoveListener implements ActionListener
{

    ExternalDestinationsRemoveListener(final ExternalDestinationsPanel externalDestinationsPanel) 
    {
        target = externalDestinationsPanel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        target.removeButtonActionPerformed(actionevent);
    }

    private ExternalDestinationsPanel target;
}
