/*
 * Edits the PBX dial-pattern rules as a table in which each row holds a prefix pattern, a name, a
 * route, an active flag and a hidden transform flag, and row order is the rule priority. loadRules
 * fills the table from the PBX/Basic/DialPatterns section of the configuration, and the reset
 * button calls it again; the apply button writes the table back through ConfigManager and applies
 * the dial plan. Rows come from PrefixRuleDialog, from the wizard and generate popup menus that
 * call addRule with preset pattern sets, and from the small listener classes in this package.
 * Every model change reaches the TableButtonEnabler listener, while loadRules and apply end by
 * disabling reset and apply and clearing MainFrame's pending flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.HelpLCR;
import com.lanletix.klunikcontrol.dialogos.PrefixRuleDialog;

import java.awt.Rectangle;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * Holds no rule data of its own: the table model is the working copy, and the configuration is
 * only read by loadRules and written by the apply handler.
 */
public final class RoutingPanel extends javax.swing.JPanel {

    /**
     * Passed on to every PrefixRuleDialog; loading and saving go through static ConfigManager
     * methods rather than this instance.
     */
    final ConfigManager config;
    /**
     * Supplies the route for new rules through getLeaseInfo and the hasDhcpLease check that gates
     * each rule addition, and owns the dialogs opened here.
     */
    final MainFrame frame;

    /** Panel de enrutamiento automatico de llamadas. */
    public RoutingPanel(MainFrame frame, ConfigManager config) {
        // Both fields are set before initComponents because it hands frame to the
        // MainFramePropertyListener on applyButton; reversing the order would pass null.
        this.frame = frame;
        this.config = config;
        initComponents();
    }

