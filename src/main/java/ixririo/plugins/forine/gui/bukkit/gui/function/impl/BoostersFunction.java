/*
 * Builds two lore lines about the coin multiplier for one mode from the players ForineGui reports
 * as having boosters.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl;

import java.util.Arrays;
import java.util.List;

import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.gui.function.LoreFunction;

public class BoostersFunction implements LoreFunction {

    @Override
    public List<String> apply(String... args) {
        if (args.length != 1) {
            throw new IllegalStateException("Function `boosters` requires one argument (mode name)");
        }

        List<String> players = ForineGui.getInstance().getPlayerNamesWithBoosters(args[0]);

        // A null or empty list gives the x1 lines; otherwise the x3 line is fixed text, whatever
        // the number of players.
        if (players == null || players.size() == 0) {
            return Arrays.asList(
                    "Множитель монет x1",
                    ":("
            );
        }

        StringBuilder playersString = new StringBuilder("Благодарим игрок");

        // Singular ending for one name, plural for more.
        if (players.size() == 1) {
            playersString.append("а");
        } else {
            playersString.append("ов");
        }

        // Names are joined with ", ", each prefixed with §e, so [A, B] gives "Благодарим игроков:
        // §eA, §eB".
        playersString.append(": ").append("§e").append(players.get(0));

        for (int i = 1; i < players.size(); i++) {
            playersString.append(", ").append("§e").append(players.get(i));
        }

        return Arrays.asList(
                "§eМножитель монет: x3",
                playersString.toString()
        );
    }

}
