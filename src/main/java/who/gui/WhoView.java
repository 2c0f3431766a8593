/*
 * Renders users as a fixed-width text table in a read-only monospaced area, rebuilt in full
 * whenever the users change.
 */
package who.gui;

import java.awt.Component;
import java.awt.Font;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import who.core.Time;
import who.core.User;

public class WhoView extends View {

  private JTextArea textArea;
  private JScrollPane scrollPane;

  public WhoView() {
    textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setFont(new Font("Monospaced", Font.PLAIN, 11));
    scrollPane = new JScrollPane(textArea);
  }

  private Collection users = new Vector();

  public Component getComponent() {
    return scrollPane;
  }

  public void setUsers(Collection users) {
    this.users = users;
    refresh();
  }

  public void refresh() {
    String text = "User name             Connected    Idle time    Location\n" +
                  "---------             ---------    ---------    --------\n";
    for(Iterator it = users.iterator(); it.hasNext(); ) {
      User user = (User) it.next();
      // Disconnected users show No and a dash instead of times.
      String connectedTime = user.isConnected() ? Time.toString(user.getConnectedTime()) : "No";
      String idleTime = user.isConnected() ? Time.toString(user.getIdleTime()) : "-";
      text += padString(user.getName() + " [" + user.getMood() + "]", 22) + padString(connectedTime, 13) +
              padString(idleTime, 13) + user.getLocation() + "\n";
    }

    textArea.setText(text);
    // Scrolls back to the top after each rebuild.
    textArea.setCaretPosition(0);
  }

  // Cuts the text to length - 3 characters and pads it with spaces to the given length.
  private String padString(String text, int length) {
    // Example with length 22: a 7-character name becomes the name, 12 spaces, then 3 more, so each
    // column ends with at least 3 spaces; this spaces string is long enough for any length up to
    // 37.
    String spaces = "                                  ";
    return ((text + spaces).substring(0, length - 3) + spaces).substring(0, length);
  }

}
