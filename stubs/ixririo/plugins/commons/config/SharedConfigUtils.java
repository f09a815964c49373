// Stand-in for the maker's shared library: a config shared by the servers, named on the server's command line.
package ixririo.plugins.commons.config;

import java.io.File;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SharedConfigUtils {

    /**
     * The YAML file that the system property "<plugin name>.sharedConfig" names (for example
     * -DForineGui.sharedConfig=shared.yml), read afresh on each call; null when none is named.
     */
    public static Configuration getSharedFromCommandLine(JavaPlugin plugin) {
        String path = System.getProperty(plugin.getName() + ".sharedConfig");
        return path != null ? YamlConfiguration.loadConfiguration(new File(path)) : null;
    }

}
