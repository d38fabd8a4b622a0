/*
 * Runnable that builds a fresh MainFrame and shows it at once, with no agreement check.
 */
package com.lanletix.klunikcontrol;

final class MainFrameLauncher implements Runnable {

    @Override
     public final void run() {
    ( new MainFrame() ).setVisible( true );
    }
}
