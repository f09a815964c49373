/*
 * Gson fills these public fields from one entry of the status reply's player sample.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status;

public class Player {

    public String name;
    public String id;

    @Override
    public String toString() {
        return "Player(" +
                "name=" + name +
                ", id=" + id +
                ")";
    }

}
