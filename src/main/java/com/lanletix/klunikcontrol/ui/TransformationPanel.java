/*
 * Edits the PBX dial-number transformations stored under PBX/Basic/DialTransformations, and also
 * supports loading them from a CSV file. loadTransformations fills a three-column table (source
 * number, replacement number, name) from the XML. The user edits rows with addRow and
 * removeSelectedRows, TransformationApplyListener writes them back, and resetChanges reloads to discard edits.
 * For CSV input, openCsv picks a file and calls validateCsv, which writes a normalized temporary
 * copy and records per-record problems in the shared error map. transferCsv starts a
 * CsvTransferWorker only when that map is empty and fileField holds a path. downloadTemplate
 * fetches the server's current template and saves it locally.
 */
package com.lanletix.klunikcontrol.ui;

import au.com.bytecode.opencsv.CSVReader;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.ErrorReportDialog;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.PlainDocument;

import org.apache.commons.codec.binary.Base64;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;
import org.mozilla.universalchardet.UniversalDetector;

/**
 * The whole UI is built in the constructor, and every button listener receives this panel.
 * TransformationApplyListener reads table, csvCheckBox and frame directly, so those fields must stay visible
 * within the package.
 */
public final class TransformationPanel extends JPanel {
     
    final MainFrame frame;
    
    final ConfigManager config;
    
    /**
     * Holds the problems found by the last CSV analysis, keyed by CSV record number (header
     * counted as 1) with a message string as value. openCsv clears it, validateCsv fills it and
     * showErrors displays it. transferCsv refuses to proceed unless it is empty.
     */
    final HashMap error = new HashMap();
    private javax.swing.JButton addButton;
    private javax.swing.JButton applyButton;
    private javax.swing.JButton transferButton;
    javax.swing.JCheckBox csvCheckBox;
    private javax.swing.JLabel fileLabel;
    private javax.swing.JLabel helpLabel;
    /**
     * Read-only. Holds the path of the last CSV that passed validateCsv and is emptied when
     * validation fails, so transferCsv treats a non-empty value as proof of a successful analysis.
     */
    javax.swing.JTextField fileField;
    private javax.swing.JButton templateButton;
    private JButton openButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JScrollPane tableScroll;
    org.jdesktop.swingx.JXTable table;
    JFileChooser fileChooser;
    /**
     * Temporary normalized UTF-8 copy written by validateCsv and deleted when the JVM exits. It is
     * replaced on each analysis and is never the user's original file.
     */
    File csvFile;
    private javax.swing.JLabel statusTitleLabel;
    private org.jdesktop.swingx.JXTitledSeparator separator;
    JPanel statusPanel;
    JLabel statusLabel;
    org.jdesktop.swingx.JXHyperlink errorsLink;

