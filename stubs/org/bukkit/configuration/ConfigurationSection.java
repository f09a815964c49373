// Stand-in for Bukkit 1.8's org.bukkit.configuration.ConfigurationSection: paths joined by '.'.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    /**
     * The keys in file order.
     */
    Set<String> getKeys(boolean deep);

    /**
     * Any value as text, or null when the path is missing.
     */
    String getString(String path);

    int getInt(String path, int def);

    /**
     * A new mutable list, empty when the path is missing.
     */
    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);

}
