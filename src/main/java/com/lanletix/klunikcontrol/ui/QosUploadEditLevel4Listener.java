/*
 * Forwards every action event, unchanged, to
 * UploadServiceLevelPanel.editLevel4ButtonActionPerformed together with the panel given at
 * construction, so a Swing component can trigger that handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosUploadEditLevel4Listener implements ActionListener
{
  private UploadServiceLevelPanel panel;
  
  QosUploadEditLevel4Listener(UploadServiceLevelPanel paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.editLevel4ButtonActionPerformed(paramActionEvent);
  }
}
