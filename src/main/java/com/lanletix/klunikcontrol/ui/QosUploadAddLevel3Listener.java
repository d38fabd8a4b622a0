/*
 * Forwards each action event unchanged to the UploadServiceLevelPanel given at construction, through
 * its addLevel3ButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.ui;

final class QosUploadAddLevel3Listener implements java.awt.event.ActionListener {

    QosUploadAddLevel3Listener(UploadServiceLevelPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.addLevel3ButtonActionPerformed(e);
    }

    private UploadServiceLevelPanel adaptee;

}
