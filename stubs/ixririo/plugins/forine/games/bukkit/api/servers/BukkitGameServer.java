// Stand-in for the network's games plugin: a server of one game mode.
package ixririo.plugins.forine.games.bukkit.api.servers;

import lombok.Getter;

import ixririo.plugins.forine.games.bukkit.api.modes.BukkitGameMode;

public class BukkitGameServer extends BukkitForineServer {

    @Getter
    private final BukkitGameMode mode;

    public BukkitGameServer(String id, String name, BukkitGameMode mode) {
        super(id, name);
        this.mode = mode;
    }

}
