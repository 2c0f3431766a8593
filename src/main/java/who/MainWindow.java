/*
 * Builds the main frame: group and view menus, a community tree beside a user view pane, a range
 * selector and a terminal pane in nested split panes. It also creates the Community and its
 * DatabaseActualizer and starts database polling. The selected users are pushed to the view pane
 * by sortCollection, which runs when the view menu changes, when the tree selection changes and
 * every four seconds. Minimizing the window pauses both timers, and restoring it resumes them.
 */
package who;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import who.core.Community;
import who.core.User;
import who.core.UserComparators;
import who.gui.CommunityTree;
import who.gui.GroupMenu;
import who.gui.MooTerminalPane;
import who.gui.RangeSelector;
import who.gui.ViewMenu;
import who.gui.ViewPane;

public class MainWindow extends JFrame {
    private Community community;
    DatabaseActualizer actualizer;

    private ViewPane viewPane;
    private CommunityTree tree;
    /**
     * Starts as idle-time order; the view menu listener replaces it and then re-sorts at once.
     */
    private Comparator comparator = UserComparators.getIdleTimeComparator();

    Timer timer;

    private ViewMenu viewMenu;

    public MainWindow() {
        setSize(585, 420);
        setTitle("VisualMoo");
        JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);

        GroupMenu groupMenu = new GroupMenu();
        menuBar.add(groupMenu);

        viewMenu = new ViewMenu();
        menuBar.add(viewMenu);
        viewMenu.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                // A sort order that matches none of the three cases leaves the current comparator
                // in place.
                switch(viewMenu.getSortOrder()) {
                    case ViewMenu.TIME_ORDER:
                        comparator = UserComparators.getIdleTimeComparator();
                        break;
                    case ViewMenu.NAME_ORDER:
                        comparator = UserComparators.getNameComparator();
                        break;
                    case ViewMenu.LOCATION_ORDER:
                        comparator = UserComparators.getLocationComparator();
                        break;
                }
                sortCollection();
            }
        });

        community = new Community("TecfaMOO");
        // The actualizer loads the database once while it is being built, so the tree gets a
        // community that already holds users.
        actualizer = new DatabaseActualizer(community);
        actualizer.start();

        viewPane = new ViewPane();
        tree = new CommunityTree();
        tree.setCommunity(community);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                sortCollection();
            }
        });

        // Iconifying stops both the re-sort timer and database polling, restoring restarts both,
        // and closing the window ends the JVM.
        addWindowListener(new MainWindowAdapter() {
            public void windowIconified(WindowEvent event) {
                timer.stop();
                actualizer.stop();
            }

            public void windowDeiconified(WindowEvent event) {
                timer.start();
                actualizer.start();
            }

            public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        });


        groupMenu.setCommunityTree(tree);

        // Tree on the left inside a scroll pane, view pane on the right; resize weight 0 gives any
        // extra width to the view pane.
        JSplitPane splitGL = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), viewPane);
        splitGL.setOneTouchExpandable(true);
        splitGL.setDividerLocation(.4);
        splitGL.setResizeWeight(0);

        // 24*60*60 is 86,400 and 5*60*60 is 18,000. Firing right after the view pane is registered
        // hands it the selector's starting state without waiting for user input.
        RangeSelector rngSelector = new RangeSelector(0, 24 * 60 * 60, 5 * 60 * 60, 0);
        rngSelector.addChangeListener(viewPane);
        rngSelector.fireStateChanged();

        JSplitPane splitGLS = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitGL, rngSelector);
        splitGLS.setOneTouchExpandable(true);
        splitGLS.setResizeWeight(1);
        // A proportional location of 1.0 puts the divider at the bottom edge, and resize weight 1
        // gives extra height to the upper pane.
        splitGLS.setDividerLocation(1.);

        JSplitPane splitGLSC = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitGLS, 
            new MooTerminalPane(this));
        splitGLSC.setOneTouchExpandable(true);
        splitGLSC.setResizeWeight(0);
        // The terminal pane also starts pushed to the bottom; resize weight 0 sends extra height
        // to the terminal.
        splitGLSC.setDividerLocation(1.);

        getContentPane().add(splitGLSC);

        timer = new Timer(4000, new ActionListener() {
            public void actionPerformed(ActionEvent event) { sortCollection(); }
        });
        timer.start();
    }

    private void sortCollection() {
        // A new TreeSet is built on each call because idle times keep changing, while a sorted set
        // fixes each user's position when the user is added. Rebuilding every four seconds keeps
        // the order current.
        TreeSet set = new TreeSet(comparator);
        boolean showConnectedOnly = viewMenu.isConnectedOnly();
        Iterator iterator = tree.getSelection().iterator();
        while (iterator.hasNext()) {
            User user = (User)iterator.next();
            // Disconnected users are dropped only when the view menu asks for connected users
            // only.
            if (!user.isConnected() && showConnectedOnly) continue;
            set.add(user);
        }
        viewPane.setUsers(set);
    }
}
