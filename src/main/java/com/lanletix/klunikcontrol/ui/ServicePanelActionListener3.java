/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * noDnsCheckBoxActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ServicePanelActionListener3 implements java.awt.event.ActionListener {

    ServicePanelActionListener3(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.noDnsCheckBoxActionPerformed(e);
    }

    private Modem4GPanel adaptee;

}
