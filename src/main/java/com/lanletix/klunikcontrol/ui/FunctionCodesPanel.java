/*
 * Shows a fixed, read-only table of function codes and their descriptions inside a titled panel.
 * The constructor fills the table through TwoColumnTableModel, puts it in a scroll pane, then
 * nests that pane in the titled panel and the titled panel in this one, each with GroupLayout.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Panel para los códigos de función.
 */
public final class FunctionCodesPanel extends javax.swing.JPanel {

    /**
     * Variables privadas.
     */
    private JPanel tablePanel;
    private JScrollPane scrollPane;
    private JTable codesTable;

    /**
     * Crea una instancia de {@code FunctionCodesPanel} programado para
     * visualizar los códigos de función.
     */
    public FunctionCodesPanel() {
        this.tablePanel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.codesTable = new JTable();
        this.tablePanel.setBorder(BorderFactory.createTitledBorder("Códigos de función"));
        // Style 0 is Font.PLAIN, so rows use plain 12-point Tahoma; if that family is not
        // installed, AWT falls back to a default font.
        this.codesTable.setFont(new Font("Tahoma", 0, 12));
        // Rows are fixed here, and the model reports both columns as String and never editable, so
        // users can select cells but not change them.
        this.codesTable.setModel(new TwoColumnTableModel(this, new Object[][]{
            {"**", "Telecaptura de llamadas"},
            {"*2", "Transferencia atendida"},
            {"*44", "Activar servicio nocturno"},
            {"*45", "Desactivar servicio nocturno"},
            {"#1", "Transferencia ciega"},
            {"#1700", "Aparcar llamada"}
        }, new String[]{"Código", "Función"}));
        // Placing the table in the viewport is what shows its column header and lets the rows
        // scroll.
        this.scrollPane.setViewportView(this.codesTable);
        GroupLayout tablePanelLayout = new GroupLayout(this.tablePanel);
        this.tablePanel.setLayout(tablePanelLayout);
        // The scroll pane prefers 590 pixels of width between the container gaps and may stretch
        // without limit.
        tablePanelLayout.setHorizontalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the scroll pane starts at the top edge with a gap only below it, preferring
        // 341 pixels of height.
        tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tablePanelLayout.createSequentialGroup()
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                .addContainerGap())
        );
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The titled panel is held at its preferred height, while the trailing gap prefers 60
        // pixels and absorbs any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.tablePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(60, Short.MAX_VALUE))
        );
    }

}
