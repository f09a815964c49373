// Stand-in for the network's guilds plugin: its screen, a titled menu.
package ixririo.plugins.forine.guilds.bukkit.gui.impl.pre;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;

public class GuildsGui extends Gui {

    public GuildsGui(Player player) {
        super(player, "Гильдии", 6);
    }

}
