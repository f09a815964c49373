// Stand-in for the maker's shared library: building named items.
package ixririo.plugins.commons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemUtils {

    public static ItemStack getItem(Material material, int data, String name, String... lore) {
        ItemStack item = new ItemStack(material, 1, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(new ArrayList<>(Arrays.asList(lore)));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack getItem(Material material, String name, String... lore) {
        return getItem(material, 0, name, lore);
    }

    /**
     * Sets the item's lore to these lines, in place of what it had (null lines leave it as it is).
     */
    public static ItemStack addLore(ItemStack item, String... lore) {
        return lore != null ? addLore(item, Arrays.asList(lore)) : item;
    }

    public static ItemStack addLore(ItemStack item, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(new ArrayList<>(lore));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Gives a skull the skin texture (a base64 value), kept on its meta.
     */
    public static ItemStack assignTexture(ItemStack item, String texture) {
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setTexture(texture);
        item.setItemMeta(meta);
        return item;
    }

}
