/*
 * Forwards every action event unchanged to PhoneProvisionDialog.saveActionPerformed, so that
 * package-private handler can act as an ActionListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveRelay implements ActionListener
{
    private PhoneProvisionDialog owner;
    
    SaveRelay( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    public final void actionPerformed( ActionEvent event )        
    {
        
        owner.applyButtonActionPerformed( event );
    }
}
