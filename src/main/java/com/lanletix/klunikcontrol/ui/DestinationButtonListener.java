/*
 * Lets the user pick the blocking destination by handing the frame, the configuration and the
 * read-only destination field to DeviceConnection.pickValueInto.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.DeviceConnection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DestinationButtonListener implements ActionListener
{   
    private BlackListPanel owner;
    
    DestinationButtonListener(BlackListPanel blListPanel) {
        super();
        owner = blListPanel;
    }
    
    public final void actionPerformed(ActionEvent evt)
    {
        DeviceConnection.pickValueInto(owner.frame, owner.config, owner.destinationField);
    }
}
