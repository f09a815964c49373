// Stand-in for the network's friends plugin: opens its screen, a titled menu.
package ixririo.plugins.forine.friends.bukkit;

import lombok.Getter;
import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;

public class BukkitFriends {

    @Getter
    private static final BukkitFriends instance = new BukkitFriends();

    public void openGui(Player player) {
        new Gui(player, "Друзья", 6);
    }

}
