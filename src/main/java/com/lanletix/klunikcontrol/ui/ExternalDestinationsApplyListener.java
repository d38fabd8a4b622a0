/*
 * Forwards each action event, together with the ExternalDestinationsPanel stored at construction,
 * to ExternalDestinationsPanel.applyButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExternalDestinationsApplyListener implements ActionListener
{

    ExternalDestinationsApplyListener(final ExternalDestinationsPanel externalDestinationsPanel) 
    {
        target = externalDestinationsPanel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        target.applyButtonActionPerformed(actionevent);
    }

    private ExternalDestinationsPanel target;
}
