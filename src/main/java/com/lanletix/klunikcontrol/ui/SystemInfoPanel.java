/*
 * Shows a system information view: an image, a software box with a version label, a six-row table
 * pairing interface names eth0 to eth5 with MAC addresses, and a fixed description of the
 * connectors. The constructor builds everything once, leaving the MAC column empty. Afterwards,
 * callers fill the view through setSystemVersion and setMacAddress and reset it with clearInfo.
 * All three write into the same label and table model. They rely on the table keeping exactly six
 * rows, in eth0 to eth5 order, with the MAC column at index 1.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public final class SystemInfoPanel extends JPanel {

	public SystemInfoPanel() {
    	initComponents();
    }

	private void initComponents() {
        contentPanel = new JPanel();
        imageLabel = new JLabel();
        tableScrollPane = new JScrollPane();
        interfacesTable = new JXTable();
        softwarePanel = new JPanel();
        versionTitleLabel = new JLabel();
        versionLabel = new JLabel();
        descriptionPanel = new JPanel();
        descriptionLabel = new JLabel();

        contentPanel.setBorder(BorderFactory.createTitledBorder("Información del Sistema"));

        imageLabel.setBackground(new Color(49, 53, 55));
        imageLabel.setIcon(new ImageIcon(getClass().getResource(
        		"/com/lanletix/klunikcontrol/imagenes/backplane.jpg")));
        // A JLabel does not paint its background unless it is opaque, so without this the dark
        // colour set above would not show around the image.
        imageLabel.setOpaque(true);

        // Rows are fixed at six, one per interface name, with column 1 left null until
        // setMacAddress or clearInfo writes it. Row 0 is eth0 and row 5 is eth5; clearInfo's loop
        // bound and setMacAddress's row argument both depend on this order.
        interfacesTable.setModel(new ColumnTableModel(this,
                new Object[][] {
                    {"eth0", null},
                    {"eth1", null},
                    {"eth2", null},
                    {"eth3", null},
                    {"eth4", null},
                    {"eth5", null}
                },
                new String[] {
                    "Tarjeta red", "Dirección MAC"
                }
            ));
        // SwingX highlighter that gives the table alternating row backgrounds.
        interfacesTable.setHighlighters(HighlighterFactory.createSimpleStriping());
        tableScrollPane.setViewportView(interfacesTable);
        // Caps the interface-name column at 70 px so the MAC column gets the remaining width. The
        // count check only guards against a model with no columns.
        if (interfacesTable.getColumnModel().getColumnCount() > 0) {
            interfacesTable.getColumnModel().getColumn(0).setMaxWidth(70);
        }

        softwarePanel.setBorder(BorderFactory.createTitledBorder("Software"));

        // Style 0 is Font.PLAIN.
        versionTitleLabel.setFont(new Font("Tahoma", 0, 12));
        versionTitleLabel.setText("Versión sistema:");

        versionLabel.setFont(new Font("Tahoma", 0, 12));

        GroupLayout layout = new GroupLayout(softwarePanel);
        softwarePanel.setLayout(layout);
        // versionLabel prefers 50 px and may grow, so a long version string widens the value label
        // while the title keeps its size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(versionTitleLabel)
                    .addGap(18, 18, 18)
                    .addComponent(versionLabel, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(4, 4, 4)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(versionTitleLabel)
                        .addComponent(versionLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 15, Short.MAX_VALUE))
        );

        descriptionPanel.setBorder(BorderFactory.createTitledBorder("Descripción"));

        // The monospaced font and the &nbsp; padding after each label line the descriptions up in
        // one column. The HTML renderer collapses the \n characters as whitespace, so line breaks
        // come only from the <br> tags.
        descriptionLabel.setFont(new Font("Courier New", 0, 11));
        descriptionLabel.setText("<html>Power:&nbsp;&nbsp; conexión de " +
			        		"alimentación eléctrica.<br><br>\nReset:&nbsp;&nbsp; " +
			        		"botón para reiniciar el sistema.<br><br>\nUSB:&nbsp;&nbsp;&nbsp;&nbsp; " +
			        		"equipamiento adicional. (Opcional)<br><br>\nEth0:&nbsp;&nbsp;&nbsp; " +
			        		"interfaz para la red de datos.<br><br>\nEth1:&nbsp;&nbsp;&nbsp; " +
			        		"interfaz para la conexión a Internet.<br><br>\nEth2:&nbsp;&nbsp;&nbsp; " +
			        		"interfaz para la red de telefonía.<br><br>\nService: interfaz para " +
			        		"servicio técnico.\n");
        
        GroupLayout layoutDescriptionPanel = new GroupLayout(descriptionPanel);
        descriptionPanel.setLayout(layoutDescriptionPanel);
        layoutDescriptionPanel.setHorizontalGroup(
        		layoutDescriptionPanel.createParallelGroup(Alignment.LEADING)
                .addGroup(layoutDescriptionPanel.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(descriptionLabel, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layoutDescriptionPanel.setVerticalGroup(
        		layoutDescriptionPanel.createParallelGroup(Alignment.LEADING)
                .addComponent(descriptionLabel)
        );

        GroupLayout layoutContentPanel = new GroupLayout(contentPanel);
        contentPanel.setLayout(layoutContentPanel);
        layoutContentPanel.setHorizontalGroup(
        		layoutContentPanel.createParallelGroup(Alignment.LEADING)
                .addGroup(layoutContentPanel.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layoutContentPanel.createParallelGroup(Alignment.LEADING)
                        .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layoutContentPanel.createSequentialGroup()
                            .addComponent(descriptionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addGroup(layoutContentPanel.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(softwarePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(tableScrollPane))))
                    .addContainerGap())
        );
        // The image is fixed at 150 px high. Below it, the software panel and the 135 px table
        // stack beside the description panel, which may stretch, and 40 px is left at the bottom.
        layoutContentPanel.setVerticalGroup(
        		layoutContentPanel.createParallelGroup(Alignment.LEADING)
                .addGroup(layoutContentPanel.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addGap(19, 19, 19)
                    .addGroup(layoutContentPanel.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(layoutContentPanel.createSequentialGroup()
                            .addComponent(softwarePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                        .addComponent(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(40, 40, 40))
        );

        GroupLayout layout1 = new GroupLayout(this);
        this.setLayout(layout1);
        layout1.setHorizontalGroup(
            layout1.createParallelGroup(Alignment.LEADING)
                .addGroup(layout1.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // contentPanel prefers 428 px of height but can grow with the window.
        layout1.setVerticalGroup(
            layout1.createParallelGroup(Alignment.LEADING)
                .addGroup(layout1.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, 428, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }
	
    
    // Métodos varios
    
    /**
     * Borrar la información del panel de información.
     */
    public final void clearInfo() {
    	// This cast succeeds only while the ColumnTableModel installed in initComponents is a
    	// DefaultTableModel; otherwise clearInfo throws ClassCastException.
    	DefaultTableModel model = (DefaultTableModel)interfacesTable.getModel();
    	
    	versionLabel.setText("");
    	
		// The bound 6 matches the six rows created in initComponents. Adding or removing
		// interfaces there needs the same change here, or the loop skips rows or throws
		// ArrayIndexOutOfBoundsException. Empty strings rather than null are written, so the cells
		// show blank text.
		for (int i = 0; i < 6; i++) {
			model.setValueAt("", i, 1);
		}
	}

    
    /**
     * Mostrar la versión del sistema:
     * 
     * @param	version		La versión del sistema.
     */
    public final void setSystemVersion(String version) {
    	// Replaces the whole label text; clearInfo resets it to an empty string.
    	versionLabel.setText(version);
    }

    
    /**
     * Introducir la dirección MAC en la fila y columna adecuada:
     * 
     * @param	row			Int con el número de fila (interfaz de red).
     * @param	macAddress	String con la dirección MAC.
     */
    public final void setMacAddress(int row, String macAddress) {
    	// The cast sits outside the try block, so a wrong model type throws to the caller instead
    	// of showing the dialog.
    	DefaultTableModel model = (DefaultTableModel)interfacesTable.getModel();
    	try {
	    	// row selects the interface: row 1 writes eth1's MAC. An index outside 0 to 5 makes
	    	// the model throw, and that exception becomes the error dialog below.
	    	model.setValueAt(macAddress, row, 1);
    	} catch (Exception e) {
    		// The failure is reported only through a modal dialog owned by this panel and is not
    		// rethrown, so the caller cannot tell that the write did not happen.
    		JOptionPane.showMessageDialog(this,
    				"Ha ocurrido un error. Code: 938RA", "Error", JOptionPane.ERROR_MESSAGE);
    	}
	}

    
    // Variables
    
    private JLabel descriptionLabel;
    private JPanel descriptionPanel;
    private JLabel imageLabel;
    private JLabel versionLabel;
    private JLabel versionTitleLabel;
    private JPanel contentPanel;
    private JPanel softwarePanel;
    private JScrollPane tableScrollPane;
    private JXTable interfacesTable;

}
