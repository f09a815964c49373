/*
 * Holds the players section of a status reply; Gson leaves sample null when the JSON has no
 * sample.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status;

import java.util.List;

public class Players {

    public int max;
    public int online;
    public List<Player> sample;

    @Override
    public String toString() {
        return "Players(" +
                "max=" + max +
                ", online=" + online +
                ", sample=" + sample +
                ")";
    }

}