    /**
     * Creates new form TransformationPanel
     */
    public TransformationPanel(MainFrame frame, ConfigManager config) {
        this.frame = frame;
        this.config = config;
        fileChooser = new JFileChooser();
        // Created once and added to statusPanel only when validation fails; openCsv removes it
        // again before each new analysis.
        this.errorsLink = new org.jdesktop.swingx.JXHyperlink();
        this.tablePanel = new javax.swing.JPanel();
        this.tableScroll = new javax.swing.JScrollPane();
        this.table = new org.jdesktop.swingx.JXTable();
        this.addButton = new javax.swing.JButton();
        this.removeButton = new javax.swing.JButton();
        this.helpLabel = new javax.swing.JLabel();
        this.separator = new org.jdesktop.swingx.JXTitledSeparator();
        this.csvCheckBox = new javax.swing.JCheckBox();
        this.fileLabel = new javax.swing.JLabel();
        this.fileField = new javax.swing.JTextField();
        this.openButton = new javax.swing.JButton();
        this.transferButton = new javax.swing.JButton();
        this.templateButton = new javax.swing.JButton();
        this.statusPanel = new JPanel();
        this.statusTitleLabel = new javax.swing.JLabel();
        this.statusLabel = new javax.swing.JLabel();
        this.applyButton = new javax.swing.JButton();
        this.resetButton = new javax.swing.JButton();
        
        // The .csv filter is set on the single chooser shared by openCsv and downloadTemplate, so
        // both the open and the save dialogs start with it.
        fileChooser.setFileFilter(new FileNameExtensionFilter("CSV Data (*.csv)","csv"));
        errorsLink.setText("Mostrar errores...");
        errorsLink.setClickedColor(new Color(0, 51, 255));
        errorsLink.addActionListener(new TransformationShowErrorsListener(this));
        
        tablePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Transformar número destino"));

        // Column 0 holds the source number and column 1 the replacement (Integer values when
        // loaded from the config); column 2 holds the name. loadTransformations and TransformationApplyListener
        // both rely on this column order.
        table.setModel(new ColumnClassTableModel(
		this,
                new Object[][]{},
                new String[]{
                    "Num. Destino", "Num. Transformado", "Nombre"
                }
        ));
        table.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        tableScroll.setViewportView(table);
        /*Enable flags*/
        TableButtonEnabler tbe = new TableButtonEnabler(this.applyButton, this.resetButton);
        // Registered on the model, so every row change notifies the TableButtonEnabler that holds
        // the apply and reset buttons. This includes the changes made while loadTransformations
        // fills the table, which is why that method calls disableButtons last.
        table.getModel().addTableModelListener(tbe);
        // Column 2 gets its own text-field editor whose document filter caps the cell text at
        // maxDigits characters (20 here). The other columns keep the table's default editors.
        JTextField t = new JTextField();
        int maxDigits = 20;
        PlainDocument numeric2 = (PlainDocument) t.getDocument();
        numeric2.setDocumentFilter(new TransformationNameMaxLengthFilter(this, maxDigits));
        DefaultCellEditor dce = new DefaultCellEditor(t);
        table.getColumnModel().getColumn(2).setCellEditor(dce);

        /*Fin*/
        addButton.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_transform_add.png"))); // NOI18N
        addButton.setText("Agregar");
        addButton.addActionListener(new TransformationAddRowListener(this));

        this.removeButton.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        this.removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_transform_remove.png"))); // NOI18N
        this.removeButton.setText("Eliminar");
        this.removeButton.addActionListener(new TransformationRemoveRowsListener(this));

        this.helpLabel.setText("<html><i>Introduce los números en la tabla. Separadores cada 3 cifras para mejor visualización.</i>");

        this.separator.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        this.separator.setTitle("Transformación mediante CSV");

        this.csvCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.csvCheckBox.setText("Activar la transformación de números utilizando una plantilla CSV");

        this.fileLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        this.fileLabel.setText("Archivo:");

        this.fileField.setEditable(false);
        this.fileField.setBackground(new java.awt.Color(255, 255, 255));

        this.openButton.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        this.openButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_csv_load.png"))); // NOI18N
        this.openButton.setText("Abrir y analizar");
        this.openButton.addActionListener(new TransformationOpenCsvListener(this));


        this.transferButton.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        this.transferButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_csv_transfer.png"))); // NOI18N
        this.transferButton.setText("Transferir al servidor");
        this.transferButton.addActionListener(new TransformationTransferCsvListener(this));

        this.templateButton.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        this.templateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_csv_download.png"))); // NOI18N
        this.templateButton.setText("Plantilla actual");
        this.templateButton.addActionListener(new TransformationDownloadTemplateListener(this));
        statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.statusTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        this.statusTitleLabel.setText("<html><u>Estado:</u>");
        statusPanel.add(statusTitleLabel);
        this.statusLabel.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        statusPanel.add(statusLabel);
        javax.swing.GroupLayout tableLayout = new javax.swing.GroupLayout(tablePanel);
        tablePanel.setLayout(tableLayout);
        tableLayout.setHorizontalGroup(
            tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tableLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tableLayout.createSequentialGroup()
                        .addComponent(tableScroll)
                        .addGap(18, 18, 18)
                        .addGroup(tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(removeButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(separator, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tableLayout.createSequentialGroup()
                        .addComponent(openButton, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)                        
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(transferButton)
                        .addGap(10, 10, 10)
                        .addComponent(templateButton, javax.swing.GroupLayout.PREFERRED_SIZE, 207, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tableLayout.createSequentialGroup()
                        .addComponent(fileLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fileField, javax.swing.GroupLayout.PREFERRED_SIZE, 322, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE) 
                    )
                    .addComponent(helpLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(csvCheckBox))
                .addContainerGap())
        );
        tableLayout.setVerticalGroup(
                tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tableLayout.createSequentialGroup()
                .addGroup(tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tableLayout.createSequentialGroup()
                .addComponent(addButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(removeButton))
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(helpLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(csvCheckBox)
                .addGap(18, 18, 18)
                .addGroup(tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(fileLabel)
                .addComponent(fileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(transferButton)
                .addComponent(openButton)
                .addComponent(templateButton))
                .addGap(16, 16, 16))
        );

        /*Aciones de los botones*/
        csvCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        // Both action buttons start disabled and become usable only through the listeners attached
        // to the table and the checkbox. disableButtons returns them to this state after loading
        // or applying.
        this.applyButton.setText("Aplicar Cambios");
        this.applyButton.setEnabled(false);
        this.applyButton.addActionListener(new TransformationApplyListener(this));

        this.resetButton.setText("Restablecer");
        this.resetButton.setEnabled(false);
        this.resetButton.addActionListener(new TransformationResetListener(this));

        /*Fin*/
        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(this);
        setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(resetButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(applyButton)))
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(applyButton)
                .addComponent(resetButton))
                .addContainerGap())
        );

        // Forwards every change of the apply button's enabled state to a listener built on the
        // main frame.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));

    }

