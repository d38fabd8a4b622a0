/*
 * Forwards every action event, unchanged, to
 * UploadServiceLevelPanel.deleteLevel4ButtonActionPerformed together with the panel passed to the
 * constructor, which is kept for the listener's lifetime.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosUploadDeleteLevel4Listener implements ActionListener
{
  private UploadServiceLevelPanel panel;
  
  QosUploadDeleteLevel4Listener(UploadServiceLevelPanel paramServiceLevelPanel21)
  {
    this.panel = paramServiceLevelPanel21;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.panel.deleteLevel4ButtonActionPerformed(paramActionEvent);
  }
}
