/*
 * Forwards every action event, unchanged, to ServiceLevelPanel.access$600 together with the panel
 * given at construction, so a Swing component can trigger that handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkTablePanelListener3 implements ActionListener
{
  private ServiceLevelPanel panel;
  
  NetworkTablePanelListener3(ServiceLevelPanel paramServiceLevelPanel1)
  {
    this.panel = paramServiceLevelPanel1;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    ServiceLevelPanel.access$600(this.panel, paramActionEvent);
  }
}
