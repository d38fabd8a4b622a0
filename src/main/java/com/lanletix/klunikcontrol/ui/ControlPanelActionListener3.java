/*
 * Forwards each action event unchanged to the ServiceLevelPanel2 given at construction, through
 * its deleteLevel2ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ControlPanelActionListener3 implements java.awt.event.ActionListener {

    ControlPanelActionListener3(ServiceLevelPanel2 adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.deleteLevel2ButtonActionPerformed(e);
    }

    private ServiceLevelPanel2 adaptee;

}
