// Stand-in for the network's exp plugin: a player's level and the exp gathered toward the next one.
package ixririo.plugins.forine.exp.bukkit.data;

import lombok.Data;

@Data
public class PlayerExp {

    private final int level;
    private final int exp;
    private final int required;

}
