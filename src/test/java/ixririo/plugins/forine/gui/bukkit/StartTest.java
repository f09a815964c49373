/*
 * Enables the plugin through TestServer.start() and checks what enabling sets up: the info and
 * donate menus from the shipped config, an executor on the gui command, the outgoing BungeeCord
 * channel, and both directions of the ForineGui.FORINE_GAMES channel.
 */
package ixririo.plugins.forine.gui.bukkit;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void enablingBuildsMenusGivesGuiItsExecutorAndRegistersChannels() throws Exception {
        ForineGui plugin = TestServer.start();

        assertNotNull(ForineGui.getGui("info"));
        assertNotNull(ForineGui.getGui("donate"));
        assertNotNull(Bukkit.getPluginCommand("gui").getExecutor());
        assertTrue(Bukkit.getMessenger().isOutgoingChannelRegistered(plugin, "BungeeCord"));
        assertTrue(Bukkit.getMessenger().isOutgoingChannelRegistered(plugin, ForineGui.FORINE_GAMES));
        assertTrue(Bukkit.getMessenger().isIncomingChannelRegistered(plugin, ForineGui.FORINE_GAMES));
    }

}
