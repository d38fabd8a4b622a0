/*
 * Forwards each action event unchanged to the ServiceLevelPanel2 given at construction, through
 * its editLevel2ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ControlPanelActionListener2 implements java.awt.event.ActionListener {

    ControlPanelActionListener2(ServiceLevelPanel2 adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.editLevel2ButtonActionPerformed(e);
    }

    private ServiceLevelPanel2 adaptee;

}
