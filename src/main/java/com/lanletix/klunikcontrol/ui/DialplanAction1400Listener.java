/*
 * Forwards every action event it receives, together with the RoutingPanel given at construction,
 * to the static RoutingPanel.access$1400 method.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialplanAction1400Listener implements ActionListener
{
    private RoutingPanel target;

    DialplanAction1400Listener(final RoutingPanel routingPanel) 
    {
        target = routingPanel;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        RoutingPanel.access$1400(target, actionevent);
    }
}
