/*
 * Renders one configured Icon for one player by running the icon's lore functions and expanding
 * their "@N" markers into the final item lore. getItem evaluates every function, caches each
 * result in the values map and substitutes the output. isUpdated re-runs the functions and
 * compares the results against that cache, so before the first getItem any icon with functions
 * counts as updated. Clicks are forwarded to the icon's action for the stored player. A static
 * main runs the same expansion on sample lore and prints the lists before and after.
 */
package ixririo.plugins.forine.gui.bukkit.gui.icon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.forine.gui.bukkit.gui.function.FunctionWithArgs;
import ixririo.plugins.forine.gui.bukkit.gui.function.LoreFunction;

public class DisplayIcon {

    private final Player player;
    private final Icon icon;
    /**
     * Last output of each function, keyed by the function object; only getItem writes it.
     */
    private final Map<FunctionWithArgs, List<String>> values = new HashMap<>();

    public DisplayIcon(Player player, Icon icon) {
        this.player = player;
        this.icon = icon;
    }

    /**
     * Returns false for icons without functions. Otherwise it returns true as soon as one
     * function's fresh output differs from the cached list, which also happens when nothing is
     * cached yet.
     */
    public boolean isUpdated() {
        if (icon.getFunctions().size() == 0) {
            return false;
        }

        for (FunctionWithArgs function : icon.getFunctions()) {
            List<String> value = function.apply();
            if (!value.equals(values.get(function))) {
                return true;
            }
        }

        return false;
    }

    public ItemStack getItem() {
        ItemStack item = icon.getItem().clone();

        List<List<String>> functionValues = new ArrayList<>();
        for (FunctionWithArgs function : icon.getFunctions()) {
            List<String> value = function.apply();
            functionValues.add(value);
            values.put(function, value);
        }

        List<String> lore = new ArrayList<>(icon.getLore());

        // A line with marker "@j" is replaced by one line per output line of function j: "def@0"
        // with output [a, b] becomes "defa" and "defb".
        for (int i = 0; i < lore.size(); i++) {
            if (lore.get(i).indexOf('@') != -1) {
                for (int j = 0; j < functionValues.size(); j++) {
                    String s = lore.get(i);

                    if (s.contains("@" + j)) {
                        List<String> valueLines = functionValues.get(j);

                        // An empty output leaves the line as it is, marker included.
                        if (valueLines.size() == 0) {
                            continue;
                        }

                        lore.remove(i);

                        for (String l : valueLines) {
                            lore.add(i, replace(s, "@" + j, l));
                            // Step i over the inserted copies to keep them in order.
                            i++;
                        }

                        // Back to the first copy: the next j expands its other markers, and the
                        // outer loop goes on to the other copies.
                        i -= valueLines.size();
                    }
                }
            }
        }

        return ItemUtils.addLore(item, lore);
    }

    /**
     * Stand-alone run of the lore expansion with one function that returns two lines. It prints
     * [abc, def@0, ghi], then [abc, definsert_line_1, definsert_line_2, ghi].
     */
    public static void main(String[] args) {
        List<List<String>> functionValues = new ArrayList<>();
        Map<FunctionWithArgs, List<String>> values = new HashMap<>();

        List<FunctionWithArgs> functions = new ArrayList<>();

        functions.add(new FunctionWithArgs(new LoreFunction() {
            @Override
            public List<String> apply(String... arg) {
                return Arrays.asList("insert_line_1", "insert_line_2");
            }
        }));

        for (FunctionWithArgs function : functions) {
            List<String> value = function.apply();
            functionValues.add(value);
            values.put(function, value);
        }

        List<String> inputLore = Arrays.asList(
            "abc",
            "def@0",
            "ghi"
        );

        System.out.println("input lore = " + inputLore);

        List<String> lore = new ArrayList<>(inputLore);

        for (int i = 0; i < lore.size(); i++) {
            if (lore.get(i).indexOf('@') != -1) {
                for (int j = 0; j < functionValues.size(); j++) {
                    String s = lore.get(i);

                    if (s.contains("@" + j)) {
                        List<String> valueLines = functionValues.get(j);

                        if (valueLines.size() == 0) {
                            continue;
                        }

                        lore.remove(i);

                        for (String l : valueLines) {
                            lore.add(i, replace(s, "@" + j, l));
                            i++;
                        }

                        i -= valueLines.size();
                    }
                }
            }
        }

        System.out.println("exit, result = " + lore);
    }

    /**
     * Replaces only the first occurrence of from, matched literally rather than as a regex, and
     * returns s unchanged when from is absent.
     */
    private static String replace(String s, String from, String to) {
        int index = s.indexOf(from);

        if (index != -1) {
            s = s.substring(0, index) + to + s.substring(index + from.length(), s.length());
        }

        return s;
    }

    /**
     * Runs the icon's configured action, if any, for the player this display belongs to.
     */
    public void onClick() {
        icon.performAction(player);
    }

    public Player getPlayer() {
        return player;
    }

    public Icon getIcon() {
        return icon;
    }

    public Map<FunctionWithArgs, List<String>> getValues() {
        return values;
    }

}
