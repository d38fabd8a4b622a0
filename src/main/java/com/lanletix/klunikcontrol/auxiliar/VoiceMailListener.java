/*
 * Forwards each action event from the voice-mail combo to clearOtherBoxes with that combo and the
 * voice-mail radio, so the two stay in step.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VoiceMailListener implements ActionListener {

    private DestinationPanel panel;

    VoiceMailListener(DestinationPanel thiz) {
        this.panel = thiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.clearOtherBoxes(panel.voiceMailCombo,panel.voiceMailRadio);
    }
}
