/*
 * Builds a MainWindow on the Swing event thread over five known rows of the states table. It
 * checks what the window's community tree and user table show, and how the View menu filters and
 * sorts the table. Setup finds the tree and table by type inside the content pane. Teardown stops
 * the window's timer and actualizer before disposing of it, so no polling runs on into the next
 * test.
 */
package who;

import static org.junit.Assert.assertEquals;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import who.core.Event;
import who.gui.CommunityTree;

public class MainWindowTest {
    private MainWindow window;
    private CommunityTree tree;
    private JTable table;

    @Before
    public void openWindow() throws Exception {
        // Each row is a few seconds old, and each user gets a distinct age: Al is newest at 5 s,
        // Cid at 7 s and bea oldest at 9 s.
        long t = System.currentTimeMillis();
        StatesTable.clear();
        StatesTable.insert(t - 9000, "bea", Event.ACTIVE, "Hall", "-");
        StatesTable.insert(t - 5000, "Al", Event.ACTIVE, "Garden", "-");
        StatesTable.insert(t - 7000, "Cid", Event.ACTIVE, "Attic", "-");
        // Dee is the only guest and is OFF, and Eli is UNKNOWN. Neither appears in the default
        // listing, which shows only Al, Cid and bea.
        StatesTable.insert(t - 6000, "Dee[guest]", Event.OFF, "Cellar", "-");
        StatesTable.insert(t - 6000, "Eli", Event.UNKNOWN, "Dock", "-");
        StatesTable.onEventThread(() -> {
            window = new MainWindow();
            tree = StatesTable.find(window.getContentPane(), CommunityTree.class);
            table = StatesTable.find(window.getContentPane(), JTable.class);
        });
    }

    @After
    public void closeWindow() throws Exception {
        StatesTable.onEventThread(() -> {
            window.timer.stop();
            window.actualizer.stop();
            window.dispose();
        });
    }

    private String shownUsers() {
        StringBuilder names = new StringBuilder();
        // Column 0 holds the user name. The names are joined with spaces so a whole listing
        // compares as one string.
        for (int row = 0; row < table.getRowCount(); row++) names.append(table.getValueAt(row, 0)).append(' ');
        return names.toString().trim();
    }

    @Test
    public void showsTheUsersReadFromTheDatabase() throws Exception {
        StatesTable.onEventThread(() -> {
            TreeModel model = tree.getModel();
            Object registered = model.getChild(model.getRoot(), 0);
            assertEquals("Registered", registered.toString());
            // The four registered users are bea, Al, Cid and Eli. Dee sits alone in the guests
            // subgroup at index 1.
            assertEquals(4, model.getChildCount(registered));
            assertEquals("Dee[guest]", model.getChild(model.getChild(model.getRoot(), 1), 0).toString());
            // Row 0 is the root, so the table lists users from every group. The default order is
            // by idle time, shortest first: Al at 5 s, Cid at 7 s, bea at 9 s.
            tree.setSelectionRow(0);
            assertEquals("Al Cid bea", shownUsers());
        });
    }

    @Test
    public void viewMenuFiltersAndSortsTheShownUsers() throws Exception {
        StatesTable.onEventThread(() -> {
            tree.setSelectionRow(0);
            // Menu 1 is View, and its item 2 is the sort submenu. The expected orders show that
            // sort items 0 to 2 sort by idle time, by name and by location.
            JMenu viewMenu = window.getJMenuBar().getMenu(1), sortMenu = (JMenu) viewMenu.getItem(2);
            sortMenu.getItem(1).doClick();
            // The name order ignores case, so bea falls between Al and Cid.
            assertEquals("Al bea Cid", shownUsers());
            sortMenu.getItem(2).doClick();
            // The location order is Attic, Garden, Hall.
            assertEquals("Cid Al bea", shownUsers());
            // View item 0 adds users who are not connected. Dee in the Cellar and Eli at the Dock
            // sort between Attic and Garden.
            viewMenu.getItem(0).doClick();
            assertEquals("Cid Dee[guest] Eli Al bea", shownUsers());
            sortMenu.getItem(0).doClick();
            // Only the first three names are compared, because the order of Dee and Eli after the
            // connected users is not fixed by the test.
            assertEquals("Al Cid bea", shownUsers().substring(0, 10));
        });
    }
}
