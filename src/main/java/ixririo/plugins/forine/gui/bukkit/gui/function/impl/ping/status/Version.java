/*
 * Gson fills the server's version name and protocol from the status reply, both kept as strings.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status;

public class Version {

    public String name;
    public String protocol;

    @Override
    public String toString() {
        return "Version(" +
                "name=" + name +
                ", protocol=" + protocol +
                ")";
    }

}
