// Stand-in for Bukkit 1.8's org.bukkit.command.CommandSender.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String permission);

}