    /** Deshabilita los botones de restablecer y aplicar cambios. */
    final void disableResetAndApply() {
        // Used once the table matches the stored configuration again, that is after a reload or
        // after a successful apply.
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /** Añade una regla de enrutamiento a la tabla.
     * @param prefix El prefijo.
     * @param name La descripcion de la regla.
     */
    final void addRule(String prefix, String name) {
        boolean active;
        String route;

        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        // New rules always start active.
        active = true;

        // Without a lease there is no route for the third column, so the table is left unchanged
        // and the user gets a warning instead.
        if (frame.hasDhcpLease()) {
            // Every rule added here gets whatever frame.getLeaseInfo returns at the moment of the
            // call.
            route = frame.getLeaseInfo();
            try {
                // Only four values are supplied for the five columns, so this method never sets
                // Transformar. addRow notifies the model listeners, including the
                // TableButtonEnabler, and any exception on that path is shown as an error dialog
                // instead of reaching the menu handler.
                model.addRow(new Object[]{prefix, name, route, active});
            } catch (Exception e) {
            	JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 9988A", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                    "No hay ninguna ruta definida.\n"
                    + "Debe existir al menos una ruta antes de ejecutar este asistente.",
                    "Mensaje", JOptionPane.WARNING_MESSAGE);
        }
    }

    /** Carga las reglas en la tabla. */
    public final void loadRules() {
        List<Element> rulesList;
        Element dialPatternsElement;
        DefaultTableModel model;

        model = (DefaultTableModel) rulesTable.getModel();
        // Walks PBX, then Basic, then DialPatterns; if any of these elements is missing, getChild
        // returns null and the next call throws, so the configuration must hold the whole path.
        dialPatternsElement = ConfigManager.getSection("PBX").getChild("Basic").getChild("DialPatterns");
        rulesList = dialPatternsElement.getChildren("Prefix");
        // Clears the existing rows first so that a reload replaces the table instead of appending
        // to it.
        model.setRowCount(0);
        for (Element ruleElement : rulesList) {
            // Element order becomes row order and therefore priority. Each flag is true unless its
            // attribute is exactly "0", so "1" or any other value counts as set; a missing enabled
            // or transform attribute makes getAttributeValue return null and equals then throws.
            model.addRow(new Object[]{
                        ruleElement.getChildText("Prefix"),
                        ruleElement.getChildText("Name"),
                        ruleElement.getChildText("Route"),
                        !ruleElement.getAttributeValue("enabled").equals("0"),
                        !ruleElement.getAttributeValue("transform").equals("0")
                    });
        }
        // Runs after all rows are added, so this button state is the last word whatever the model
        // listener did for each inserted row.
        disableResetAndApply();
        MainFrame.setApplyPending(false);
    }

    /** Edita una regla existente. */
    final void editRule() {
        int viewIndex;
        int modelIndex;
        DefaultTableModel model;

        model = (DefaultTableModel) rulesTable.getModel();
        // Single selection mode makes this the only selected row; it is a view index.
        viewIndex = rulesTable.getSelectedRow();
        if (viewIndex == -1) {
            JOptionPane.showMessageDialog(this,
                    "Debes seleccionar una regla para poder editarla.");
            return;
        }
        // The JXTable can be sorted, so the view index is mapped to the model row before it
        // reaches the dialog, which works on the model directly.
        modelIndex = rulesTable.convertRowIndexToModel(viewIndex);
        // The dialog gets the model itself, so its changes go straight into the table and through
        // its listeners.
        new PrefixRuleDialog(frame, true, model, config, modelIndex);
    }

    /** Borra todas las reglas de la tabla. */
    final void clearRules() {
        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        // Removes every row with no lease check and no change to the configuration; the apply
        // handler is the only path here that stores the empty list.
        model.setRowCount(0);
    }

    /**
     * Builds two popup menus, the rules table with its side toolbar, and the help, reset and apply
     * row, and wires each control to its handler. A few menu items use the listener classes of
     * this package instead of anonymous ones.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        routeMenu = new javax.swing.JPopupMenu();
        fixedFlexItem = new javax.swing.JMenuItem();
        fixedStrictItem = new javax.swing.JMenuItem();
        specialFlexItem = new javax.swing.JMenuItem();
        specialStrictItem = new javax.swing.JMenuItem();
        freeFlexItem = new javax.swing.JMenuItem();
        freeStrictItem = new javax.swing.JMenuItem();
        mobileFlexItem = new javax.swing.JMenuItem();
        mobileStrictItem = new javax.swing.JMenuItem();
        internationalFlexItem = new javax.swing.JMenuItem();
        emergencyItem = new javax.swing.JMenuItem();
        routeSeparator = new javax.swing.JPopupMenu.Separator();
        clearRoutesItem = new javax.swing.JMenuItem();
        cancelRouteItem = new javax.swing.JMenuItem();
        prefixMenu = new javax.swing.JPopupMenu();
        directPrefixItem = new javax.swing.JMenuItem();
        indirectPrefixItem = new javax.swing.JMenuItem();
        prefixSeparator = new javax.swing.JPopupMenu.Separator();
        cancelPrefixItem = new javax.swing.JMenuItem();
        rulesPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        // JXTable provides the column control, the striping and the per-column hiding used below.
        rulesTable = new org.jdesktop.swingx.JXTable();
        wizardButton = new javax.swing.JButton();
        generateButton = new javax.swing.JButton();
        toolbarSeparator = new javax.swing.JSeparator();
        moveUpButton = new javax.swing.JButton();
        moveDownButton = new javax.swing.JButton();
        columnsToggle = new javax.swing.JToggleButton();
        helpButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();

        // routeMenu items append one preset group to the existing rows; each Flexible and Strict
        // pair uses the same leading digits with a different pattern ending.
        fixedFlexItem.setText("Agregar fijos nacionales - Flexible");
        fixedFlexItem.addActionListener(new FixedFlexAction(this));
        routeMenu.add(fixedFlexItem);

        fixedStrictItem.setText("Agregar fijos nacionales - Estricta");
        fixedStrictItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fixedStrictItemActionPerformed(evt);
            }
        });
        routeMenu.add(fixedStrictItem);

        specialFlexItem.setText("Agregar números especiales - Flexible");
        specialFlexItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                specialFlexItemActionPerformed(evt);
            }
        });
        routeMenu.add(specialFlexItem);

        specialStrictItem.setText("Agregar números especiales - Estricta");
        specialStrictItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                specialStrictItemActionPerformed(evt);
            }
        });
        routeMenu.add(specialStrictItem);

        freeFlexItem.setText("Agregar números gratuitos - Flexible");
        freeFlexItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                freeFlexItemActionPerformed(evt);
            }
        });
        routeMenu.add(freeFlexItem);

        freeStrictItem.setText("Agregar números gratuitos - Estricta");
        freeStrictItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                freeStrictItemActionPerformed(evt);
            }
        });
        routeMenu.add(freeStrictItem);

        mobileFlexItem.setText("Agregar móviles - Flexible");
        mobileFlexItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mobileFlexItemActionPerformed(evt);
            }
        });
        routeMenu.add(mobileFlexItem);

        mobileStrictItem.setText("Agregar móviles - Estricta");
        mobileStrictItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mobileStrictItemActionPerformed(evt);
            }
        });
        routeMenu.add(mobileStrictItem);

        internationalFlexItem.setText("Agregar internacionales - Flexible");
        internationalFlexItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                internationalFlexItemActionPerformed(evt);
            }
        });
        routeMenu.add(internationalFlexItem);

        emergencyItem.setText("Agregar emergencias y servicios");
        emergencyItem.addActionListener(new EmergencyAction(this));
        routeMenu.add(emergencyItem);
        routeMenu.add(routeSeparator);

        clearRoutesItem.setText("Vaciar la lista de enrutamiento");
        clearRoutesItem.addActionListener(new ClearRoutesAction(this));
        routeMenu.add(clearRoutesItem);

        cancelRouteItem.setText("Cancelar");
        cancelRouteItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelRouteItemActionPerformed(evt);
            }
        });
        routeMenu.add(cancelRouteItem);

        // prefixMenu items replace the whole list instead of appending to it.
        directPrefixItem.setText("Prefijos Marcación Directa");
        directPrefixItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                directPrefixItemActionPerformed(evt);
            }
        });
        prefixMenu.add(directPrefixItem);

        indirectPrefixItem.setText("Prefijos Marcación Indirecta");
        indirectPrefixItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                indirectPrefixItemActionPerformed(evt);
            }
        });
        prefixMenu.add(indirectPrefixItem);
        prefixMenu.add(prefixSeparator);

        cancelPrefixItem.setText("Cancelar");
        cancelPrefixItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelPrefixItemActionPerformed(evt);
            }
        });
        prefixMenu.add(cancelPrefixItem);

        rulesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Enrutamiento"));

        addButton.setFont(new java.awt.Font("Tahoma", 0, 16));
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_lcr_add.png"))); // NOI18N
        addButton.setText("Añadir");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        editButton.setFont(new java.awt.Font("Tahoma", 0, 16));
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_lcr_editar.png"))); // NOI18N
        editButton.setText("Editar");
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        deleteButton.setFont(new java.awt.Font("Tahoma", 0, 16));
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_lcr_remove.png"))); // NOI18N
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        // Starts empty; rows arrive through loadRules, the dialogs or the menus. This column order
        // fixes the indexes used everywhere: 0 prefix, 1 name, 2 route, 3 active, 4 transform.
        rulesTable.setModel(new FiveColumnTableModel(this,
            new Object [][] {

            }, new String [] {"Prefijo", "Nombre", "Ruta", "Activo", "Transformar"}));
        // The column control lets the user hide or show columns independently of columnsToggle.
        rulesTable.setColumnControlVisible(true);
        rulesTable.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
        rulesTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                rulesTableMouseClicked(evt);
            }
        });
        tableScroll.setViewportView(rulesTable);
        // Columns 3 and 4 hold the boolean flags and are capped narrow; the guard skips this if
        // the model produced no columns.
        if (rulesTable.getColumnModel().getColumnCount() > 0) {
            rulesTable.getColumnModel().getColumn(3).setMaxWidth(55);
            rulesTable.getColumnModel().getColumn(4).setMaxWidth(70);
        }
        // Registered on this model instance only, so replacing the model later with setModel would
        // leave the new one without this listener.
        rulesTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Single selection lets getSelectedRow stand for the whole selection in the edit, delete
        // and move handlers.
        rulesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Hidden at start to match the unselected state of columnsToggle, which shows only the
        // four basic columns.
        rulesTable.getColumnExt("Transformar").setVisible(false);
        
        wizardButton.setFont(new java.awt.Font("Tahoma", 0, 16));
        wizardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_wizard_lcr.png"))); // NOI18N
        wizardButton.setText("Asistente");
        // Uses mousePressed instead of an action listener so the popup can open at the press
        // position inside the button.
        wizardButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                wizardButtonMousePressed(evt);
            }
        });

        generateButton.setFont(new java.awt.Font("Tahoma", 0, 16));
        generateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_lcr_generar.png"))); // NOI18N
        generateButton.setText("Generar");
        generateButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                generateButtonMousePressed(evt);
            }
        });

        moveUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_up.png"))); // NOI18N
        moveUpButton.setToolTipText("Aumentar prioridad");
        moveUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        moveDownButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_down.png"))); // NOI18N
        moveDownButton.setToolTipText("Disminuir prioridad");
        moveDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        columnsToggle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png"))); // NOI18N
        columnsToggle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                columnsToggleActionPerformed(evt);
            }
        });

        // The table takes all spare width and height, the toolbar buttons share one column width,
        // and the wizard button is fixed at 132.
        javax.swing.GroupLayout rulesPanelLayout = new javax.swing.GroupLayout(rulesPanel);
        rulesPanel.setLayout(rulesPanelLayout);
        rulesPanelLayout.setHorizontalGroup(
            rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rulesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(addButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(editButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deleteButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toolbarSeparator)
                    .addComponent(wizardButton, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(rulesPanelLayout.createSequentialGroup()
                        .addGroup(rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(moveUpButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(moveDownButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(columnsToggle, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        rulesPanelLayout.setVerticalGroup(
            rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rulesPanelLayout.createSequentialGroup()
                .addGroup(rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(rulesPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(toolbarSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(generateButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(wizardButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rulesPanelLayout.createSequentialGroup()
                                .addComponent(moveUpButton)
                                .addGap(0, 0, 0)
                                .addComponent(moveDownButton))
                            .addComponent(columnsToggle, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE))
                .addContainerGap())
        );

        helpButton.setText("Ayuda");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        resetButton.setText("Restablecer");
        // Both start disabled, and their state changes only through the model listener and
        // disableResetAndApply.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        // The titled rules panel grows with this panel, and the help button sits on the left with
        // reset and apply pushed right on a shared baseline.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rulesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(helpButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rulesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton)
                    .addComponent(helpButton))
                .addContainerGap())
        );

        // Every later change to applyButton's enabled property, from any source, is reported to
        // the frame; it is added after the setEnabled(false) above, so that call is not reported.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }// </editor-fold>

    /**
     * Same leading digits as FixedFlexAction, but each pattern spells out its full length with X
     * in place of the trailing '.'; one rule per leading digit.
     */
    private void fixedStrictItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("9ZXXXXXXX", "Fijos");
        addRule("8ZXXXXXXX", "Fijos");
    }

