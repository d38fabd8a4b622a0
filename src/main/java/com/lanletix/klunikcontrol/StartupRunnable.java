/*
 * Runs on the event thread after startup and decides what to show first. When the stored agreement
 * version is neither 3.1.4 nor equal to or newer than it, a modal license dialog appears:
 * declining disposes the MainFrame, while accepting stores 3.1.4 and shows the frame. Otherwise
 * the frame is shown directly.
 */
package com.lanletix.klunikcontrol;

import com.lanletix.klunikcontrol.dialogos.LicenseDialog;

final class StartupRunnable implements Runnable {

    private MainFrame oClase;

    StartupRunnable( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void run() {
    LicenseDialog dlgLicense = null;
    // For example, a stored "3.0.9" is not equal to 3.1.4 and isUpdateRequired gives false, so the
    // dialog appears; a stored "3.2.0" skips it.
    String agreementVersion = oClase.getAgreementVersion();

    // First, did they ever press Accept?
    if (!"3.1.4".equals(agreementVersion) &&
        !LanletixControl.isUpdateRequired(agreementVersion)) {

        // Ask them to accept now.
        dlgLicense = new LicenseDialog( oClase, true );
        boolean bAccepted = dlgLicense.showDialog();
        if ( !bAccepted )
        {
            // EXIT NOW!
            oClase.dispose();
        }
        else
        {
            // Save the new version agreed to!
            oClase.setAgreementVersion( "3.1.4" );
            oClase.setVisible( true );
            oClase.toFront();
        }
    }
    else {
        oClase.setVisible( true );
        oClase.toFront();
    }


    }
}
