/*
 * Gives the tests direct access to the states table and to Swing components. clear and insert each
 * open their own connection, from the address in the who.database property, and close it when they
 * are done. find searches a component tree, and onEventThread runs code on the Swing event thread
 * and waits for it to finish.
 */
package who;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Properties;

import javax.swing.SwingUtilities;

import interbase.interclient.Driver;

/** Test helper: writes the states table through the stand-in driver, and finds a window's parts. */
public class StatesTable {
    public static void clear() throws Exception {
        try (Connection connection = connect()) {
            // Deletes every row, so each test starts with only the rows it inserts itself.
            connection.createStatement().executeUpdate("DELETE FROM states");
        }
    }

    /**
     * The parameters follow the table's column order: time, user, state, location, mood. The time
     * is in milliseconds since the epoch and is stored as a Timestamp.
     */
    public static void insert(long time, String user, int state, String location, String mood) throws Exception {
        try (Connection connection = connect();
             PreparedStatement statement = connection.prepareStatement("INSERT INTO states VALUES (?, ?, ?, ?, ?)")) {
            statement.setTimestamp(1, new Timestamp(time));
            statement.setString(2, user);
            statement.setInt(3, state);
            statement.setString(4, location);
            statement.setString(5, mood);
            statement.executeUpdate();
        }
    }

    private static Connection connect() throws Exception {
        Properties props = new Properties();
        props.put("user", "DB_USER");
        props.put("password", "DB_PASSWORD");
        // The credentials travel as the user and password properties of the connection.
        return new Driver().connect(System.getProperty("who.database"), props);
    }

    /** The first component of the given class below the container, depth first. */
    public static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            // A match is returned before its own children are searched, so an outer component wins
            // over a nested one of the same class.
            if (type.isInstance(component)) return type.cast(component);
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) return found;
            }
        }
        // Null when nothing in the tree is of the given class.
        return null;
    }

    public static void onEventThread(Runnable runnable) throws Exception {
        // invokeAndWait blocks until the code has run. An exception thrown inside it reaches the
        // caller wrapped by invokeAndWait.
        SwingUtilities.invokeAndWait(runnable);
    }
}
