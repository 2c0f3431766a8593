/*
 * A named user whose state, mood, location and times all come from its History. A user counts as
 * connected when the newest event is ACTIVE or INACTIVE. Idle and connected times are measured
 * back from the interpolated server time, and are UNDEFINED when the user is disconnected or the
 * needed timestamp was never recorded.
 */
package who.core;

public class User {
    public User(String name) {
        this.name = name;
        history = new History();
    }

    public String   getName() { return name; }
    public String   toString() { return name; }

    public History  getHistory() { return history; }
    public long     getIdleTime() { 
        if (!isConnected()) return Time.UNDEFINED;

        long lastActiveTime = history.getLastActiveTime();
        if (lastActiveTime == Time.UNDEFINED) return Time.UNDEFINED;
        return Time.getInterpolatedServerTime() - lastActiveTime;
    }
    public boolean   isConnected() { 
        byte lastState = history.getLastState();
        if ((lastState == Event.ACTIVE) || (lastState == Event.INACTIVE)) return true;
        return false;
    }

    public long     getConnectedTime() { 
        if (!isConnected()) return Time.UNDEFINED;

        long connectionTime = history.getLastConnectionTime();
        if (connectionTime == Time.UNDEFINED) return Time.UNDEFINED;
        return Time.getInterpolatedServerTime() - connectionTime;
    }

    public String     getMood() { return history.getLastMood(); }
    public Location   getLocation() { return history.getLastLocation(); }

    /**
     * Equality is object identity, so two User objects with the same name stay distinct in groups
     * and sets.
     */
    public boolean equals(Object object) {
        if (this != object) return false;
        return true;
    }

    private History history;

    private String name;
}
