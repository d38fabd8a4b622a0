/*
 * Applies the configuration in the background through a non-modal TransferDialog built from the
 * owner's owner and lanletixConfig. It passes the current ConfigManager key, the target "PRODUCTION"
 * and a Base64-encoded note about the change. Back on the event dispatch thread, done reloads
 * features through ConfigManager.initFeatures, but only when the result is true.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.codec.binary.Base64;

import com.lanletix.klunikcontrol.ConfigManager;

final class ProvisionNotifyWorker extends SwingWorker
{
    private PhoneProvisionDialog owner;
    
    ProvisionNotifyWorker( PhoneProvisionDialog dialog )
    {
        
        super();
        owner = dialog;
    }
    
    @Override
    protected final void done()
    {

        try
        {

            boolean result = (Boolean) this.get();

            // A false result ends silently; only an exception from the background work shows the
            // 187IK message.
            if( result )
            {        
                
                ConfigManager.initFeatures();
            }
        }
        catch( Exception ex )
        {

            JOptionPane.showMessageDialog( owner, "Ha ocurrido un error. Code: 187IK","Error", JOptionPane.ERROR_MESSAGE );
        }
    }
    
    @Override
    protected final Object doInBackground()
    {

        TransferDialog installer = new TransferDialog( owner.owner, false, owner.lanletixConfig );
        
        boolean result;

        result = installer.applyConfiguration( true, false, ConfigManager.getCurrentKey(), "PRODUCTION", Base64.encodeBase64String( "Cambios en el provisionamiento de telefonos.".getBytes() ) );

        installer.dispose();

        return result;
    } 
}
