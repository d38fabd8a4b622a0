/*
 * Forwards each action event, together with the ExternalDestinationsPanel stored at construction,
 * to ExternalDestinationsPanel.editButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExternalDestinationsEditListener implements ActionListener
{

    ExternalDestinationsEditListener(final ExternalDestinationsPanel externalDestinationsPanel) 
    {
        target = externalDestinationsPanel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        target.editButtonActionPerformed(actionevent);
    }

    private ExternalDestinationsPanel target;
}
