/*
 * Keeps a Community filled from the states table of an InterBase database. The constructor opens
 * one connection and one statement, does a first load at once, and prepares a Swing timer that
 * repeats the load every five seconds between start() and stop() calls. Each load asks only for
 * rows newer than the newest start time already read. For each row it creates a User the first
 * time a name appears, feeds the record's time to the server clock estimate and appends an Event
 * to that user's history.
 */
package who;

import interbase.interclient.Driver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Properties;

import javax.swing.Timer;

import who.core.Community;
import who.core.Event;
import who.core.Time;
import who.core.User;

public class DatabaseActualizer {
    private Community community;

    private Statement statement;
    private Connection connection;

    /**
     * Epoch milliseconds of the newest record read so far; the starting value 0 makes the first
     * query fetch every row.
     */
    private long lastUpdate = 0;

    private Timer timer;

    public DatabaseActualizer(Community community) {
        this.community = community;
        try {
            Driver driver = new Driver();
            // The login values go in as driver properties; the database URL comes from the
            // who.database system property, or the built-in default when that is unset.
            Properties props = new Properties();
            props.put("user", "DB_USER");
            props.put("password", "DB_PASSWORD");
	    // Any SQLException here leaves connection and statement null; polls and finalize then do
	    // nothing.
	    connection = driver.connect(System.getProperty("who.database",
		"jdbc:interbase://203.0.113.10/C:/VisualWho/WHODB.GDB"), props);
            statement = connection.createStatement();
        }
        catch (SQLException e) { System.out.println(e); }

        // The timer does not tick until start() is called; as a Swing timer, its ticks run
        // actualizeCommunity on the event dispatch thread.
        timer = new Timer(5000, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                actualizeCommunity();
            }
        });

        // The first load runs right away on the constructing thread, so the community already
        // holds data before polling starts.
        actualizeCommunity();
    }

    /**
     * Closes the connection when the object is finalized; does nothing when connecting failed and
     * left it null.
     */
    public void finalize() {
        if (connection == null) return;
        try { connection.close(); }
        catch (SQLException e) { System.out.println(e); }
    }

    public void start() { timer.start(); }
    public void stop() { timer.stop(); }

    // Loads the state records newer than the last one seen and appends them to the users' histories.
    private void actualizeCommunity() {
        if (statement == null) return;
        // The Timestamp's text form is placed between quotes in the SQL as the lower bound, which
        // is exclusive.
        Timestamp updTime = new Timestamp(lastUpdate);
        try {
            String cmd = "SELECT starttime, username, activecol, location, mood FROM states WHERE starttime > '" +
                updTime + "' ORDER BY starttime";
            ResultSet resultSet = statement.executeQuery(cmd);
            System.out.println(cmd);
            // Rows come back in starttime order, so after the loop lastUpdate holds the newest
            // time and the next poll starts after it.
            while (resultSet.next()) {
                String userName = resultSet.getString(2);
                // Community.addUser puts a new user under Guests or Registered, depending on the
                // name's suffix.
                User user = community.getUser(userName);
                if (user == null) {
                    user = new User(userName);
                    community.addUser(user);
                }
                
                long recordTime = resultSet.getTimestamp(1).getTime();
                lastUpdate = recordTime;
                Time.setRecordTime(recordTime);
                // Column 5 is the mood and column 4 the location, which matches the Event
                // constructor's (mood, location) order.
                Event event = new Event(recordTime, resultSet.getByte(3),
                    resultSet.getString(5), resultSet.getString(4));
                user.getHistory().addEvent(event);
            }
            resultSet.close();
            System.out.println();
        }
        catch (SQLException e) { System.out.println(e); }
    }
}
