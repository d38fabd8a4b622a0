/*
 * Shows a popup menu where the platform's popup trigger (right click) happens on a component.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPopupMenu;

public final class PopupTriggerListener extends MouseAdapter {

    private final JPopupMenu menu;

    public PopupTriggerListener(JPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) { showMenu(e); }

    @Override
    public void mouseReleased(MouseEvent e) { showMenu(e); }

    private void showMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
