/*
 * Keeps one user's events in arrival order. As events arrive it tracks the time of the last ACTIVE
 * event and of the first ACTIVE event after an OFF. The last-state, mood and location getters read
 * the newest event and fall back to UNKNOWN, "unknown" and the "unknown" location when the history
 * is empty.
 */
package who.core;

import java.util.Iterator;
import java.util.LinkedList;

public final class History {
    public History() {
        list = new LinkedList();
    }

    public Iterator iterator() { return list.iterator(); }
    public int      size() { return list.size(); }

    public void addEvent(Event event) {
        list.add(event);
        
        if (event.getState() == Event.ACTIVE) {
            lastActiveTime = event.getTime();
            // Only an ACTIVE event after an OFF sets the connection time. For OFF, INACTIVE,
            // ACTIVE at 50, ACTIVE at 80 it becomes 50, while a history that starts with ACTIVE
            // and no earlier OFF leaves it UNDEFINED.
            if (wasDisconnected) {
                lastConnectionTime = event.getTime();
                wasDisconnected = false;
            }
        }
        if (event.getState() == Event.OFF) wasDisconnected = true;
    }

    public byte        getLastState() {
        if (list.isEmpty()) return Event.UNKNOWN;
        return ((Event)list.getLast()).getState();
    }

    public String      getLastMood() {
        if (list.isEmpty()) return "unknown";
        return ((Event)list.getLast()).getMood();
    }

    public Location    getLastLocation() {
        if (list.isEmpty()) return MooMap.getInstance().getLocation("unknown");
        return ((Event)list.getLast()).getLocation();
    }

    public long        getLastConnectionTime() { return lastConnectionTime; }
    public long        getLastActiveTime() { return lastActiveTime; }

    private LinkedList list;

    private long lastActiveTime = Time.UNDEFINED;
    private long lastConnectionTime = Time.UNDEFINED;
    private boolean wasDisconnected = false;
}
