/*
 * Forwards each action event unchanged to the ServiceLevelPanel2 given at construction, through
 * its jRemoveAllActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ControlPanelActionListener1 implements java.awt.event.ActionListener {

    ControlPanelActionListener1(ServiceLevelPanel2 adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.jRemoveAllActionPerformed(e);
    }

    private ServiceLevelPanel2 adaptee;

}
