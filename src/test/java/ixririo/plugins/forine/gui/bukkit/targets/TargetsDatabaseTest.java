/*
 * Checks the profile lore that TargetsDatabase builds from the first row of the targets table in a
 * live MariaDB. Each test starts the test server, rewrites the table through its own JDBC
 * connection, advances the scheduler, and then compares TargetsDatabase.getLore() line by line
 * with the expected coloured text. TestServer.reset runs after every test, so each test calls
 * TestServer.start itself.
 */
package ixririo.plugins.forine.gui.bukkit.targets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.TestServer;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

/**
 * Needs the MariaDB that forine.sql.url names (.ci/run starts it).
 */
class TargetsDatabaseTest {

    /**
     * A bar is 20 squares, green for the part done and gray for the rest, so 5 green plus 15 gray
     * stands for 25%.
     */
    private static final String GREEN_5 = "§a■■■■■";
    private static final String GRAY_15 = "§7■■■■■■■■■■■■■■■";
    private static final String GREEN_20 = "§a■■■■■■■■■■■■■■■■■■■■";

    @AfterEach
    void reset() {
        TestServer.reset();
    }

    private static void setRow(int alphaTarget, int alphaCurrent, int betaTarget, int betaCurrent) throws Exception {
        try (Connection connection = DriverManager.getConnection(System.getProperty("forine.sql.url", SQLConnectionAPI.DEFAULT_URL))) {
            // Emptying the table first makes the inserted row the only row, and so the first one.
            connection.createStatement().execute("DELETE FROM `targets`");
            PreparedStatement insert = connection.prepareStatement(
                "INSERT INTO `targets` (`alpha_target`, `alpha_current`, `beta_target`, `beta_current`) VALUES (?, ?, ?, ?)");
            insert.setInt(1, alphaTarget);
            insert.setInt(2, alphaCurrent);
            insert.setInt(3, betaTarget);
            insert.setInt(4, betaCurrent);
            insert.execute();
        }
        // The scheduler is advanced 1201 ticks after every write. The first test depends on this
        // step to see the second row's lore.
        Bukkit.getScheduler().tick(1201);
    }

    @Test
    void theFirstRowShowsAsProgressBarsAndChangesAfterTheUpdate() throws Exception {
        TestServer.start();

        setRow(40, 10, 50, 50);
        // 10 of 40 is 25%, which is 5 of the 20 squares. 50 of 50 is complete, so all 20 squares
        // are green and no percentage is shown.
        assertArrayEquals(new String[] {"§7Новая карта:", GREEN_5 + GRAY_15 + " §625%", "§7Новый режим:", GREEN_20 + " Выполнено"},
            TargetsDatabase.getLore());

        setRow(40, 0, 50, 25);
        // An alpha current of 0 gives the error line here. 25 of 50 gives 50%, drawn as 10 green
        // and 10 gray squares.
        assertArrayEquals(new String[] {"§7Новая карта:", "§cError", "§7Новый режим:", "§a■■■■■■■■■■§7■■■■■■■■■■ §650%"},
            TargetsDatabase.getLore());
    }

    @Test
    void anUnknownTargetIsAnError() throws Exception {
        TestServer.start();
        // This lore replaces the default lines. '&e' comes out as the '§e' colour code, and the
        // 'target|3' entry is expected to become the error line.
        TestServer.writeConfig("menu: {}\nprofileItems: {targets: {lore: ['&eЦель', 'target|3']}}\n");
        ForineGui.getInstance().reloadConfigs();

        setRow(40, 10, 50, 50);
        assertArrayEquals(new String[] {"§eЦель", "§cError"}, TargetsDatabase.getLore());
    }

}
