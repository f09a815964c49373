// Stand-in for the network's games plugin: a game mode.
package ixririo.plugins.forine.games.bukkit.api.modes;

import lombok.Data;

@Data
public class BukkitGameMode {

    private final String name;

}
