/*
 * Forwards each action event unchanged to the UploadServiceLevelPanel given at construction, through
 * its deleteLevel2ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class ControlPanelActionListener3 implements java.awt.event.ActionListener {

    ControlPanelActionListener3(UploadServiceLevelPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.deleteLevel2ButtonActionPerformed(e);
    }

    private UploadServiceLevelPanel adaptee;

}
