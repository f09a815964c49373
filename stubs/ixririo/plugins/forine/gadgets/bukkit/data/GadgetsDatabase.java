// Stand-in for the network's gadgets plugin: its database, in memory, filled by the example or a test.
package ixririo.plugins.forine.gadgets.bukkit.data;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GadgetsDatabase {

    public static final Map<UUID, PlayerGadgets> GADGETS = new ConcurrentHashMap<>();

    /**
     * Null when the player has no record.
     */
    public static PlayerGadgets getGadgets(UUID uuid, String name) {
        return GADGETS.get(uuid);
    }

}
