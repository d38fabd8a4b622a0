/*
 * Forwards each action event unchanged to the UploadServiceLevelPanel given at construction, through
 * its deleteLevel2ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class QosUploadDeleteLevel2Listener implements java.awt.event.ActionListener {

    QosUploadDeleteLevel2Listener(UploadServiceLevelPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.deleteLevel2ButtonActionPerformed(e);
    }

    private UploadServiceLevelPanel adaptee;

}
