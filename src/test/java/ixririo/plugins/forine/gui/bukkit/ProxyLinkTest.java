/*
 * Checks the plugin's exchange with the proxy over the ForineGui.FORINE_GAMES channel, with
 * reply() feeding in a message as if the proxy had sent it for that player. Three flows are
 * covered: online counts polled every 40 ticks through one player, a skin asked for on join and
 * kept per player until quit with a ForineSkinFetchEvent fired, and global boosters read again
 * from BoostersDatabase every 600 ticks. The static GAMES and BOOSTERS lists outlive a test, so
 * reset() empties them before TestServer lets the players go.
 */
package ixririo.plugins.forine.gui.bukkit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.boosters.bukkit.data.Booster;
import ixririo.plugins.forine.boosters.bukkit.data.PlayerBoosters;
import ixririo.plugins.forine.boosters.bukkit.data.boosters.BoostersDatabase;
import ixririo.plugins.forine.games.bukkit.api.BukkitGamesAPI;
import ixririo.plugins.forine.gui.bukkit.events.ForineSkinFetchEvent;

class ProxyLinkTest {

    @AfterEach
    void reset() {
        BukkitGamesAPI.GAMES.clear();
        BoostersDatabase.BOOSTERS.clear();
        TestServer.reset();
    }

    /**
     * Messages are slash-separated text, turned into bytes with the platform default charset by
     * getBytes().
     */
    private static void reply(Player player, String message) {
        Bukkit.getMessenger().dispatchIncomingMessage(player, ForineGui.FORINE_GAMES, message.getBytes());
    }

    @Test
    void onlineIsAskedEvery40TicksThroughTheFirstPlayerAndTheReplySetsCounts() throws Exception {
        BukkitGamesAPI.GAMES.addAll(Arrays.asList("p1", "p2", "p3"));
        Player first = TestServer.join("First", false);
        Player second = TestServer.join("Second", false);
        // Joining already sends the skin request, so both outboxes are cleared to count only what
        // the tick sends.
        first.getPluginMessages().clear();
        second.getPluginMessages().clear();

        // Only the first player carries the request, which is online/ followed by every name in
        // GAMES in list order; the second player sends nothing.
        Bukkit.getScheduler().tick(40);
        assertEquals(1, first.getPluginMessages().size());
        assertEquals(ForineGui.FORINE_GAMES, first.getPluginMessages().get(0).getKey());
        assertArrayEquals("online/p1/p2/p3".getBytes(), first.getPluginMessages().get(0).getValue());
        assertEquals(0, second.getPluginMessages().size());

        // Counts are matched to the games of the request by position: p1 gets 5, p3 gets 7, and
        // the non-numeric x leaves p2 at -1.
        reply(first, "online/5/x/7");
        assertEquals(5, ForineGui.getInstance().getOnline("p1"));
        assertEquals(-1, ForineGui.getInstance().getOnline("p2"));
        assertEquals(7, ForineGui.getInstance().getOnline("p3"));
    }

    @Test
    void skinIsAskedOnJoinStoredAnnouncedAndForgottenOnQuit() throws Exception {
        List<ForineSkinFetchEvent> events = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {

            @EventHandler
            public void onSkin(ForineSkinFetchEvent e) {
                events.add(e);
            }

        }, null);
        Player player = TestServer.join("Skinned", false);
        assertArrayEquals("skin".getBytes(), player.getPluginMessages().get(0).getValue());

        // A bare skin reply with no name stores nothing and fires no event, as the single event
        // counted after the next reply shows.
        reply(player, "skin");
        assertNull(ForineGui.getInstance().getSkins().get(player));

        // skin/Notch stores the name under the player and fires one event carrying both.
        reply(player, "skin/Notch");
        assertEquals("Notch", ForineGui.getInstance().getSkins().get(player));
        assertEquals(1, events.size());
        assertEquals(player, events.get(0).getPlayer());
        assertEquals("Notch", events.get(0).getSkin());

        // Quitting drops the player's stored skin.
        Bukkit.quit(player);
        assertNull(ForineGui.getInstance().getSkins().get(player));
    }

    @Test
    void globalBoostersAreReadAgainEvery600Ticks() throws Exception {
        // No player joins in this test, so start() is what enables the plugin and starts its
        // timers.
        TestServer.start();
        long now = System.currentTimeMillis();
        BoostersDatabase.BOOSTERS.add(new PlayerBoosters("Alex", "gm", new Booster(now + 60000)));
        // 601 ticks is one more than the period, so at least one reread falls after Alex's booster
        // was added, whatever phase the timer is at.
        Bukkit.getScheduler().tick(601);
        assertEquals(Arrays.asList("Alex"), ForineGui.getInstance().getPlayerNamesWithBoosters("gm"));

        // Alex's booster ended a millisecond ago, so the next reread lists only Bob: ended
        // boosters are dropped when the list is read again, not just new ones added.
        BoostersDatabase.BOOSTERS.set(0, new PlayerBoosters("Alex", "gm", new Booster(now - 1)));
        BoostersDatabase.BOOSTERS.add(new PlayerBoosters("Bob", "gm", new Booster(now + 60000)));
        Bukkit.getScheduler().tick(601);
        assertEquals(Arrays.asList("Bob"), ForineGui.getInstance().getPlayerNamesWithBoosters("gm"));
    }

}
