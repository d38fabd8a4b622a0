/*
 * Forwards each action event unchanged to the Modem4GPanel given at construction, through its
 * static standardRadioActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class Modem4GStandardProviderListener implements java.awt.event.ActionListener {

    Modem4GStandardProviderListener(Modem4GPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        Modem4GPanel.standardRadioActionPerformed(adaptee, e);
    }

    private Modem4GPanel adaptee;

}
