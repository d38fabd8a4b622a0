/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * static providerComboActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class Modem4GProviderSelectedListener implements java.awt.event.ActionListener {

    Modem4GProviderSelectedListener(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        Modem4GPanel.providerComboActionPerformed(adaptee, e);
    }

    private Modem4GPanel adaptee;

}
