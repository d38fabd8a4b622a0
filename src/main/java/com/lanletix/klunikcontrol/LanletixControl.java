/*
 * Starts the application: stamps the version text onto the splash image when one is shown, builds
 * the MainFrame on the main thread, closes the splash, then queues StartupRunnable on the event
 * thread to decide whether the license must be accepted before the frame appears. getVersion feeds
 * the about box, and isUpdateRequired feeds the agreement check.
 */
package com.lanletix.klunikcontrol;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.geom.Rectangle2D;

import javax.swing.JOptionPane;

public class LanletixControl {

   private static SplashScreen splash;

   public static void main( String args[] ) {

      String texto_splash = "v3.1.4";
      // getSplashScreen returns null when no splash image was configured at launch, hence the null
      // checks before drawing and before closing.
      splash = SplashScreen.getSplashScreen();

      if ( splash != null ) {
         Graphics2D g = splash.createGraphics();
         Font tipo_font = new Font( "Arial", Font.BOLD, 13 );
         g.setPaint( new Color( 50, 50, 50 ) );
         g.setFont( tipo_font );
         g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );

         Rectangle2D texto_splash2 = tipo_font.getStringBounds( texto_splash, g.getFontRenderContext() );
         Dimension splashsize = splash.getSize();
         // Puts the text 23 px in from the right edge and 21 px up from the bottom, measured from
         // its bounds; e.g. a 400x300 splash with 40x16 text draws at x=337, baseline y=263.
         g.drawString( texto_splash, splashsize.width - (int) texto_splash2.getWidth() - 23, splashsize.height - (int) texto_splash2.getHeight() - 21 );
         // Without update the overlay drawing is not shown on the splash window.
         splash.update();
      }

        // The frame is built before the splash closes, so the splash stays visible while
        // construction runs.
        MainFrame oMainFrame = new MainFrame();

        try {
           Thread.sleep( 0 );
        }
        catch ( InterruptedException e ) {
        }

        if ( splash != null ) {
        splash.close();
        }

         EventQueue.invokeLater(

         new StartupRunnable( oMainFrame )

         );

   }

    /**
     * @return the Version
     */
    public static String getVersion() {
    // Same literal as in isUpdateRequired, StartupRunnable and the splash text; changing the
    // version means changing all of them.
    return "3.1.4";

   }

   /**
    * True when this build's version is less than or equal to agreementVersion, comparing major,
    * then minor, then patch: against "3.1.4" or "3.2.0" it is true, against "3.1.3" false.
    */
   static boolean isUpdateRequired( String agreementVersion ) {
    boolean bSuccess = false;
    int[] myVersion = new int[3];
    int[] oldVersion = new int[3];
    String[] myVersionString = "3.1.4".split( "\\." );
    String[] oldVersionString = agreementVersion.split( "\\." );
    try {
    // Fewer than three parts or a non-numeric part throws inside the try, e.g. "3.1", which shows
    // the error dialog and returns false.
    for ( int i=0 ; i < 3; i++ ) {
    myVersion[i] = Integer.parseInt( myVersionString[i] );
    oldVersion[i] = Integer.parseInt( oldVersionString[i] );
    }
	if ( myVersion[0] < oldVersion[0] ) {
	bSuccess = true;
	}
    else if ( myVersion[0] == oldVersion[0] ) {
    if ( myVersion[1] < oldVersion[1] ) {
    bSuccess = true;
    }
        else if ( myVersion[1]== oldVersion[1] ) {
        if ( myVersion[2] <= oldVersion[2] ) {
        bSuccess = true;
        }
    }
       }
       }
       catch ( Exception ex ) {
           JOptionPane.showMessageDialog( null, "Error en la version de software. El programa no puede iniciarse.", "Error", JOptionPane.ERROR_MESSAGE );
    }
       return bSuccess;
   }
}
