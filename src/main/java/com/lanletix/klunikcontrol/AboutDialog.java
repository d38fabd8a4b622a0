/*
 * Builds a fixed, modal about box: an image on the west side and, in the centre, a panel with the
 * title, an HTML description and three caption/value rows. The version value comes from
 * LanletixControl.getVersion, so it always matches the build. All layout happens in the constructor,
 * which ends by sizing and centring the dialog; the caller only needs to make it visible.
 */
package com.lanletix.klunikcontrol;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public final class AboutDialog extends JDialog {

    private JLabel companyCaptionLabel;
    private JLabel companyNameLabel;
    private JPanel contentPanel;
    private JLabel copyrightCaptionLabel;
    private JLabel descriptionLabel;
    private JLabel groupNameLabel;
    private JLabel iconLabel;
    private JLabel titleLabel;
    private JLabel versionCaptionLabel;
    private JLabel versionLabel;

    public AboutDialog( Frame aframe, boolean flag ) {
        // The dialog is modal because true is passed here, so showing it blocks input to the owner
        // frame until it closes.
        super( aframe, true );
        iconLabel = new JLabel();
        contentPanel = new JPanel();
        titleLabel = new JLabel();
        descriptionLabel = new JLabel();
        versionCaptionLabel = new JLabel();
        companyCaptionLabel = new JLabel();
        copyrightCaptionLabel = new JLabel();
        companyNameLabel = new JLabel();
        groupNameLabel = new JLabel();
        versionLabel = new JLabel();
        // Closing releases the dialog's native resources instead of only hiding it.
        setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        setTitle( "Vectra Panel: Acerca de..." );
        // The leading slash makes getResource look the image up from the classpath root, not
        // relative to this class's package.
        setIconImage( ( new ImageIcon( getClass().getResource( "/com/lanletix/klunikcontrol/imagenes/icono_LanletixControl.png" ) ) ).getImage() );
        setResizable( false );
        iconLabel.setIcon( new ImageIcon( getClass().getResource( "/com/lanletix/klunikcontrol/imagenes/about.jpg" ) ) ); // NOI18N
        getContentPane().add( iconLabel, BorderLayout.WEST );
        // Style 1 is Font.BOLD; the same Tahoma bold face is reused for the description and all
        // captions.
        titleLabel.setFont( new Font( "Tahoma", 1, 15 ) ); // NOI18N
        titleLabel.setText( "Vectra Panel" );
        descriptionLabel.setFont( new Font( "Tahoma", 1, 11 ) ); // NOI18N
        // The html prefix lets the JLabel wrap the long text onto several lines within the fixed
        // width set in the horizontal layout.
        descriptionLabel.setText( "<html>Sistema de programación para los dispositivos de telefonía VoIP suministrados por la compañía y sus partners. Desde este programa podrás gestionar todas las funciones del aparato." );
        versionCaptionLabel.setFont( new Font( "Tahoma", 1, 11 ) ); // NOI18N
        versionCaptionLabel.setText( "Versión del Producto:" );
        companyCaptionLabel.setFont( new Font( "Tahoma", 1, 11 ) ); // NOI18N
        companyCaptionLabel.setText( "Compañía:" );
        copyrightCaptionLabel.setFont( new Font( "Tahoma", 1, 11 ) ); // NOI18N
        copyrightCaptionLabel.setText( "Copyright:" );
        companyNameLabel.setText( "Northwind Labs" );
        groupNameLabel.setText( "Corporación Alfa" );
        // Read from getVersion so the about box never needs its own copy of the version literal.
        versionLabel.setText( LanletixControl.getVersion());
        GroupLayout contentPanelLayout = new GroupLayout( contentPanel );
        contentPanel.setLayout( contentPanelLayout );
        contentPanelLayout.setHorizontalGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( contentPanelLayout.createSequentialGroup().addGap( 21, 21, 21 ).addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( contentPanelLayout.createSequentialGroup().addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( contentPanelLayout.createSequentialGroup().addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( copyrightCaptionLabel ).addComponent( companyCaptionLabel ) ).addGap( 78, 78, 78 ))
                .addGroup( GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup().addComponent( versionCaptionLabel ).addGap( 18, 18, 18 ))).addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( versionLabel ).addComponent( groupNameLabel ).addComponent( companyNameLabel ) ) ).addComponent( descriptionLabel, -2, 308, -2).addComponent( titleLabel )).addContainerGap() )
       );
        contentPanelLayout.
        setVerticalGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( contentPanelLayout.createSequentialGroup().addContainerGap().addComponent( titleLabel).
        addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( descriptionLabel, -2, -1, -2).addGap( 11, 11, 11 ).addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( copyrightCaptionLabel ).addComponent( companyNameLabel ) ).
        addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( companyCaptionLabel ).addComponent( groupNameLabel ) ).
        addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( versionLabel ).addComponent( versionCaptionLabel ) ).
       addContainerGap() )
        );
        getContentPane().add( contentPanel, BorderLayout.CENTER );
        // pack must run before centring, because setLocationRelativeTo uses the current size to
        // place the window.
        pack();
        // A null argument centres the dialog on the screen instead of over the owner frame.
        setLocationRelativeTo( null);
    }
}
