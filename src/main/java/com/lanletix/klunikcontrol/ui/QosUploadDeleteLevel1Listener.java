/*
 * Forwards every action event, unchanged, to UploadServiceLevelPanel.deleteLevel1ButtonActionPerformed of the panel
 * given at construction, so a Swing component can trigger that handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosUploadDeleteLevel1Listener implements ActionListener
{
  private UploadServiceLevelPanel panel;
  
  QosUploadDeleteLevel1Listener(UploadServiceLevelPanel paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.deleteLevel1ButtonActionPerformed(paramActionEvent);
  }
}
