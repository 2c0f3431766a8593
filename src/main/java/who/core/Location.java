/*
 * A named place; locations compare by name alone, in natural string order.
 */
package who.core;

public class Location implements Comparable {
    private String name;

    public Location(String name) { this.name = name; }
    public int compareTo(Object o) { return name.compareTo(((Location)o).getName()); }
    public String getName() { return name; }
    public String toString() { return name; }
}
