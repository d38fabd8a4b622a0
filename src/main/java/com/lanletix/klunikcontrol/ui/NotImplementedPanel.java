/*
 * Shows a fixed notice that a requested function is not available yet: an icon in a framed white
 * box beside a bold title and a description, all inside a bordered inner panel. The constructor
 * does all the work, building the components, filling them and laying them out with two nested
 * GroupLayouts. Nothing changes after that.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel informativo frente al desconocimiento de una función requerida, pero
 * todavia no implementada.
 */
public final class NotImplementedPanel extends JPanel {

    private JLabel iconLabel;
    private JPanel borderPanel;
    private JPanel imagePanel;
    private JLabel descriptionLabel;
    private JLabel titleLabel;

    /**
     * Creates new form NotImplementedPanel
     */
    public NotImplementedPanel() {
        borderPanel = new JPanel();
        imagePanel = new JPanel();
        iconLabel = new JLabel();
        titleLabel = new JLabel();
        descriptionLabel = new JLabel();

        // A titled border with an empty title draws just the frame around the inner panel.
        borderPanel.setBorder(BorderFactory.createTitledBorder(""));

        imagePanel.setBackground(new Color(255, 255, 255));
        // A white background with a 2-pixel black line border frames the icon.
        imagePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // The leading slash makes the path absolute from the classpath root, so the image must be
        // packaged under that path; getResource returns null when it is not found.
        iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/not_implemented.png")));
        imagePanel.add(iconLabel);

        // Style 1 is Font.BOLD; the description below uses style 0, Font.PLAIN.
        titleLabel.setFont(new java.awt.Font("Trebuchet MS", 1, 14));
        titleLabel.setText("Función no implementada:");

        descriptionLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Because the text starts with html, JLabel renders it as HTML.
        descriptionLabel.setText("<html>Esta función todavía no está implementada en la versión actual del programa.");

        GroupLayout layout = new GroupLayout(borderPanel);
        borderPanel.setLayout(layout);
        // Places the icon box at its preferred size, then an 18-pixel gap, then the title and
        // description stacked in one column.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imagePanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titleLabel)
                .addComponent(descriptionLabel))
                .addContainerGap())
                );
        // Vertically, the icon and the text column start together. The trailing gap of at least 28
        // pixels can stretch, so extra height falls below the content.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addComponent(imagePanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(28, Short.MAX_VALUE))
                );

        // The outer layout keeps the bordered panel at its preferred size in the top-left corner.
        // A stretchable gap of at least 205 pixels below and a default gap to the right absorb the
        // remaining space.
        GroupLayout NotImplementedjPanel1Layout = new GroupLayout(this);
        this.setLayout(NotImplementedjPanel1Layout);
        NotImplementedjPanel1Layout.setHorizontalGroup(
                NotImplementedjPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(NotImplementedjPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(borderPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        NotImplementedjPanel1Layout.setVerticalGroup(
                NotImplementedjPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(NotImplementedjPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(borderPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(205, Short.MAX_VALUE))
        );
    }

}
