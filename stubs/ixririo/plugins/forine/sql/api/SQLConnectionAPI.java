// Stand-in for the network's sql plugin: connects to the MariaDB that the system property forine.sql.url names.
package ixririo.plugins.forine.sql.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;
import org.bukkit.plugin.java.JavaPlugin;

import ixririo.commons.sql.WrappedConnection;
import ixririo.plugins.commons.Sched;

@RequiredArgsConstructor
public class SQLConnectionAPI {

    public static final String DEFAULT_URL = "jdbc:mariadb://localhost:3306/forine?user=forine&password=forine";

    private final Connection connection;

    public WrappedConnection toWrappedConnection() {
        return new WrappedConnection(connection);
    }

    /**
     * Connects off the main thread and hands the connection on there; a failure is printed.
     */
    public static void waitForConnection(JavaPlugin plugin, Consumer<SQLConnectionAPI> consumer) {
        Sched.async(() -> {
            try {
                consumer.accept(new SQLConnectionAPI(DriverManager.getConnection(System.getProperty("forine.sql.url", DEFAULT_URL))));
            } catch (SQLException e) {
                System.err.println(plugin.getName() + ": no database connection: " + e);
            }
        });
    }

}
