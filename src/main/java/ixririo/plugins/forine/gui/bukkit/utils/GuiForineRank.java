/*
 * Ranks with a display name and a single color-code character, each tied to a permission built
 * from its constant name; getRank picks the rank a player holds.
 */
package ixririo.plugins.forine.gui.bukkit.utils;

import org.bukkit.entity.Player;

public enum GuiForineRank {
    PLAYER("Игрок", "7"),
    VIP("VIP", "b"),
    PREMIUM("Премиум", "6"),
    LORD("Лорд", "a"),
    SPONSOR("Спонсор", "5"),
    LEGEND("Легенда", "e"),
    TITAN("Титан", "4"),
    YOUTUBE("YouTube", "c"),
    BUILDER("Строитель", "2"),
    MODER("Модератор", "9"),
    ADMIN("Админ", "4")
    ;

    public final String perm;
    public final String name;
    public final String color;

    GuiForineRank(String name, String color) {
        this.color = color;
        // For example, MODER gets 'forine.moder'.
        this.perm = "forine." + name().toLowerCase();
        this.name = name;
    }

    public static GuiForineRank getRank(Player player) {
        // Scans from the last constant back, so a later-declared rank wins when a player has
        // several of these permissions.
        for (int i = values().length - 1; i >= 0; i--) {
            if (player.hasPermission(values()[i].perm)) {
                return values()[i];
            }
        }
        return PLAYER;
    }
}
