// Stand-in for Bukkit 1.8's org.bukkit.Material: the materials this plugin and its config use, with their numeric ids.
package org.bukkit;

public enum Material {
    GLASS(20),
    STAINED_CLAY(159),
    DIAMOND(264),
    GOLD_INGOT(266),
    BOOK(340),
    STORAGE_MINECART(342),
    COMPASS(345),
    INK_SACK(351),
    MAGMA_CREAM(378),
    EXP_BOTTLE(384),
    EMERALD(388),
    SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /**
     * Returns null for an id with no material.
     */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
