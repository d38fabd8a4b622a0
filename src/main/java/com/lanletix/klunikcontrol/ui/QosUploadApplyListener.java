/*
 * Forwards every action event, unchanged, to UploadServiceLevelPanel.applyButtonActionPerformed
 * together with the panel passed to the constructor, which is kept for the listener's lifetime.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosUploadApplyListener implements ActionListener
{
  private UploadServiceLevelPanel panel;
  
  QosUploadApplyListener(UploadServiceLevelPanel paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.applyButtonActionPerformed(paramActionEvent);
  }
}
