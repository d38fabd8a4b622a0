/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * static applyButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class Modem4GApplyListener implements java.awt.event.ActionListener {

    Modem4GApplyListener(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        Modem4GPanel.applyButtonActionPerformed(adaptee, e);
    }

    private Modem4GPanel adaptee;

}
