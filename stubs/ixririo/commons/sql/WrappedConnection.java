// Stand-in for the maker's shared library: a JDBC connection with one-call statements.
package ixririo.commons.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class WrappedConnection {

    private final Connection connection;

    public void execute(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    /**
     * Hands the result set to the consumer, then closes it.
     */
    public void executeQuery(String sql, Consumer<ResultSet> consumer) throws SQLException {
        try (Statement statement = connection.createStatement(); ResultSet set = statement.executeQuery(sql)) {
            consumer.accept(set);
        }
    }

}
