/*
 * Passes every action event unchanged to QueueDialog.cancelButtonActionPerformed,
 * letting that package-private handler be attached as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadRelay implements ActionListener
{
    private QueueDialog owner;
    
    ReloadRelay( QueueDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        QueueDialog.cancelButtonActionPerformed( owner, event );
    }
}
