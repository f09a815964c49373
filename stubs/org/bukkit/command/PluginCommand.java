// Stand-in for Bukkit 1.8's org.bukkit.command.PluginCommand: a command that plugin.yml declares.
package org.bukkit.command;

import lombok.Data;

@Data
public class PluginCommand {

    private final String name;
    private CommandExecutor executor;

}
