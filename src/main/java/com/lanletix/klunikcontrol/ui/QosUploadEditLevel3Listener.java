/*
 * Forwards every action event, unchanged, to UploadServiceLevelPanel.editLevel3ButtonActionPerformed of the panel
 * passed to the constructor, which is kept for the listener's lifetime.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosUploadEditLevel3Listener implements ActionListener
{
  private UploadServiceLevelPanel panel;
  
  QosUploadEditLevel3Listener(UploadServiceLevelPanel paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.editLevel3ButtonActionPerformed(paramActionEvent);
  }
}