    /**
     * Called after loading and after applying, when the table again matches the stored
     * configuration.
     */
    final void disableButtons() {
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }

    /**
     * Replaces the table contents with the Number entries of the section. Source and Replacement
     * go through Integer.parseInt, so 0034 loads as 34, and a non-numeric or out-of-int-range
     * value fails. Name is Base64-decoded. A failure shows one error dialog and stops at that
     * entry, leaving the rows added before it in place.
     */
    @SuppressWarnings("unchecked")
    public final void loadTransformations() {
        Element dialPlanXML = ConfigManager.getSection("PBX").getChild("Basic").getChild("DialTransformations");
        List<Element> dialElements = dialPlanXML.getChildren("Number");
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        // Clearing the rows first means a reload never duplicates entries.
        dtm.setRowCount(0);
        try {
            for (Element e : dialElements) {
                Object[] row = new Object[]{
                    Integer.parseInt(e.getChildText("Source")),
                    Integer.parseInt(e.getChildText("Replacement")),
                    (new String(Base64.decodeBase64(e.getChildText("Name")))),};
                // The name is decoded with the platform default charset, mirroring how
                // TransformationApplyListener encodes it.
                dtm.addRow(row);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(frame, "Ha ocurrido un error. Code: 182XT", "Error", JOptionPane.ERROR_MESSAGE);
        }
        // The checkbox is selected for any parsercsv value other than "0".
        this.csvCheckBox.setSelected(!(dialPlanXML.getAttributeValue("parsercsv").equals("0")));         
        // Runs after all model changes, so the buttons end disabled whatever the model listeners
        // did, and the main frame is told nothing is pending.
        disableButtons();
        MainFrame.setApplyPending(false);
    }
     
    /**
     * Returns true only if the file is read, normalized and parsed without an exception and no
     * record produced an error. The steps are: detect the charset, read the whole text in it,
     * strip diacritics and separator characters, write the result as UTF-8 to csvFile, then check
     * each record after the header. It adds to error without clearing it, so callers must clear
     * the map first, as openCsv does.
     */
    final boolean validateCsv(File file) {
        boolean isvalid = false;
        int line = 0;
        try {
            // Fallback used when the detector cannot name a charset.
            String encoding = "UTF-8";
            FileInputStream fis = new FileInputStream(file);
            //Charset autodetection
            UniversalDetector detector = new UniversalDetector(null);
            byte[] buf = new byte[4096];
            int nread;
            // Feeds the detector 4096-byte chunks until it is confident or the file ends, so only
            // as much of the file as needed is examined.
            while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, nread);
            }
            detector.dataEnd();
            String detectedCharset = detector.getDetectedCharset();
            if (detectedCharset != null) {
                encoding = detectedCharset;
            }
            detector.reset();
            fis.close();
            //ELIMINAR: DIACRITICOS, ESPACIOS, TABULADORES, PUNTOS Y GUIONES
            InputStreamReader fr = new InputStreamReader(new FileInputStream(file), encoding);
            String content;
            // The byte length is only a starting capacity; the writer grows if the decoded text is
            // longer.
            StringWriter writer = new StringWriter((int) file.length());
            char[] chartbuf = new char[4096];
            for (int dataRead = 0; (dataRead = fr.read(chartbuf)) >= 0;)
            {
                writer.write(chartbuf, 0, dataRead);
            }
            content = writer.toString();
            fr.close();
            // NFD splits accented letters into a base letter plus a combining mark, so removing
            // the marks turns é into e and ñ into n. The second replace drops spaces, tabs, dots
            // and hyphens everywhere, so 600 123-456 becomes 600123456. This applies to every
            // field, names included.
            String dsAccents = Normalizer.normalize(content, Normalizer.Form.NFD);
            String dsRemove1 = dsAccents.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").replaceAll("[ \\t\\.-]", "");
            // Each run writes a fresh temporary file and points csvFile at it.
            csvFile = File.createTempFile("lanletix-translation-csv", null);
            csvFile.deleteOnExit();
            FileOutputStream fstream = new FileOutputStream(csvFile);
            // Writing UTF-8 fixes the encoding of the copy regardless of the charset detected in
            // the source.
            byte[] chartbuffer = dsRemove1.getBytes("UTF-8");
            try {
                fstream.write(chartbuffer);
            } finally {
                fstream.close();
            }
            //ANALIZAR TABLA Y CARACTERES INVALIDOS EN TABLa
            statusLabel.setText("Analizando archivo...");
            line = 0;

            // Numbers must be non-empty and consist of digits only after normalization. Names may
            // be empty but must not contain a comma, º or ª.
            Pattern numbers = Pattern.compile("^\\d+$");
            Matcher m;
            Pattern quotationMarks = Pattern.compile("[,ºª]");
            
            // Fields are separated by semicolons, not commas.
            CSVReader reader = new CSVReader(new FileReader(csvFile), ';');
            String[] rows;
            try {

            while ((rows = reader.readNext()) != null) {
                // line is incremented as part of this test, so the header (the first record) is
                // skipped and the first data record is checked with line already at 2.
                if (line++ != 0) {
                    String error = "";
                    // A record with fewer than three fields throws on the index access. The
                    // generic catch records it as an error of that record, so the method returns false.
                    if (rows[0].length() == 0) {
                        error += "Falta Num. Destino - ";
                    } else {
                        m = numbers.matcher(rows[0]);
                        if (!m.matches()) {
                            error += "Caracteres inválidos (Num. Destino) - ";
                        }
                    }
                    if (rows[1].length() == 0) {
                        error += "Falta Num. Transformado - ";
                    } else {
                        m = numbers.matcher(rows[1]);
                        if (!m.matches()) {
                            error += "Caracteres inválidos (Num. Transformado) - ";
                        }
                    }
                    if (rows[2].length() != 0) {
                        m = quotationMarks.matcher(rows[2]);                        
                        if (m.find()) {
                            error += "Caracteres inválidos (Nombre) - ";
                        }                       
                    }
                    if (error.length()>0) {
                        // Messages are joined with " - ", so only the trailing separator is
                        // trimmed: "Falta Num. Destino - Caracteres inválidos (Nombre) - " ends
                        // with "(Nombre)".
                        error = error.replaceFirst("\\s-\\s$","");
                        // Only records with at least one problem are stored, under their record
                        // number counted from 1 with the header included.
                        this.error.put(line, error);
                    }
                }
            }

            } finally {
                reader.close();
            }

            //FIN VALIDACION
            if (this.error.isEmpty()) {
                isvalid = true;
            }   
        } catch (IOException ex) {

            // Any read or parse failure leaves isvalid false. The stack trace is printed only in
            // developer mode.
            if (ConfigManager.isDeveloper()) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            this.error.put(line, "Registro con formato inválido");

            if (ConfigManager.isDeveloper()) {
                ex.printStackTrace();
            }
        }

