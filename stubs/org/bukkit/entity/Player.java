// Stand-in for Bukkit 1.8's org.bukkit.entity.Player: keeps what the player was told and what it sent on plugin channels.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class Player implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    @Setter
    private boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<Map.Entry<String, byte[]>> pluginMessages = new ArrayList<>();
    private Inventory openInventory;

    public Player(String name) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /**
     * As in Bukkit, a permission that no plugin declares is held by ops.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    /**
     * Fails on a channel the plugin has not registered for outgoing messages, as Bukkit does.
     */
    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Plugin " + source.getName() + " tried to send on unregistered channel " + channel);
        }
        pluginMessages.add(new AbstractMap.SimpleEntry<>(channel, message));
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    /**
     * Host part: the player clicks a slot of the open inventory.
     */
    public void click(int slot) {
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(this, openInventory, slot));
    }

}
