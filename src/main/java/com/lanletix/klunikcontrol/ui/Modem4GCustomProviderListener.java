/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * static customRadioActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class Modem4GCustomProviderListener implements java.awt.event.ActionListener {

    Modem4GCustomProviderListener(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        Modem4GPanel.customRadioActionPerformed(adaptee, e);
    }

    private Modem4GPanel adaptee;

}
