// Stand-in for Bukkit 1.8's org.bukkit.inventory.Inventory: a titled chest of slots.
package org.bukkit.inventory;

import lombok.Getter;

@Getter
public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    /**
     * Any size goes; Bukkit wants a multiple of 9.
     */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    /**
     * Keeps the caller's object; Bukkit stores a copy.
     */
    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /**
     * The title, then one line for each filled slot.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title + " (" + contents.length + " slots)");
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                text.append("\n  ").append(slot).append(": ").append(contents[slot]);
            }
        }
        return text.toString();
    }

}
