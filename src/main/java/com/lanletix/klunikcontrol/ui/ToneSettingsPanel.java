/*
 * Edits four tone-generation flags kept as GenerateTone elements under PBX/Config/Capabilities,
 * each shown as a checkbox, with reset and apply buttons. The constructor only builds and lays out
 * the components, so loadSettings must run before the checkboxes reflect the configuration.
 * loadSettings fills the boxes and disables both buttons; ToneSettingsResetListener simply calls
 * it again, while ToneSettingsApplyListener reads the package-visible checkbox fields, writes them
 * back as "1" or "0" and calls disableButtons. Both paths end by clearing MainFrame's static
 * pending-apply flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdom.Element;

/**
 * Panel con las opciones relacionadas con los tonos.
 */
public final class ToneSettingsPanel extends JPanel {
    
    /**
     * Constructor.
     * 
     * @param mainframe referencia a la ventana raíz de la parte gráfica
     * @param cfgManager ConfigManager
     */
    public ToneSettingsPanel(final MainFrame mainframe, final ConfigManager cfgManager) {
        this.mainFrame = mainframe;
        this.configStore = cfgManager;
        
        // Every component is created before any layout or listener is wired, because the checkbox
        // listeners below need both buttons to exist already and the layouts refer to all of them.
        this.tonePanel = new JPanel();
        this.internalToneCheckBox = new JCheckBox();
        this.externalToneCheckBox = new JCheckBox();
        this.inboundToneCheckBox = new JCheckBox();
        this.expertNoteLabel = new JLabel();
        this.dahdiToneCheckBox = new JCheckBox();
        this.resetButton = new JButton();
        this.applyButton = new JButton();
        
        // Setting the preferred size explicitly to 642 by 446 pixels means the panel reports that
        // size instead of the one its GroupLayout would compute.
        this.setPreferredSize(new Dimension(642, 446));

        this.tonePanel.setBorder(BorderFactory.createTitledBorder("Generaci\u00f3n de tonos en la centralita"));

        // Font style 0 is Font.PLAIN, so the four checkboxes and the note all use 12-point plain
        // Tahoma.
        this.internalToneCheckBox.setFont(new Font("Tahoma", 0, 12));
        this.internalToneCheckBox.setText("Generar tono en llamadas internas");

        this.externalToneCheckBox.setFont(new Font("Tahoma", 0, 12));
        this.externalToneCheckBox.setText("Generar tono en llamadas externas");

        this.inboundToneCheckBox.setFont(new Font("Tahoma", 0, 12));
        this.inboundToneCheckBox.setText("Generar tono en llamadas entrantes");

        this.expertNoteLabel.setFont(new Font("Tahoma", 0, 12));
        // The leading html tag makes Swing render the text as HTML, so the long note wraps to the
        // width the layout assigns instead of staying on one line.
        this.expertNoteLabel.setText("<html><i><u>Uso experto:</u> estas opciones solo deben modificarse si sabemos exactamente lo que estamos haciendo. "
                + "Si se solapan los tonos generados con los generados por el proveedor de servicios IP, la centralita puede experimentar un comportamiento inesperado.");

        this.dahdiToneCheckBox.setFont(new Font("Tahoma", 0, 12));
        this.dahdiToneCheckBox.setText("Generar tono en llamadas por troncales DAHDI");
        
        final GroupLayout gl_tonePanel = new GroupLayout(this.tonePanel);
        this.tonePanel.setLayout(gl_tonePanel);
        // Horizontally the note spans the whole column: its minimum and preferred width are 0 and
        // it may grow to Short.MAX_VALUE, so it takes the width the checkbox rows produce. Below
        // it, internal and external sit in a left column (external prefers 237 px), inbound (237
        // px) and DAHDI (291 px) sit fixed in a right column, and the gap between the columns
        // prefers 40 px and absorbs any extra width.
        gl_tonePanel.setHorizontalGroup(
            gl_tonePanel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_tonePanel.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_tonePanel.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.expertNoteLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGroup(gl_tonePanel.createSequentialGroup()
                            .addGroup(gl_tonePanel.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(this.internalToneCheckBox, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.externalToneCheckBox, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                            .addGroup(gl_tonePanel.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.dahdiToneCheckBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.inboundToneCheckBox, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap())
        );
        // Vertically internal and inbound share the first row and external and DAHDI the second,
        // each row baseline-aligned; the note follows 18 px lower with a fixed height of 76 px.
        gl_tonePanel.setVerticalGroup(
            gl_tonePanel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_tonePanel.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_tonePanel.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.internalToneCheckBox)
                        .addComponent(this.inboundToneCheckBox))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(gl_tonePanel.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.externalToneCheckBox)
                        .addComponent(this.dahdiToneCheckBox))
                    .addGap(18, 18, 18)
                    .addComponent(this.expertNoteLabel, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        // Each checkbox gets its own ActionButtonEnabler holding both buttons; the buttons start
        // disabled below and the shown code only ever disables them, so these listeners are what
        // apply and reset rely on to become usable after a change.
        this.internalToneCheckBox.addActionListener(new ActionButtonEnabler(this.applyButton, this.resetButton));
        this.externalToneCheckBox.addActionListener(new ActionButtonEnabler(this.applyButton, this.resetButton));
        this.inboundToneCheckBox.addActionListener(new ActionButtonEnabler(this.applyButton, this.resetButton));
        this.dahdiToneCheckBox.addActionListener(new ActionButtonEnabler(this.applyButton, this.resetButton));

        this.resetButton.setText("Restablecer");
        // Reset starts disabled; its listener rereads the configuration through loadSettings,
        // discarding any unapplied checkbox edits.
        this.resetButton.setEnabled(false);
        this.resetButton.addActionListener(new ToneSettingsResetListener(this));

        // Apply starts disabled; ToneSettingsApplyListener reads the checkbox fields directly,
        // which is why those fields are package-visible while the buttons stay private.
        this.applyButton.setText("Aplicar Cambios");
        this.applyButton.setEnabled(false);
        this.applyButton.addActionListener(new ToneSettingsApplyListener(this));

        final GroupLayout groupLayout = new GroupLayout(this);
        this.setLayout(groupLayout);
        // Horizontally the buttons are right-aligned in the same column as the tone panel, pushed
        // right by a gap with zero minimum that takes all spare width, and a fixed 32 px margin
        // follows on the right of both.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(groupLayout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(this.resetButton)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(this.applyButton))
                        .addComponent(this.tonePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(32, 32, 32))
        );
        // Vertically the tone panel keeps its preferred height and the buttons are pushed to the
        // bottom by a gap that prefers 220 px and grows as the panel grows.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.tonePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 220, Short.MAX_VALUE)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.applyButton)
                        .addComponent(this.resetButton))
                    .addContainerGap())
        );
        
        // The property listener is added after the initial setEnabled(false) calls, so building
        // the panel does not notify the main frame; afterwards every change of the apply button's
        // enabled state is reported, while the reset button is not observed.
        this.applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainframe));
    }

    /**
     * Deshabilita los botones de aplicar cambios y de restablecer.
     */
    final void disableButtons() {
        // Called by loadSettings and by ToneSettingsApplyListener once the checkboxes and the
        // configuration agree again; disabling an enabled apply button fires the enabled property
        // change seen by MainFramePropertyListener, while disabling an already disabled one fires
        // nothing.
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }
    
    /**
     * Para cargar en memoria las opciones actuales, para poder modificarlas,
     * desde la configuración.
     */
    public final void loadSettings() {
        // Recuperamos una referencia al subnodo de Capabilities que es donde
        // residen las opciones de configuración de tonos.
        final Element cap = ConfigManager.getSection("PBX")
                .getChild("Config")
                .getChild("Capabilities");

        // Any text other than exactly "0" checks the box, so "1" and also an empty or unexpected
        // value read as enabled, while "0" unchecks it. If one of these elements is absent,
        // getChildText returns null and the equals call throws NullPointerException, leaving the
        // later boxes and the buttons unchanged.
        this.internalToneCheckBox.setSelected(!cap.getChildText("GenerateToneInternal").equals("0"));
        this.externalToneCheckBox.setSelected(!cap.getChildText("GenerateToneExternal").equals("0"));
        this.inboundToneCheckBox.setSelected(!cap.getChildText("GenerateToneInbound").equals("0"));
        this.dahdiToneCheckBox.setSelected(!cap.getChildText("GenerateToneDahdi").equals("0"));
        
        // Loading discards any unapplied edits, so both buttons go back to disabled whether this
        // was the first load or a reset.
        this.disableButtons();

        // The pending flag is cleared through a static MainFrame call, so it is shared state
        // rather than tied to this panel's mainFrame reference.
        MainFrame.setApplyPending(false);
    }

    /** Referencia de la clase padre. */
    private final MainFrame mainFrame;
    
    /** Acceso a las opciones de configuración. */
    private final ConfigManager configStore;
    
    /** Botón: Aplicar Cambios */
    private JButton applyButton;
    
    /** Botón que restaura: Restablecer */
    private JButton resetButton;

    /** Nos indica si podemos generar tono en las llamadas por troncales DAHDI. */
    JCheckBox dahdiToneCheckBox;

    /** Nos indica si podemos generar tono en las llamadas entrantes. */
    JCheckBox inboundToneCheckBox;

    /** Nos indica si podemos generar tono en las llamadas externas. */
    JCheckBox externalToneCheckBox;

    /** Nos indica si podemos generar tono en las llamadas internas. */
    JCheckBox internalToneCheckBox;

    /** Nota con información para expertos. */
    private JLabel expertNoteLabel;

    /** Panel que engloba todas las opciones relacionadas con los tonos. */
    private JPanel tonePanel;
    
}
