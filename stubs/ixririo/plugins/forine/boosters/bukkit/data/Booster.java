// Stand-in for the network's boosters plugin: a booster, active until a moment in time.
package ixririo.plugins.forine.boosters.bukkit.data;

import lombok.Data;

@Data
public class Booster {

    private final long activeUntilMillis;

    public boolean isActive() {
        return activeUntilMillis > System.currentTimeMillis();
    }

}
