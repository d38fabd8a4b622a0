/*
 * DahdiConfigDialog.applyAndRestart's worker, on the pattern of
 * ProvisionNotifyWorker: applies the configuration in the background through a non-modal
 * TransferDialog and reloads the features when the result is true.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.codec.binary.Base64;

import com.lanletix.klunikcontrol.ConfigManager;

final class DahdiApplyWorker extends SwingWorker
{
    private DahdiConfigDialog owner;

    DahdiApplyWorker( DahdiConfigDialog dialog )
    {
        super();
        owner = dialog;
    }

    @Override
    protected final void done()
    {
        try
        {
            if( (Boolean) this.get() )
            {
                ConfigManager.initFeatures();
            }
        }
        catch( Exception ex )
        {
            JOptionPane.showMessageDialog( owner.owner, "Ha ocurrido un error.", "Error", JOptionPane.ERROR_MESSAGE );
        }
    }

    @Override
    protected final Object doInBackground()
    {
        TransferDialog installer = new TransferDialog( owner.owner, false, owner.config );

        boolean result = installer.applyConfiguration( true, false, ConfigManager.getCurrentKey(), "PRODUCTION", Base64.encodeBase64String( "Cambios en la configuración de las tarjetas de telefonía.".getBytes() ) );

        installer.dispose();

        return result;
    }
}
