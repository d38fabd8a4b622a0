/*
 * Sends every mouse click, with the ExternalDestinationsPanel given at construction, to
 * ExternalDestinationsPanel.tableMouseClicked; other mouse events keep MouseAdapter's empty
 * handlers.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ExternalDestinationsTableClickListener extends MouseAdapter
{
    private ExternalDestinationsPanel target;

    ExternalDestinationsTableClickListener(final ExternalDestinationsPanel externalDestinationsPanel)
    {
        target = externalDestinationsPanel;
    }

    public final void mouseClicked(final MouseEvent mouseEvent)
    {
        target.tableMouseClicked(mouseEvent);
        
    }
}
