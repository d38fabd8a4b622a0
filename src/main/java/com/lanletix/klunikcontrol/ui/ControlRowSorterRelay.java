/*
 * On every sorter change, ignores the event details and calls GroupsPanel.rowSortChanged with
 * false.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

final class ControlRowSorterRelay implements RowSorterListener {

    private GroupsPanel owner;

    ControlRowSorterRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void sorterChanged(RowSorterEvent event) {
        owner.rowSortChanged(false);
    }

}
