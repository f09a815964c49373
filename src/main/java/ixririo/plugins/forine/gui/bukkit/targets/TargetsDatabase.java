/*
 * Loads two target/current pairs from the `targets` table and turns a configured lore template
 * into display lines, replacing each `target|<id>` line with a colored twenty-square progress bar.
 * setConnection stores the shared static connection, creates the table if needed and then calls
 * update. update refreshes the cached numbers and rebuilds the array that getLore returns, so
 * setConnection has to run before update or getLore give a usable result.
 */
package ixririo.plugins.forine.gui.bukkit.targets;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ixririo.commons.sql.WrappedConnection;
import ixririo.plugins.forine.gui.bukkit.ForineGui;

public class TargetsDatabase {
    /**
     * Shared by every static method; update dereferences it, so it stays null until setConnection
     * runs.
     */
    private static WrappedConnection connection;
    private static String[] lore;

    /**
     * These stay 0 until a row is read; update shows an error line when a target or current value
     * is 0, which also keeps getPercents from dividing by zero.
     */
    private static int alphaTarget;
    private static int alphaCurrent;

    private static int betaTarget;
    private static int betaCurrent;

    /**
     * Twenty squares, one per 5 percent; getPercents cuts both the filled and the empty part of
     * the bar from this string.
     */
    private static final String TWENTY = "■■■■■■■■■■■■■■■■■■■■";

    public static void setConnection(WrappedConnection connection) {
        TargetsDatabase.connection = connection;

        try {
            connection.execute(
                    "CREATE TABLE IF NOT EXISTS `targets` ("
                            + "`key` INT AUTO_INCREMENT PRIMARY KEY, "
                            + "`alpha_target` INT, "
                            + "`alpha_current` INT, "
                            + "`beta_target` INT, "
                            + "`beta_current` INT);"
            );
        } catch (SQLException e) {
            e.printStackTrace();
        }
        update();
    }

    public static void update() {
        try {
            connection.executeQuery("SELECT * FROM `targets`;", set -> {
                try {
                    // Only the first row is read; with no rows the four values keep whatever they
                    // held before.
                    if (set.next()) {
                        alphaTarget = set.getInt("alpha_target");
                        alphaCurrent = set.getInt("alpha_current");

                        betaTarget = set.getInt("beta_target");
                        betaCurrent = set.getInt("beta_current");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Copied into a new list so lines can be replaced in place without changing the list the
        // config returned.
        List<String> template = new ArrayList<>(ForineGui.getInstance().getSharedConfig().getStringList("profileItems.targets.lore"));

        for (int i = 0; i < template.size(); i++) {
            String line = template.get(i);
            // Lines of the form "target|<id>" are replaced with a progress bar
            if (line.startsWith("target|")) {
                String[] split = line.split("\\|");
                if (split.length == 2) {
                    try {
                        int id = Integer.parseInt(split[1]);
                        switch (id) {
                            case 1: {
                                if (alphaTarget != 0 && alphaCurrent != 0) {
                                    template.set(i, getPercents(alphaTarget, alphaCurrent));
                                } else {
                                    template.set(i, "§cError");
                                }
                                break;
                            }
                            case 2: {
                                if (betaTarget != 0 && betaCurrent != 0) {
                                    template.set(i, getPercents(betaTarget, betaCurrent));
                                } else {
                                    template.set(i, "§cError");
                                }
                                break;
                            }
                            default: {
                                template.set(i, "§cError");
                                System.err.println("Unknown target number " + id);
                                break;
                            }
                        }
                        // Skips the '&' to '§' conversion below; a non-numeric id, or a line with
                        // extra '|' parts, falls through to it instead and is shown as plain text.
                        continue;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            template.set(i, line.replace('&', '§'));
        }

        lore = template.toArray(new String[template.size()]);
    }

    private static String getPercents(int full, int current) {
        if (current == full) {
            return "§a" + TWENTY + " Выполнено";
        }
        // For example, full 200 and current 50 give 25.0, so filled is 5: five green squares,
        // fifteen gray ones and ' 25%'. Values above full are capped at 100 so filled never
        // exceeds 20.
        float percents = 100.0F * current / full;
        if (percents > 100.0F) {
            percents = 100.0F;
        }
        int filled = (int) (percents / 5);
        return new StringBuilder()
                .append("§a")
                .append(TWENTY.substring(0, filled))
                .append("§7")
                .append(TWENTY.substring(0, 20 - filled))
                .append(" §6")
                .append((int) percents)
                .append("%")
                .toString();
    }

    public static String[] getLore() {
        return lore;
    }

}
