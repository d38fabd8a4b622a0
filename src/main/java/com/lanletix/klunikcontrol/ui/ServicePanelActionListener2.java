/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * externalDnsRadioButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ServicePanelActionListener2 implements java.awt.event.ActionListener {

    ServicePanelActionListener2(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.externalDnsRadioButtonActionPerformed(e);
    }

    private Modem4GPanel adaptee;

}
