// Stand-in for the network's games plugin: the hub of one game mode.
package ixririo.plugins.forine.games.bukkit.api.servers.impl;

import ixririo.plugins.forine.games.bukkit.api.modes.BukkitGameMode;
import ixririo.plugins.forine.games.bukkit.api.servers.BukkitGameServer;

public class BukkitGameHubServer extends BukkitGameServer {

    public BukkitGameHubServer(String id, String name, BukkitGameMode mode) {
        super(id, name, mode);
    }

}
