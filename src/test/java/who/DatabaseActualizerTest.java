/*
 * Checks that a DatabaseActualizer built on a Community loads the rows already in the states table
 * into that community at once, and adds rows inserted later while it is started. Rows are written
 * through StatesTable, which connects to the address in the who.database system property. The
 * second test points that property at a port expected to refuse connections, expects no users, and
 * then restores the property.
 */
package who;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Iterator;

import org.junit.Test;

import who.core.Community;
import who.core.Event;
import who.core.Group;
import who.core.User;

public class DatabaseActualizerTest {
    /**
     * Appends each history event's string form followed by a semicolon. The expected strings below
     * show each event's time first and its state as a number.
     */
    private static String events(User user) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = user.getHistory().iterator(); it.hasNext(); ) text.append(it.next()).append(';');
        return text.toString();
    }

    @Test
    public void loadsTheRecordsThenAddsNewOnesAtEachPoll() throws Exception {
        // The rows are a minute in the past and are inserted out of order. The expected history
        // below is still in time order: OFF at t comes before ACTIVE at t + 1500.
        long t = System.currentTimeMillis() - 60000;
        StatesTable.clear();
        StatesTable.insert(t + 1500, "Ann", Event.ACTIVE, "Hall", "happy");
        StatesTable.insert(t, "Ann", Event.OFF, "<$nothing>", "-");
        StatesTable.insert(t + 500, "Bob[guest]", Event.INACTIVE, "Garden", "tired");

        Community community = new Community("moo");
        DatabaseActualizer actualizer = new DatabaseActualizer(community);
        // Bob's row lands in subgroup 1, so names ending in [guest] go there and the other names
        // go to subgroup 0.
        Group registered = community.getSubgroup(0), guests = community.getSubgroup(1);
        assertEquals(1, registered.numberOfUsers());
        assertEquals(1, guests.numberOfUsers());
        User ann = registered.getUser(0);
        assertEquals("Ann", ann.getName());
        assertEquals("Bob[guest]", guests.getUser(0).getName());
        assertEquals(t + " 2 - -;" + (t + 1500) + " 1 happy Hall;", events(ann));

        StatesTable.insert(t + 2000, "Ann", Event.INACTIVE, "Hall", "away");
        StatesTable.insert(t + 2000, "Cy", Event.ACTIVE, "Hall", "-");
        // Cy's row exists before start, yet Cy is expected to be absent right after start. New
        // rows therefore come from a later poll.
        actualizer.start();
        assertNull(community.getUser("Cy"));
        // Polls up to 80 times, 100 ms apart, which gives the actualizer about eight seconds to
        // read Cy.
        for (int i = 0; i < 80 && community.getUser("Cy") == null; i++) Thread.sleep(100);
        actualizer.stop();
        assertNotNull(community.getUser("Cy"));
        assertEquals(2, registered.numberOfUsers());
        assertEquals(t + " 2 - -;" + (t + 1500) + " 1 happy Hall;" + (t + 2000) + " 0 away Hall;", events(ann));
        // No rows were added for Bob, so his history still holds only the one loaded event.
        assertEquals(1, guests.getUser(0).getHistory().size());
    }

    @Test
    public void anUnreachableDatabaseLeavesTheCommunityEmpty() {
        // The old address is saved so the finally block can restore it for the other tests. Port 1
        // on localhost is expected to refuse the connection.
        String url = System.getProperty("who.database");
        System.setProperty("who.database", "jdbc:interbase://localhost:1/whodb");
        try {
            Community community = new Community("moo");
            new DatabaseActualizer(community);
            // The constructor is expected to absorb the connection failure rather than throw,
            // leaving the registered group empty.
            assertEquals(0, community.getSubgroup(0).numberOfUsers());
        } finally {
            System.setProperty("who.database", url);
        }
    }
}
