/*
 * Builds a menu icon from a configuration section: slot, an item with a legacy numeric id and data
 * value, display name, optional skull texture, lore, rank and click action. While the lore loads,
 * each line is scanned for function calls such as "@online(a|b)". Each call becomes a
 * FunctionWithArgs appended to the functions list, and the call text is replaced by "@N", where N
 * is its index in that list. DisplayIcon later runs those functions in list order and puts their
 * output at the matching markers. A missing slot or id, an unknown item id or an unknown function
 * name raises IllegalArgumentException.
 */
package ixririo.plugins.forine.gui.bukkit.gui.icon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.forine.gui.bukkit.gui.action.IconAction;
import ixririo.plugins.forine.gui.bukkit.gui.function.FunctionWithArgs;
import ixririo.plugins.forine.gui.bukkit.gui.function.LoreFunction;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.BoostersFunction;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.OnlineFunction;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.PingOnlineFunction;

public class Icon {

    /**
     * A call is "@" plus a word, optionally followed by parentheses holding word characters, dots
     * and "|" separators. Group 1 is the name, and group 2 is the argument text with its
     * parentheses.
     */
    private static final String FUNCTON_REGEX = "@(\\w+)(\\([\\w\\d\\.\\|]*\\))?";
    private static final Pattern FUNCTION = Pattern.compile(FUNCTON_REGEX);

    private int slot;

    private ItemStack item;
    private List<String> lore;

    private String rank;

    private IconAction action;
    private String[] actionArgs;

    private List<FunctionWithArgs> functions = new ArrayList<>();

    public Icon(ConfigurationSection section) {
        String slot = section.getString("slot");

        if (slot == null) {
            throw new IllegalArgumentException("No slot found");
        }

        // The slot is either "x,y", converted by Utils.toSlot, or a plain slot number.
        if (slot.indexOf(',') != -1) {
            String[] split = slot.split(",");
            this.slot = Utils.toSlot(Integer.parseInt(split[0]), Integer.parseInt(split[1]));

        } else {
            try {
                this.slot = Integer.parseInt(slot);

            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Invalid slot format " + slot);
            }
        }

        String id = section.getString("id");

        if (id == null) {
            throw new IllegalArgumentException("No id found");
        }

        int itemId;
        int itemData;

        // The id is "id:data" or just "id" with data 0, so "35:14" gives id 35 and data 14.
        if (id.indexOf(':') != -1) {
            String[] split = id.split(":");

            itemId = Integer.parseInt(split[0]);
            itemData = Integer.parseInt(split[1]);

        } else {
            try {
                itemId = Integer.parseInt(id);
                itemData = 0;

            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid id format " + id);
            }
        }

        String name = section.getString("name");

        // Numeric ids go through the legacy Material lookup, and a null result rejects the id.
        Material material = Material.getMaterial(itemId);

        if (material == null) {
            throw new IllegalArgumentException("invalid item id " + id);
        }

        if (name != null) {
            // '&' in the config is swapped for the section sign that the client reads as a colour
            // code.
            item = ItemUtils.getItem(material, itemData, name.replace('&', '§'));

        } else {
            item = new ItemStack(material, 1, (short) itemData);
        }

        // Only skull items read a texture value.
        if (item.getType() == Material.SKULL_ITEM) {
            String texture = section.getString("texture");

            if (texture != null) {
                item = ItemUtils.assignTexture(item, texture);
            }
        }

        lore = section.getStringList("lore");

        // The lore list is edited in place: colour codes are translated first, then function calls
        // are replaced by markers.
        if (lore != null) {
            for (int i = 0; i < lore.size(); i++) {
                lore.set(i, findAndReplaceFunctions(lore.get(i).replace('&', '§')));
            }

        } else {
            lore = new ArrayList<>();
        }

        rank = section.getString("rank");

        String action = section.getString("action");

        if (action != null) {
            // The action text is split on runs of spaces. The first word selects the IconAction
            // and the rest become its arguments, so "a b c" gives arguments [b, c].
            String[] actionWithArgs = action.split(" +");

            this.action = IconAction.get(actionWithArgs[0]);
            actionArgs = new String[actionWithArgs.length - 1];
            System.arraycopy(actionWithArgs, 1, actionArgs, 0, actionArgs.length);
        }
    }

    /**
     * Matching runs over the original line while edits go to result, so each call is found once.
     * Each marker number is functions.size() taken just before that function is added. An unknown
     * function name aborts with IllegalArgumentException.
     */
    private String findAndReplaceFunctions(String s) {
        if (s.indexOf('@') == -1) {
            return s;
        }

        String result = s;

        Matcher matcher = FUNCTION.matcher(s);

        while (matcher.find()) {
            String name = matcher.group(1);

            LoreFunction function;

            switch (name) {
                case "boosters":
                    function = new BoostersFunction();
                    break;

                case "online":
                    function = new OnlineFunction();
                    break;

                case "pingonline":
                    function = new PingOnlineFunction();
                    break;

                default:
                    throw new IllegalArgumentException("Invalid function name " + name);
            }

            List<String> argsList = new ArrayList<>();

            String args = matcher.group(2);

            // Strips the parentheses and splits on "|", so "(a|b)" yields the arguments [a, b].
            if (args != null && !args.isEmpty()) {
                args = args.substring(1, args.length() - 1);
                String[] split = args.split("\\|");
                Collections.addAll(argsList, split);
            }

            // replace the matched call literally, so already inserted "@N" markers are not matched again
            result = result.replaceFirst(Pattern.quote(matcher.group()), "@" + functions.size());

            functions.add(new FunctionWithArgs(function, argsList.toArray(new String[argsList.size()])));
        }

        return result;
    }

    /**
     * Does nothing when no action was configured.
     */
    public void performAction(Player player) {
        if (action != null) {
            action.perform(player, actionArgs);
        }
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return item;
    }

    public List<String> getLore() {
        return lore;
    }

    public String getRank() {
        return rank;
    }

    public IconAction getAction() {
        return action;
    }

    public String[] getActionArgs() {
        return actionArgs;
    }

    public List<FunctionWithArgs> getFunctions() {
        return functions;
    }

}
