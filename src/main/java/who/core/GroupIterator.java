package who.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Snapshot of a group's users taken when created; later changes to the group are not seen.
 */
public class GroupIterator implements Iterator {
    public GroupIterator(Group group) {
        processGroup(group);
        iterator = set.iterator();
    }

    /**
     * Idle-time order here, with no ties between distinct users. The comparator can't find a user
     * already added among equal idle times, so users reached through more than one subgroup are
     * kept out by the seen set and still appear once.
     */
    private TreeSet set = new TreeSet(UserComparators.getIdleTimeComparator());
    private HashSet seen = new HashSet();
    private Iterator iterator;

    public boolean hasNext() { return iterator.hasNext(); }
    public Object  next() { return iterator.next(); }
    public void    remove() { iterator.remove(); }

    // Collects the users of the group and of all its subgroups.
    private void processGroup(Group group) {
        int i;

        for (i = 0; i < group.numberOfUsers(); i++) {
            User user = group.getUser(i);
            if (seen.add(user)) set.add(user);
        }

        // Walks subgroups depth-first recursively.
        for (i = 0; i < group.numberOfSubgroups(); i++) processGroup(group.getSubgroup(i));
    }
}
