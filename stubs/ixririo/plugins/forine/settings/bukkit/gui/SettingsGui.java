// Stand-in for the network's settings plugin: its screen, a titled menu.
package ixririo.plugins.forine.settings.bukkit.gui;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;

public class SettingsGui extends Gui {

    public SettingsGui(Player player) {
        super(player, "Настройки", 6);
    }

}
