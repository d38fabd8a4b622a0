/*
 * Forwards every action event unchanged to QueueDialog.key1KeypadButtonActionPerformed, so that
 * package-private handler can serve as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportRelay implements ActionListener
{
    private QueueDialog owner;
    
    ExportRelay( QueueDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        QueueDialog.key1KeypadButtonActionPerformed( owner, event );
    }
}
