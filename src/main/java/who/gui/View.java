/*
 * Base of the tabbed views; both setters do nothing unless a subclass overrides them.
 */
package who.gui;

import java.awt.Component;
import java.util.Collection;

public abstract class View {

  public abstract Component getComponent();

  public void setUsers(Collection users) {
  }

  public void setTimeRange(long begin, long end) {
  }

}
