/*
 * Passes every action event unchanged to QueueDialog.removeRuleButtonActionPerformed, so that
 * package-private handler can act as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateRelay implements ActionListener
{
    private QueueDialog owner;
    
    ValidateRelay( QueueDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        QueueDialog.removeRuleButtonActionPerformed( owner, event );
    }
}
