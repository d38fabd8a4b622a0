/*
 * Forwards each action event, together with the ExternalDestinationsPanel stored at construction,
 * to ExternalDestinationsPanel.addButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExternalDestinationsAddListener implements ActionListener
{
    private ExternalDestinationsPanel target;

    ExternalDestinationsAddListener(final ExternalDestinationsPanel externalDestinationsPanel)
    {
        target = externalDestinationsPanel;
    }

    public final void actionPerformed(final ActionEvent actionEvent)
    {
        target.addButtonActionPerformed(actionEvent);
    }
}
