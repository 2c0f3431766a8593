/*
 * Builds a View menu holding a connected-only check box and a submenu of three radio items for
 * sort order. One listener serves all four items: it records the chosen order, leaves it unchanged
 * for the check box, and then notifies the menu's change listeners through the inherited
 * fireStateChanged, so those listeners read the new state with the getters.
 */
package who.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class ViewMenu extends JMenu {

  /**
   * Changed only by the radio items, to one of the constants below.
   */
  private int sortOrder = TIME_ORDER;

  private JCheckBoxMenuItem connectedOnlyItem;
  private JRadioButtonMenuItem timeItem;
  private JRadioButtonMenuItem nameItem;
  private JRadioButtonMenuItem locationItem;

  /**
   * Values returned by getSortOrder; time order matches the Idle Time item, which starts selected.
   */
  public static final int TIME_ORDER = 0;
  public static final int NAME_ORDER = 1;
  public static final int LOCATION_ORDER = 2;

  public ViewMenu() {
    super("View");
    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        if(actionEvent.getSource() == timeItem) {
          sortOrder = TIME_ORDER;
        } else if(actionEvent.getSource() == nameItem) {
          sortOrder = NAME_ORDER;
        } else if(actionEvent.getSource() == locationItem) {
          sortOrder = LOCATION_ORDER;
        }
        fireStateChanged();
      }
    };
    connectedOnlyItem = new JCheckBoxMenuItem("Connected users only", true);
    connectedOnlyItem.addActionListener(actionListener);
    add(connectedOnlyItem);
    addSeparator();
    // The group keeps exactly one sort item selected, matching the single sortOrder value.
    ButtonGroup buttonGroup = new ButtonGroup();
    JMenu menu = new JMenu("Sort by ...");
    add(menu);
    timeItem = new JRadioButtonMenuItem("Idle Time", true);
    timeItem.addActionListener(actionListener);
    buttonGroup.add(timeItem);
    menu.add(timeItem);
    nameItem = new JRadioButtonMenuItem("Name");
    nameItem.addActionListener(actionListener);
    buttonGroup.add(nameItem);
    menu.add(nameItem);
    locationItem = new JRadioButtonMenuItem("Location");
    locationItem.addActionListener(actionListener);
    buttonGroup.add(locationItem);
    menu.add(locationItem);
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public boolean isConnectedOnly() {
    // Read live from the check box, which starts selected.
    return connectedOnlyItem.isSelected();
  }

}
