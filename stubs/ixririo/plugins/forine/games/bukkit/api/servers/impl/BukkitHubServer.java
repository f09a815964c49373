// Stand-in for the network's games plugin: a main hub.
package ixririo.plugins.forine.games.bukkit.api.servers.impl;

import ixririo.plugins.forine.games.bukkit.api.servers.BukkitForineServer;

public class BukkitHubServer extends BukkitForineServer {

    public BukkitHubServer(String id, String name) {
        super(id, name);
    }

}
