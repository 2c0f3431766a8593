/*
 * Stand-in for Borland's InterClient JDBC driver, which (like the InterBase server behind it)
 * can't be had here. It hands a jdbc:interbase://HOST/DATABASE address on to PostgreSQL's JDBC
 * driver as jdbc:postgresql://HOST/DATABASE, with the same properties.
 */
package interbase.interclient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Driver {
    public Connection connect(String url, Properties props) throws SQLException {
        // A JDBC driver returns null for an address it doesn't handle; this stub passes any
        // address on unchanged.
        return DriverManager.getConnection(url.replaceFirst("^jdbc:interbase:", "jdbc:postgresql:"), props);
    }
}
