/*
 * One shared registry that hands out a single Location per name, creating and storing it the first
 * time that name is requested.
 */
package who.core;

import java.util.TreeMap;

public class MooMap {
    public static MooMap getInstance() { return instance; }

    public Location getLocation(String name) {
        Location loc = (Location)map.get(name);
        if (loc == null) {
            loc = new Location(name);
            map.put(name, loc);
        }
        return loc;
    }

    private TreeMap map = new TreeMap();

    static private MooMap instance = new MooMap();
}
