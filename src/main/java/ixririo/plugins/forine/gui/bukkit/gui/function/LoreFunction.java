/*
 * Produces lore lines from string arguments; lambdas may implement it.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function;

import java.util.List;

@FunctionalInterface
public interface LoreFunction {

    List<String> apply(String... args);

}
