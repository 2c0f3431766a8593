/*
 * Exercises the who.core model without a database or a window. It covers how History derives the
 * last active and last connection times from a sequence of events, and when a User counts as
 * connected. It also covers how a User's idle and connected times are measured from the server
 * clock, how Time prints a duration, and how the three UserComparators order users. Last, it
 * checks how a Group counts users across its subgroups and relays change notices from them.
 */
package who.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

public class CoreRulesTest {
    /**
     * Every event here has the mood "-" and the location Hall, so only the time and state vary.
     */
    private static Event event(long time, byte state) {
        return new Event(time, state, "-", "Hall");
    }

    @Test
    public void historyKeepsLastActiveTimeAndConnectionTimeOnlyAfterOffThenActive() {
        History history = new History();
        history.addEvent(event(100, Event.ACTIVE));
        history.addEvent(event(150, Event.INACTIVE));
        // The INACTIVE event at 150 leaves the last active time at the ACTIVE event's 100.
        assertEquals(100, history.getLastActiveTime());
        // There is no connection time yet, because no OFF came before the first ACTIVE.
        assertEquals(Time.UNDEFINED, history.getLastConnectionTime());
        history.addEvent(event(200, Event.OFF));
        history.addEvent(event(300, Event.INACTIVE));
        // OFF followed by INACTIVE does not set a connection time. The ACTIVE at 400 is expected
        // to set it.
        assertEquals(Time.UNDEFINED, history.getLastConnectionTime());
        history.addEvent(event(400, Event.ACTIVE));
        history.addEvent(event(500, Event.ACTIVE));
        // The second ACTIVE, at 500, moves the last active time but leaves the connection time at
        // 400.
        assertEquals(400, history.getLastConnectionTime());
        assertEquals(500, history.getLastActiveTime());
    }

    @Test
    public void userIsConnectedWhileActiveOrInactiveAndTimesCountFromServerTime() {
        // Aligns the server clock with the local one, so times counted back from now match the
        // events below.
        Time.setRecordTime(System.currentTimeMillis());
        long now = Time.getInterpolatedServerTime();
        User user = new User("Ann");
        assertFalse(user.isConnected());
        user.getHistory().addEvent(event(now - 600000, Event.OFF));
        assertFalse(user.isConnected());
        // An OFF user has no idle time.
        assertEquals(Time.UNDEFINED, user.getIdleTime());
        user.getHistory().addEvent(event(now - 300000, Event.ACTIVE));
        user.getHistory().addEvent(event(now - 100000, Event.INACTIVE));
        assertTrue(user.isConnected());
        // Idle time counts from the last ACTIVE, 300000 ms ago, not from the later INACTIVE.
        // Adding 500 before dividing rounds to whole seconds, which absorbs the few milliseconds
        // the test itself takes.
        assertEquals(300, (user.getIdleTime() + 500) / 1000);
        assertEquals(300, (user.getConnectedTime() + 500) / 1000);
        // An UNKNOWN state ends the connection just as OFF does, and the connected time becomes
        // undefined.
        user.getHistory().addEvent(event(now, Event.UNKNOWN));
        assertFalse(user.isConnected());
        assertEquals(Time.UNDEFINED, user.getConnectedTime());
    }

    @Test
    public void timeToStringCountsWholeUnits() {
        // Units are truncated: 999 ms prints as 0 seconds and 1999 ms as 1 second. 119999 ms is
        // still a minute and 120000 ms is 2 minutes. 5400000 ms, an hour and a half, is still an
        // hour. 172800000 ms, exactly two days, prints as > a day.
        String[] expected = { "?", "0 seconds", "1 second", "59 seconds", "a minute", "2 minutes",
            "an hour", "an hour", "23 hours", "a day", "> a day" };
        long[] times = { Time.UNDEFINED, 999, 1999, 59999, 119999, 120000,
            3600000, 5400000, 86399999, 172799999, 172800000 };
        for (int i = 0; i < times.length; i++) assertEquals(expected[i], Time.toString(times[i]));
    }

    @Test
    public void comparatorsNeverHoldDistinctUsersEqual() {
        // al and AL differ only in case.
        User a = new User("al"), b = new User("AL"), c = new User("Bo");
        Comparator[] comparators = { UserComparators.getIdleTimeComparator(),
            UserComparators.getNameComparator(), UserComparators.getLocationComparator() };
        for (Comparator comparator : comparators) {
            assertEquals(0, comparator.compare(a, a));
            // Each comparator must tell al from AL in both directions, so a sorted collection
            // using it keeps both users.
            assertNotEquals(0, comparator.compare(a, b));
            assertNotEquals(0, comparator.compare(b, a));
        }
        // By name, al comes before Bo and Bo comes after AL, so letters decide the order before
        // case does.
        assertTrue(UserComparators.getNameComparator().compare(a, c) < 0);
        assertTrue(UserComparators.getNameComparator().compare(c, b) > 0);
    }

    @Test
    public void groupListsEachUserOnceAndARemovedSubgroupIsNamedAndNoLongerRelayed() {
        Group root = new Group("root"), a = new Group("a"), b = new Group("b");
        root.addSubgroup(a);
        root.addSubgroup(b);
        User ann = new User("Ann"), bob = new User("Bob");
        a.addUser(ann);
        a.addUser(bob);
        a.addUser(new User("Cy"));
        b.addUser(ann);
        int count = 0;
        // Ann is in both subgroups, but the root's iterator yields her once, which gives three
        // users.
        for (Iterator it = root.iterator(); it.hasNext(); it.next()) count++;
        assertEquals(3, count);

        final Vector notices = new Vector();
        root.addListener(new GroupListener() {
            public void nodeInserted(Vector path) { notices.add(path); }
            public void nodeRemoved(Vector path) { notices.add(path); }
        });
        // Removing b gives one notice carrying the path from root to b. Adding Bob to b afterwards
        // is expected to send nothing to root's listener.
        root.removeSubgroup(b);
        b.addUser(bob);
        // A Vector path prints as a bracketed list, so the record holds the single path [root, b].
        assertEquals("[[root, b]]", notices.toString());
    }
}
