/*
 * Forwards every action event unchanged to QueueDialog.helpLinkActionPerformed, letting that
 * package-private handler be attached as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveRowRelay implements ActionListener
{
    private QueueDialog owner;
    
    RemoveRowRelay( QueueDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        QueueDialog.helpLinkActionPerformed( owner, event );
    }
}
