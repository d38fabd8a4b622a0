/*
 * Discards unsaved edits by reloading the blacklist panel from the stored configuration through
 * loadConfig.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackListResetListener implements ActionListener
{   
    private BlackListPanel owner;
    
    BlackListResetListener(BlackListPanel panel) {
        owner = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        owner.loadConfig();
    }
}
