// Stand-in for the network's games plugin: a server of the network.
package ixririo.plugins.forine.games.bukkit.api.servers;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class BukkitForineServer {

    private final String id;
    private final String name;

    @Override
    public String toString() {
        return name;
    }

}
