/*
 * Forwards every action event, unchanged, to ServiceLevelPanel.access$400 together with the panel
 * given at construction, so a Swing component can trigger that handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkTablePanelListener1 implements ActionListener
{
  private ServiceLevelPanel panel;
  
  NetworkTablePanelListener1(ServiceLevelPanel paramServiceLevelPanel1)
  {
    this.panel = paramServiceLevelPanel1;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    ServiceLevelPanel.access$400(this.panel, paramActionEvent);
  }
}
