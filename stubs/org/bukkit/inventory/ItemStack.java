// Stand-in for Bukkit 1.8's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import lombok.Getter;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Equals is identity, unlike Bukkit.
 */
public class ItemStack implements Cloneable {

    @Getter
    private final Material type;
    @Getter
    private final int amount;
    @Getter
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    /**
     * A copy, as in Bukkit: changes show once it is set back.
     */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        // Null throws, where Bukkit clears the meta; Bukkit returns false for meta unfit for the
        // type.
        this.meta = meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack clone = (ItemStack) super.clone();
            clone.meta = meta != null ? meta.clone() : null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * material:data, then the name and lore.
     */
    @Override
    public String toString() {
        return type + ":" + durability + (meta != null ? " " + meta : "");
    }

}
