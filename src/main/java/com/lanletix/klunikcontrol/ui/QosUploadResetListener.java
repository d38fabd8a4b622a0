/*
 * Forwards every action event, unchanged, to UploadServiceLevelPanel.resetButtonActionPerformed
 * together with the panel given at construction, so a Swing component can trigger that handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosUploadResetListener implements ActionListener
{
  private UploadServiceLevelPanel panel;
  
  QosUploadResetListener(UploadServiceLevelPanel paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.resetButtonActionPerformed(paramActionEvent);
  }
}
