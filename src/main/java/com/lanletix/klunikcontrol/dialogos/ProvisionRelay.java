/*
 * Forwards every action event unchanged to QueueDialog.failoverKeypadButtonActionPerformed, so that
 * package-private handler can be registered as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProvisionRelay implements ActionListener
{
    private QueueDialog owner;
    
    ProvisionRelay( QueueDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        QueueDialog.failoverKeypadButtonActionPerformed( owner, event );
    }
}
