/*
 * Passes every action event unchanged to PhoneProvisionDialog.resetActionPerformed, letting that
 * package-private handler be attached as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    ResetRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.provisionTableButtonActionPerformed( event );
    }
    
}
