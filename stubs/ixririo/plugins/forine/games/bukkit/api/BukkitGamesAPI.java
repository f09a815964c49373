// Stand-in for the network's games plugin: the game modes and servers of the network, filled by the example or a test.
package ixririo.plugins.forine.games.bukkit.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ixririo.plugins.forine.games.bukkit.api.servers.BukkitForineServer;

public class BukkitGamesAPI {

    public static final List<String> GAMES = new ArrayList<>();
    public static final List<BukkitForineServer> SERVERS = new ArrayList<>();

    /**
     * The mode names, in order.
     */
    public static List<String> getGames() {
        return GAMES;
    }

    /**
     * A new mutable list of the servers of that class.
     */
    public static <T extends BukkitForineServer> List<T> getServers(Class<T> type) {
        return SERVERS.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

}
