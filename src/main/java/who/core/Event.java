/*
 * Immutable record of one user state change: its time in milliseconds, a state code, a mood and a
 * Location. The location name is looked up through MooMap, so events that name the same place
 * share one Location object.
 */
package who.core;

public final class Event {
    public final static byte INACTIVE = 0;
    public final static byte ACTIVE = 1;
    public final static byte OFF = 2;
    public final static byte UNKNOWN = 3;

    /**
     * One past the highest state code, which makes it the count of the four states.
     */
    public final static byte MAX = 4;

    private long time;
    private byte state;
    private String mood;
    private Location location;

    public Event(long time, byte state, String mood, String loc) {
        this.time = time;
        this.state = state;
        this.mood = mood;
        // The no-location placeholder is stored as "-"; a null loc throws NullPointerException
        // here.
        if (loc.equals("<$nothing>")) loc = "-";
        location = MooMap.getInstance().getLocation(loc);
    }

    public String toString() {
        return time + " " + state + " " + mood + " " + location;
    }

    public long getTime() { return time; }
    public byte getState() { return state; }
    public String getMood() { return mood; }
    public Location getLocation() { return location; }
}
