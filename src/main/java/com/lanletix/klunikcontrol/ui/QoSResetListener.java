/*
 * Restores the Quality of Service panel from stored settings by calling loadSettings on the
 * QoSPanel given at construction, on each action.
 */
package com.lanletix.klunikcontrol.ui;

/**
 * Restablece las opciones del panel de Calidad de Servicio.
 */
final class QoSResetListener implements java.awt.event.ActionListener {

    QoSResetListener(QoSPanel adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        adaptee.loadSettings();
    }

    private QoSPanel adaptee;
}
