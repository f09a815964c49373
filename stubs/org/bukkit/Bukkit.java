// Stand-in for the Bukkit 1.8 server (org.bukkit.Bukkit): one server in memory, with the players that join it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    @Getter
    private static final Messenger messenger = new Messenger();
    @Getter
    private static final PluginManager pluginManager = new PluginManager();
    @Getter
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    private static final List<Player> players = new ArrayList<>();
    private static final Map<String, PluginCommand> commands = new HashMap<>();

    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Host part: a command of plugin.yml.
     */
    public static void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);

        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }

        // Bukkit checks the command's permission and sends its usage when the executor returns
        // false. This stub does neither: it calls the executor directly and returns its result.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    /**
     * Host part: a player logs in.
     */
    public static Player join(String name) {
        Player player = new Player(name);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Host part: a player leaves.
     */
    public static void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

}
