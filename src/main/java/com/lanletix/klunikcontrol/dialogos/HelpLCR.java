/*
 * Shows a read-only help window that lists the wildcard symbols accepted in patterns: X, Z, N,
 * bracketed digit sets, ranges, and the dot and exclamation suffixes. All content is fixed text
 * set in initComponents, and nothing is read back from the dialog, so it holds no state beyond its
 * Swing components. main tries to switch to the Nimbus look and feel before launching through
 * HelpLCRLauncher.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Frame;

import javax.swing.JRootPane;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public class HelpLCR extends javax.swing.JDialog
{

    private javax.swing.JTextArea helpText;
    private javax.swing.JPanel patternPanel;
    private javax.swing.JScrollPane textScroll;
    
    /**
     * Invoked from inside the JDialog constructor before the fields below exist, so it may use
     * only this; it installs an EscapeClosingRootPane instead of the default root pane.
     */
    @Override
    protected JRootPane createRootPane()
    {
        
        JRootPane rootPane = new EscapeClosingRootPane( this );

        return rootPane;
    }

    /**
     * modal is passed straight to JDialog, so the caller decides whether the help window blocks
     * its parent.
     */
    public HelpLCR( Frame parent, boolean modal )
    {

        super( parent, modal );
        
        initComponents();
        
        // Runs after pack, so the final size is used when centring; a null parent centres the
        // dialog on the screen.
        setLocationRelativeTo( parent );
    }


    private void initComponents()
    {

        patternPanel = new javax.swing.JPanel();
        textScroll = new javax.swing.JScrollPane();
        helpText = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle( "Ayuda sobre los patrones" );

        patternPanel.setBorder( javax.swing.BorderFactory.createTitledBorder( "Patrones permitidos" ) );

        // The 235,235,235 grey background and setEditable(false) make the area look like a static
        // panel, though its text can still be selected and copied.
        helpText.setBackground( new java.awt.Color( 235, 235, 235 ) );
        // The layout below gives the scroll pane an explicit preferred size of 848 by 313, and
        // that, rather than these 20 columns and 5 rows, sets the window's size.
        helpText.setColumns( 20 );
        helpText.setEditable( false );
        helpText.setRows( 5 );
        // Line breaks are embedded in the string, and since line wrapping stays off, longer lines
        // scroll sideways inside textScroll.
        helpText.setText( "X : Cualquier dígito del 0 al 9\n\nZ : Cualquier dígito del 1 al 9\n\nN : Cualquier dígito del 2 al 9 \n\n[...] : Cualquier dígito que este entre corchetes.\n     Ej: [126], sería coincidencias del 1, del 2 o del 6.\n\n[a-b] : Cualquier dígito en ese intervalo siendo el primero \"a\" y el segundo \"b\".\n     Ej: [2-4] serían coincidencias del 2, del 3 o del 4 \n\n. : Cualquier dígito(s) en cualquier combinación y cantidad a partir de donde se ponga el punto.\n     Es importante que haya al menos 1 dígito más a partir de donde se ponga el punto. \n\n! : Igual que el . pero no es necesario que haya ningún dígito más desde donde se ponga la exclamación. ");

        textScroll.setViewportView(helpText);

        javax.swing.GroupLayout patternLayout = new javax.swing.GroupLayout(patternPanel);
        patternPanel.setLayout(patternLayout);
        // On both axes the scroll pane may grow up to Short.MAX_VALUE, so enlarging the dialog
        // enlarges the text area.
        patternLayout.setHorizontalGroup(
            patternLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(patternLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 848, Short.MAX_VALUE)
                .addContainerGap())
        );
        patternLayout.setVerticalGroup(
            patternLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(patternLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout contentLayout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(patternPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(patternPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    
    /**
     * Standalone entry point for trying the dialog: it attempts to set Nimbus, then queues
     * HelpLCRLauncher on the event dispatch thread.
     */
    public static void main( String args[] )
    { 

        try
        {
            // If no installed look and feel is named Nimbus, the loop ends without any change and
            // the default look and feel stays in place.
            for( javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels() )
            {

                if( "Nimbus".equals( info.getName() ) )
                {

                    javax.swing.UIManager.setLookAndFeel( info.getClassName() );
                    break;
                }
            }
        }
        catch( ClassNotFoundException ex )
        {

            // Each of the four failures is only logged at SEVERE with no message; execution
            // continues and the launcher is still queued with whatever look and feel is active.
            java.util.logging.Logger.getLogger( HelpLCR.class.getName() ).log( java.util.logging.Level.SEVERE, null, ex );
        }
        catch( InstantiationException ex )
        {

            java.util.logging.Logger.getLogger( HelpLCR.class.getName() ).log( java.util.logging.Level.SEVERE, null, ex );
        }
        catch( IllegalAccessException ex )
        {

            java.util.logging.Logger.getLogger( HelpLCR.class.getName() ).log( java.util.logging.Level.SEVERE, null, ex );
        }
        catch( javax.swing.UnsupportedLookAndFeelException ex )
        {

            java.util.logging.Logger.getLogger( HelpLCR.class.getName() ).log( java.util.logging.Level.SEVERE, null, ex );
        }

        // The launcher is queued with invokeLater rather than run directly, so its work happens on
        // the event dispatch thread.
        java.awt.EventQueue.invokeLater( new HelpLCRLauncher() );

    }
    
}
