/*
 * Forwards every action event unchanged to PhoneProvisionDialog.clearActionPerformed, so that
 * package-private handler can act as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    ClearRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.copyConfigButtonActionPerformed( event );
    }
}
