/*
 * Checks the user views of who.gui against users with known histories, timed from a server clock
 * aligned with the local one before each test. TableView is read through its JTable and the
 * renderer of its history column. ProxyView is painted to an image, and the yellow dots on its
 * horizontal centre line are measured. WhoView's text is compared as a whole. RangeSelector is
 * driven through its two sliders and, as a change listener, passes its range on to a ViewPane.
 * DiscreteHistory is checked directly for how it turns states over time into activity per slot.
 */
package who.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Test;

import who.core.Event;
import who.core.Time;
import who.core.User;

public class ViewsTest {
    private long now;

    @Before
    public void setServerTime() {
        Time.setRecordTime(System.currentTimeMillis());
        now = Time.getInterpolatedServerTime();
    }

    /** A user connected (OFF then ACTIVE) the given minutes ago and last active the given minutes ago. */
    private User user(String name, int connected, int idle, String mood) {
        User user = new User(name);
        // An OFF two hours back makes the next ACTIVE count as the connection time.
        user.getHistory().addEvent(new Event(now - 7200000, Event.OFF, "-", "<$nothing>"));
        user.getHistory().addEvent(new Event(now - connected * 60000L, Event.ACTIVE, "-", "Hall"));
        // The last ACTIVE sets the idle time and the mood shown.
        user.getHistory().addEvent(new Event(now - idle * 60000L, Event.ACTIVE, mood, "Hall"));
        return user;
    }

    private static BufferedImage paint(Component component, int width, int height) {
        // Setting the size before painting gives the component dimensions to lay itself out in,
        // without a window.
        component.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        component.paint(image.getGraphics());
        return image;
    }

    /** Distance from the centre of each user's yellow dot on the proxy panel's horizontal axis. */
    private static double[] proxyDistances(Component panel) {
        BufferedImage image = paint(panel, 200, 200);
        int[] sums = new int[2], counts = new int[2];
        for (int x = 0; x < 200; x++) {
            // Row 100 is the horizontal centre, and only exactly yellow pixels count.
            if (image.getRGB(x, 100) != Color.yellow.getRGB()) continue;
            // Pixels right of the centre go to slot 0 and the others to slot 1. Averaging their
            // distances gives each dot's centre, which relies on the two dots lying on opposite
            // sides.
            sums[x > 100 ? 0 : 1] += Math.abs(x - 100);
            counts[x > 100 ? 0 : 1]++;
        }
        return new double[] { (double) sums[0] / counts[0], (double) sums[1] / counts[1] };
    }

    private static void assertDistances(double idle10, double idle30, double[] distances) {
        // A tolerance of 1.5 pixels absorbs rounding in the painted positions.
        assertEquals(idle10, distances[0], 1.5);
        assertEquals(idle30, distances[1], 1.5);
    }

    @Test
    public void tableShowsARowPerUserWithItsHistoryStrip() {
        TableView view = new TableView();
        // A range from an hour ago to now, in milliseconds.
        view.setTimeRange(60 * 60 * 1000, 0);
        view.setUsers(Arrays.asList(user("Ann", 50, 30, "happy"), user("Bob", 10, 5, "-")));
        JTable table = (JTable) ((JScrollPane) view.getComponent()).getViewport().getView();
        assertEquals(2, table.getRowCount());
        String[] row = new String[6];
        // Reads the header and value of each of the six columns in Ann's row. The History value is
        // whatever object the model holds, so the expected string reuses it.
        for (int column = 0; column < 6; column++) row[column] = table.getColumnName(column) + "=" + table.getValueAt(0, column);
        assertEquals("[Name=Ann, History=" + table.getValueAt(0, 1) + ", Mood=happy, Connected=50 minutes, "
            + "Idle=30 minutes, Location=Hall]", Arrays.toString(row));

        // Each of the 120 pixel columns spans half a minute of the hour. x 10 is 55 minutes ago,
        // before Ann connected, and is pink. x 30 (45 minutes ago) and x 110 (5 minutes ago) fall
        // within her connection and are black.
        Component strip = table.getCellRenderer(0, 1).getTableCellRendererComponent(table, table.getValueAt(0, 1), false, false, 0, 1);
        BufferedImage image = paint(strip, 120, 10);
        assertEquals(Color.pink.getRGB(), image.getRGB(10, 9));
        assertEquals(Color.black.getRGB(), image.getRGB(30, 9));
        assertEquals(Color.black.getRGB(), image.getRGB(110, 9));

        // Ten slots over 0 to 1000, so each slot is 100 wide.
        DiscreteHistory history = new DiscreteHistory(10, 0, 1000);
        history.setState(Event.ACTIVE, 250, 500);
        history.setState(Event.INACTIVE, 500, 700);
        assertEquals(DiscreteHistory.OFF, history.getActivityAt(1), 0);
        // Slot 2 covers 200 to 300, and half of it is ACTIVE from 250 on, giving 0.5.
        assertEquals(0.5, history.getActivityAt(2), 1e-6);
        // Slot 3, from 300 to 400, lies wholly inside the ACTIVE span.
        assertEquals(1.0, history.getActivityAt(3), 1e-6);
        // Slot 6, from 600 to 700, is INACTIVE, which gives activity 0 rather than OFF.
        assertEquals(0.0, history.getActivityAt(6), 0);
        // Slot 7 starts at 700, where the INACTIVE span ends, so it is OFF, like slot 1 before any
        // state was set.
        assertEquals(DiscreteHistory.OFF, history.getActivityAt(7), 0);
    }

