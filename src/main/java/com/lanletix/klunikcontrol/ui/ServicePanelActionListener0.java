/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * externalDnsCheckBoxActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ServicePanelActionListener0 implements java.awt.event.ActionListener {

    ServicePanelActionListener0(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.externalDnsCheckBoxActionPerformed(e);
    }

    private Modem4GPanel adaptee;

}
