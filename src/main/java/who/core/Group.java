/*
 * Forms a tree of named groups, each with its own users and subgroups, and reports changes up that
 * tree. Adding a subgroup registers the parent as its listener, so an insert or removal in any
 * group is fired again by each ancestor. Each level prepends itself to the same path Vector, so
 * the root's listeners receive the full path from the root to the changed node. Adding a user or
 * subgroup that is already present does nothing and fires nothing.
 */
package who.core;

import java.util.Iterator;
import java.util.Vector;

public class Group implements GroupListener {
    private boolean system;
    private String name;
    private Vector subgroups;
    private Vector users;

    public Group(String name) {
        this(name, false);
    }

    public Group(String name, boolean system)
    {
        this.name = name;
        this.system = system;
        subgroups = new Vector();
        users = new Vector();
        listeners = new Vector();
    }

    /**
     *  @return    true if this is a built-in group
     */

    public boolean isSystem() { return system; }
    public String toString() { return name; }
    public int numberOfSubgroups() { return subgroups.size(); }
    public int numberOfUsers() { return users.size(); }

    public void addSubgroup(Group group) {
        // contains uses equals, which for Group is object identity, so the same Group object is
        // added only once.
        if (subgroups.contains(group)) return;
        subgroups.add(group);
        group.addListener(this);
        Vector v = new Vector();
        v.add(group);
        fireNodeInserted(v);
    }

    public void removeSubgroup(Group group) {
        // The parent stops listening, and the removal is fired, only when the group was actually a
        // member.
        if (subgroups.remove(group)) {
            group.removeListener(this);
            Vector v = new Vector();
            v.add(group);
            fireNodeRemoved(v);
        }
    }

    public void addUser(User user) {
        if (users.contains(user)) return;
        users.add(user);
        Vector v = new Vector();
        v.add(user);
        fireNodeInserted(v);
    }

    public void removeUser(User user) {
        if (users.remove(user)) {
            Vector v = new Vector();
            v.add(user);
            fireNodeRemoved(v);
        }
    }

    public Group getSubgroup(int index) { return (Group)subgroups.get(index); }
    public User getUser(int index) { return (User)users.get(index); }

    /**
     * Walks the users of this group and of all its subgroups, each user once, in idle-time order.
     */
    public Iterator iterator() { return new GroupIterator(this); }

    public void addListener(GroupListener listener) { listeners.add(listener); }
    public void removeListener(GroupListener listener) { listeners.remove(listener); }

    // Prepends this group to the path and passes it on to the listeners.
    protected void fireNodeInserted(Vector path) {
        // Example: adding user u to Guests under the root fires [u]; Guests makes it [Guests, u],
        // and the root, as Guests' listener, makes it [root, Guests, u] for its own listeners.
        path.add(0, this);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) ((GroupListener)iterator.next()).nodeInserted(path);
    }

    public void nodeInserted(Vector path) {
        fireNodeInserted(path);
    }

    protected void fireNodeRemoved(Vector path) {
        path.add(0, this);
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) ((GroupListener)iterator.next()).nodeRemoved(path);
    }

    public void nodeRemoved(Vector path) {
        fireNodeRemoved(path);
    }

    private Vector listeners;
}
