/*
 * Builds the advanced controls screen: an image on the left, a column of seven feature buttons
 * plus a separate greetings button on the right, and a grid of six system buttons along the
 * bottom. Each button gets its own listener object that keeps a reference back to this panel. On a
 * click, the listener reads the panel's mainFrame field and passes an action key, a description
 * text and the event to handleMenuAction. The panel itself only creates, styles and lays out
 * components.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.MainFrame;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Holds the frame in a package-visible field so the listener classes in this package can reach it
 * as panel.mainFrame.
 */
public final class AdvancedControlsPanel extends JPanel {

	// Atributos
	
    final MainFrame mainFrame;


    public AdvancedControlsPanel(MainFrame mainFrame) {
    	// initComponents runs before mainFrame is assigned. This works only because the listeners
    	// it creates store the panel, not the frame, and read panel.mainFrame when a click is
    	// handled. A listener that copied mainFrame in its own constructor would capture null.
    	initComponents();
    	this.mainFrame = mainFrame;
    }

    /**
     * Creates every component first, then configures each one and adds it to its grid, and finally
     * builds the GroupLayout. The fields it assigns are declared at the end of the class.
     */
    private void initComponents() {
        imageLabel = new JLabel();
        mainButtonsPanel = new JPanel();
        usersButton = new JButton();
        licensesButton = new JButton();
        soundsButton = new JButton();
        musicButton = new JButton();
        addressBookButton = new JButton();
        restorePointsButton = new JButton();
        recordingButton = new JButton();
        systemButtonsPanel = new JPanel();
        systemButton = new JButton();
        monitorButton = new JButton();
        cardsButton = new JButton();
        powerOffButton = new JButton();
        firmwareButton = new JButton();
        phonesButton = new JButton();
        greetingsButton = new JButton();

        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws. A renamed or missing image file therefore makes construction of the panel fail,
        // and the same holds for every icon below.
        imageLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/advanced_controls.jpg")));
        imageLabel.setVerticalAlignment(SwingConstants.TOP);

        // Seven rows and zero columns lets GridLayout derive the column count from the component
        // count. The seven buttons below stack in one column with 3 px between rows; an eighth
        // button would give ceil(8/7) = 2 columns.
        mainButtonsPanel.setLayout(new GridLayout(7, 0, 0, 3));

        // Style 1 is Font.BOLD; every grid button uses the same bold 11-point Tahoma.
        usersButton.setFont(new Font("Tahoma", 1, 11));
        usersButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_usuarios.png")));
        usersButton.setText("Gestionar Usuarios");
        // Each listener receives this panel rather than the frame; see the constructor for why
        // that order matters.
        usersButton.addActionListener(new ManageUsersListener(this));
        mainButtonsPanel.add(usersButton);

        licensesButton.setFont(new Font("Tahoma", 1, 11));
        licensesButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_licencias.png")));
        licensesButton.setText("Gestionar Licencias");
        licensesButton.addActionListener(new ManageLicensesListener(this));
        mainButtonsPanel.add(licensesButton);

        soundsButton.setFont(new Font("Tahoma", 1, 11));
        soundsButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_voicemail.png")));
        soundsButton.setText("Gestionar Sonidos");
        soundsButton.addActionListener(new ManageSoundsListener(this));
        mainButtonsPanel.add(soundsButton);

        musicButton.setFont(new Font("Tahoma", 1, 11));
        musicButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_anuncios.png")));
        musicButton.setText("Gestionar Músicas");
        musicButton.addActionListener(new ManageMusicListener(this));
        mainButtonsPanel.add(musicButton);

        addressBookButton.setFont(new Font("Tahoma", 1, 11));
        addressBookButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_ldap_upload.png")));
        addressBookButton.setText("Libreta Direcciones");
        addressBookButton.addActionListener(new ManageLdapListener(this));
        mainButtonsPanel.add(addressBookButton);

        restorePointsButton.setFont(new Font("Tahoma", 1, 11));
        restorePointsButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_restore_points.png")));
        restorePointsButton.setText("Puntos Restauración");
        restorePointsButton.addActionListener(new RestorePointsListener(this));
        mainButtonsPanel.add(restorePointsButton);

        recordingButton.setFont(new Font("Tahoma", 1, 11));
        recordingButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_sound_recorder.png")));
        recordingButton.setText("Grabación Llamadas");
        recordingButton.addActionListener(new CallRecordingListener(this));
        mainButtonsPanel.add(recordingButton);

        // Two rows by three columns with 4 px gaps fits the six system buttons exactly. Because
        // rows is non-zero, GridLayout recomputes columns as (n + 1) / 2, so a seventh button
        // would make the grid 2 × 4.
        systemButtonsPanel.setLayout(new GridLayout(2, 3, 4, 4));

        systemButton.setFont(new Font("Tahoma", 1, 11));
        systemButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_herramientas.png")));
        systemButton.setText("Gestionar Sistema");
        systemButton.addActionListener(new ManageSystemListener(this));
        systemButtonsPanel.add(systemButton);

        monitorButton.setFont(new Font("Tahoma", 1, 11));
        monitorButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_informacion.png")));
        monitorButton.setText("Monitorizar Sistema");
        monitorButton.addActionListener(new MonitorSystemListener(this));
        systemButtonsPanel.add(monitorButton);

        cardsButton.setFont(new Font("Tahoma", 1, 11));
        cardsButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_interfaces.png")));
        cardsButton.setText("Configurar Tarjetas");
        cardsButton.addActionListener(new ConfigureCardsListener(this));
        systemButtonsPanel.add(cardsButton);

        powerOffButton.setFont(new Font("Tahoma", 1, 11));
        powerOffButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_power_small.png")));
        powerOffButton.setText("Apagar Sistema");
        powerOffButton.addActionListener(new PowerOffListener(this));
        systemButtonsPanel.add(powerOffButton);

        firmwareButton.setFont(new Font("Tahoma", 1, 11));
        firmwareButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_firmware.png")));
        firmwareButton.setText("Actualizar Firmware");
        firmwareButton.addActionListener(new UpgradeFirmwareListener(this));
        systemButtonsPanel.add(firmwareButton);

        phonesButton.setFont(new Font("Tahoma", 1, 11));
        phonesButton.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/ico_phone.png")));
        phonesButton.setText("Configurar Teléfonos");
        phonesButton.addActionListener(new ConfigurePhonesListener(this));
        systemButtonsPanel.add(phonesButton);

        // This button gets no font or icon and is not added to either grid panel. The GroupLayout
        // below places it directly, under mainButtonsPanel.
        greetingsButton.setText("Gestionar saludos de los buzones");
        greetingsButton.addActionListener(new ManageGreetingsListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the image may stretch beside a column that holds mainButtonsPanel
        // (preferred 200 px) and the greetings button. Both fill that column's single width
        // because the group is non-resizable and both may grow. systemButtonsPanel is fixed at 622
        // px, and the trailing container gap can absorb extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(mainButtonsPanel, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(greetingsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addComponent(systemButtonsPanel, GroupLayout.PREFERRED_SIZE, 622, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the button column and the image sit side by side. The stretchable gap pushes
        // the greetings button down to the bottom of that row. A gap that prefers 16 px and may
        // grow then separates the row from systemButtonsPanel, which keeps its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(mainButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(greetingsButton))
                        .addComponent(imageLabel))
                    .addPreferredGap(ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                    .addComponent(systemButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
    }

    // Variables
    
    private JButton addressBookButton;
    private JButton firmwareButton;
    private JLabel imageLabel;
    private JButton licensesButton;
    private JPanel mainButtonsPanel;
    private JButton monitorButton;
    private JButton musicButton;
    private JButton phonesButton;
    private JButton powerOffButton;
    private JButton recordingButton;
    private JButton restorePointsButton;
    /**
     * The only button kept outside both grid panels.
     */
    private JButton greetingsButton;
    private JButton soundsButton;
    private JButton cardsButton;
    private JButton systemButton;
    private JPanel systemButtonsPanel;
    private JButton usersButton;

}
