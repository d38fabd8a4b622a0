/*
 * Forwards each action event, together with the ExternalDestinationsPanel stored at construction,
 * to the static ExternalDestinationsPanel.access$400 method, which is numbered one above this
 * class.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExternalDestinationsResetListener implements ActionListener
{

    ExternalDestinationsResetListener(final ExternalDestinationsPanel externalDestinationsPanel) 
    {
        target = externalDestinationsPanel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        target.resetButtonActionPerformed(actionevent);
    }

    private ExternalDestinationsPanel target;
}
