// Stand-in for the network's gadgets plugin: a player's chosen prefix colour (a colour code letter).
package ixririo.plugins.forine.gadgets.bukkit.data;

import lombok.Data;

@Data
public class PlayerGadgets {

    private final String prefixColor;

}
