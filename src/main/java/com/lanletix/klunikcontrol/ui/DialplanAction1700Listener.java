/*
 * Forwards every action event it receives, together with the RoutingPanel given at construction,
 * to the static RoutingPanel.access$1700 method.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialplanAction1700Listener implements ActionListener
{
    private RoutingPanel target;

    DialplanAction1700Listener(final RoutingPanel routingPanel) 
    {
        target = routingPanel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        RoutingPanel.access$1700(target, actionevent);
    }
}
