// Stand-in for the network's games plugin: knows which server this is; in memory, set by the example or a test.
package ixririo.plugins.forine.games.bukkit;

import lombok.Getter;
import lombok.Setter;

import ixririo.plugins.forine.games.bukkit.api.servers.BukkitForineServer;

public class BukkitGames {

    @Getter
    private static final BukkitGames instance = new BukkitGames();

    @Getter
    @Setter
    private BukkitForineServer thisServer;

    /**
     * The stand-in is ready from the start, so the task runs at once.
     */
    public void runAfterInit(Runnable task) {
        task.run();
    }

}
