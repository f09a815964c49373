// Stand-in for Bukkit 1.8's org.bukkit.inventory.meta.ItemMeta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemMeta implements Cloneable {

    private String displayName;
    /**
     * Lombok shares this list; Bukkit's getLore and setLore copy it.
     */
    private List<String> lore;

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta clone = (ItemMeta) super.clone();
            clone.lore = lore != null ? new ArrayList<>(lore) : null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return displayName + (lore != null && !lore.isEmpty() ? " " + lore : "");
    }

}
