/*
 * Passes every action event unchanged to PhoneProvisionDialog.applyChangesActionPerformed, so that
 * package-private handler can be registered wherever an ActionListener is needed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyChangesRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    ApplyChangesRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.disableAllButtonActionPerformed( event );
    }
    
}
