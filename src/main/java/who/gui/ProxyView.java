/*
 * Wraps a ProxyPanel as a view and forwards users; of the time range, only begin becomes the
 * panel's span.
 */
package who.gui;

import java.awt.Component;
import java.util.Collection;

public class ProxyView extends View {

  private ProxyPanel panel = new ProxyPanel();

  public Component getComponent() {
    return panel;
  }

  public void setUsers(Collection users) {
    panel.setUsers(users);
  }

  public void setTimeRange(long begin, long end) {
    panel.setTimeSpan(begin);
  }

}
