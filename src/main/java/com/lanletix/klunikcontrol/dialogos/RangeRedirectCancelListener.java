/*
 * Closes the RangeRedirectDialog when Cancelar is pressed, discarding the form and leaving the
 * table model unchanged.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RangeRedirectCancelListener implements ActionListener {

    private RangeRedirectDialog parent;

    RangeRedirectCancelListener(RangeRedirectDialog rrd) {
        parent = rrd;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        parent.dispose();
    }
}
