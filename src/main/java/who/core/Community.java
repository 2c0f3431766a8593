/*
 * Root group that files each new user under the built-in Registered or Guests subgroup by whether
 * the name ends in "[guest]". It finds a user by exact name with a linear scan over every user
 * below it and returns null when no user matches.
 */
package who.core;

import java.util.Iterator;

public class Community extends Group {
    private Group guests;

    public Community(String name) {
        super(name, true);
        addSubgroup(registered);
        guests = new Group("Guests", true);
        addSubgroup(guests);
        addSubgroup(new Group("Choice"));
    }

    private Group registered = new Group("Registered", true);

    public void addUser(User user) {
        if (user.getName().endsWith("[guest]")) guests.addUser(user);
        else registered.addUser(user);
    }

    public User getUser(String userName) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            User user = (User)iterator.next();
            if (user.getName().equals(userName)) return user;
        }
        return null;
    }
}
