/*
 * Closes the holiday dialog without changing the table model.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HolidayCancelListener implements ActionListener {

    private HolidayDateDialog dialog;


    /**
     *
     * @param dialog recibe el objeto del cuadro de dialogo principal
     */
    HolidayCancelListener(HolidayDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Disposing ends the modal wait in the dialog's constructor.
        this.dialog.dispose();
    }
}
