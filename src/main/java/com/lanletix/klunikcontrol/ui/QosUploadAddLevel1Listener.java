/*
 * Forwards every action event, unchanged, to UploadServiceLevelPanel.addLevel1ButtonActionPerformed of the panel
 * given at construction, so a Swing component can trigger that handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosUploadAddLevel1Listener implements ActionListener
{
  private UploadServiceLevelPanel panel;
  
  QosUploadAddLevel1Listener(UploadServiceLevelPanel paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.addLevel1ButtonActionPerformed(paramActionEvent);
  }
}
