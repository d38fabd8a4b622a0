/*
 * Forwards each action event unchanged to the UploadServiceLevelPanel given at construction, through
 * its addLevel2ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ControlPanelActionListener1 implements java.awt.event.ActionListener {

    ControlPanelActionListener1(UploadServiceLevelPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.addLevel2ButtonActionPerformed(e);
    }

    private UploadServiceLevelPanel adaptee;

}