    @Test
    public void proxyPlacesUsersFartherOutTheLongerTheyAreIdle() {
        ProxyView view = new ProxyView();
        view.setUsers(Arrays.asList(user("Ann", 50, 10, "-"), user("Bob", 50, 30, "-")));
        view.setTimeRange(60 * 60 * 1000, 0);
        // Distance is idle time over the hour, times 100 pixels: 10 minutes gives 16.7 and 30
        // minutes gives 50.
        assertDistances(16.7, 50, proxyDistances(view.getComponent()));
    }

    @Test
    public void whoViewListsUsersInFixedColumns() {
        WhoView view = new WhoView();
        User off = new User("Somebody with a long name");
        off.getHistory().addEvent(new Event(now, Event.OFF, "-", "<$nothing>"));
        view.setUsers(Arrays.asList(user("Ann", 50, 10, "happy"), off));
        // Columns start at 0, 22, 35 and 48, and a long name is cut to 19 characters. An OFF user
        // shows No, with dashes for idle time and location.
        assertEquals("User name             Connected    Idle time    Location\n"
                   + "---------             ---------    ---------    --------\n"
                   + "Ann [happy]           50 minutes   10 minutes   Hall\n"
                   + "Somebody with a lon   No           -            -\n",
                   ((JTextArea) ((JScrollPane) view.getComponent()).getViewport().getView()).getText());
    }

    @Test
    public void rangeSelectorKeepsItsWindowAndGivesItInMilliseconds() {
        // Values are in seconds: a span of one day and a five hour window, as the first assertion
        // shows.
        RangeSelector selector = new RangeSelector(0, 24 * 60 * 60, 5 * 60 * 60, 0);
        ViewPane pane = new ViewPane();
        selector.addChangeListener(pane);
        pane.setUsers(Arrays.asList(user("Ann", 50, 10, "-"), user("Bob", 50, 30, "-")));
        JSlider start = (JSlider) selector.getComponent(0), end = (JSlider) selector.getComponent(1);
        end.setValue(3600);
        // Moving the end slider to an hour drags the start along, keeping the five hour window.
        assertEquals(3600 + 5 * 60 * 60, selector.getStart());
        start.setValue(1800);
        // Dragging the start to 1800, below the end at 3600, pushes the end down to 1800.
        assertEquals(1800, selector.getEnd());
        end.setValue(2400);
        // Moving the end keeps the current width, which is now zero, so the start follows to 2400.
        assertEquals(2400, selector.getStart());
        start.setValue(2 * 60 * 60);
        // Setting the start to two hours widens the range without moving the end.
        assertEquals(2400, selector.getEnd());
        // With the range now starting two hours back, the distances scale by 120 minutes: 10/120
        // of 100 is 8.3 and 30/120 is 25.
        assertDistances(8.3, 25, proxyDistances(pane.getComponentAt(1)));
    }
}
