/*
 * Formats durations as short English text and estimates the server clock from record timestamps.
 */
package who.core;

public class Time {
    public final static long UNDEFINED = Long.MAX_VALUE;

    public static String toString(long ms) {
        long time;

        if (ms == UNDEFINED) return "?";

        // Units are tried from largest to smallest with integer division. For example, 90 minutes
        // gives 1 hour and returns "an hour", and two or more whole days return "> a day".
        if ((time = ms / (24 * 60 * 60 * 1000)) > 1) return "> a day";
        else if (time == 1) return "a day";

        if ((time = ms / (60 * 60 * 1000)) > 1) return time + " hours";
        else if (time == 1) return "an hour";

        if ((time = ms / (60 * 1000)) > 1) return time + " minutes";
        else if (time == 1) return "a minute";

        if ((time = ms / 1000) > 1) return time + " seconds";
        else if (time == 1) return "1 second";
        
        return "0 seconds";
    }

    // Keeps the smallest offset seen between the local clock and a record's time.
    public static void setRecordTime(long recordTime) {
        // Example: a record at 10,000 seen locally at 12,500 gives an offset of 2,500. A later
        // record at 20,000 seen at 21,000 lowers it to 1,000, and the estimated server time is
        // then the local time minus 1,000.
        long diff = System.currentTimeMillis() - recordTime;
        if (diff < diffTime) diffTime = diff;
    }

    public static long getInterpolatedServerTime() {
        return System.currentTimeMillis() - diffTime;
    }

    /**
     * Stays Long.MAX_VALUE until setRecordTime is first called.
     */
    private static long diffTime = Long.MAX_VALUE;
}
