// Stand-in for the network's quests plugin: its screen, a titled menu.
package ixririo.plugins.forine.quests.bukkit.gui;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;

public class QuestsGui extends Gui {

    private QuestsGui(Player player) {
        super(player, "Задания", 6);
    }

    public static void open(Player player) {
        new QuestsGui(player);
    }

}