        return isvalid;
    }

    /**
     * Opens the error list dialog over the current contents of the error map.
     */
    final void showErrors(ActionEvent event) {
        new ErrorReportDialog(frame, true, null, null, error);
    }

    /**
     * Appends an empty row; TransformationApplyListener rejects it until both number columns are filled.
     */
    final void addRow(ActionEvent event) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        dtm.addRow(new Object[]{null, null, null});
    }

    final void removeSelectedRows(ActionEvent event) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length > 0) {
            //Indices de vista a indices del modelo, borrando desde el final
            for (int i = 0; i < selectedRows.length; i++) {
                // View indices differ from model indices when the table is sorted or filtered, so
                // each selection is converted before deleting.
                selectedRows[i] = table.convertRowIndexToModel(selectedRows[i]);
            }
            Arrays.sort(selectedRows);
            // Deleting from the highest model index keeps the remaining indices valid. Model rows
            // 2 and 5 are removed as 5 then 2; removing 2 first would shift 5 to 4.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                dtm.removeRow(selectedRows[i]);
            }
            return;
        }
        // Reached only when nothing is selected.
        JOptionPane.showMessageDialog(this, "Debes seleccionar alguna fila para poder borrarla.");
    }

    /**
     * The previous analysis (errors, status text, error link) is reset before the dialog opens.
     * Cancelling the dialog leaves fileField unchanged.
     */
    final void openCsv(ActionEvent event) {
        error.clear();
        statusLabel.setText("");
        if (errorsLink.getParent() != null) {
            statusPanel.remove(errorsLink);
        }
        statusPanel.updateUI();
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            if (selectedFile.exists()) {
                //Limite de 10 MB
                if (selectedFile.length() / 1048576L < 10L) {
                    statusLabel.setText("Normalizando archivo...");
                    statusPanel.updateUI();
                    // On success the path shown in fileField lets transferCsv proceed. On failure
                    // the error link is added and fileField is emptied, which blocks the transfer.
                    if (validateCsv(selectedFile)) {
                        statusLabel.setText("Archivo correcto.");
                        fileField.setText(fileChooser.getSelectedFile().toString());
                        return;
                    }
                    statusLabel.setText("Errores. ");
                    statusPanel.add(errorsLink);
                    fileField.setText("");
                    return;
                }
                statusLabel.setText("archivo demasiado grande.");
                return;
            }
            statusLabel.setText("archivo no existe.");
        }
    }

    /**
     * The transfer requires, in order, a downloaded configuration, a server version of at least
     * 2.2.5, and a successful analysis (an empty error map and a path in fileField). Each failed
     * check shows its own message instead.
     */
    final void transferCsv(ActionEvent event) {
        if (ConfigManager.hasCurrentKey()) {
            if (config.isVersionAtLeast("2.2.5")) {
                if (error.isEmpty() && fileField.getText().length() > 0) {
                    if (JOptionPane.showConfirmDialog(this,
                            "Se va a proceder a reemplazar la tabla de traducciones numericas.\n\nESTA OPERACIÓN PUEDE TARDAR VARIOS MINUTOS.\n¿Quieres continuar?",
                            "Aviso", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
                        statusLabel.setText("Transfiriendo datos...");
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        // The wait cursor is set here before the worker starts; this method does
                        // not restore it.
                        new TransferWorker(this).execute();
                    }
                    return;
                }
                // Tells apart the two ways the analysis check fails: no file analysed yet is
                // informational, while a file with errors is a warning.
                int messageType = JOptionPane.WARNING_MESSAGE;
                String message;
                if (fileField.getText().length() == 0) {
                    message = "Debes abrir y analizar un archivo antes de transferir.";
                    messageType = JOptionPane.INFORMATION_MESSAGE;
                } else {
                    message = "Debes solucionar los problemas con los datos antes de poder transferirlos al servidor.\nSi pulsas sobre mostrar errores tendrás indicaciones sobre donde se encuentran los problemas.";
                }
                JOptionPane.showMessageDialog(this, message, "Información", messageType);
                return;
            }
            frame.showVersionRequired("2.2.5");
            return;
        }
        JOptionPane.showMessageDialog(this,
                "Necesitas descargar la configuración antes de proceder a transferir la plantilla.");
    }

    /**
     * Uses the same configuration and version checks as transferCsv. The server exchange runs
     * synchronously within this call: connect, log in, request the template file, then disconnect
     * whenever the connection was made, even if login failed.
     */
    final void downloadTemplate(ActionEvent event) {
        if (ConfigManager.hasCurrentKey()) {
            if (config.isVersionAtLeast("2.2.5")) {
                File template = null;
                DeviceConnection connection = new DeviceConnection(this, config);
                String host = ConfigManager.getCurrentKey();
                if (connection.connect(host, 49200)) {
                    if (connection.authenticate()) {
                        template = connection.downloadFile("TRANSLATION LOAD CSV");
                    }
                    connection.disconnect();
                }
                // The save dialog appears only if a file was received. A failed connection, login
                // or request returns without any message from this method.
                if (template != null && fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                    String path = fileChooser.getSelectedFile().toString();
                    // Appends .csv unless the name already ends with it in any letter case, so
                    // plantilla becomes plantilla.csv and DATA.CSV stays as it is.
                    if (!path.matches("(?i)^.*\\.csv$")) {
                        path = path + ".csv";
                    }
                    File target = new File(path);
                    try {
                        DeviceConnection.copyFile(template, target);
                        // Returns on success; on failure an error dialog is shown and execution
                        // falls through to the return below.
                        return;
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(this, "No se ha podido guardar el archivo", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
                return;
            }
            frame.showVersionRequired("2.2.5");
            return;
        }
        JOptionPane.showMessageDialog(this,
                "Necesitas descargar la configuración antes de proceder a descargar la plantilla.");
    }

    /**
     * Discards unapplied edits by reloading the table and the checkbox from the stored
     * configuration.
     */
    final void resetChanges(ActionEvent event) {
        loadTransformations();
    }
}
