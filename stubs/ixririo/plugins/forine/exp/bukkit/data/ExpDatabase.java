// Stand-in for the network's exp plugin: its database, in memory, filled by the example or a test.
package ixririo.plugins.forine.exp.bukkit.data;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ExpDatabase {

    public static final Map<UUID, PlayerExp> EXP = new ConcurrentHashMap<>();

    /**
     * Null when the player has no record.
     */
    public static PlayerExp getExp(UUID uuid, String name) {
        return EXP.get(uuid);
    }

}
