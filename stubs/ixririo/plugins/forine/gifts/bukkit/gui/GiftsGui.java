// Stand-in for the network's gifts plugin: its screen, a titled menu.
package ixririo.plugins.forine.gifts.bukkit.gui;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;

public class GiftsGui extends Gui {

    public GiftsGui(Player player) {
        super(player, "Подарки", 6);
    }

}
