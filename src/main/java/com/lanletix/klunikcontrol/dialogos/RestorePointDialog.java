/*
 * Builds a three-step wizard dialog that lists a device's restore points, shows the details of one
 * of them with a choice of action, and then reports the outcome. When the dialog is constructed,
 * loadRestorePoints connects to the device, decodes the Base64 list and fills the table. It also
 * stores each row's raw timestamp id in pointIds, keyed by model row index. The listener classes
 * in this package work through the dialog's package-private fields: RowSelectionListener sets
 * selectedIndex, NextListener advances step and swaps panels through showPanel, and BackListener
 * steps back. restoreSelectedPoint sends the restore command for the selected id.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.codec.binary.Base64;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Only one content panel is visible at a time. listPanel, detailPanel and resultPanel are swapped
 * into contentHolder rather than stacked, and step tracks which one is showing.
 */
public final class RestorePointDialog
  extends JDialog
{
  private JPanel actionPanel;
  /**
   * Holds the three action radios so that at most one is selected. BackListener clears it when
   * returning to the list, so the action must be chosen again.
   */
  ButtonGroup actionGroup;
  JButton backButton;
  private JPanel buttonPanel;
  private JPanel centerPanel;
  JButton closeButton;
  private JPanel contentHolder;
  /**
   * Static, so every instance shares the ConfigManager passed to the most recently constructed
   * dialog. NextListener reads it to open a connection and to load a backup into the program.
   */
  static ConfigManager config;
  JLabel dateValue;
  private JLabel dateCaption;
  JPanel detailPanel;
  JLabel descriptionLabel;
  private JPanel descriptionPanel;
  private JPanel headerPanel;
  JCheckBox hideTestCheck;
  JPanel listPanel;
  JRadioButton loadRadio;
  JRadioButton maintenanceRadio;
  JLabel messageLabel;
  JButton nextButton;
  /**
   * Maps the table model row index to the raw seconds timestamp received from the device, which is
   * the id later sent for restore and load. Keys run 0..n-1 in the order the lines arrived, and
   * entries are never removed.
   */
  Map<Integer, String> pointIds = new HashMap();
  JRadioButton restoreRadio;
  JPanel resultPanel;

  /**
   * JDialog calls this from its own constructor, before this class's field initializers and
   * constructor body run, so it must not touch any of the fields below.
   */
  @Override
  protected final JRootPane createRootPane()
  {
    return new EscapeClosingRootPane(this);
  }
  
  /**
   * The dialog is always modal, because super receives true whatever the modal argument holds. The
   * constructor builds and lays out every panel, stores the config and owner, queries the device,
   * and finally shows listPanel.
   */
  public RestorePointDialog(Frame owner, boolean modal, ConfigManager configManager)
  {
    super(owner, true);
    
    this.listPanel = new JPanel();
    this.tableScroll = new JScrollPane();
    this.table = new JXTable();
    this.hideTestCheck = new JCheckBox();
    this.detailPanel = new JPanel();
    this.dateCaption = new JLabel();
    this.typeCaption = new JLabel();
    this.dateValue = new JLabel();
    this.typeValue = new JLabel();
    this.descriptionPanel = new JPanel();
    this.descriptionLabel = new JLabel();
    this.actionPanel = new JPanel();
    this.maintenanceRadio = new JRadioButton();
    this.restoreRadio = new JRadioButton();
    this.loadRadio = new JRadioButton();
    this.actionGroup = new ButtonGroup();
    this.resultPanel = new JPanel();
    this.messageLabel = new JLabel();
    this.headerPanel = new JPanel();
    this.titleLabel = new JLabel();
    this.centerPanel = new JPanel();
    this.contentHolder = new JPanel();
    this.buttonPanel = new JPanel();
    this.separator = new JSeparator();
    this.backButton = new JButton();
    this.nextButton = new JButton();
    this.closeButton = new JButton();
    
    // Same preferred size as resultPanel, 521x272.
    this.listPanel.setPreferredSize(new Dimension(521, 272));
    
    // Column order Fecha, Tipo, Descripcion is relied on by index 0, 1 and 2 in loadRestorePoints
    // and NextListener, and by the header name "Tipo" in HideTestListener.
    this.table.setModel(new RestorePointTableModel(this, new Object[0][], new String[] { "Fecha", "Tipo", "Descripcion" }));
    this.table.setEditable(false);
    this.table.setHighlighters(new Highlighter[] { HighlighterFactory.createSimpleStriping() });
    this.tableScroll.setViewportView(this.table);
    // Caps the date and type columns at 100 and 65 pixels, so the description column takes the
    // remaining width.
    this.table.getColumnModel().getColumn(0).setPreferredWidth(100);
    this.table.getColumnModel().getColumn(0).setMaxWidth(100);
    this.table.getColumnModel().getColumn(1).setPreferredWidth(65);
    this.table.getColumnModel().getColumn(1).setMaxWidth(65);
    // 0 is ListSelectionModel.SINGLE_SELECTION, so selectedIndex always refers to exactly one row.
    this.table.setSelectionMode(0);
    this.table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    
    this.hideTestCheck.setText("Ocultar las configuraciones de prueba");
    this.hideTestCheck.addActionListener(new HideTestListener(this));
    
    GroupLayout listLayout = new GroupLayout(this.listPanel);
    this.listPanel.setLayout(listLayout);
    // In these GroupLayout calls 32767 is Short.MAX_VALUE, which lets a component stretch; -1 and
    // -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE.
    listLayout.setHorizontalGroup(listLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(listLayout.createSequentialGroup().addContainerGap().addGroup(listLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(listLayout.createSequentialGroup().addComponent(this.hideTestCheck).addGap(0, 0, 32767)).addComponent(this.tableScroll, GroupLayout.Alignment.TRAILING, -1, 501, 32767)).addContainerGap()));
    
    listLayout.setVerticalGroup(listLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, listLayout.createSequentialGroup().addContainerGap().addComponent(this.tableScroll, -2, 220, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.hideTestCheck).addContainerGap(11, 32767)));
    
    this.dateCaption.setFont(new Font("Tahoma", 1, 12));
    this.dateCaption.setText("Fecha de guardado:");
    
    this.typeCaption.setFont(new Font("Tahoma", 1, 12));
    this.typeCaption.setText("Tipo de Copia:");
    
    this.typeValue.setFont(new Font("Courier New", 0, 12));
    this.dateValue.setFont(new Font("Courier New", 0, 12));
    
    this.descriptionPanel.setBorder(BorderFactory.createTitledBorder("Descripción de los cambios:"));
    
    // 1 is SwingConstants.TOP, so a multi-line HTML description starts at the top of the bordered
    // panel.
    this.descriptionLabel.setVerticalAlignment(1);
    
    GroupLayout descriptionLayout = new GroupLayout(this.descriptionPanel);
    this.descriptionPanel.setLayout(descriptionLayout);
    descriptionLayout.setHorizontalGroup(descriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(descriptionLayout.createSequentialGroup().addContainerGap().addComponent(this.descriptionLabel, -2, 461, -2).addContainerGap(18, 32767)));
    
    descriptionLayout.setVerticalGroup(descriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.descriptionLabel, -1, 50, 32767));
    
    this.actionPanel.setBorder(BorderFactory.createTitledBorder("Acción a realizar"));
    
    this.actionGroup.add(this.maintenanceRadio);
    this.maintenanceRadio.setText("Utilizar esta configuración como punto de restauración para el servicio de mantenimiento");
    
    this.actionGroup.add(this.restoreRadio);
    this.restoreRadio.setText("Restaurar esta configuración en el aparato");
    
    this.actionGroup.add(this.loadRadio);
    this.loadRadio.setText("Cargar punto de restauración en el programa de gestión");
    
    GroupLayout actionLayout = new GroupLayout(this.actionPanel);
    this.actionPanel.setLayout(actionLayout);
    actionLayout.setHorizontalGroup(actionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(actionLayout.createSequentialGroup().addContainerGap().addGroup(actionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.restoreRadio).addComponent(this.maintenanceRadio).addComponent(this.loadRadio)).addContainerGap(-1, 32767)));
    
    // Vertically the radios appear as restore, load, maintenance, which differs from the order
    // they were added to actionGroup.
    actionLayout.setVerticalGroup(actionLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, actionLayout.createSequentialGroup().addContainerGap(-1, 32767).addComponent(this.restoreRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.loadRadio).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.maintenanceRadio).addGap(17, 17, 17)));
    
    GroupLayout detailLayout = new GroupLayout(this.detailPanel);
    this.detailPanel.setLayout(detailLayout);
    detailLayout.setHorizontalGroup(detailLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailLayout.createSequentialGroup().addContainerGap().addGroup(detailLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.descriptionPanel, -1, -1, 32767).addComponent(this.actionPanel, -1, -1, 32767).addGroup(GroupLayout.Alignment.LEADING, detailLayout.createSequentialGroup().addGap(4, 4, 4).addComponent(this.typeCaption).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.typeValue, -2, 110, -2).addGap(18, 18, 18).addComponent(this.dateCaption).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.dateValue, -1, -1, 32767))).addContainerGap(-1, 32767)));
    
    detailLayout.setVerticalGroup(detailLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, detailLayout.createSequentialGroup().addGap(24, 24, 24).addGroup(detailLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.typeCaption).addComponent(this.dateValue, -2, 16, -2).addComponent(this.typeValue, -2, 16, -2).addComponent(this.dateCaption)).addGap(18, 18, 18).addComponent(this.descriptionPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.actionPanel, -2, 108, -2).addContainerGap(23, 32767)));
    
    this.resultPanel.setPreferredSize(new Dimension(521, 272));
    
    this.messageLabel.setFont(new Font("Tahoma", 0, 12));
    this.messageLabel.setVerticalAlignment(1);
    
    GroupLayout resultLayout = new GroupLayout(this.resultPanel);
    this.resultPanel.setLayout(resultLayout);
    resultLayout.setHorizontalGroup(resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(resultLayout.createSequentialGroup().addContainerGap().addComponent(this.messageLabel, -1, 501, 32767).addContainerGap()));
    
    resultLayout.setVerticalGroup(resultLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(resultLayout.createSequentialGroup().addContainerGap().addComponent(this.messageLabel, -1, 250, 32767).addContainerGap()));
    
    // 2 is DISPOSE_ON_CLOSE, the same effect as the Cerrar button.
    setDefaultCloseOperation(2);
    setTitle("Puntos de restauración");
    
    this.headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
    this.headerPanel.setLayout(new VerticalLayout());
    
    this.titleLabel.setBackground(new Color(65, 98, 227));
    this.titleLabel.setFont(new Font("Tahoma", 1, 12));
    this.titleLabel.setForeground(new Color(255, 255, 255));
    this.titleLabel.setText("Puntos de restauración");
    this.titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
    this.titleLabel.setOpaque(true);
    this.headerPanel.add(this.titleLabel);
    
    getContentPane().add(this.headerPanel, "North");
    
    this.contentHolder.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    // Axis 2 is BoxLayout.LINE_AXIS. showPanel keeps exactly one child in contentHolder.
    this.contentHolder.setLayout(new BoxLayout(this.contentHolder, 2));
    
    GroupLayout centerLayout = new GroupLayout(this.centerPanel);
    this.centerPanel.setLayout(centerLayout);
    centerLayout.setHorizontalGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 551, 32767).addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(centerLayout.createSequentialGroup().addContainerGap().addComponent(this.contentHolder, -2, 531, -2).addContainerGap(-1, 32767))));
    
    centerLayout.setVerticalGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 290, 32767).addGroup(centerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(centerLayout.createSequentialGroup().addContainerGap().addComponent(this.contentHolder, -1, 268, 32767).addContainerGap())));
    
    getContentPane().add(this.centerPanel, "Center");
    
    this.backButton.setText("Atrás");
    // Back and Next start disabled. Next is enabled once a row is selected, and Back once the
    // details step is shown.
    this.backButton.setEnabled(false);
    this.backButton.addActionListener(new BackListener(this));
    
    this.nextButton.setText("Siguiente");
    this.nextButton.setEnabled(false);
    this.nextButton.addActionListener(new NextListener(this));
    
    this.closeButton.setText("Cerrar");
    this.closeButton.addActionListener(new CloseListener(this));
    
    GroupLayout buttonLayout = new GroupLayout(this.buttonPanel);
    this.buttonPanel.setLayout(buttonLayout);
    buttonLayout.setHorizontalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.separator).addGroup(GroupLayout.Alignment.TRAILING, buttonLayout.createSequentialGroup().addContainerGap(300, 32767).addComponent(this.backButton, -2, 77, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.nextButton, -2, 77, -2).addGap(18, 18, 18).addComponent(this.closeButton).addContainerGap()));
    
    buttonLayout.setVerticalGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonLayout.createSequentialGroup().addComponent(this.separator, -2, 10, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.closeButton).addComponent(this.nextButton).addComponent(this.backButton)).addGap(0, 10, 32767)));
    
    getContentPane().add(this.buttonPanel, "South");
    // pack runs before listPanel is added to contentHolder below, so the dialog's size comes from
    // the fixed sizes given to centerPanel and contentHolder.
    pack();
    
    // One shared listener serves all three radios: choosing any action enables Next on the details
    // step.
    NextButtonEnabler nextButtonEnabler = new NextButtonEnabler(this);
    this.loadRadio.addActionListener(nextButtonEnabler);
    this.maintenanceRadio.addActionListener(nextButtonEnabler);
    this.restoreRadio.addActionListener(nextButtonEnabler);
    
    // Must be assigned before loadRestorePoints, which builds its connection from config.
    config = configManager;
    // The owner must be a MainFrame, or this cast throws ClassCastException. NextListener uses it
    // to refresh the views after a backup is loaded.
    this.mainFrame = ((MainFrame)owner);
    
    // Runs the device query synchronously inside the constructor. If it fails, the table stays
    // empty, so no row can be selected and Next stays disabled.
    loadRestorePoints();
    this.contentHolder.add(this.listPanel);
    setLocationRelativeTo(owner);
  }
  
  /**
   * The response is one Base64 block. Decoded, each line holds timestamp|type|description, and the
   * description is itself Base64 UTF-8. If connecting, authenticating or fetching fails, response
   * stays empty and no rows are added.
   */
  private void loadRestorePoints()
  {
    DeviceConnection connection = new DeviceConnection(this, config);
    String response = "";
    GregorianCalendar calendar = new GregorianCalendar();
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    
    DefaultTableModel model = (DefaultTableModel)this.table.getModel();
    // 49200 is the port passed to connect. authenticate runs only after connect succeeds, and the
    // list is requested only when both succeed.
    if (connection.connect(ConfigManager.getCurrentKey(), 49200)) {
      try
      {
        try
        {
          if (connection.authenticate()) {
            response = connection.getRestorePoints();
          }
        }
        finally
        {
          connection.disconnect();
        }
      }
      catch (Exception e)
      {
        JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8397E", "Error", 0);
      }
    }
    if (!response.equals(""))
    {
      response = new String(Base64.decodeBase64(response));
      // A trailing newline yields no empty last element, because String.split drops trailing empty
      // strings.
      String[] lines = response.split("\n");
      try
      {
        // Each line: timestamp|type|Base64 description
        for (int j = 0; j < lines.length; j++)
        {
          // split takes a regex, so the pipe is escaped. A line with fewer than three fields
          // throws ArrayIndexOutOfBoundsException, which is caught below.
          String[] fields = lines[j].split("\\|");
          // Saves the raw seconds value before fields[0] is overwritten with the formatted date. j
          // equals the model row index because rows are appended in order.
          this.pointIds.put(Integer.valueOf(j), fields[0]);
          // The timestamp is in seconds and must fit an int, otherwise NumberFormatException is
          // thrown. The 1000L makes the product a long, for example 90 s becomes 90000 ms.
          calendar.setTimeInMillis(Integer.parseInt(fields[0]) * 1000L);
          fields[0] = dateFormat.format(calendar.getTime());
          // Any type other than exactly PRODUCTION is shown as Testing, which is what the
          // hide-test filter relies on to drop those rows.
          fields[1] = (fields[1].equals("PRODUCTION") ? "Producción" : "Testing");
          fields[2] = new String(Base64.decodeBase64(fields[2]), "UTF-8");
          model.addRow(fields);
        }
      }
      catch (Exception e)
      {
        // Stops at the first bad line. Rows added before it stay in the table.
        JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code 8397I");
        return;
      }
    }
  }
  
  /**
   * Replaces contentHolder's only child. updateUI reinstalls the UI delegate, which revalidates
   * and repaints, so the new panel is laid out and shown.
   */
  final void showPanel(JPanel panel)
  {
    this.contentHolder.removeAll();
    this.contentHolder.add(panel);
    this.contentHolder.updateUI();
  }
  
  /**
   * Returns true only when the device replies with 205 followed by whitespace. A connect failure,
   * an authentication failure or an exception all give false, and an exception also shows an error
   * dialog.
   */
  final boolean restoreSelectedPoint()
  {
    int row = this.selectedIndex;
    // selectedIndex is a model index, matching pointIds' keys. Concatenating with "" turns a
    // missing entry into the text null instead of throwing.
    String pointId = "" + (String)this.pointIds.get(Integer.valueOf(row));
    DeviceConnection connection = new DeviceConnection(this, config);
    boolean restored = false;
    if (connection.connect(ConfigManager.getCurrentKey(), 49200)) {
      try
      {
        String reply = "";
        try
        {
          if (connection.authenticate()) {
            reply = connection.sendCommandAndWait("BACKUP RESTORE " + pointId);
          }
        }
        finally
        {
          connection.disconnect();
        }
        // matches must cover the whole reply, so .* lets any text follow the code.
        restored = reply.matches("^205\\s.*");
      }
      catch (Exception e)
      {
        JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8322L", "Error", 0);
      }
    }
    return restored;
  }
  
  private JScrollPane tableScroll;
  JXTable table;
  private JLabel titleLabel;
  private JLabel typeCaption;
  JLabel typeValue;
  
  private JSeparator separator;
  /**
   * Model row index of the selected restore point, set by RowSelectionListener. It is 0 until a
   * row is selected.
   */
  int selectedIndex;
  MainFrame mainFrame;
  /**
   * Starts at 1. NextListener increments it and switches on it, and BackListener decrements it.
   */
  int step = 1;
}