    /**
     * A pair that differs only in the first digit, 9 or 8; the strict version below replaces the
     * '.' with six X.
     */
    private void specialFlexItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("90[12].", "Num Especiales");
        addRule("80[12].", "Num Especiales");
    }

    private void specialStrictItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("90[12]XXXXXX", "Num Especiales");
        addRule("80[12]XXXXXX", "Num Especiales");
    }

    private void freeFlexItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("[89]00.", "Gratuitos");
    }

    private void freeStrictItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("[89]00XXXXXX", "Gratuitos");
    }

    private void mobileFlexItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("[67].", "Moviles");
    }

    private void mobileStrictItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("[67]XXXXXXXX", "Moviles");
    }

    /**
     * Flexible form only; routeMenu has no strict international item.
     */
    private void internationalFlexItemActionPerformed(java.awt.event.ActionEvent evt) {
        addRule("00.", "Internacionales");
    }

    /**
     * Only hides the popup; no rule changes.
     */
    private void cancelRouteItemActionPerformed(java.awt.event.ActionEvent evt) {
        routeMenu.setVisible(false);
    }

    /** Sustituye la lista por los prefijos habituales de marcación directa. */
    private void directPrefixItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The lease is checked before clearRules so that, without a route, the current list is
        // kept instead of being emptied; each addRule then repeats the same check.
        if (frame.hasDhcpLease()) {
            clearRules();
            // Nine rules in priority order, with emergency and service numbers first. Together
            // they are the EmergencyAction and FixedFlexAction sets plus the flexible mobile,
            // special and free sets.
            addRule("112", "Emergencias");
            addRule("0XX", "Servicios");
            addRule("1XXX", "Servicios");
            addRule("9Z.", "Fijos");
            addRule("8Z.", "Fijos");
            addRule("[67].", "Moviles");
            addRule("90[12].", "Num Especiales");
            addRule("80[12].", "Num Especiales");
            addRule("[89]00.", "Gratuitos");
            return;
        }
        JOptionPane.showMessageDialog(this,
                "No hay ninguna ruta definida.\n"
                + "Debe existir al menos una ruta antes de ejecutar este asistente.",
                "Mensaje", JOptionPane.WARNING_MESSAGE);
    }

    /** Sustituye la lista por los prefijos habituales marcando un 0 delante. */
    private void indirectPrefixItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (frame.hasDhcpLease()) {
            clearRules();
            // The same nine rules as the direct list, each with a 0 in front; for example "9Z."
            // becomes "09Z." and "112" becomes "0112".
            addRule("0112", "Emergencias");
            addRule("00XX", "Servicios");
            addRule("01XXX", "Servicios");
            addRule("09Z.", "Fijos");
            addRule("08Z.", "Fijos");
            addRule("0[67].", "Moviles");
            addRule("090[12].", "Num Especiales");
            addRule("080[12].", "Num Especiales");
            addRule("0[89]00.", "Gratuitos");
            // Shown only after the rules are added; it asks the user to set the routes to drop one
            // digit, which this panel does not do itself.
            JOptionPane.showMessageDialog(this,
                    "Al marcar con el 0 delante debes fijar en rutas que suprima 1 dígito.");
            return;
        }
        JOptionPane.showMessageDialog(this,
                "No hay ninguna ruta definida.\n"
                + "Debe existir al menos una ruta antes de ejecutar este asistente.",
                "Mensaje", JOptionPane.WARNING_MESSAGE);
    }

    private void cancelPrefixItemActionPerformed(java.awt.event.ActionEvent evt) {
        prefixMenu.setVisible(false);
    }

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        // The dialog receives the model and adds the row itself; nothing here reads a result back
        // from it.
        new PrefixRuleDialog(frame, true, model, config);
    }

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {
        editRule();
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        // The view selection is mapped to a model row before removal, so a sorted view still
        // deletes the chosen rule, and the model listener sees the removal.
        int viewIndex = rulesTable.getSelectedRow();
        if (viewIndex == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder borrarla.");
            return;
        }
        model.removeRow(rulesTable.convertRowIndexToModel(viewIndex));
    }

    /** Doble clic sobre una regla seleccionada para editarla. */
    private void rulesTableMouseClicked(java.awt.event.MouseEvent evt) {
        int row;
        // rowAtPoint gives -1 below the last row and isRowSelected(-1) is false, so double clicks
        // on empty space do nothing. The first click selects the row and the second, on that same
        // row, opens editRule.
        row = rulesTable.rowAtPoint(evt.getPoint());
        if (rulesTable.isRowSelected(row) && evt.getClickCount() == 2) {
            editRule();
        }
    }

    private void wizardButtonMousePressed(java.awt.event.MouseEvent evt) {
        // The press coordinates are relative to wizardButton, so the menu opens where the button
        // was pressed.
        routeMenu.show(wizardButton, evt.getX(), evt.getY());
    }

    private void generateButtonMousePressed(java.awt.event.MouseEvent evt) {
        // Same press-position handling for the generate popup.
        prefixMenu.show(generateButton, evt.getX(), evt.getY());
    }

    private void moveUpButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int row;
        Object[] rowData;
        DefaultTableModel model;

        model = (DefaultTableModel) rulesTable.getModel();
        // The selected view index is mapped to the model index used for reading, removing and
        // inserting.
        row = rulesTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un prefijo para cambiarle la prioridad.");
            return;
        }
        row = rulesTable.convertRowIndexToModel(row);
        // Row 0 already has the highest priority. For row 3, every model column including the
        // hidden Transformar is copied, the row is removed, reinserted at 2 and reselected there,
        // so the rule keeps its data and swaps places with its upper neighbour.
        if (row > 0) {
            rowData = new Object[model.getColumnCount()];
            for (int j = 0; j < model.getColumnCount(); j++) {
                rowData[j] = model.getValueAt(row, j);
            }
            model.removeRow(row);
            row--;
            model.insertRow(row, rowData);
            int viewRow = rulesTable.convertRowIndexToView(row);
            rulesTable.getSelectionModel().setSelectionInterval(viewRow, viewRow);
            // Keeps the moved row visible when the list is longer than the scroll pane.
            rulesTable.scrollRectToVisible(new Rectangle(rulesTable.getCellRect(viewRow, 0, true)));
            return;
        }
        JOptionPane.showMessageDialog(this, "El prefijo seleccionado ya tiene la prioridad más alta.");
    }

    private void moveDownButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int row;
        DefaultTableModel model;
        Object[] rowData;

        model = (DefaultTableModel) rulesTable.getModel();
        row = rulesTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un prefijo para cambiarle la prioridad.");
            return;
        }
        row = rulesTable.convertRowIndexToModel(row);
        // The last row, getRowCount() - 1, cannot move further down. With 5 rows and row 2
        // selected, the row is removed and reinserted at 3, after its former lower neighbour.
        if (row < model.getRowCount() - 1) {
            rowData = new Object[model.getColumnCount()];
            for (int j = 0; j < model.getColumnCount(); j++) {
                rowData[j] = model.getValueAt(row, j);
            }
            model.removeRow(row);
            row++;
            model.insertRow(row, rowData);
            int viewRow = rulesTable.convertRowIndexToView(row);
            rulesTable.getSelectionModel().setSelectionInterval(viewRow, viewRow);
            rulesTable.scrollRectToVisible(new Rectangle(rulesTable.getCellRect(viewRow, 0, true)));
            return;
        }
        JOptionPane.showMessageDialog(this, "El prefijo seleccionado ya tiene la prioridad más baja.");
    }

    /** Muestra todas las columnas o solo las básicas. */
    private void columnsToggleActionPerformed(java.awt.event.ActionEvent evt) {
        // getColumns(true) also returns hidden columns, so a column hidden earlier can be shown
        // again.
        List<TableColumn> columns = rulesTable.getColumns(true);
        // The selected state shows every column and turns on horizontal scrolling so the wider set
        // need not fit the viewport.
        if (columnsToggle.isSelected()) {
            for (TableColumn column : columns) {
                rulesTable.getColumnExt(column.getIdentifier()).setVisible(true);
            }
            rulesTable.setHorizontalScrollEnabled(true);
            return;
        }
        // The unselected state keeps only Prefijo, Nombre, Ruta and Activo, matched by identifier,
        // which hides Transformar and any other column.
        for (TableColumn column : columns) {
            String identifier = column.getIdentifier().toString();
            boolean visible = false;
            if (identifier.equals("Prefijo") || identifier.equals("Nombre")
                    || identifier.equals("Ruta") || identifier.equals("Activo")) {
                visible = true;
            }
            rulesTable.getColumnExt(identifier).setVisible(visible);
        }
        rulesTable.setHorizontalScrollEnabled(false);
    }

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
        new HelpLCR(frame, false).setVisible(true);
    }

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Discards edits that were not applied by rereading the stored configuration; loadRules
        // also disables both buttons.
        loadRules();
    }

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The table is written to the configuration before the PBX_DIALPLAN section is applied, so
        // the applied state includes these rows. Afterwards the buttons are disabled and the
        // global pending flag is cleared, the same end state loadRules leaves.
        ConfigManager.writeDialPatterns((DefaultTableModel) rulesTable.getModel());
        ConfigManager.enableFeature("PBX_DIALPLAN");
        disableResetAndApply();
        MainFrame.setApplyPending(false);
    }
    // Variables declaration - do not modify
    private javax.swing.JButton addButton;
    private javax.swing.JButton applyButton;
    private javax.swing.JMenuItem cancelPrefixItem;
    private javax.swing.JMenuItem cancelRouteItem;
    /**
     * Package-visible, like generateButton, prefixMenu, routeMenu, rulesTable and wizardButton, so
     * other classes in this package can reach them.
     */
    javax.swing.JToggleButton columnsToggle;
    private javax.swing.JMenuItem clearRoutesItem;
    private javax.swing.JButton deleteButton;
    private javax.swing.JMenuItem directPrefixItem;
    private javax.swing.JButton editButton;
    private javax.swing.JMenuItem emergencyItem;
    private javax.swing.JMenuItem fixedFlexItem;
    private javax.swing.JMenuItem fixedStrictItem;
    private javax.swing.JMenuItem freeFlexItem;
    private javax.swing.JMenuItem freeStrictItem;
    javax.swing.JButton generateButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JMenuItem indirectPrefixItem;
    private javax.swing.JMenuItem internationalFlexItem;
    private javax.swing.JButton moveDownButton;
    private javax.swing.JButton moveUpButton;
    private javax.swing.JMenuItem mobileFlexItem;
    private javax.swing.JMenuItem mobileStrictItem;
    javax.swing.JPopupMenu prefixMenu;
    private javax.swing.JPopupMenu.Separator prefixSeparator;
    private javax.swing.JButton resetButton;
    private javax.swing.JPanel rulesPanel;
    private javax.swing.JPopupMenu.Separator routeSeparator;
    javax.swing.JPopupMenu routeMenu;
    /**
     * Its model is the working copy of the rules; every handler casts it to DefaultTableModel, so
     * FiveColumnTableModel must stay that type.
     */
    org.jdesktop.swingx.JXTable rulesTable;
    private javax.swing.JMenuItem specialFlexItem;
    private javax.swing.JMenuItem specialStrictItem;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JSeparator toolbarSeparator;
    javax.swing.JButton wizardButton;
    // End of variables declaration
}
