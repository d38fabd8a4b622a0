/*
 * Forwards every action event unchanged to PhoneProvisionDialog.closeActionPerformed, so that
 * package-private handler can be registered as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    CloseRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.configureButtonActionPerformed( event );
    }
    
}
