/*
 * Supplies a fixed list of query labels for the monitoring window's action list. The labels sit in
 * one array assigned at construction and never changed, so getSize always returns 21 and no change
 * events are fired.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.AbstractListModel;

final class ActionListModel extends AbstractListModel {
    
    private String[] actions;

    ActionListModel(MonitorDialog dialog) {
        // Each label must match a string compared in MonitorDialog's request listener exactly,
        // accents included, or selecting it yields no command.
        String[] temp = {"Canales SIP en uso", "Canales IAX en uso", "Canales en uso", "Estado Canales DAHDI",
                         "Estado Cuentas SIP", "Estado Cuentas IAX", "Estado Conexión ODBC", "Estado Tarjetas Canales", "Estado Tarjetas Spans",
                         "Estadísticas Canales SIP", "Listado Usuarios SIP", "Listado Usuarios IAX", "Registro Cuentas SIP",
                         "Registro Cuentas IAX", "Subscripciones SIP", "Señalización de luces", "Tiempo de actividad", "Tiempos de transcoding",
                         "Utilización extensiones SIP", "Ver últimas llamadas", "Ver últimas llamadas (full)"};
        actions = temp;
    }
    
    @Override
    public final int getSize() {
        return actions.length;
    }

    @Override
    public final Object getElementAt(int index) {
        // No bounds check is made: an index outside 0 to 20 throws ArrayIndexOutOfBoundsException.
        return actions[index];
    }      
}
