/*
 * Opens an ErrorReportDialog over the panel's frame whenever the errors link is clicked, passing
 * in the panel's options map.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.auxiliar.ErrorReportDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ErrorsLinkListener implements ActionListener
{   
    private BlackListPanel owner;
    
    ErrorsLinkListener(BlackListPanel panel)
    {
        super();
        owner = panel;
    }
    
    public final void actionPerformed(ActionEvent evt)
    {
        new ErrorReportDialog(owner.frame, true, null, null, owner.options);
    }
}
