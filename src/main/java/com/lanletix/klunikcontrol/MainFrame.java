/*
 * Builds the main window of a PBX configuration console: a navigation tree on the left, a content
 * area that shows one tabbed pane of panels at a time, a toolbar and a menu bar. Every panel is
 * created with the frame and the shared static ConfigManager session, and refreshAllPanels reloads
 * them all after the session is replaced or loaded from a file. Tree clicks, toolbar buttons and
 * tab changes all end in showTab, and the treeSyncing and tabChangeConfirmed flags keep tree and
 * tabs in step without each re-triggering the other. Static flags and static menu items let other
 * classes change window state through static methods.
 */
package com.lanletix.klunikcontrol;

import com.lanletix.klunikcontrol.auxiliar.GuardedTabbedPane;
import com.lanletix.klunikcontrol.auxiliar.GuardedTreeSelectionModel;
import com.lanletix.klunikcontrol.auxiliar.ConfigViewerDialog;
import org.mindrot.jbcrypt.BCrypt;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigFiles;
import com.lanletix.klunikcontrol.auxiliar.QosController;
import com.lanletix.klunikcontrol.ui.AccountPanel;
import com.lanletix.klunikcontrol.ui.AdvancedControlsPanel;
import com.lanletix.klunikcontrol.ui.AnnouncementsPanel;
import com.lanletix.klunikcontrol.ui.AutoAttendantPanel;
import com.lanletix.klunikcontrol.ui.AutoTransferPanel;
import com.lanletix.klunikcontrol.ui.BlackListPanel;
import com.lanletix.klunikcontrol.ui.CdrConfigPanel;
import com.lanletix.klunikcontrol.ui.CodecPanel;
import com.lanletix.klunikcontrol.ui.ContextsPanel;
import com.lanletix.klunikcontrol.ui.DhcpPanel;
import com.lanletix.klunikcontrol.ui.DisaPanel;
import com.lanletix.klunikcontrol.ui.DidPanel;
import com.lanletix.klunikcontrol.ui.DmzPanel;
import com.lanletix.klunikcontrol.ui.EmailPanel;
import com.lanletix.klunikcontrol.ui.ExternalDestinationsPanel;
import com.lanletix.klunikcontrol.ui.FailoverPanel;
import com.lanletix.klunikcontrol.ui.FunctionCodesPanel;
import com.lanletix.klunikcontrol.ui.GroupsPanel;
import com.lanletix.klunikcontrol.ui.HolidaysPanel;
import com.lanletix.klunikcontrol.ui.IaxAccountsPanel;
import com.lanletix.klunikcontrol.ui.Modem4GPanel;
import com.lanletix.klunikcontrol.ui.NetworkPanel;
import com.lanletix.klunikcontrol.ui.NetworkInterfacesPanel;
import com.lanletix.klunikcontrol.ui.NotImplementedPanel;
import com.lanletix.klunikcontrol.ui.PbxSettingsPanel;
import com.lanletix.klunikcontrol.ui.PortForwardingPanel;
import com.lanletix.klunikcontrol.ui.PortTriggeringPanel;
import com.lanletix.klunikcontrol.ui.QoSPanel;
import com.lanletix.klunikcontrol.ui.QosPanel;
import com.lanletix.klunikcontrol.ui.QueuesPanel;
import com.lanletix.klunikcontrol.ui.RoutesPanel;
import com.lanletix.klunikcontrol.ui.RoutingPanel;
import com.lanletix.klunikcontrol.ui.NetworkRoutingPanel;
import com.lanletix.klunikcontrol.ui.ServiceLevelPanel;
import com.lanletix.klunikcontrol.ui.UploadServiceLevelPanel;
import com.lanletix.klunikcontrol.ui.SipAccountsPanel;
import com.lanletix.klunikcontrol.ui.SystemInfoPanel;
import com.lanletix.klunikcontrol.ui.TemporalConditionsPanel;
import com.lanletix.klunikcontrol.ui.ToneSettingsPanel;
import com.lanletix.klunikcontrol.ui.TransformationPanel;
import com.lanletix.klunikcontrol.ui.TransportConfigPanel;
import com.lanletix.klunikcontrol.ui.TrunkPanel;
import com.lanletix.klunikcontrol.ui.VoipPanel;
import com.lanletix.klunikcontrol.ui.WhitelistPanel;
import com.lanletix.klunikcontrol.dialogos.AdvancedManagementDialog;
import com.lanletix.klunikcontrol.dialogos.ContactsImportDialog;
import com.lanletix.klunikcontrol.dialogos.UserManagerDialog;
import com.lanletix.klunikcontrol.dialogos.RecordingSettingsDialog;
import com.lanletix.klunikcontrol.dialogos.DahdiConfigDialog;
import com.lanletix.klunikcontrol.dialogos.SoundFileDialog;
import com.lanletix.klunikcontrol.dialogos.SoundManagerDialog;
import com.lanletix.klunikcontrol.dialogos.VoicemailGreetingsDialog;
import com.lanletix.klunikcontrol.dialogos.LoginDialog;
import com.lanletix.klunikcontrol.dialogos.LicenseDialog2;
import com.lanletix.klunikcontrol.dialogos.MonitorDialog;
import com.lanletix.klunikcontrol.dialogos.RestorePointDialog;
import com.lanletix.klunikcontrol.dialogos.TransferConfigDialog;
import com.lanletix.klunikcontrol.dialogos.ReceiveConfigDialog;
import com.lanletix.klunikcontrol.dialogos.ShutdownDialog;
import com.lanletix.klunikcontrol.dialogos.PhoneProvisionDialog;
import com.lanletix.klunikcontrol.dialogos.FirmwareUpdateDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * One console window. The session, several flags and the session-dependent menu items are static,
 * so a second MainFrame built in the same process would share those values and overwrite the
 * static items with its own.
 */
public class MainFrame extends JFrame {

    //Variables globales
    public static final DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();

    //Gestor de configuración
    static ConfigManager session;

    /**
     * Per-user preferences node tied to this package. It holds two keys: CurrentDir, the last
     * folder used in the file chooser, read in initComponents and written by saveDirectory, and
     * AgreementVersion, which reads as 0.0.0 until something stores a value.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(MainFrame.class);

    //Paneles
    private NetworkPanel generalPanel;
    private NetworkInterfacesPanel interfacesPanel;
    private NetworkRoutingPanel routingPanel;
    private DhcpPanel dhcpPanel;
    private Modem4GPanel modem4gPanel;
    private FailoverPanel failoverPanel;
    private QoSPanel qosPanel;
    private QosPanel aggregationPanel;
    private ServiceLevelPanel downloadClassPanel;
    private UploadServiceLevelPanel uploadClassPanel;
    private QosController qosController;
    private VoipPanel globalSettingsPanel;
    private PortForwardingPanel portRedirectPanel;
    private PortTriggeringPanel rangeRedirectPanel;
    private DmzPanel dmzPanel;
    private WhitelistPanel whitelistPanel;
    SipAccountsPanel sipAccountsPanel;
    IaxAccountsPanel iaxAccountsPanel;
    private AccountPanel accountPanel;
    private TrunkPanel trunkPanel;
    private RoutesPanel routesPanel;
    private RoutingPanel routingRulesPanel;
    private TransformationPanel transformationPanel;
    private DidPanel didPanel;
    GroupsPanel groupsPanel;
    private AutoTransferPanel autoTransferPanel;
    private TemporalConditionsPanel temporalConditionsPanel;
    private ExternalDestinationsPanel externalDestinationsPanel;
    private QueuesPanel queuesPanel;
    private AutoAttendantPanel autoAttendantPanel;
    private AnnouncementsPanel announcementsPanel;
    private DisaPanel disaPanel;
    private PbxSettingsPanel pbxSettingsPanel;
    private ToneSettingsPanel toneSettingsPanel;
    ContextsPanel contextsPanel;
    private CodecPanel codecPanel;
    private FunctionCodesPanel functionCodesPanel;
    private EmailPanel emailPanel;
    private HolidaysPanel holidaysPanel;
    private BlackListPanel blackListPanel;
    private TransportConfigPanel transportConfigPanel;
    private CdrConfigPanel cdrConfigPanel;
    private JPanel billingPanel;
    private SystemInfoPanel systemInfoPanel;
    private JPanel rdsiPanel;
    private AdvancedControlsPanel advancedControlsPanel;

    //Configuración
    private boolean initialized = false;
    /**
     * True while no configuration counts as loaded. activateSession and openConfig set it false,
     * newConfig sets it true again, and openTransmitDialog passes it on to the transfer dialog.
     */
    private static boolean configEmpty = true;
    /**
     * Unsaved-changes marker. setModified sets it and adds the asterisk to the title, and
     * saveConfigFile and resetFlags clear it. newConfig, openConfig, openReceiveDialog and exit
     * ask before discarding while it is true.
     */
    boolean configModified = false;
    /**
     * True while some edit waits for Apply or Reset. switchTab and openTransmitDialog refuse to
     * continue while it is set. disableApplyAndReset and resetFlags clear it.
     */
    private static boolean applyPending = false;
    /**
     * One-shot flag read by onTabChanged. When it is set, the next tab change leaves the tree
     * selection as it is and resets the flag.
     */
    private static boolean tabChangeConfirmed = false;
    /**
     * Set by selectTreeNode just before it changes the tree selection in code.
     * navigationTreeValueChanged then knows not to call showTab again, and it clears the flag.
     * showTab also clears it when no selection event came.
     */
    boolean treeSyncing = false;

    //Fichero de configuración actual
    String currentFile;

    //Componentes de la ventana
    private JTree navigationTree;
    private JToolBar toolBar;
    private JMenuBar menuBar;
    private JButton openButton;
    private JButton advancedControlsButton;
    private JButton announcementsButton;
    private JButton closeButton;
    private JButton queuesButton;
    private JButton sipAccountsButton;
    private JButton didButton;
    private JButton firewallButton;
    private JButton recordingsButton;
    private JButton groupsButton;
    private JButton saveButton;
    private JButton settingsButton;
    private JButton ivrButton;
    private JButton systemStatusButton;
    private JButton interfacesButton;
    private JButton routingButton;
    private JButton licensesButton;
    private JButton monitorButton;
    private JButton newButton;
    private JButton qosButton;
    private JButton receiveButton;
    private JButton sendButton;
    /**
     * Holds exactly one tabbed pane at a time. showTab empties it and adds the pane it was asked
     * for.
     */
    private JPanel contentPanel;
    /**
     * Shared by open and save-as, so the folder browsed last carries over between the two dialogs
     * and is the value saveDirectory stores.
     */
    private JFileChooser fileChooser;
    private JPanel rootPanel;
    private JPopupMenu.Separator fileMenuSeparator1;
    private JToolBar.Separator toolBarSeparator4;
    private JToolBar.Separator toolBarSeparator6;
    private JToolBar.Separator toolBarSeparator7;
    private JPopupMenu.Separator optionsMenuSeparator6;
    private JPopupMenu.Separator optionsMenuSeparator5;
    private JPopupMenu.Separator optionsMenuSeparator2;
    private JPopupMenu.Separator fileMenuSeparator2;
    private JToolBar.Separator toolBarSeparator5;
    private JPopupMenu.Separator optionsMenuSeparator4;
    private JPopupMenu.Separator optionsMenuSeparator3;
    private JPopupMenu.Separator helpMenuSeparator;
    private JPopupMenu.Separator transferMenuSeparator1;
    private JPopupMenu.Separator transferMenuSeparator2;
    private JPopupMenu.Separator optionsMenuSeparator1;
    private JToolBar.Separator toolBarSeparator1;
    private JToolBar.Separator toolBarSeparator2;
    private JToolBar.Separator toolBarSeparator3;
    /**
     * Only fills the content panel until the constructor's showTab call replaces it with
     * extensionTabs.
     */
    private JTabbedPane rootTabs;
    private JMenu fileMenu;
    private JMenuItem openConfigItem;
    private JMenuItem closeConfigItem;
    private JMenuItem saveConfigItem;
    private JMenuItem saveConfigAsItem;
    private JMenuItem newConfigItem;
    private JMenuItem exitItem;
    private JMenu helpMenu;
    private JMenuItem aboutItem;
    private JMenuItem helpItem;
    private JMenu optionsMenu;
    /**
     * The menu items declared static are the twelve that need an active session. Being static lets
     * the static activateSession enable them. newConfig and openConfig disable the same twelve.
     */
    private static JMenuItem shutdownItem;
    private JMenu lookAndFeelMenu;
    private JMenuItem metalItem;
    private JMenuItem nimbusItem;
    private JMenuItem systemLafItem;
    private static JMenuItem autoConfigPhonesItem;
    private static JMenuItem monitoringItem;
    private static JMenuItem manageSystemItem;
    private static JMenuItem licensesItem;
    private static JMenuItem musicItem;
    private JMenuItem preferencesItem;
    private static JMenuItem restorePointsItem;
    private static JMenuItem soundsItem;
    private static JMenuItem voicemailSoundsItem;
    private JMenuItem changeUserItem;
    private static JMenuItem manageUsersItem;
    private JMenu transferMenu;
    private static JMenuItem firmwareUpdateItem;
    private static JMenuItem addressBookItem;
    private JMenuItem sendConfigItem;
    private JMenuItem receiveConfigItem;
    private JScrollPane treeScrollPane;
    private JScrollPane contentScrollPane;
    /**
     * Each pane groups the panels of one tree category. The tab titles given in createPanels must
     * equal the tree leaf labels, because onTabChanged looks up the tree node by the title of the
     * selected tab.
     */
    JTabbedPane callLogTabs;
    JTabbedPane serviceTabs;
    JTabbedPane extensionTabs;
    JTabbedPane firewallTabs;
    JTabbedPane incomingTabs;
    JTabbedPane interconnectTabs;
    JTabbedPane qosTabs;
    JTabbedPane networkTabs;
    JTabbedPane systemTabs;
    JTabbedPane advancedServiceTabs;

