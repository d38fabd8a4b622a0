/*
 * Forwards each action event unchanged to the UploadServiceLevelPanel given at construction, through
 * its editLevel2ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class QosUploadEditLevel2Listener implements java.awt.event.ActionListener {

    QosUploadEditLevel2Listener(UploadServiceLevelPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.editLevel2ButtonActionPerformed(e);
    }

    private UploadServiceLevelPanel adaptee;

}
