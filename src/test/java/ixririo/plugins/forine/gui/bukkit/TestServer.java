package ixririo.plugins.forine.gui.bukkit;

import java.io.File;

import org.bukkit.Bukkit;

/**
 * Enables the plugin once for all tests, from plugin.yml in the stand-in host, with a fresh copy of
 * the shipped config.
 */
public class TestServer {

    public static final File CONFIG = new File("plugins/ForineGui/config.yml");

    public static synchronized ForineGui start() throws ReflectiveOperationException {
        if (ForineGui.getInstance() == null) {
            CONFIG.delete();
            Bukkit.getPluginManager().loadPlugin();
            Bukkit.getScheduler().tick(1);
        }
        return ForineGui.getInstance();
    }

}
