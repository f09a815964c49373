// Stand-in for the network's boosters plugin: its database, in memory, filled by the example or a test.
package ixririo.plugins.forine.boosters.bukkit.data.boosters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import ixririo.plugins.forine.boosters.bukkit.data.PlayerBoosters;

public class BoostersDatabase {

    public static final List<PlayerBoosters> BOOSTERS = new CopyOnWriteArrayList<>();

    /**
     * The players whose global booster is active now.
     */
    public static List<PlayerBoosters> getActiveGlobalBoosters() {
        return BOOSTERS.stream().filter(boosters -> boosters.getActiveGlobalBooster() != null).collect(Collectors.toList());
    }

}
