/*
 * Checks HubsGui, which opens a hub picker for the player built from BukkitGamesAPI.SERVERS and
 * the server set as this one. network() registers three plain hubs, two game hubs of different
 * modes and one game server; reset() empties SERVERS and unsets this server. The tests cover a
 * plain hub, hubs spilling into a second row, a game hub that lists only its own mode, and a
 * server that is no hub.
 */
package ixririo.plugins.forine.gui.bukkit.gui.statics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.games.bukkit.BukkitGames;
import ixririo.plugins.forine.games.bukkit.api.BukkitGamesAPI;
import ixririo.plugins.forine.games.bukkit.api.modes.BukkitGameMode;
import ixririo.plugins.forine.games.bukkit.api.servers.BukkitGameServer;
import ixririo.plugins.forine.games.bukkit.api.servers.impl.BukkitGameHubServer;
import ixririo.plugins.forine.games.bukkit.api.servers.impl.BukkitHubServer;
import ixririo.plugins.forine.gui.bukkit.TestServer;

class HubsGuiTest {

    private static final BukkitGameMode SKYWARS = new BukkitGameMode("skywars");
    private static final BukkitGameMode BEDWARS = new BukkitGameMode("bedwars");

    private final BukkitHubServer hub2 = new BukkitHubServer("h2", "hub-2");
    private final BukkitGameHubServer skywars1 = new BukkitGameHubServer("sw1", "sw-hub-1", SKYWARS);
    private Player player;

    @BeforeEach
    void network() throws Exception {
        // h2 is added before h1 and h3, so the test sees that the listing is sorted.
        BukkitGamesAPI.SERVERS.addAll(Arrays.asList(hub2, new BukkitHubServer("h1", "hub-1"), new BukkitHubServer("h3", "hub-3"),
            skywars1, new BukkitGameHubServer("bw1", "bw-hub-1", BEDWARS), new BukkitGameServer("sw-game", "sw-game-1", SKYWARS)));
        player = TestServer.join("Walker", false);
        // Joining sends its own message, which is cleared so the click's message is entry 0.
        player.getPluginMessages().clear();
    }

    @AfterEach
    void reset() {
        BukkitGamesAPI.SERVERS.clear();
        BukkitGames.getInstance().setThisServer(null);
        TestServer.reset();
    }

    private static void assertItem(ItemStack item, Material type, int data, String name) {
        assertEquals(type, item.getType());
        assertEquals(data, item.getDurability());
        assertEquals(name, item.getItemMeta().getDisplayName());
    }

    @Test
    void onAHubTheHubsAreListedSortedAndClickConnects() {
        BukkitGames.getInstance().setThisServer(hub2);

        new HubsGui(player);

        Inventory inventory = player.getOpenInventory();
        assertEquals("Выбор хаба", inventory.getTitle());
        assertEquals(27, inventory.getSize());
        // Hubs start at slot 10 (row 1, column 1), sorted by name. Other hubs show clay with data
        // 5; this server shows clay with data 14 and a lore line.
        assertItem(inventory.getItem(10), Material.STAINED_CLAY, 5, "§ehub-1");
        assertItem(inventory.getItem(11), Material.STAINED_CLAY, 14, "§ehub-2");
        assertEquals(Arrays.asList("§7Вы здесь!"), inventory.getItem(11).getItemMeta().getLore());
        assertItem(inventory.getItem(12), Material.STAINED_CLAY, 5, "§ehub-3");
        // The rest of the row up to slot 16 holds glass placeholders, seven slots from 10 to 16.
        for (int slot = 13; slot <= 16; slot++) {
            assertItem(inventory.getItem(slot), Material.GLASS, 0, "§eПусто!");
        }

        // Clicking this server's own entry leaves the menu open. Clicking another hub closes it
        // and sends server-connect with that hub's id, h3.
        player.click(11);
        assertEquals(inventory, player.getOpenInventory());
        player.click(12);
        assertNull(player.getOpenInventory());
        assertEquals("ForineGames", player.getPluginMessages().get(0).getKey());
        assertArrayEquals("server-connect/h3".getBytes(), player.getPluginMessages().get(0).getValue());
    }

    @Test
    void hubsFillUpToTwoRowsOfSeven() {
        BukkitGames.getInstance().setThisServer(hub2);
        // Names run from hub-e to hub-s, since 'a' + 4 is 'e'. At n 8 there are eight hubs: hub-1,
        // hub-2, hub-3, then hub-e to hub-i. Sorted, the first seven fill slots 10 to 16, and
        // hub-i goes to slot 19, column 1 of row 2.
        for (int n = 4; n <= 18; n++) {
            BukkitGamesAPI.SERVERS.add(new BukkitHubServer("h" + n, "hub-" + (char) ('a' + n)));
            if (n == 8) {
                new HubsGui(player);
                assertItem(player.getOpenInventory().getItem(19), Material.STAINED_CLAY, 5, "§ehub-i");
            }
        }

        // Two rows of seven give slots 10 to 16 and 19 to 25, so slot 25 holds the 14th name in
        // order: 1, 2, 3, then e through o.
        new HubsGui(player);

        assertItem(player.getOpenInventory().getItem(25), Material.STAINED_CLAY, 5, "§ehub-o");
    }

    @Test
    void onAGameHubOnlyTheHubsOfItsModeAreListed() {
        BukkitGames.getInstance().setThisServer(skywars1);

        new HubsGui(player);

        // On a game hub only hubs of its own mode are listed, so bw-hub-1 and the plain hubs are
        // absent. sw-hub-1 is this server, so it shows data 14, and the next slot is already
        // glass.
        assertItem(player.getOpenInventory().getItem(10), Material.STAINED_CLAY, 14, "§esw-hub-1");
        assertItem(player.getOpenInventory().getItem(11), Material.GLASS, 0, "§eПусто!");
    }

    @Test
    void elsewhereThePlayerIsTold() {
        BukkitGames.getInstance().setThisServer(new BukkitGameServer("sw-game", "sw-game-1", SKYWARS));

        // On a game server no menu opens, and the player is told in chat, with the server's name.
        new HubsGui(player);

        assertNull(player.getOpenInventory());
        assertEquals(Arrays.asList("§cВы не находитесь в хабе sw-game-1"), player.getMessages());
    }

}
