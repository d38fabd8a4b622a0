/*
 * Shows the device's license state in a modal dialog and offers a way to load a new license file.
 * The constructor builds the widgets in initComponents. It then fills the read-only table from the
 * License/Features section held by ConfigManager and the id field from ConfigManager.getLicenseId,
 * and finally shows itself. The fields systemIdField, filePathField, owner and app are
 * package-visible because the copy, browse, activate and close listeners and the activation worker
 * each hold this dialog and read them. Since the dialog is modal and made visible from its
 * constructor, the constructor only returns once the dialog has been disposed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EditPopupMenu;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;
import com.lanletix.klunikcontrol.auxiliar.PopupTriggerListener;

final public class LicenseDialog2 extends JDialog {

	/**
	 * One renderer is shared by every instance of the dialog. It is attached to the expiry column
	 * in initComponents and its alignment is set later in the constructor, which still takes
	 * effect because the column holds this same object.
	 */
	private final static DefaultTableCellRenderer centeredRenderer = new DefaultTableCellRenderer ();

	/**
	 * Kept so LicenseActivationWorker can pass the owner frame and ConfigManager on to the upload
	 * dialog and the device connection.
	 */
	Frame owner;
	ConfigManager app;

	public LicenseDialog2( Frame owner, boolean modal, ConfigManager app ) {
		// Passing true makes the dialog modal, so the setVisible(true) at the end of this
		// constructor blocks the caller until the dialog is disposed.
		super( owner, true );
		initComponents();

		this.owner = owner;
		this.app = app;

		centeredRenderer.setHorizontalAlignment( JLabel.CENTER );
		systemIdField.setText( ConfigManager.getLicenseId() );

		// Maps each child element name under Features to the table row that describes it, and the
		// indices must match the order of the rows built in initComponents. HashMap iteration
		// order does not matter here because every entry carries its own row.
		Map <String, Integer> rowsMap = new HashMap<>();
		rowsMap.put( "Base", 0 );
		rowsMap.put( "QoS", 1 );
		rowsMap.put( "PBX", 2 );
		rowsMap.put( "PhoneAutoConf", 3 );
		rowsMap.put( "VPN", 4 );
		rowsMap.put( "LDAP", 5 );
		// If the License section or its Features child is absent, the resulting
		// NullPointerException is caught here and the table keeps its initial empty values.
		try {
			Element root = ConfigManager.getSection( "License" ).getChild( "Features" );
			DefaultTableModel model = (DefaultTableModel)licenseTable.getModel();
			String expires;
			for ( Map.Entry <String, Integer> row : rowsMap.entrySet() ) {
				// A missing feature element or attribute makes getChild or getAttributeValue
				// return null. The NullPointerException is caught per row, so only that row stays
				// blank and the loop carries on.
				try {
					// Any enabled value other than "0" ticks the Activada column, and only enabled
					// features get their expiry shown.
					if ( !root.getChild( row.getKey()).getAttributeValue( "enabled" ).equals( "0" ) ) {
						model.setValueAt( true, row.getValue(), 2 ); // Columna activada
						// Fecha de expiración
						if ( (expires = root.getChild( row.getKey()).getAttributeValue( "expires" )).length() > 0 ) {
							// An empty expires attribute leaves the column unset and "never" is
							// shown as "siempre". Any other value gets slashes inserted after its
							// second and fourth characters: "12345678" becomes "12/34/5678", the
							// second insert using index 5 because the first slash shifted the text
							// by one.
							if ( expires.equals( "never" ) ) expires = "siempre";
							else {
								StringBuilder sb = new StringBuilder( expires );
								sb.insert( 2, '/' );
								sb.insert( 5, '/' );
								expires = sb.toString();
							}
							model.setValueAt( expires, row.getValue(), 1 );
						}
					}
				} catch ( NullPointerException ex ) { }
			}
		} catch ( NullPointerException ex ) { }

		// pack() at the end of initComponents has already sized the dialog, so centering over the
		// owner uses the real size.
		setLocationRelativeTo( owner );
		setVisible( true );
	}

	/**
	 * JDialog's constructor calls this during super(...), before initComponents runs and before
	 * the instance fields are set, so it may use only the dialog reference itself.
	 */
	@Override
	protected final JRootPane createRootPane() {
		return new EscapeClosingRootPane( this );
	}

	/**
	 * Builds the widget tree: the license table in a scroll pane, a GridBag row with the system id
	 * and copy button, the file path row with browse and activate buttons, and a close button
	 * under a separator. It ends with pack(), which the constructor relies on before centering.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		licensesPanel = new JPanel();
		scrollPane = new JScrollPane();
		licenseTable = new JXTable();
		infoPanel = new JPanel();
		infoSeparator = new JXTitledSeparator();
		systemIdLabel = new JLabel();
		systemIdField = new JTextField();
		copyButton = new JButton();
		loadSeparator = new JXTitledSeparator();
		fileLabel = new JLabel();
		filePathField = new JTextField();
		browseButton = new JButton();
		activateButton = new JButton();
		separator = new JSeparator();
		closeButton = new JButton();

		//======== this ========
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Gestor de licencias");

		//======== licensesPanel ========
		{
			licensesPanel.setBorder(BorderFactory.createTitledBorder("Licencias del Sistema"));

			//======== scrollPane ========
			{

				//---- licenseTable ----
				licenseTable.setModel(new LicenseTableModel(
					this,
					new Object[][] {
						{"Licencia Base: Router y firewall avanzados", "", null},
						{"Licencia QoS: Control de calidad de servicio", null, null},
						{"Licencia PBX: Servicios de centralita avanzada", null, null},
						{"Licencia AutoCONF: Autoconfiguraci\u00f3n de tel\u00e9fonos IP", null, null},
						{"Licencia VPN: Red privada virtual", null, null},
						{"Licencia LDAP: Libreta de direcciones", null, null},
					},
					new String[] {
						"Prestaci\u00f3n", "V\u00e1lida hasta", "Activada"
					}
				));
				// The model set just above lists the six features in the row order rowsMap
				// expects, with columns for description, expiry and enabled flag. The constructor
				// fills the last two later.
				licenseTable.setHighlighters(HighlighterFactory.createSimpleStriping());
				scrollPane.setViewportView(licenseTable);
				{
					TableColumnModel cm = licenseTable.getColumnModel();
					// The expiry column is capped at 180 pixels and the enabled column at 60, so
					// extra width goes to the description column.
					cm.getColumn(1).setMaxWidth(180);
					cm.getColumn(1).setCellRenderer(centeredRenderer);
					cm.getColumn(2).setMaxWidth(60);
				}
			}

			//======== infoPanel ========
			{
				infoPanel.setLayout(new GridBagLayout());

				//---- infoSeparator ----
				infoSeparator.setFont(new Font("Tahoma", Font.BOLD, 13));
				infoSeparator.setTitle("Informaci\u00f3n");
				// The separator spans all three columns of grid row 0. Row 1 holds the label, id
				// field and copy button in columns 0 to 2.
				infoPanel.add(infoSeparator, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 2, 0), 0, 0));

				//---- systemIdLabel ----
				systemIdLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
				systemIdLabel.setText("Id. Sistema:");
				infoPanel.add(systemIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.15, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));

				//---- systemIdField ----
				systemIdField.setEditable(false);
				systemIdField.setBackground(new Color(255, 255, 255));
				systemIdField.setFont(new Font("Tahoma", Font.PLAIN, 12));
				systemIdField.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(new Color(0, 0, 0)),
					BorderFactory.createEmptyBorder(0, 4, 0, 4)));
				// The width of 2 is only a floor: the field fills its cell horizontally and has
				// the largest weightx (2.0), so it takes most of the extra width, while its height
				// stays 28.
				systemIdField.setPreferredSize(new Dimension(2, 28));
				infoPanel.add(systemIdField, new GridBagConstraints(1, 1, 1, 1, 2.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 3), 0, 0));
				systemIdField.addMouseListener(new PopupTriggerListener(new EditPopupMenu(false, true, false)));

				//---- copyButton ----
				copyButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_clipboard.png")));
				copyButton.setToolTipText("Copiar al portapapeles");
				copyButton.setPreferredSize(new Dimension(42, 30));
				// CopyActionListener copies the id through systemIdField, which is why that field
				// is package-visible.
				copyButton.addActionListener(new CopyActionListener(this));
				infoPanel.add(copyButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
			}

			//---- loadSeparator ----
			loadSeparator.setFont(new Font("Tahoma", Font.BOLD, 13));
			loadSeparator.setTitle("Cargar licencia");

			//---- fileLabel ----
			fileLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
			fileLabel.setText("Archivo:");

			//---- browseButton ----
			browseButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
			browseButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_abrir2.png")));
			browseButton.setText("Seleccionar archivo");
			// The browse listener only writes the chosen path into filePathField, and the activate
			// listener reads it back from there, so that field is the only link between the two
			// buttons.
			browseButton.addActionListener(new BrowseActionListener3(this));

			//---- activateButton ----
			activateButton.setFont(new Font("Tahoma", Font.BOLD, 12));
			activateButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_license.png")));
			activateButton.setText("Activar licencia");
			activateButton.addActionListener(new ActivateActionListener(this));

			// All rows share the panel width. The path field is fixed at 391 pixels and the
			// activate button at 216, while the browse button stretches to fill the rest of its
			// row.
			GroupLayout licensesPanelLayout = new GroupLayout(licensesPanel);
			licensesPanel.setLayout(licensesPanelLayout);
			licensesPanelLayout.setHorizontalGroup(
				licensesPanelLayout.createParallelGroup()
					.addGroup(licensesPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(licensesPanelLayout.createParallelGroup()
							.addComponent(scrollPane)
							.addComponent(infoPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(loadSeparator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addGroup(GroupLayout.Alignment.TRAILING, licensesPanelLayout.createSequentialGroup()
								.addGap(0, 6, Short.MAX_VALUE)
								.addComponent(fileLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(filePathField, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE))
							.addGroup(GroupLayout.Alignment.TRAILING, licensesPanelLayout.createSequentialGroup()
								.addComponent(browseButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGap(18, 18, 18)
								.addComponent(activateButton, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap())
			);
			// The table's scroll pane is held at 133 pixels tall, with 18-pixel gaps above and
			// below the info panel.
			licensesPanelLayout.setVerticalGroup(
				licensesPanelLayout.createParallelGroup()
					.addGroup(licensesPanelLayout.createSequentialGroup()
						.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(loadSeparator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(licensesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(filePathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(fileLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(licensesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(browseButton)
							.addComponent(activateButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		}

		//---- closeButton ----
		closeButton.setText("Cerrar");
		closeButton.addActionListener(new CloseActionListener(this));

		// The license panel keeps its preferred size, the separator runs the full width, and the
		// close button sits right-aligned beneath it.
		GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentPaneLayout);
		contentPaneLayout.setHorizontalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(contentPaneLayout.createParallelGroup()
						.addGroup(contentPaneLayout.createSequentialGroup()
							.addComponent(licensesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
							.addGap(0, 0, Short.MAX_VALUE)
							.addComponent(closeButton)))
					.addContainerGap())
				.addComponent(separator)
		);
		contentPaneLayout.setVerticalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(licensesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(closeButton)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		pack();
	}//GEN-END:initComponents

	private JPanel licensesPanel;
	private JScrollPane scrollPane;
	private JXTable licenseTable;
	private JPanel infoPanel;
	private JXTitledSeparator infoSeparator;
	private JLabel systemIdLabel;
	/**
	 * Package-visible so CopyActionListener can select and copy its text.
	 */
	JTextField systemIdField;
	private JButton copyButton;
	private JXTitledSeparator loadSeparator;
	private JLabel fileLabel;
	/**
	 * Package-visible for the browse and activate listeners. The user can also type into it, so
	 * the activate listener validates whatever text is there.
	 */
	JTextField filePathField;
	private JButton browseButton;
	private JButton activateButton;
	private JSeparator separator;
	private JButton closeButton;

}
