/*
 * Forwards every action event, unchanged, to ServiceLevelPanel2.deleteLevel3ButtonActionPerformed of the panel
 * given at construction, so a Swing component can trigger that handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModemSettingsListener3 implements ActionListener
{
  private ServiceLevelPanel2 panel;
  
  ModemSettingsListener3(ServiceLevelPanel2 paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.deleteLevel3ButtonActionPerformed(paramActionEvent);
  }
}
