/*
 * Forwards each action event unchanged to the UploadServiceLevelPanel given at construction, through
 * its addLevel2ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class QosUploadAddLevel2Listener implements java.awt.event.ActionListener {

    QosUploadAddLevel2Listener(UploadServiceLevelPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.addLevel2ButtonActionPerformed(e);
    }

    private UploadServiceLevelPanel adaptee;

}
