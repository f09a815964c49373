// Stand-in for the network's boosters plugin: its screen, a titled menu.
package ixririo.plugins.forine.boosters.bukkit.gui;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;

public class BoostersGui extends Gui {

    public BoostersGui(Player player) {
        super(player, "Бустеры", 6);
    }

}
