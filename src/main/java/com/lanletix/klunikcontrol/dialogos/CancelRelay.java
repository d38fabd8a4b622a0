/*
 * Passes every action event unchanged to PhoneProvisionDialog.cancelActionPerformed, so that
 * package-private handler can serve as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    CancelRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.enableConfiguredButtonActionPerformed( event );
    }
}
