/*
 * Pairs a LoreFunction with fixed arguments; every apply call reruns the function on that same
 * array.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function;

import java.util.List;

public class FunctionWithArgs {

    private LoreFunction function;
    private String[] args;

    public FunctionWithArgs(LoreFunction function, String... args) {
        this.function = function;
        this.args = args;
    }

    public List<String> apply() {
        return function.apply(args);
    }

}
