/*
 * Provides three shared comparators that order users by idle time, by name ignoring case, or by
 * location name.
 */
package who.core;

import java.util.Comparator;

// Distinct users never compare as equal, so sorted sets keep all of them.
public class UserComparators {
    public static Comparator getIdleTimeComparator() { return idleTimeComparator; }
    public static Comparator getNameComparator() { return nameComparator; }
    public static Comparator getLocationComparator() { return locationComparator; }

    public static final Comparator idleTimeComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            // The same object compares as 0; otherwise equal idle times return 1, which places the
            // first argument after the second.
            if (o1 == o2) return 0;

            long idleTime1 = ((User)o1).getIdleTime();
            long idleTime2 = ((User)o2).getIdleTime();

            // UNDEFINED is Long.MAX_VALUE, so disconnected users and users never seen active sort
            // after everyone else.
            if (idleTime1 >= idleTime2) return 1;
            return -1;
        }
    };

    public static final Comparator nameComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (o1 == o2) return 0;

            int result = ((User)o1).getName().compareToIgnoreCase(((User)o2).getName());
            // Names that differ only in case are told apart by returning 1.
            if (result == 0) return 1;
            return result;
        }
    };

    public static final Comparator locationComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (o1 == o2) return 0;

            // Location names are compared with case-sensitive natural string order.
            int result = ((User)o1).getLocation().getName().compareTo(((User)o2).getLocation().getName());
            if (result == 0) return 1;
            return result;
        }
    };
}
