/*
 * Passes every action event unchanged to PhoneProvisionDialog.deleteActionPerformed, so that
 * package-private handler can be registered as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteRowRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    DeleteRowRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.copyPatternButtonActionPerformed( event );
    }
}
