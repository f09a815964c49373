/*
 * Sums the online counts ForineGui reports for each mode named in the arguments and returns the
 * total as one lore line.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl;

import java.util.Collections;
import java.util.List;

import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.gui.function.LoreFunction;

public class OnlineFunction implements LoreFunction {

    @Override
    public List<String> apply(String... args) {
        if (args.length < 1) {
            throw new IllegalStateException("Function `online` requires at least one argument (mode name)");
        }

        int online = 0;

        for (String arg : args) {
            int i = ForineGui.getInstance().getOnline(arg);

            // Negative counts are logged and skipped, so modes giving 5, -1 and 3 yield "8".
            if (i < 0) {
                System.err.println("Online from mode " + arg + " is " + i);
            } else {
                online += i;
            }
        }

        return Collections.singletonList(String.valueOf(online));
    }

}
