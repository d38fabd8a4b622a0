/*
 * Tree selection listener that hands every TreeSelectionEvent, unchanged, to
 * jTreeComandosValueChanged on the MainFrame given to its constructor, so the frame reacts to each
 * selection change.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class MainFrameTreeSelectionRelay3300 implements TreeSelectionListener {

    private MainFrame oClase;

    MainFrameTreeSelectionRelay3300( MainFrame oClase1 ) {
        oClase = oClase1;
    }

    @Override
     public final void valueChanged( TreeSelectionEvent treeselectionevent ) {
    oClase.jTreeComandosValueChanged( treeselectionevent );
    }
}
