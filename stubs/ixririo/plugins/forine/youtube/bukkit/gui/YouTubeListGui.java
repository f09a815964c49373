// Stand-in for the network's youtube plugin: its screen, a titled menu.
package ixririo.plugins.forine.youtube.bukkit.gui;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;

public class YouTubeListGui extends Gui {

    public YouTubeListGui(Player player) {
        super(player, "YouTube", 6);
    }

}
