// Stand-in for the network's boosters plugin: a player's global booster and the mode it is for.
package ixririo.plugins.forine.boosters.bukkit.data;

import lombok.Data;

import ixririo.commons.pairs.Pair;

@Data
public class PlayerBoosters {

    private final String name;
    private final String globalBoosterMode;
    private final Booster globalBooster;

    /**
     * The mode and booster, or null when none is active.
     */
    public Pair<String, Booster> getActiveGlobalBooster() {
        return globalBooster != null && globalBooster.isActive() ? new Pair<>(globalBoosterMode, globalBooster) : null;
    }

}
