// Stand-in for Bukkit 1.8's org.bukkit.plugin.messaging.Messenger: the plugin channels to and from the proxy.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {

    private final Set<String> outgoing = new HashSet<>();
    private final Map<String, List<PluginMessageListener>> incoming = new ConcurrentHashMap<>();

    /**
     * Names go unchecked, unlike Bukkit.
     */
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        outgoing.add(plugin.getName() + "/" + channel);
    }

    public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + "/" + channel);
    }

    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
        incoming.computeIfAbsent(channel, key -> new ArrayList<>()).add(listener);
    }

    public boolean isIncomingChannelRegistered(JavaPlugin plugin, String channel) {
        // The plugin is ignored: true if any plugin listens on the channel, where Bukkit checks
        // only this plugin.
        return incoming.containsKey(channel);
    }

    /**
     * Host part: a message from the proxy arrives over the player's connection.
     */
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        incoming.getOrDefault(channel, new ArrayList<>()).forEach(listener -> listener.onPluginMessageReceived(channel, source, message));
    }

}
