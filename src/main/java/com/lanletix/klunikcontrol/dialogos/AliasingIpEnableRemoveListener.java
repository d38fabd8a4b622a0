/*
 * Turns on an AliasingIP dialog's remove button the first time its list selection changes, and
 * never turns it off again.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class AliasingIpEnableRemoveListener implements ListSelectionListener {

        AliasingIpEnableRemoveListener(AliasingIP p0) {
            dialog = p0;
        }

        @Override
        public final void valueChanged(ListSelectionEvent evt) {
            // The check skips repeated setEnabled calls once the button is already on.
            if (!dialog.removeButton.isEnabled()) {
                dialog.removeButton.setEnabled(true);
            }
        }

        private AliasingIP dialog;
    }
