/*
 * Shows users in a HistoryTable inside a scroll pane, rebuilding its rows whenever the users or
 * the time range change.
 */
package who.gui;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JScrollPane;

import who.core.User;

public class TableView extends View {

  private Collection users = new Vector();
  private HistoryTable table = new HistoryTable();
  private JScrollPane scrollPane = new JScrollPane(table);

  public Component getComponent() {
    return scrollPane;
  }

  public void setUsers(Collection users) {
    this.users = users;
    refresh();
  }

  public void setTimeRange(long begin, long end) {
    table.setTimeRange(begin, end);
    refresh();
  }

  private void refresh() {
    // The table is cleared and refilled from the whole current collection on every change.
    table.clear();
    for(Iterator it = users.iterator(); it.hasNext(); ) table.addUser((User) it.next());
  }

}
