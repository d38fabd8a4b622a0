/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * static resetButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class Modem4GResetListener implements java.awt.event.ActionListener {

    Modem4GResetListener(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        Modem4GPanel.resetButtonActionPerformed(adaptee, e);
    }

    private Modem4GPanel adaptee;

}
