/*
 * Forwards every action event, unchanged, to ServiceLevelPanel.access$500 together with the panel
 * passed to the constructor, which is kept for the listener's lifetime.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkTablePanelListener2 implements ActionListener
{
  private ServiceLevelPanel panel;
  
  NetworkTablePanelListener2(ServiceLevelPanel paramServiceLevelPanel1)
  {
    this.panel = paramServiceLevelPanel1;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    ServiceLevelPanel.access$500(this.panel, paramActionEvent);
  }
}
