/*
 * Forwards each action event unchanged to the ServiceLevelPanel2 given at construction, through
 * its addLevel3ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ControlPanelActionListener4 implements java.awt.event.ActionListener {

    ControlPanelActionListener4(ServiceLevelPanel2 adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.addLevel3ButtonActionPerformed(e);
    }

    private ServiceLevelPanel2 adaptee;

}