    /**
     * Order of steps matters here. The session must exist before createPanels hands it to every
     * panel. The look and feel is installed before any component is built. qosController and
     * contextsPanel can only be used after createPanels has created them.
     */
    public MainFrame() {
        centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        createSession();
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // setLookAndFeel installs a fresh set of UI defaults, so the custom tree leaf icon is
            // put afterwards. changeLookAndFeel repeats the same pair for the System choice.
            UIManager.put("Tree.leafIcon", new ImageIcon(getClass().getResource("imagenes/leaf_mini.png")));
        } catch (Exception e) {
            // If the look and feel cannot be set, the frame is shown, the error dialog appears,
            // and the process exits with status 1 before initComponents runs.
            setVisible(true);
            JOptionPane.showMessageDialog(null, "No se ha podido cambiar la apariencia del programa.", "Ha ocurrido un error",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        initComponents();

        createPanels();

        // qosController is only created inside createPanels, so rule loading has to wait until
        // then. loadContexts is handed routesPanel, which is also built there.
        qosController.reloadRules();
        contextsPanel.loadContexts(routesPanel);

        codecPanel.loadCodecs();

        setLocationRelativeTo((Component) null);

        //Se desactivan botones "Aplicar" de algunos paneles
        qosPanel.disableButtons();
        aggregationPanel.disableButtons();

        // Closing the window depends on this listener, since initComponents sets
        // DO_NOTHING_ON_CLOSE.
        addWindowListener(new WindowCloseAdapter(this)); //Asigna un listener para la operación de cerrado de ventana

        // Set only after every panel has been built and loaded. Until then selectTreeNode ignores
        // the change events fired as addTab selects each pane's first tab.
        initialized = true;

        // extensionTabs already has index 0 selected since createPanels, so setSelectedIndex fires
        // no change event here. The SIP accounts tab is shown while the tree has no selection yet.
        showTab(extensionTabs, 0);
    }

    //<editor-fold defaultstate="collapsed" desc=" Creación de componentes ">
    private void initComponents() {
        // Every category pane except systemTabs is a GuardedTabbedPane. systemTabs is a plain
        // JTabbedPane.
        networkTabs = new GuardedTabbedPane();
        qosTabs = new GuardedTabbedPane();
        firewallTabs = new GuardedTabbedPane();
        extensionTabs = new GuardedTabbedPane();
        interconnectTabs = new GuardedTabbedPane();
        incomingTabs = new GuardedTabbedPane();
        advancedServiceTabs = new GuardedTabbedPane();
        serviceTabs = new GuardedTabbedPane();
        callLogTabs = new GuardedTabbedPane();
        systemTabs = new JTabbedPane();
        fileChooser = new JFileChooser();
        toolBar = new JToolBar();
        newButton = new JButton();
        openButton = new JButton();
        saveButton = new JButton();
        closeButton = new JButton();
        toolBarSeparator1 = new JToolBar.Separator();
        receiveButton = new JButton();
        sendButton = new JButton();
        toolBarSeparator2 = new JToolBar.Separator();
        interfacesButton = new JButton();
        qosButton = new JButton();
        toolBarSeparator3 = new JToolBar.Separator();
        firewallButton = new JButton();
        toolBarSeparator4 = new JToolBar.Separator();
        sipAccountsButton = new JButton();
        groupsButton = new JButton();
        routingButton = new JButton();
        didButton = new JButton();
        toolBarSeparator5 = new JToolBar.Separator();
        queuesButton = new JButton();
        ivrButton = new JButton();
        announcementsButton = new JButton();
        recordingsButton = new JButton();
        settingsButton = new JButton();
        toolBarSeparator6 = new JToolBar.Separator();
        licensesButton = new JButton();
        toolBarSeparator7 = new JToolBar.Separator();
        systemStatusButton = new JButton();
        monitorButton = new JButton();
        advancedControlsButton = new JButton();
        treeScrollPane = new JScrollPane();
        navigationTree = new JTree();
        contentScrollPane = new JScrollPane();
        contentPanel = new JPanel();
        rootTabs = new JTabbedPane();
        rootPanel = new JPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newConfigItem = new JMenuItem();
        fileMenuSeparator1 = new JPopupMenu.Separator();
        openConfigItem = new JMenuItem();
        saveConfigItem = new JMenuItem();
        saveConfigAsItem = new JMenuItem();
        closeConfigItem = new JMenuItem();
        fileMenuSeparator2 = new JPopupMenu.Separator();
        exitItem = new JMenuItem();
        transferMenu = new JMenu();
        receiveConfigItem = new JMenuItem();
        sendConfigItem = new JMenuItem();
        transferMenuSeparator1 = new JPopupMenu.Separator();
        addressBookItem = new JMenuItem();
        transferMenuSeparator2 = new JPopupMenu.Separator();
        firmwareUpdateItem = new JMenuItem();
        optionsMenu = new JMenu();
        preferencesItem = new JMenuItem();
        lookAndFeelMenu = new JMenu();
        metalItem = new JMenuItem();
        nimbusItem = new JMenuItem();
        systemLafItem = new JMenuItem();
        changeUserItem = new JMenuItem();
        optionsMenuSeparator1 = new JPopupMenu.Separator();
        manageUsersItem = new JMenuItem();
        manageSystemItem = new JMenuItem();
        restorePointsItem = new JMenuItem();
        optionsMenuSeparator2 = new JPopupMenu.Separator();
        soundsItem = new JMenuItem();
        voicemailSoundsItem = new JMenuItem();
        musicItem = new JMenuItem();
        optionsMenuSeparator3 = new JPopupMenu.Separator();
        licensesItem = new JMenuItem();
        optionsMenuSeparator4 = new JPopupMenu.Separator();
        autoConfigPhonesItem = new JMenuItem();
        optionsMenuSeparator5 = new JPopupMenu.Separator();
        monitoringItem = new JMenuItem();
        optionsMenuSeparator6 = new JPopupMenu.Separator();
        shutdownItem = new JMenuItem();
        helpMenu = new JMenu();
        helpItem = new JMenuItem();
        helpMenuSeparator = new JPopupMenu.Separator();
        aboutItem = new JMenuItem();

        // All ten panes get the same preferred size and forward their change events to a handler
        // of their own. Each handler ends in onTabChanged, which keeps the tree in step with the
        // selected tab.
        networkTabs.setPreferredSize(new Dimension(647, 478));
        networkTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                networkTabsStateChanged(evt);
            }
        });
        qosTabs.setPreferredSize(new Dimension(647, 478));
        qosTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                qosTabsStateChanged(evt);
            }
        });
        firewallTabs.setPreferredSize(new Dimension(647, 478));
        firewallTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                firewallTabsStateChanged(evt);
            }
        });
        firewallTabs.getAccessibleContext().setAccessibleName("");
        extensionTabs.setPreferredSize(new Dimension(647, 478));
        extensionTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                extensionTabsStateChanged(evt);
            }
        });
        interconnectTabs.setPreferredSize(new Dimension(647, 478));
        interconnectTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                interconnectTabsStateChanged(evt);
            }
        });
        incomingTabs.setPreferredSize(new Dimension(647, 478));
        incomingTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                incomingTabsStateChanged(evt);
            }
        });
        advancedServiceTabs.setPreferredSize(new Dimension(647, 478));
        advancedServiceTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                advancedServiceTabsStateChanged(evt);
            }
        });
        serviceTabs.setPreferredSize(new Dimension(647, 478));
        serviceTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                serviceTabsStateChanged(evt);
            }
        });
        callLogTabs.setPreferredSize(new Dimension(647, 478));
        callLogTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                callLogTabsStateChanged(evt);
            }
        });
        systemTabs.setPreferredSize(new Dimension(647, 478));
        systemTabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                systemTabsStateChanged(evt);
            }
        });

        //Directorio inicial del selector de ficheros
        JFileChooser chooser = fileChooser;
        // Starting folder for the chooser, tried in order: the saved CurrentDir if it still
        // exists, then home/Documents, then home/Mis Documentos, then home itself. For example, if
        // the saved folder was deleted, the chooser opens in Documents. If even home is missing,
        // an error is shown and null is passed, which JFileChooser treats as its default
        // directory.
        String lastDir = prefs.get("CurrentDir", "");
        File current = null;
        if (!lastDir.equals("")) {
            current = new File(lastDir);
            if (!current.exists()) {
                current = null;
            }
        }
        if (current == null) {
            String home = System.getProperty("user.home");
            current = new File(home + File.separator + "Documents");
            if (!current.exists()) {
                current = new File(home + File.separator + "Mis Documentos");
                if (!current.exists()) {
                    current = new File(home);
                    if (!current.exists()) {
                        JOptionPane.showMessageDialog(this, "No puedo encontrar el directorio home del usuario", "Error",
                                JOptionPane.ERROR_MESSAGE);
                        current = null;
                    }
                }
            }
        }
        chooser.setCurrentDirectory(current);

        // Closing is left to the WindowCloseAdapter that the constructor registers.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        setTitle("Consola PBX");

        // A relative resource name resolves against this class's package, so this is the same
        // imagenes folder that the toolbar loads from by absolute path.
        setIconImage(new ImageIcon(getClass().getResource("imagenes/icono_LanletixControl.png")).getImage());

        setMinimumSize(new Dimension(670, 250));

        //Barra de herramientas
        toolBar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(168, 168, 168)));
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMinimumSize(new Dimension(158, 32));
        toolBar.setPreferredSize(new Dimension(170, 39));

        // Every toolbar button follows the same pattern: an icon from the imagenes folder, a
        // tooltip, and an action listener that calls a handler method. Buttons are not focusable,
        // so clicking one does not take keyboard focus from the panel being edited.
        newButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_nuevo.png")));
        newButton.setToolTipText("Nuevo");
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });
        toolBar.add(newButton);

        openButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_abrir.png")));
        openButton.setToolTipText("Abrir");
        openButton.setFocusable(false);
        openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openButtonActionPerformed(evt);
            }
        });
        toolBar.add(openButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_guardar.png")));
        saveButton.setToolTipText("Guardar");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        toolBar.add(saveButton);

        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_cerrar.png")));
        closeButton.setToolTipText("Cerrar");
        closeButton.setFocusable(false);
        closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        toolBar.add(closeButton);
        toolBar.add(toolBarSeparator1);

        receiveButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_transf_download.png")));
        receiveButton.setToolTipText("Recibir");
        receiveButton.setFocusable(false);
        receiveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        receiveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        receiveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                receiveButtonActionPerformed(evt);
            }
        });
        toolBar.add(receiveButton);

        sendButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_transf_upload.png")));
        sendButton.setToolTipText("Enviar");
        sendButton.setFocusable(false);
        sendButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sendButton.setPreferredSize(new Dimension(32, 32));
        sendButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });
        toolBar.add(sendButton);
        toolBar.add(toolBarSeparator2);

        interfacesButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_interfaces.png")));
        interfacesButton.setToolTipText("Interfaces");
        interfacesButton.setFocusable(false);
        interfacesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        interfacesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        interfacesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interfacesButtonActionPerformed(evt);
            }
        });
        toolBar.add(interfacesButton);

        qosButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_qos.png")));
        qosButton.setToolTipText("Calidad de Servicio");
        qosButton.setFocusable(false);
        qosButton.setHorizontalTextPosition(SwingConstants.CENTER);
        qosButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        qosButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                qosButtonActionPerformed(evt);
            }
        });
        toolBar.add(qosButton);
        toolBar.add(toolBarSeparator3);

        firewallButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_firewall.png")));
        firewallButton.setToolTipText("Firewall");
        firewallButton.setFocusable(false);
        firewallButton.setHorizontalTextPosition(SwingConstants.CENTER);
        firewallButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        firewallButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                firewallButtonActionPerformed(evt);
            }
        });
        toolBar.add(firewallButton);
        toolBar.add(toolBarSeparator4);

        sipAccountsButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_cuentas_sip.png")));
        sipAccountsButton.setToolTipText("Cuentas SIP");
        sipAccountsButton.setFocusable(false);
        sipAccountsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sipAccountsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sipAccountsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sipAccountsButtonActionPerformed(evt);
            }
        });
        toolBar.add(sipAccountsButton);

        groupsButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_grupos.png")));
        groupsButton.setToolTipText("Grupos");
        groupsButton.setFocusable(false);
        groupsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        groupsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        groupsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                groupsButtonActionPerformed(evt);
            }
        });
        toolBar.add(groupsButton);

        routingButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_lcr.png")));
        routingButton.setToolTipText("Cuentas IAX");
        routingButton.setFocusable(false);
        routingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        routingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        routingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                routingButtonActionPerformed(evt);
            }
        });
        toolBar.add(routingButton);

        didButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_dids.png")));
        didButton.setToolTipText("Números DID");
        didButton.setFocusable(false);
        didButton.setHorizontalTextPosition(SwingConstants.CENTER);
        didButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        didButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                didButtonActionPerformed(evt);
            }
        });
        toolBar.add(didButton);
        toolBar.add(toolBarSeparator5);

        queuesButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_colas.png")));
        queuesButton.setToolTipText("Colas de espera");
        queuesButton.setFocusable(false);
        queuesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        queuesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        queuesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                queuesButtonActionPerformed(evt);
            }
        });
        toolBar.add(queuesButton);

        ivrButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_ivr.png")));
        ivrButton.setToolTipText("Operadoras Automáticas");
        ivrButton.setFocusable(false);
        ivrButton.setHorizontalTextPosition(SwingConstants.CENTER);
        ivrButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        ivrButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ivrButtonActionPerformed(evt);
            }
        });
        toolBar.add(ivrButton);

        announcementsButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_anuncios.png")));
        announcementsButton.setToolTipText("Anuncios");
        announcementsButton.setFocusable(false);
        announcementsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        announcementsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        announcementsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                announcementsButtonActionPerformed(evt);
            }
        });
        toolBar.add(announcementsButton);

        recordingsButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_voicemail.png")));
        recordingsButton.setToolTipText("Grabaciones");
        recordingsButton.setFocusable(false);
        recordingsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        recordingsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        recordingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                recordingsButtonActionPerformed(evt);
            }
        });
        toolBar.add(recordingsButton);

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_herramientas.png")));
        settingsButton.setToolTipText("Configuración");
        settingsButton.setFocusable(false);
        settingsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        settingsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        settingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                settingsButtonActionPerformed(evt);
            }
        });
        toolBar.add(settingsButton);
        toolBar.add(toolBarSeparator6);

        licensesButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_licencias.png")));
        licensesButton.setToolTipText("Licencias");
        licensesButton.setFocusable(false);
        licensesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        licensesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        licensesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                licensesButtonActionPerformed(evt);
            }
        });
        toolBar.add(licensesButton);
        toolBar.add(toolBarSeparator7);

        systemStatusButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_info.png")));
        systemStatusButton.setToolTipText("Estado del sistema");
        systemStatusButton.setFocusable(false);
        systemStatusButton.setHorizontalTextPosition(SwingConstants.CENTER);
        systemStatusButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        systemStatusButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                systemStatusButtonActionPerformed(evt);
            }
        });
        toolBar.add(systemStatusButton);

        monitorButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_informacion.png")));
        monitorButton.setToolTipText("Estado del sistema");
        monitorButton.setFocusable(false);
        monitorButton.setHorizontalTextPosition(SwingConstants.CENTER);
        monitorButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        monitorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                monitorButtonActionPerformed(evt);
            }
        });
        toolBar.add(monitorButton);

        advancedControlsButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_advanced_controls.png")));
        advancedControlsButton.setToolTipText("Configuración");
        advancedControlsButton.setFocusable(false);
        advancedControlsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        advancedControlsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        advancedControlsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                advancedControlsButtonActionPerformed(evt);
            }
        });
        toolBar.add(advancedControlsButton);

        //Árbol de navegación
        treeScrollPane.setPreferredSize(new Dimension(150, 100));
        // Leaf labels must match three places exactly: the cases in navigationTreeValueChanged,
        // the tab titles in createPanels, and the titles selectTreeNode searches for. Renaming a
        // leaf means changing all three together. The root label uses HTML so part of it renders
        // in bold.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("<html><b>Centralita Ejemplo</b> (Principal)");
        DefaultMutableTreeNode networkNode = new DefaultMutableTreeNode("Red");
        networkNode.add(new DefaultMutableTreeNode("General"));
        networkNode.add(new DefaultMutableTreeNode("Interfaces"));
        networkNode.add(new DefaultMutableTreeNode("Routing"));
        networkNode.add(new DefaultMutableTreeNode("DHCP"));
        networkNode.add(new DefaultMutableTreeNode("Modem 4G"));
        networkNode.add(new DefaultMutableTreeNode("Failover"));
        rootNode.add(networkNode);
        DefaultMutableTreeNode qosNode = new DefaultMutableTreeNode("QoS");
        qosNode.add(new DefaultMutableTreeNode("Calidad de Servicio"));
        qosNode.add(new DefaultMutableTreeNode("Aprovechamiento"));
        qosNode.add(new DefaultMutableTreeNode("Clasificación Bajada"));
        qosNode.add(new DefaultMutableTreeNode("Clasificación Subida"));
        rootNode.add(qosNode);
        DefaultMutableTreeNode firewallNode = new DefaultMutableTreeNode("Firewall");
        firewallNode.add(new DefaultMutableTreeNode("Ajustes Globales"));
        firewallNode.add(new DefaultMutableTreeNode("Redirección de Puertos"));
        firewallNode.add(new DefaultMutableTreeNode("Redirección de Rangos"));
        firewallNode.add(new DefaultMutableTreeNode("Modo DMZ"));
        firewallNode.add(new DefaultMutableTreeNode("Lista Blanca Telefonía"));
        rootNode.add(firewallNode);
        DefaultMutableTreeNode extensionsNode = new DefaultMutableTreeNode("Extensiones");
        extensionsNode.add(new DefaultMutableTreeNode("Cuentas SIP"));
        extensionsNode.add(new DefaultMutableTreeNode("Cuentas IAX"));
        extensionsNode.add(new DefaultMutableTreeNode("Grupos"));
        extensionsNode.add(new DefaultMutableTreeNode("Ámbitos"));
        rootNode.add(extensionsNode);
        DefaultMutableTreeNode interconnectNode = new DefaultMutableTreeNode("Interconexión");
        interconnectNode.add(new DefaultMutableTreeNode("Delta Telecom"));
        interconnectNode.add(new DefaultMutableTreeNode("Enlaces"));
        interconnectNode.add(new DefaultMutableTreeNode("Rutas"));
        interconnectNode.add(new DefaultMutableTreeNode("Enrutamiento"));
        interconnectNode.add(new DefaultMutableTreeNode("Transformar Números"));
        interconnectNode.add(new DefaultMutableTreeNode("Destinos Externos"));
        rootNode.add(interconnectNode);
        DefaultMutableTreeNode incomingNode = new DefaultMutableTreeNode("Llamadas entrantes");
        incomingNode.add(new DefaultMutableTreeNode("Números DID"));
        incomingNode.add(new DefaultMutableTreeNode("Saltos"));
        incomingNode.add(new DefaultMutableTreeNode("Condiciones Temporales"));
        incomingNode.add(new DefaultMutableTreeNode("Días Festivos"));
        incomingNode.add(new DefaultMutableTreeNode("Lista Negra"));
        rootNode.add(incomingNode);
        DefaultMutableTreeNode advancedNode = new DefaultMutableTreeNode("Servicios Avanzados");
        advancedNode.add(new DefaultMutableTreeNode("Colas de Espera"));
        advancedNode.add(new DefaultMutableTreeNode("Operadoras Automáticas"));
        advancedNode.add(new DefaultMutableTreeNode("Anuncios"));
        advancedNode.add(new DefaultMutableTreeNode("Llamada Remota"));
        rootNode.add(advancedNode);
        DefaultMutableTreeNode configNode = new DefaultMutableTreeNode("Configuración");
        configNode.add(new DefaultMutableTreeNode("Prestaciones"));
        configNode.add(new DefaultMutableTreeNode("Tonos"));
        configNode.add(new DefaultMutableTreeNode("Codecs"));
        configNode.add(new DefaultMutableTreeNode("Códigos de Servicio"));
        configNode.add(new DefaultMutableTreeNode("Cuenta de Email"));
        configNode.add(new DefaultMutableTreeNode("Transporte SIP"));
        rootNode.add(configNode);
        DefaultMutableTreeNode callLogNode = new DefaultMutableTreeNode("Registro de llamadas");
        callLogNode.add(new DefaultMutableTreeNode("Enviar a base de datos"));
        callLogNode.add(new DefaultMutableTreeNode("Trama de tarificación"));
        rootNode.add(callLogNode);
        DefaultMutableTreeNode systemNode = new DefaultMutableTreeNode("Sistema");
        systemNode.add(new DefaultMutableTreeNode("Información General"));
        systemNode.add(new DefaultMutableTreeNode("Información RDSI"));
        systemNode.add(new DefaultMutableTreeNode("Controles Avanzados"));
        rootNode.add(systemNode);
        navigationTree.setModel(new DefaultTreeModel(rootNode));
        navigationTree.setMaximumSize(new Dimension(139, 96));
        navigationTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                navigationTreeValueChanged(evt);
            }
        });
        treeScrollPane.setViewportView(navigationTree);
        // JTree moves its own selection listeners to a new selection model, so the listener
        // registered above still gets events from this guarded model.
        navigationTree.setSelectionModel(new GuardedTreeSelectionModel(this));

        //Panel de contenido
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        rootPanel.setPreferredSize(new Dimension(642, 450));
        GroupLayout rootPanelLayout = new GroupLayout(rootPanel);
        rootPanel.setLayout(rootPanelLayout);
        rootPanelLayout.setHorizontalGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 725, Short.MAX_VALUE));
        rootPanelLayout.setVerticalGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 460, Short.MAX_VALUE));
        rootTabs.addTab("Centralita Ejemplo", rootPanel);
        contentPanel.add(rootTabs);
        contentScrollPane.setViewportView(contentPanel);

        //Menú Archivo
        fileMenu.setText("Archivo");
        // Keyboard shortcuts: Ctrl+N new, Ctrl+S save, Ctrl+X close, Alt+F4 exit. Open and Save As
        // have no shortcut.
        newConfigItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        newConfigItem.setText("Nueva Configuración...");
        newConfigItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newConfigItemActionPerformed(evt);
            }
        });
        fileMenu.add(newConfigItem);
        fileMenu.add(fileMenuSeparator1);
        openConfigItem.setText("Abrir Configuración");
        openConfigItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openConfigItemActionPerformed(evt);
            }
        });
        fileMenu.add(openConfigItem);
        saveConfigItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        saveConfigItem.setText("Guardar Configuración");
        saveConfigItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveConfigItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveConfigItem);
        saveConfigAsItem.setText("Guardar Configuración como...");
        saveConfigAsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveConfigAsItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveConfigAsItem);
        closeConfigItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        closeConfigItem.setText("Cerrar Configuración");
        closeConfigItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeConfigItemActionPerformed(evt);
            }
        });
        fileMenu.add(closeConfigItem);
        fileMenu.add(fileMenuSeparator2);
        exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        exitItem.setText("Salir del Programa");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitItem);
        menuBar.add(fileMenu);

        //Menú Transferir
        transferMenu.setText("Transferir");
        receiveConfigItem.setText("Recibir Configuración");
        receiveConfigItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                receiveConfigItemActionPerformed(evt);
            }
        });
        transferMenu.add(receiveConfigItem);
        sendConfigItem.setText("Enviar Configuración");
        sendConfigItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendConfigItemActionPerformed(evt);
            }
        });
        transferMenu.add(sendConfigItem);
        transferMenu.add(transferMenuSeparator1);
        addressBookItem.setText("Libreta de direcciones");
        // Address book and firmware update start disabled, like the options-menu items that need a
        // session. activateSession enables them.
        addressBookItem.setEnabled(false);
        addressBookItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addressBookItemActionPerformed(evt);
            }
        });
        transferMenu.add(addressBookItem);
        transferMenu.add(transferMenuSeparator2);
        firmwareUpdateItem.setText("Actualizar Firmware...");
        firmwareUpdateItem.setEnabled(false);
        firmwareUpdateItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                firmwareUpdateItemActionPerformed(evt);
            }
        });
        transferMenu.add(firmwareUpdateItem);
        menuBar.add(transferMenu);

        //Menú Opciones
        optionsMenu.setText("Opciones");
        preferencesItem.setText("Preferencias");
        preferencesItem.setEnabled(false);
        optionsMenu.add(preferencesItem);
        lookAndFeelMenu.setText("Apariencia");
        metalItem.setText("Metal");
        metalItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                metalItemActionPerformed(evt);
            }
        });
        lookAndFeelMenu.add(metalItem);
        nimbusItem.setText("Nimbus");
        nimbusItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nimbusItemActionPerformed(evt);
            }
        });
        lookAndFeelMenu.add(nimbusItem);
        systemLafItem.setText("Sistema");
        systemLafItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                systemLafItemActionPerformed(evt);
            }
        });
        lookAndFeelMenu.add(systemLafItem);
        optionsMenu.add(lookAndFeelMenu);
        changeUserItem.setText("Cambiar Usuario");
        changeUserItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeUserItemActionPerformed(evt);
            }
        });
        optionsMenu.add(changeUserItem);
        optionsMenu.add(optionsMenuSeparator1);
        manageUsersItem.setText("Gestionar usuarios");
        manageUsersItem.setEnabled(false);
        manageUsersItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                manageUsersItemActionPerformed(evt);
            }
        });
        optionsMenu.add(manageUsersItem);
        manageSystemItem.setText("Gestionar el sistema");
        manageSystemItem.setEnabled(false);
        manageSystemItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                manageSystemItemActionPerformed(evt);
            }
        });
        optionsMenu.add(manageSystemItem);
        restorePointsItem.setText("Puntos de restauración");
        restorePointsItem.setEnabled(false);
        restorePointsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                restorePointsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(restorePointsItem);
        optionsMenu.add(optionsMenuSeparator2);
        soundsItem.setText("Gestionar Sonidos");
        soundsItem.setEnabled(false);
        soundsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                soundsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(soundsItem);
        voicemailSoundsItem.setText("Gestionar Sonidos Buzones");
        voicemailSoundsItem.setEnabled(false);
        voicemailSoundsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                voicemailSoundsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(voicemailSoundsItem);
        musicItem.setText("Gestionar Música en Espera");
        musicItem.setEnabled(false);
        musicItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                musicItemActionPerformed(evt);
            }
        });
        optionsMenu.add(musicItem);
        optionsMenu.add(optionsMenuSeparator3);
        licensesItem.setText("Gestionar Licencias");
        licensesItem.setEnabled(false);
        licensesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                licensesItemActionPerformed(evt);
            }
        });
        optionsMenu.add(licensesItem);
        optionsMenu.add(optionsMenuSeparator4);
        autoConfigPhonesItem.setText("Auto-Configurar teléfonos");
        autoConfigPhonesItem.setEnabled(false);
        autoConfigPhonesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoConfigPhonesItemActionPerformed(evt);
            }
        });
        optionsMenu.add(autoConfigPhonesItem);
        optionsMenu.add(optionsMenuSeparator5);
        monitoringItem.setText("Monitorización");
        monitoringItem.setEnabled(false);
        monitoringItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                monitoringItemActionPerformed(evt);
            }
        });
        optionsMenu.add(monitoringItem);
        optionsMenu.add(optionsMenuSeparator6);
        shutdownItem.setText("Apagar el sistema");
        shutdownItem.setEnabled(false);
        shutdownItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shutdownItemActionPerformed(evt);
            }
        });
        optionsMenu.add(shutdownItem);
        menuBar.add(optionsMenu);

        //Menú Ayuda
        helpMenu.setText("Ayuda");
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        helpItem.setText("Ayuda del Programa");
        helpMenu.add(helpItem);
        helpMenu.add(helpMenuSeparator);
        aboutItem.setText("Acerca de...");
        aboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutItem);
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: the toolbar spans the full width. Below it come the tree at a fixed
        // 204 pixels, an 18-pixel gap, and the content area, which takes the rest of the width.
        // Vertical layout: the toolbar keeps its preferred height, then tree and content grow
        // together.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(treeScrollPane, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(contentScrollPane, GroupLayout.DEFAULT_SIZE, 733, Short.MAX_VALUE)
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(contentScrollPane, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
                                .addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap()));

        // pack sizes the frame from the preferred sizes above, but no smaller than the 670 by 250
        // minimum.
        pack();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Creación de paneles ">
    private void createPanels() {

        //Configuración de la red
        generalPanel = new NetworkPanel(this, session);
        // Panels are built first and then added in a fixed order. The addTab order decides the
        // indices that showTab and switchTab calls rely on, for example Interfaces is index 1 of
        // networkTabs.
        interfacesPanel = new NetworkInterfacesPanel(this, session);
        routingPanel = new NetworkRoutingPanel(this, session);
        dhcpPanel = new DhcpPanel(this, session);
        modem4gPanel = new Modem4GPanel(this, session);
        failoverPanel = new FailoverPanel(this, session);
        networkTabs.addTab("General", generalPanel);
        networkTabs.addTab("Interfaces", interfacesPanel);
        networkTabs.addTab("Routing", routingPanel);
        networkTabs.addTab("DHCP", dhcpPanel);
        networkTabs.addTab("Modem 4G", modem4gPanel);
        networkTabs.addTab("Failover", failoverPanel);

        //Configuración de QoS
        qosPanel = new QoSPanel(this, session);
        aggregationPanel = new QosPanel(this, session);
        downloadClassPanel = new ServiceLevelPanel(this);
        uploadClassPanel = new UploadServiceLevelPanel(this);
        // The controller and the two classification panels point at each other. The controller is
        // built with both panels, then each panel receives the controller. Only after this can the
        // constructor call reloadRules.
        qosController = new QosController(this, session, downloadClassPanel, uploadClassPanel);
        downloadClassPanel.setRuleManager(qosController);
        uploadClassPanel.setRuleManager(qosController);
        qosTabs.addTab("Calidad de Servicio", qosPanel);
        qosTabs.addTab("Aprovechamiento", aggregationPanel);
        qosTabs.addTab("Clasificación Bajada", downloadClassPanel);
        qosTabs.addTab("Clasificación Subida", uploadClassPanel);

        //Configuración del firewall
        globalSettingsPanel = new VoipPanel(this, session);
        portRedirectPanel = new PortForwardingPanel(this, session);
        rangeRedirectPanel = new PortTriggeringPanel(this, session);
        dmzPanel = new DmzPanel(this, session);
        whitelistPanel = new WhitelistPanel(this, session);
        firewallTabs.addTab("Ajustes Globales", globalSettingsPanel);
        firewallTabs.addTab("Redirección de Puertos", portRedirectPanel);
        firewallTabs.addTab("Redirección de Rangos", rangeRedirectPanel);
        firewallTabs.addTab("Modo DMZ", dmzPanel);
        firewallTabs.addTab("Lista Blanca Telefonía", whitelistPanel);

        //Creación de los paneles de centralita
        sipAccountsPanel = new SipAccountsPanel(this, session);
        iaxAccountsPanel = new IaxAccountsPanel(this, session);
        accountPanel = new AccountPanel(this, session);
        trunkPanel = new TrunkPanel(this, session);
        routesPanel = new RoutesPanel(this, session);
        routingRulesPanel = new RoutingPanel(this, session);
        transformationPanel = new TransformationPanel(this, session);
        didPanel = new DidPanel(this, session);
        groupsPanel = new GroupsPanel(this, session);
        autoTransferPanel = new AutoTransferPanel(this, session);
        temporalConditionsPanel = new TemporalConditionsPanel(this, session);
        externalDestinationsPanel = new ExternalDestinationsPanel(this, session);
        queuesPanel = new QueuesPanel(this, session);
        autoAttendantPanel = new AutoAttendantPanel(this, session);
        announcementsPanel = new AnnouncementsPanel(this, session);
        disaPanel = new DisaPanel(this, session);
        pbxSettingsPanel = new PbxSettingsPanel(this, session);
        toneSettingsPanel = new ToneSettingsPanel(this, session);
        contextsPanel = new ContextsPanel(this, session);
        codecPanel = new CodecPanel(this, session);
        // Built without frame or session. refreshAllPanels does not reload this panel.
        functionCodesPanel = new FunctionCodesPanel();
        emailPanel = new EmailPanel(this, session);
        holidaysPanel = new HolidaysPanel(this, session);
        blackListPanel = new BlackListPanel(this, session);
        transportConfigPanel = new TransportConfigPanel(this, session);

        //Extensiones
        extensionTabs.addTab("Cuentas SIP", sipAccountsPanel);
        extensionTabs.addTab("Cuentas IAX", iaxAccountsPanel);
        extensionTabs.addTab("Grupos", groupsPanel);
        extensionTabs.addTab("Ámbitos", contextsPanel);

        //Configuración de interconexiones
        interconnectTabs.addTab("Delta Telecom", accountPanel);
        interconnectTabs.addTab("Enlaces", trunkPanel);
        interconnectTabs.addTab("Rutas", routesPanel);
        interconnectTabs.addTab("Enrutamiento", routingRulesPanel);
        interconnectTabs.addTab("Transformar Números", transformationPanel);
        interconnectTabs.addTab("Destinos Externos", externalDestinationsPanel);

        //Llamadas entrantes
        incomingTabs.addTab("Números DID", didPanel);
        incomingTabs.addTab("Saltos", autoTransferPanel);
        incomingTabs.addTab("Condiciones Temporales", temporalConditionsPanel);
        incomingTabs.addTab("Días Festivos", holidaysPanel);
        incomingTabs.addTab("Lista Negra", blackListPanel);

        //Aplicaciones
        advancedServiceTabs.addTab("Colas de Espera", queuesPanel);
        advancedServiceTabs.addTab("Operadoras Automáticas", autoAttendantPanel);
        advancedServiceTabs.addTab("Anuncios", announcementsPanel);
        advancedServiceTabs.addTab("Llamada Remota", disaPanel);

        //Parámetros globales
        serviceTabs.addTab("Prestaciones", pbxSettingsPanel);
        serviceTabs.addTab("Tonos", toneSettingsPanel);
        serviceTabs.addTab("Codecs", codecPanel);
        serviceTabs.addTab("Códigos de Servicio", functionCodesPanel);
        serviceTabs.addTab("Cuenta de Email", emailPanel);
        serviceTabs.addTab("Transporte SIP", transportConfigPanel);

        //Registro de Llamadas
        cdrConfigPanel = new CdrConfigPanel(this, session);
        billingPanel = new NotImplementedPanel();
        callLogTabs.addTab("Enviar a base de datos", cdrConfigPanel);
        callLogTabs.addTab("Trama de tarificación", billingPanel);

        //Sistema
        systemInfoPanel = new SystemInfoPanel();
        rdsiPanel = new NotImplementedPanel();
        advancedControlsPanel = new AdvancedControlsPanel(this);
        systemTabs.addTab("Información General", systemInfoPanel);
        systemTabs.addTab("Información RDSI", rdsiPanel);
        systemTabs.addTab("Controles Avanzados", advancedControlsPanel);
    }

    //Muestra la pestaña indicada en el panel de contenido
    private void showTab(JTabbedPane tabPane, int tabIndex) {
        // Clearing the content panel first keeps exactly one pane visible. setSelectedIndex fires
        // the pane's change listener only when the index really changes, which leads to
        // onTabChanged and a tree update. Selecting the index already shown leaves the tree
        // untouched.
        contentPanel.removeAll();
        contentPanel.add(tabPane);
        tabPane.setSelectedIndex(tabIndex);
        // updateUI recreates the UI delegates, and that also makes Swing lay out and repaint the
        // swapped content.
        tabPane.updateUI();
        contentPanel.updateUI();
        // Clears a sync flag left set, for instance when selectTreeNode selected the node that was
        // already selected and so no selection event came to clear it.
        if (treeSyncing) {
            treeSyncing = false;
        }
    }

    //Este método se ejecuta cuando se detecta un cambio de pestaña
    private void onTabChanged(JTabbedPane tabpane) {
        // Example: picking the Grupos tab gives the title Grupos, and selectTreeNode finds that
        // leaf under Extensiones. If setTabChangeConfirmed(true) was called before the change, the
        // tree is left alone once and the flag is reset.
        String title = tabpane.getTitleAt(tabpane.getSelectedIndex());
        if (!tabChangeConfirmed) {
            selectTreeNode(title);
        } else {
            tabChangeConfirmed = false;
        }
    }

    //Cambia de pestaña si no hay cambios pendientes de aplicar
    final void switchTab(JTabbedPane tabPane, int tabIndex) {
        // Toolbar buttons go through this check. Tree clicks call showTab directly.
        if (!applyPending) {
            showTab(tabPane, tabIndex);
        } else {
            JOptionPane.showMessageDialog(this, "Debes Aplicar o Restablecer los cambios antes de poder cambiar a otra sección.", "Cambios en configuración", JOptionPane.INFORMATION_MESSAGE);

        }
    }

    //Método que selecciona el nodo correspondiente a la pestaña definida
    private void selectTreeNode(String title) {
        if (initialized) {
            // Breadth-first search keeps the first node whose label equals the title, so category
            // nodes are checked before leaves. If nothing matches, path stays null and is passed
            // on as it is. Nothing happens while initialized is false, so tab events raised while
            // panels are being built or reloaded do not move the tree.
            DefaultTreeModel model = (DefaultTreeModel) navigationTree.getModel();
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
            Enumeration nodes = rootNode.breadthFirstEnumeration();
            TreePath path = null;
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.toString().equals(title)) {
                    TreeNode[] nodePath = model.getPathToRoot(node);
                    path = new TreePath(nodePath);
                    break;
                }
            }
            // Set right before the selection change. navigationTreeValueChanged then treats the
            // event as coming from code and does not call showTab, which would lead back here.
            treeSyncing = true;
            navigationTree.setSelectionPath(path);
            navigationTree.scrollPathToVisible(path);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Manejo de ventanas y diálogos ">
    public final void setModified(boolean modify) {
        // Only the first call after the flag was cleared edits the title. A title ending in ] gets
        // the marker inside the brackets, so Consola PBX - admin [a.kcf] becomes Consola PBX -
        // admin [a.kcf *]. Plain Consola PBX becomes Consola PBX *. saveConfigFile removes the
        // bracketed form again.
        if (!configModified) {
            configModified = true;
            String title = this.getTitle();
            String newtitle;
            if (title.matches(".*\\]$")) {
                newtitle = title.replaceFirst("\\]$", " *]");
            } else {
                newtitle = title + " *";
            }
            setTitle(newtitle);
        }
    }

    public final boolean isModified() {
        return configModified;
    }

    /**
     * Static, so other classes can read the window-wide apply state without holding a frame
     * reference.
     */
    public static boolean isApplyPending() {
        return applyPending;
    }

    /**
     * While this is true, switchTab refuses to change section and openTransmitDialog refuses to
     * transfer. Both show an information message instead.
     */
    public static void setApplyPending(boolean pending) {
        applyPending = pending;
    }

    /**
     * The next onTabChanged call uses up this flag instead of moving the tree selection.
     */
    public static void setTabChangeConfirmed(boolean confirmed) {
        tabChangeConfirmed = confirmed;
    }

    //Activa la sesión con la clave indicada y habilita los elementos del menú
    //que requieren una sesión
    public static void activateSession(String key) {
        // Stores the key in ConfigManager, then enables the same twelve items that newConfig and
        // openConfig disable. The items are created in initComponents, so this has to run after a
        // frame has been built.
        configEmpty = false;
        ConfigManager.setCurrentKey(key);
        manageUsersItem.setEnabled(true);
        manageSystemItem.setEnabled(true);
        restorePointsItem.setEnabled(true);
        soundsItem.setEnabled(true);
        voicemailSoundsItem.setEnabled(true);
        musicItem.setEnabled(true);
        licensesItem.setEnabled(true);
        autoConfigPhonesItem.setEnabled(true);
        monitoringItem.setEnabled(true);
        shutdownItem.setEnabled(true);
        addressBookItem.setEnabled(true);
        firmwareUpdateItem.setEnabled(true);
    }

    //Desactiva los botones de aplicar y restablecer y marca que no quedan
    //cambios pendientes de aplicar
    public static void disableApplyAndReset(JButton applyButton, JButton resetButton) {
        // Apart from disabling the two buttons it receives, this clears the window-wide
        // applyPending flag. That unlocks switchTab and openTransmitDialog everywhere, not just
        // for the calling panel.
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
        applyPending = false;
    }

    //Este método muestra un diálogo de confirmación de pérdida de cambios
    final int confirmDiscardChanges() {
        // Returns YES_OPTION or NO_OPTION, or CLOSED_OPTION if the dialog is dismissed. Callers go
        // on only for the value 0.
        return JOptionPane.showConfirmDialog(this, "Se han realizado cambios en la configuración. Todos los cambios se perderán.\n¿Quieres continuar descartando los cambios?", "Cambios detectados", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    //Crea una configuración nueva y vacía
    final void newConfig() {
        // Starting at OK_OPTION means no prompt when nothing was modified. OK_OPTION and
        // YES_OPTION both have the value 0, so the test below accepts either an unprompted run or
        // a Yes answer.
        int confirmation = JOptionPane.OK_OPTION;
        if (configModified) {
            confirmation = confirmDiscardChanges();
        }
        if (confirmation == JOptionPane.OK_OPTION || confirmation == JOptionPane.YES_OPTION) {
            // initialized stays false during the reset, so tab events fired by refreshAllPanels do
            // not move the tree. It is set true again just before the explicit selectTreeNode call
            // below.
            initialized = false;
            setTitle("Consola PBX");
            // Replaces the shared session object, then reloads every panel through
            // refreshAllPanels.
            createSession();
            refreshAllPanels();
            // Collapsing from the last row upwards keeps the row numbers still to be visited
            // valid, since collapsing a row only removes rows below it.
            for (int row = navigationTree.getRowCount() - 1; row >= 0; row--) {
                navigationTree.collapseRow(row);
            }
            currentFile = null;
            configEmpty = true;
            ConfigManager.setCurrentKey("");
            manageUsersItem.setEnabled(false);
            manageSystemItem.setEnabled(false);
            restorePointsItem.setEnabled(false);
            soundsItem.setEnabled(false);
            voicemailSoundsItem.setEnabled(false);
            licensesItem.setEnabled(false);
            musicItem.setEnabled(false);
            autoConfigPhonesItem.setEnabled(false);
            monitoringItem.setEnabled(false);
            shutdownItem.setEnabled(false);
            addressBookItem.setEnabled(false);
            firmwareUpdateItem.setEnabled(false);
            resetFlags();
            initialized = true;
            // With initialized true again, the tree is pointed at General and the network pane is
            // shown at its first tab.
            selectTreeNode("General");
            showTab(networkTabs, 0);
        }
    }

    //Este método resetea el título de la ventana
    public final void resetTitle() {
        // Also forgets the file path, so the next plain save goes through saveConfigAs.
        setTitle("Consola PBX");
        currentFile = null;
    }

    /**
     * Clears the three change-tracking flags only. initialized, configEmpty and the title are left
     * to the caller.
     */
    private void resetFlags() {
        configModified = false;
        applyPending = false;
        tabChangeConfirmed = false;
    }

    /**
     * Public counterpart of the end of newConfig. It clears the flags and sets initialized back to
     * true for flows that turned it off, such as openReceiveDialog.
     */
    public final void finishReset() {
        resetFlags();
        initialized = true;
    }

    //Cierra la configuración actual, olvidando las credenciales del usuario
    final void closeConfig() {
        // configModified is cleared before newConfig runs, so unsaved changes are dropped without
        // the confirmation prompt. Emptying user and display name makes the next open or receive
        // ask for credentials again through ensureCredentials.
        configModified = false;
        ConfigManager.setCurrentUser("");
        ConfigManager.setCurrentDisplayName("");
        newConfig();
    }

    //Este método abre un diálogo de selección de archivo para cargar una sesión
    final void openConfig() {
        // Steps: an optional discard prompt, credentials through ensureCredentials, the file
        // choice, authenticate against the user list inside the file, then session.loadConfig and
        // a full panel refresh. The key is cleared before loading, and the twelve session items
        // are disabled below whatever the outcome.
        int confirmation = JOptionPane.OK_OPTION;
        String filepath;
        String savefile;
        if (configModified) {
            confirmation = confirmDiscardChanges();
        }
        if (confirmation == JOptionPane.OK_OPTION || confirmation == JOptionPane.YES_OPTION) {
            if (ensureCredentials()) {
                initialized = false;
                ConfigManager.setCurrentKey("");
                JFileChooser chooser = fileChooser;
                PbxConfigFiles.setConfigFileFilter(chooser);
                int decision = chooser.showOpenDialog(this);
                if (decision == JFileChooser.APPROVE_OPTION) {
                    filepath = chooser.getSelectedFile().toString();
                    savefile = PbxConfigFiles.ensureKcfExtension(filepath);
                    try {
                        String config;
                        // The file is read only once. The same text is used for the credential
                        // check and, if that passes, for session.loadConfig.
                        if (!authenticate(config = PbxConfigFiles.loadConfig(savefile))) {
                            JOptionPane.showMessageDialog(this, "No se puede abrir el archivo de configuración.\nEl usuario o la contraseña son incorrectos.", "Fallo de autentificación", JOptionPane.ERROR_MESSAGE);
                        } else {
                            if (session.loadConfig(config)) {
                                refreshAllPanels();
                                currentFile = savefile;
                                updateTitle();
                            } else {
                                JOptionPane.showMessageDialog(this, "No puedo cargar la configuración. Error: 7983Y", "Mensaje", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    } catch (Exception ex) {
                        // A missing file gets its own message. Any other exception shows the
                        // generic coded message.
                        if (ex instanceof FileNotFoundException) {
                            JOptionPane.showMessageDialog(this, "No encuentro el archivo especificado.", "Mensaje", JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 7983H", "Mensaje", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    // Runs whenever the user approved a file, whether or not loading worked.
                    saveDirectory();
                }
                manageUsersItem.setEnabled(false);
                manageSystemItem.setEnabled(false);
                restorePointsItem.setEnabled(false);
                soundsItem.setEnabled(false);
                voicemailSoundsItem.setEnabled(false);
                musicItem.setEnabled(false);
                licensesItem.setEnabled(false);
                autoConfigPhonesItem.setEnabled(false);
                monitoringItem.setEnabled(false);
                shutdownItem.setEnabled(false);
                addressBookItem.setEnabled(false);
                firmwareUpdateItem.setEnabled(false);
                // These run even when the chooser was cancelled. A cancelled open still clears the
                // modified and apply flags, sets initialized and marks the configuration as not
                // empty.
                resetFlags();
                initialized = true;
                configEmpty = false;
            }
        }
    }

    //Este método guarda en preferencias de usuario el último directorio utilizado
    private void saveDirectory() {
        // Writes to preferences only when the folder differs from the stored one.
        String currentDir = fileChooser.getCurrentDirectory().toString();
        if (!prefs.get("CurrentDir", "").equals(currentDir)) {
            prefs.put("CurrentDir", currentDir);
        }
    }

    public final String getAgreementVersion() {
        // Reads 0.0.0 until setAgreementVersion has stored a value for this user.
        return prefs.get("AgreementVersion", "0.0.0");
    }

    public final void setAgreementVersion(String version) {
        prefs.put("AgreementVersion", version);
    }

    //Este método comprueba que el usuario introducido tiene permitido cargar la configuración
    private static boolean authenticate(String config) {
        // Returns true when the file has no Usuarios element, so such a file opens for any
        // logged-in user. Otherwise the first User whose uname equals the current user is checked,
        // and the loop stops there. No matching user, a missing attribute (which throws) or a
        // parse error all give false.
        boolean result = false;
        SAXBuilder builder = new SAXBuilder();
        //No se cargan entidades ni DTD externos
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        StringReader reader = new StringReader(config);
        try {
            Document doc = builder.build(reader);
            Element root = doc.getRootElement();
            Element usersElement;
            if ((usersElement = root.getChild("Usuarios")) == null) {
                result = true;
            } else {
                for (Iterator iterator = usersElement.getChildren("User").iterator(); iterator.hasNext();) {
                    Element user = (Element) iterator.next();
                    if (user.getAttributeValue("uname").equals(ConfigManager.getCurrentUser())) {

                        //Comprobación de la clave
                        String chash = user.getAttributeValue("phash");
                        // phash is stored without the 7-character bcrypt prefix. The prefix for
                        // cost 10 is put back in front of its first 22 characters, which are the
                        // salt, and the typed password is hashed with that salt. Removing 7
                        // characters from the 60-character result leaves 53, the same form and
                        // length as the stored value.
                        String salt = "$2a$10$" + chash.substring(0, 22);
                        // The password checked is the value ConfigManager holds as current display
                        // name.
                        String inputpass = ConfigManager.getCurrentDisplayName();
                        String chash2 = BCrypt.hashpw(inputpass, salt);
                        chash2 = chash2.substring(7);

                        //Comparación byte a byte de ambos hashes
                        byte[] stored = chash.getBytes();
                        // Every byte is compared and the differences are counted, so the loop runs
                        // the full length wherever the first difference is. Only equal lengths and
                        // a count of zero accept the user.
                        byte[] computed = chash2.getBytes();
                        if (stored.length == computed.length) {
                            int diff = 0;
                            for (int i = 0; i < computed.length; i++) {
                                if (computed[i] != stored[i]) {
                                    diff++;
                                }
                            }
                            if (diff == 0) {
                                // The user type is recorded only when the hash matches.
                                ConfigManager.setCurrentUserType(user.getAttributeValue("type"));
                                result = true;
                            }
                        }
                        // Stops at the first entry with the matching name, so a later entry with
                        // the same name is never tried.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return result;
    }

    /**
     * Suggests a file name from the session, then saves to the chosen path and adopts it as
     * currentFile through saveConfigFile.
     */
    final void saveConfigAs() {
        JFileChooser chooser = fileChooser;
        PbxConfigFiles.setConfigFileFilter(chooser);
        PbxConfigFiles.setDefaultFileName(chooser, session);
        int decision = chooser.showSaveDialog(this);
        if (decision == JFileChooser.APPROVE_OPTION) {
            String filepath = chooser.getSelectedFile().toString();
            String archive = PbxConfigFiles.ensureKcfExtension(filepath);
            saveConfigFile(archive, true);
        }
    }

    /**
     * With newFile true, the path becomes currentFile and the title is rebuilt by updateTitle.
     * With false, only the marker is removed: Consola PBX - admin [a.kcf *] becomes Consola PBX -
     * admin [a.kcf]. On any exception, title and flags stay unchanged, so the configuration still
     * counts as modified.
     */
    private void saveConfigFile(String filepath, boolean newFile) {
        try {
            PbxConfigFiles.saveConfig(session, filepath);
            if (newFile) {
                currentFile = filepath;
                updateTitle();
            } else {
                String title = this.getTitle();
                title = title.replaceFirst("\\s+\\*\\]$", "]");
                setTitle(title);
            }
            saveDirectory();
            // Cleared last, after the file was written, so the next edit makes setModified add the
            // marker again.
            configModified = false;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 7984K", "Mensaje", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    /**
     * Reloads every panel from the session. pbxSettingsPanel's route model is rebuilt first and
     * its settings are loaded further down, the same order refreshTrunks uses.
     */
    public final void refreshAllPanels() {
        pbxSettingsPanel.reloadRouteModel();

        //Información guardada en la sección SysInfo
        Element info = ConfigManager.getSection("SysInfo");
        // When SysInfo is present, its version and up to six MAC addresses (attributes eth0 to
        // eth5 of the MAC child) are shown. The loop stops at the first missing attribute, so eth0
        // and eth1 fill slots 0 and 1 and the loop ends at i = 2 even if eth3 exists. Without the
        // section, the info panel is cleared.
        if (info != null) {
            Element mac = info.getChild("MAC");
            systemInfoPanel.setSystemVersion(info.getAttributeValue("version"));
            for (int i = 0; i < 6; i++) {
                String ethX = "eth" + i;
                if (mac.getAttribute(ethX) == null) {
                    break;
                }
                systemInfoPanel.setMacAddress(i, mac.getAttributeValue(ethX));
            }
        } else {
            systemInfoPanel.clearInfo();
        }

        generalPanel.loadSettings();
        interfacesPanel.refresh();
        routingPanel.load();
        dhcpPanel.loadData();
        modem4gPanel.loadSettings();
        failoverPanel.loadSettings();
        qosPanel.loadSettings();
        aggregationPanel.loadSettings();
        qosController.resetQosSettings();
        globalSettingsPanel.load();
        portRedirectPanel.loadRules();
        rangeRedirectPanel.loadRules();
        dmzPanel.load();
        whitelistPanel.loadRules();
        sipAccountsPanel.save();
        iaxAccountsPanel.resetTable();
        accountPanel.loadAccount();
        trunkPanel.reloadTrunks();
        routesPanel.loadRoutes();
        routingRulesPanel.loadRules();
        transformationPanel.loadTransformations();
        blackListPanel.loadConfig();
        groupsPanel.cancelChanges();
        didPanel.loadDids();
        autoTransferPanel.refreshAll();
        temporalConditionsPanel.loadConditions();
        externalDestinationsPanel.loadDestinations();
        queuesPanel.loadQueues();
        autoAttendantPanel.loadOperators();
        announcementsPanel.loadAnnouncements();
        disaPanel.loadRules();
        pbxSettingsPanel.loadSettings();
        toneSettingsPanel.loadSettings();
        emailPanel.loadAccount();
        codecPanel.refresh();
        holidaysPanel.loadHolidays();
        transportConfigPanel.loadConfig();
        cdrConfigPanel.loadConfiguration();

        //Lista de ámbitos
        contextsPanel.loadContexts(routesPanel);
        // Contexts are loaded last, from routesPanel after loadRoutes above has reloaded it, and
        // then their selections are cleared.
        contextsPanel.clearSelections();
    }

    /**
     * Sends a command string to its dialog, but only when ConfigManager has a current key. Without
     * a key, actionText is put into a message; for example, recordingsButton passes configurar la
     * grabación de llamadas. An unknown command shows a coded error and returns.
     */
    public final void handleMenuAction(String action, String actionText, ActionEvent evt) {

        if (ConfigManager.hasCurrentKey()) {//Sesión abierta
            switch (action) {
                case "gestionarUsuarios":
                    openUserManagement();
                    break;
                case "gestionarSonidos":
                    openSoundsDialog();
                    break;
                case "gestionarMOH":
                    openMohDialog();
                    break;
                case "gestionarSaludos":
                    openGreetingsDialog();
                    break;
                case "gestionarLDAP":
                    openAddressBook();
                    break;
                case "gestionarSistema":
                    openSystemManagement();
                    break;
                case "restorePoints":
                    openRestorePointsDialog();
                    break;
                case "controlEnergia":
                    openPowerDialog();
                    break;
                case "upgradeFirmware":
                    openFirmwareUpgrade();
                    break;
                case "provisionamiento":
                    // Phone provisioning is refused while ConfigManager.hasEnabledFeature()
                    // returns true. The message shown then speaks of changes not yet transferred.
                    if (!ConfigManager.hasEnabledFeature()) {
                        openProvisioning();
                    } else {
                        JOptionPane.showMessageDialog(this, "Tienes cambios realizados sin transferir a la centralita.\nTransfiere los cambios pendientes para poder acceder a la conefiguración de teléfonos.");
                    }
                    break;
                case "gestionarLicencias":
                    new LicenseDialog2(this, true, session);
                    break;
                case "gestionarGrabaciones":
                    // The recording dialog opens only when ConfigManager reports a recording
                    // device. Otherwise an information message is shown.
                    if (ConfigManager.hasRecordingDevice()) {
                        new RecordingSettingsDialog(this, true, session);
                    } else {
                        JOptionPane.showMessageDialog(this, "Tu equipo no dispone del módulo de grabación de llamadas.\nContacta con tu distribuidor para la instalación del módulo necesario.");
                    }
                    break;
                case "monitorizacion":
                    new MonitorDialog(this, contextsPanel.getAmbitModel(), session, getClass());
                    break;
                case "configurarHardware":
                    new DahdiConfigDialog(this, true, session);
                    break;
                default:
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 984ET", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
            }
        } else {
            JOptionPane.showMessageDialog(this, "Necesitas descargar la configuración antes de proceder a " + actionText + ".");
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Paneles Auxiliares ">
    public final boolean hasDhcpLease() {
        // These accessors give other classes access to the panels through the frame. Each one only
        // delegates, and its result is whatever the named panel returns. This one returns
        // routesPanel.hasRoutes().
        return routesPanel.hasRoutes();
    }

    public final String getLeaseInfo() {
        // Returns the name routesPanel gives as its first route.
        return routesPanel.getFirstRouteName();
    }

    public final DefaultTableModel getDhcpTableModel() {
        // Returns the trunk panel's table model.
        return trunkPanel.getModel();
    }

    public final DefaultTableModel getSipTableModel() {
        return sipAccountsPanel.getModel();
    }

    public final DefaultTableModel getIaxTableModel() {
        return iaxAccountsPanel.getTableModel();
    }

    public final DefaultTableModel getRecordTableModel() {
        // Returns the DISA panel's rule model. getRecordTable returns that panel's table.
        return disaPanel.getRuleModel();
    }

    public final DefaultTableModel getRouteTableModel() {
        // Returns the auto-transfer panel's relations model. removeTableRow edits this same model.
        return autoTransferPanel.getRelationsModel();
    }

    public final DefaultListModel getListModel() {
        return contextsPanel.getAmbitModel();
    }

    public final String getCurrentTabName() {
        // Returns the route currently selected in pbxSettingsPanel.
        return pbxSettingsPanel.getSelectedRoute();
    }

    public final Component[] getListComponents() {
        return contextsPanel.getRouteComponents();
    }

    public final void refreshRoutes() {
        autoTransferPanel.refreshRelations();
    }

    public final JXTable getSipTable() {
        return sipAccountsPanel.getTable();
    }

    public final JXTable getIaxTable() {
        return iaxAccountsPanel.getTable();
    }

    public final JXTable getRecordTable() {
        return disaPanel.getTable();
    }

    public final void refreshGroups() {
        groupsPanel.refresh();
    }

    public final void refreshRoutingTable() {
        routesPanel.loadRoutes();
    }

    public final void refreshTrunks() {
        // Rebuilds the route model before loading the settings that refer to it, the same order as
        // in refreshAllPanels.
        pbxSettingsPanel.reloadRouteModel();
        pbxSettingsPanel.loadSettings();
    }

    public final void refreshNumbers() {
        // Reloads routing rules, all auto-transfer data and external destinations together.
        routingRulesPanel.loadRules();
        autoTransferPanel.refreshAll();
        externalDestinationsPanel.loadDestinations();
    }

    public final void refreshListPanel() {
        contextsPanel.clearSelections();
    }

    public final void refreshQos() {
        // Reloads only the DHCP panel.
        dhcpPanel.loadData();
    }

    public final void refreshCallTargets() {
        // Reloads auto-transfer rules, DIDs, announcements, operators, queues and temporal
        // conditions. openSoundsDialog reloads three of these: announcements, operators and
        // queues.
        autoTransferPanel.refreshRules();
        didPanel.loadDids();
        announcementsPanel.loadAnnouncements();
        autoAttendantPanel.loadOperators();
        queuesPanel.loadQueues();
        temporalConditionsPanel.loadConditions();
    }

    public final void addContext(boolean modify, String context) {
        // Passes the context name on to contextsPanel.addRoute.
        contextsPanel.addRoute(context);
    }

    /**
     * Example: user admin, key k1 and file /home/a.kcf give Consola PBX - admin@k1 [/home/a.kcf].
     * Without a key, the @ part is left out. setModified and saveConfigFile rely on the closing ]
     * to place and remove the marker.
     */
    private void updateTitle() {
        String newTitle;
        newTitle = "Consola PBX - " + ConfigManager.getCurrentUser();
        if (ConfigManager.hasCurrentKey()) {
            newTitle += "@" + ConfigManager.getCurrentKey();
        }
        newTitle += " [" + currentFile + "]";
        setTitle(newTitle);
    }

    /**
     * Compares column 0 as text and removes only the first match. Stopping right after removeRow
     * also avoids reading rows whose indices just shifted.
     */
    public final void removeTableRow(String routeName) {
        DefaultTableModel model = autoTransferPanel.getRelationsModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            if (model.getValueAt(i, 0).toString().equals(routeName)) {
                model.removeRow(i);
                break;
            }
        }
    }

    /**
     * openProvisioning calls this with 2.2.8 when the session reports an older version.
     */
    public final void showVersionRequired(String version) {
        String message = "Versión requerida: " + version
                + "\nNecesitas actualizar el firmware de la centralita para disponer de esta función.\n";
        JOptionPane.showMessageDialog(this, message);
    }

    public final void refreshLists() {
        // Passes routesPanel so contextsPanel can drop entries whose routes no longer exist there.
        contextsPanel.removeMissingRoutes(routesPanel);
    }

    /**
     * False during construction, resets, opens, receives and the restore-point dialog.
     * selectTreeNode does nothing while it is false.
     */
    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Names other than System are matched against the installed look and feel names, for example
     * Nimbus. An unknown name installs nothing, but the refresh and pack below still run. Only the
     * System branch puts the custom leaf icon back.
     */
    final void changeLookAndFeel(String lookAndFeel) {
        try {
            if (!lookAndFeel.equals("System")) {
                for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                    if (lookAndFeel.equals(info.getName())) {
                        UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                }
            } else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                UIManager.put("Tree.leafIcon", new ImageIcon(getClass().getResource("imagenes/leaf_mini.png")));
            }
            // Applies the new delegates to every component under the frame, then pack recomputes
            // the frame size from the new preferred sizes.
            SwingUtilities.updateComponentTreeUI(this);
            pack();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "No se ha podido cambiar la apariencia del programa.", "Ha ocurrido un error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private static void createSession() {
        // Replaces the shared static session with a fresh ConfigManager. Panels built earlier
        // received the previous object as a constructor argument.
        session = null;
        session = new ConfigManager();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Ventanas de Diálogo ">
    final void openReceiveDialog() {
        // Asks before discarding modified work, then requires credentials. initialized is set
        // false and is not restored here. finishReset is the public method that sets it true
        // again.
        int confirmation = JOptionPane.OK_OPTION;
        if (configModified) {
            confirmation = confirmDiscardChanges();
        }
        if (confirmation == JOptionPane.OK_OPTION || confirmation == JOptionPane.YES_OPTION) {
            if (ensureCredentials()) {
                initialized = false;
                new ReceiveConfigDialog(this, true, this, session, prefs).setVisible(true);
            }
        }
    }

    final void openTransmitDialog() {
        // No discard prompt here, unlike receive. Edits still waiting for Apply block the
        // transfer, and configEmpty tells the dialog whether anything has been loaded.
        if (!applyPending) {
            if (ensureCredentials()) {
                new TransferConfigDialog(this, true, configEmpty, session).setVisible(true);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Debes Aplicar o Restablecer los cambios antes de poder transmitir la configuración.", "Cambios en configuración", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    final void openPowerDialog() {
        new ShutdownDialog(this, true, session).setVisible(true);
    }

    final void openSystemManagement() {
        new AdvancedManagementDialog(this, true, session).setVisible(true);
    }

    final void openRestorePointsDialog() {
        // The dialog is modal, so setVisible blocks until it closes. initialized is off meanwhile
        // and is then restored to its earlier value rather than forced to true.
        boolean wasInitialized = initialized;
        initialized = false;
        new RestorePointDialog(this, true, session).setVisible(true);
        initialized = wasInitialized;
    }

    final void openSoundsDialog() {
        SoundManagerDialog sounds;
        boolean reset;
        // When showDialog returns true, announcements, auto-attendant operators and queues are
        // reloaded.
        if (reset = (sounds = new SoundManagerDialog(this, true, session)).showDialog()) {
            announcementsPanel.loadAnnouncements();
            autoAttendantPanel.loadOperators();
            queuesPanel.loadQueues();
        }
    }

    final void openMohDialog() {
        new SoundFileDialog(this, true, session);
    }

    final void openUserManagement() {
        UserManagerDialog manager;
        boolean response;
        // A true result means the current user's access data changed. Credentials are cleared, and
        // configModified is cleared so newConfig skips its prompt; the window then returns to an
        // empty configuration.
        if (response = (manager = new UserManagerDialog(this, true, session)).showDialog()) {
            JOptionPane.showMessageDialog(this, "Se han cambiado los datos de acceso del usuario actual.\nLa configuración debe ser descargada de nuevo con las nuevas credenciales.", "Información", JOptionPane.INFORMATION_MESSAGE);
            configModified = false;
            ConfigManager.setCurrentUser("");
            ConfigManager.setCurrentDisplayName("");
            newConfig();
        }
    }

    final void openProvisioning() {
        String version = "2.2.8";
        // The session's version must be at least 2.2.8. Otherwise showVersionRequired names that
        // version.
        if (session.isVersionAtLeast(version)) {
            new PhoneProvisionDialog(this, true, session);
        } else {
            showVersionRequired(version);
        }
    }

    final void openFirmwareUpgrade() {
        new FirmwareUpdateDialog(this, true, session);
    }

    final void openAddressBook() {
        // Needs a non-empty key. This dialog is opened non-modal, unlike the other dialogs here.
        if (ConfigManager.getCurrentKey().length() != 0) {
            new ContactsImportDialog(this, false, session, getClass());
        } else {
            JOptionPane.showMessageDialog(this, "Para poder gestionar la libreta de direcciones es necesario descargar primero la configuración.", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    final void openGreetingsDialog() {
        new VoicemailGreetingsDialog(this, true, session);
    }

    private boolean ensureCredentials() {
        // Both user and display name must be non-empty. If either is empty, the modal login is
        // shown and both are checked again, so a login that leaves either one empty returns false.
        boolean result = true;
        if (ConfigManager.getCurrentUser().length() == 0 || ConfigManager.getCurrentDisplayName().length() == 0) {
            LoginDialog dialog = new LoginDialog(this, true, session);
            dialog.setVisible(true);
            if (ConfigManager.getCurrentUser().length() == 0 || ConfigManager.getCurrentDisplayName().length() == 0) {
                result = false;
            }
        }
        return result;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Eventos ">
    void exitItemActionPerformed(ActionEvent evt) {
        // Exits the process directly after the optional prompt. Nothing is saved.
        int confirmation = JOptionPane.OK_OPTION;
        if (configModified) {
            confirmation = confirmDiscardChanges();
        }
        if (confirmation == JOptionPane.OK_OPTION || confirmation == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }

    private void networkTabsStateChanged(ChangeEvent evt) {
        onTabChanged(networkTabs);
    }

    private void qosTabsStateChanged(ChangeEvent evt) {
        onTabChanged(qosTabs);
    }

    private void firewallTabsStateChanged(ChangeEvent evt) {
        onTabChanged(firewallTabs);
    }

    private void extensionTabsStateChanged(ChangeEvent evt) {
        String title = extensionTabs.getTitleAt(extensionTabs.getSelectedIndex());
        //Al mostrar los grupos se les pasan las cuentas SIP e IAX actuales
        if (title.equals("Grupos")) {
            // Runs before onTabChanged, so the groups panel gets the current SIP and IAX models
            // every time the Grupos tab is selected, whether by tab click, toolbar or tree.
            groupsPanel.loadAvailableExtensions(sipAccountsPanel.getModel(), iaxAccountsPanel.getTableModel());
        }
        onTabChanged(extensionTabs);
    }

    private void interconnectTabsStateChanged(ChangeEvent evt) {
        onTabChanged(interconnectTabs);
    }

    private void incomingTabsStateChanged(ChangeEvent evt) {
        onTabChanged(incomingTabs);
    }

    private void advancedServiceTabsStateChanged(ChangeEvent evt) {
        onTabChanged(advancedServiceTabs);
    }

    private void serviceTabsStateChanged(ChangeEvent evt) {
        onTabChanged(serviceTabs);
    }

    private void callLogTabsStateChanged(ChangeEvent evt) {
        onTabChanged(callLogTabs);
    }

    private void systemTabsStateChanged(ChangeEvent evt) {
        onTabChanged(systemTabs);
    }

    private void newButtonActionPerformed(ActionEvent evt) {
        newConfig();
    }

    private void openButtonActionPerformed(ActionEvent evt) {
        openConfig();
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
        // With no current file, saving falls back to Save As. The save menu item behaves the same
        // way.
        if (currentFile != null) {
            saveConfigFile(currentFile, false);
        } else {
            saveConfigAs();
        }
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        closeConfig();
    }

    private void receiveButtonActionPerformed(ActionEvent evt) {
        openReceiveDialog();
    }

    private void sendButtonActionPerformed(ActionEvent evt) {
        openTransmitDialog();
    }

    private void interfacesButtonActionPerformed(ActionEvent evt) {
        // Indices here follow the addTab order in createPanels: 1 in networkTabs is Interfaces.
        switchTab(networkTabs, 1);
    }

    private void qosButtonActionPerformed(ActionEvent evt) {
        switchTab(qosTabs, 0);
    }

    private void firewallButtonActionPerformed(ActionEvent evt) {
        switchTab(firewallTabs, 0);
    }

    private void sipAccountsButtonActionPerformed(ActionEvent evt) {
        switchTab(extensionTabs, 0);
    }

    private void groupsButtonActionPerformed(ActionEvent evt) {
        switchTab(extensionTabs, 2);
    }

    private void routingButtonActionPerformed(ActionEvent evt) {
        // Index 3 of interconnectTabs is Enrutamiento.
        switchTab(interconnectTabs, 3);
    }

    private void didButtonActionPerformed(ActionEvent evt) {
        switchTab(incomingTabs, 0);
    }

    private void queuesButtonActionPerformed(ActionEvent evt) {
        switchTab(advancedServiceTabs, 0);
    }

    private void ivrButtonActionPerformed(ActionEvent evt) {
        switchTab(advancedServiceTabs, 1);
    }

    private void announcementsButtonActionPerformed(ActionEvent evt) {
        switchTab(advancedServiceTabs, 2);
    }

    private void recordingsButtonActionPerformed(ActionEvent evt) {
        // Goes through handleMenuAction, so a current key is required before the recording check.
        handleMenuAction("gestionarGrabaciones", "configurar la grabación de llamadas", evt);
    }

    /**
     * Example: with only Ctrl held, masking leaves just the CTRL bit, which differs from the
     * combined mask, so the settings tab opens through switchTab. With both Ctrl and Alt held, the
     * masked value equals the combined mask and ConfigViewerDialog opens.
     */
    private void settingsButtonActionPerformed(ActionEvent evt) {
        //Con Ctrl+Alt pulsados se abre el diálogo oculto de ajustes
        if ((evt.getModifiers() & (ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK)) == (ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK)) {
            new ConfigViewerDialog(this, true, session).setVisible(true);
        } else {
            switchTab(serviceTabs, 0);
        }
    }

    private void licensesButtonActionPerformed(ActionEvent evt) {
        // Requires a non-empty key. licensesItem opens the same dialog without this check.
        if (ConfigManager.getCurrentKey().length() != 0) {
            new LicenseDialog2(this, true, session);
        } else {
            JOptionPane.showMessageDialog(this, "Para poder gestionar las licencias es necesario descargar primero la configuración.", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void systemStatusButtonActionPerformed(ActionEvent evt) {
        switchTab(systemTabs, 0);
    }

    private void monitorButtonActionPerformed(ActionEvent evt) {
        // Opens the monitor directly, without the key check that handleMenuAction applies to
        // monitorizacion.
        new MonitorDialog(this, contextsPanel.getAmbitModel(), session, getClass());
    }

    private void advancedControlsButtonActionPerformed(ActionEvent evt) {
        switchTab(systemTabs, 2);
    }

    private void navigationTreeValueChanged(TreeSelectionEvent evt) {
        // Maps a leaf label to a pane and tab index. Category labels and the root fall to default
        // and change nothing. Going straight to showTab, tree clicks skip switchTab's applyPending
        // check. When treeSyncing is set, the event came from selectTreeNode and is swallowed
        // here.
        String nodeName = evt.getPath().getLastPathComponent().toString();
        if (!treeSyncing) {
            switch (nodeName) {
                case "General":
                    showTab(networkTabs, 0);
                    break;
                case "Interfaces":
                    showTab(networkTabs, 1);
                    break;
                case "Routing":
                    showTab(networkTabs, 2);
                    break;
                case "DHCP":
                    showTab(networkTabs, 3);
                    break;
                case "Modem 4G":
                    showTab(networkTabs, 4);
                    break;
                case "Failover":
                    showTab(networkTabs, 5);
                    break;
                case "Calidad de Servicio":
                    showTab(qosTabs, 0);
                    break;
                case "Aprovechamiento":
                    showTab(qosTabs, 1);
                    break;
                case "Clasificación Bajada":
                    showTab(qosTabs, 2);
                    break;
                case "Clasificación Subida":
                    showTab(qosTabs, 3);
                    break;
                case "Ajustes Globales":
                    showTab(firewallTabs, 0);
                    break;
                case "Redirección de Puertos":
                    showTab(firewallTabs, 1);
                    break;
                case "Redirección de Rangos":
                    showTab(firewallTabs, 2);
                    break;
                case "Modo DMZ":
                    showTab(firewallTabs, 3);
                    break;
                case "Lista Blanca Telefonía":
                    showTab(firewallTabs, 4);
                    break;
                case "Cuentas SIP":
                    showTab(extensionTabs, 0);
                    break;
                case "Cuentas IAX":
                    showTab(extensionTabs, 1);
                    break;
                case "Grupos":
                    showTab(extensionTabs, 2);
                    break;
                case "Ámbitos":
                    showTab(extensionTabs, 3);
                    break;
                case "Delta Telecom":
                    showTab(interconnectTabs, 0);
                    break;
                case "Enlaces":
                    showTab(interconnectTabs, 1);
                    break;
                case "Rutas":
                    showTab(interconnectTabs, 2);
                    break;
                case "Enrutamiento":
                    showTab(interconnectTabs, 3);
                    break;
                case "Transformar Números":
                    showTab(interconnectTabs, 4);
                    break;
                case "Destinos Externos":
                    showTab(interconnectTabs, 5);
                    break;
                case "Números DID":
                    showTab(incomingTabs, 0);
                    break;
                case "Saltos":
                    showTab(incomingTabs, 1);
                    break;
                case "Condiciones Temporales":
                    showTab(incomingTabs, 2);
                    break;
                case "Días Festivos":
                    showTab(incomingTabs, 3);
                    break;
                case "Lista Negra":
                    showTab(incomingTabs, 4);
                    break;
                case "Colas de Espera":
                    showTab(advancedServiceTabs, 0);
                    break;
                case "Operadoras Automáticas":
                    showTab(advancedServiceTabs, 1);
                    break;
                case "Anuncios":
                    showTab(advancedServiceTabs, 2);
                    break;
                case "Llamada Remota":
                    showTab(advancedServiceTabs, 3);
                    break;
                case "Prestaciones":
                    showTab(serviceTabs, 0);
                    break;
                case "Tonos":
                    showTab(serviceTabs, 1);
                    break;
                case "Codecs":
                    showTab(serviceTabs, 2);
                    break;
                case "Códigos de Servicio":
                    showTab(serviceTabs, 3);
                    break;
                case "Cuenta de Email":
                    showTab(serviceTabs, 4);
                    break;
                case "Transporte SIP":
                    showTab(serviceTabs, 5);
                    break;
                case "Enviar a base de datos":
                    showTab(callLogTabs, 0);
                    break;
                case "Trama de tarificación":
                    showTab(callLogTabs, 1);
                    break;
                case "Información General":
                    showTab(systemTabs, 0);
                    break;
                case "Información RDSI":
                    showTab(systemTabs, 1);
                    break;
                case "Controles Avanzados":
                    showTab(systemTabs, 2);
                    break;
                default:
                    break;
            }
        } else {
            // The flag is cleared so that the next tree selection made by the user is handled
            // normally.
            treeSyncing = false;
        }
    }

    private void newConfigItemActionPerformed(ActionEvent evt) {
        newConfig();
    }

    private void openConfigItemActionPerformed(ActionEvent evt) {
        openConfig();
    }

    private void saveConfigItemActionPerformed(ActionEvent evt) {
        // With no current file, saving falls back to Save As, the same as the toolbar save button.
        if (currentFile != null) {
            saveConfigFile(currentFile, false);
        } else {
            saveConfigAs();
        }
    }

    private void saveConfigAsItemActionPerformed(ActionEvent evt) {
        saveConfigAs();
    }

    private void closeConfigItemActionPerformed(ActionEvent evt) {
        closeConfig();
    }

    private void receiveConfigItemActionPerformed(ActionEvent evt) {
        openReceiveDialog();
    }

    private void sendConfigItemActionPerformed(ActionEvent evt) {
        openTransmitDialog();
    }

    private void addressBookItemActionPerformed(ActionEvent evt) {
        openAddressBook();
    }

    private void firmwareUpdateItemActionPerformed(ActionEvent evt) {
        openFirmwareUpgrade();
    }

    private void metalItemActionPerformed(ActionEvent evt) {
        // Metal and Nimbus are matched against the installed look and feel names. System selects
        // the platform look.
        changeLookAndFeel("Metal");
    }

    private void nimbusItemActionPerformed(ActionEvent evt) {
        changeLookAndFeel("Nimbus");
    }

    private void systemLafItemActionPerformed(ActionEvent evt) {
        changeLookAndFeel("System");
    }

    private void changeUserItemActionPerformed(ActionEvent evt) {
        // Shows the login dialog without clearing the loaded configuration or the menu state.
        new LoginDialog(this, true, session).setVisible(true);
    }

    private void manageUsersItemActionPerformed(ActionEvent evt) {
        openUserManagement();
    }

    private void manageSystemItemActionPerformed(ActionEvent evt) {
        openSystemManagement();
    }

    private void restorePointsItemActionPerformed(ActionEvent evt) {
        openRestorePointsDialog();
    }

    private void soundsItemActionPerformed(ActionEvent evt) {
        openSoundsDialog();
    }

    private void voicemailSoundsItemActionPerformed(ActionEvent evt) {
        openGreetingsDialog();
    }

    private void musicItemActionPerformed(ActionEvent evt) {
        openMohDialog();
    }

    private void licensesItemActionPerformed(ActionEvent evt) {
        // Opens the license dialog directly, with no key check. The item itself is enabled only
        // after activateSession.
        new LicenseDialog2(this, true, session);
    }

    private void autoConfigPhonesItemActionPerformed(ActionEvent evt) {
        openProvisioning();
    }

    private void monitoringItemActionPerformed(ActionEvent evt) {
        // Same dialog and arguments as the monitor toolbar button.
        new MonitorDialog(this, contextsPanel.getAmbitModel(), session, getClass());
    }

    private void shutdownItemActionPerformed(ActionEvent evt) {
        openPowerDialog();
    }

    private void aboutItemActionPerformed(ActionEvent evt) {
        // Modal, so setVisible returns only after the dialog closes.
        AboutDialog about;
        (about = new AboutDialog(this, true)).setVisible(true);
    }
    //</editor-fold>

    public static void main(String[] args) {
        // Schedules MainFrameLauncher on the Swing event dispatch thread.
        EventQueue.invokeLater(new MainFrameLauncher());
    }
}
