/*
 * Loads a config of menus written in YAML, some valid and many broken on purpose, then checks
 * which ones load, what an opened menu shows and what each icon action does on a click. menus()
 * joins a player, clears its outbox, writes MENUS and captures System.err during the reload so the
 * load errors can be checked. reset() brings the shipped config back after each test.
 */
package ixririo.plugins.forine.gui.bukkit.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.TestServer;

class DynamicGuiTest {

    /**
     * Only main and other are valid. Each other entry breaks one rule: a menu that is just a
     * number, an item that is just a number, no title, size 0 or 7, no items, slot 9 in a one-row
     * menu, an unknown id, an unknown action, or an unknown lore function. In main, the hub item's
     * slot '1,2' is a column and row pair, and id '159:5' carries a data value.
     */
    private static final String MENUS = "menu:\n"
        + "  main:\n"
        + "    title: '&6Main'\n"
        + "    size: 3\n"
        + "    items:\n"
        + "      plain: {slot: 0, id: 340}\n"
        + "      hub: {slot: '1,2', id: '159:5', name: '&aHub', lore: ['&7Line', 'two'], action: connect lobby}\n"
        + "      skull: {slot: 2, id: '397:3', texture: abc, action: connect-server sw1}\n"
        + "      vip: {slot: 3, id: 388, rank: forine.vip, action: open-menu other}\n"
        + "      message: {slot: 4, id: 340, action: 'send-message &aHi\\nthere'}\n"
        + "  plain: 5\n"
        + "  plainitem: {title: T, size: 1, items: {a: 5}}\n"
        + "  other: {title: Other, size: 1, items: {a: {slot: 8, id: 340}}}\n"
        + "  notitle: {size: 1, items: {a: {slot: 0, id: 340}}}\n"
        + "  size0: {title: T, size: 0, items: {a: {slot: 0, id: 340}}}\n"
        + "  size7: {title: T, size: 7, items: {a: {slot: 0, id: 340}}}\n"
        + "  noitems: {title: T, size: 1}\n"
        + "  pastend: {title: T, size: 1, items: {a: {slot: 9, id: 340}}}\n"
        + "  badid: {title: T, size: 1, items: {a: {slot: 0, id: 9999}}}\n"
        + "  badaction: {title: T, size: 1, items: {a: {slot: 0, id: 340, action: fly}}}\n"
        + "  badfunction: {title: T, size: 1, items: {a: {slot: 0, id: 340, lore: ['@nope(a)']}}}\n";

    private String errors;
    private Player player;

    @BeforeEach
    void menus() throws Exception {
        player = TestServer.join("Clicker", false);
        player.getPluginMessages().clear();
        TestServer.writeConfig(MENUS);
        // errorsOf swaps System.err only for the reload, so the "Invalid menu" lines end up in
        // errors.
        errors = TestServer.errorsOf(ForineGui.getInstance()::reloadConfigs);
    }

    @AfterEach
    void reset() {
        TestServer.reset();
    }

    @Test
    void invalidMenusAreReportedAndValidOnesLoad() {
        // Only the two valid menus remain; the shipped info and donate are gone, because the
        // reload builds the menus from the written config alone.
        assertEquals(new HashSet<>(Arrays.asList("main", "other")), ForineGui.getInstance().getGuis().keySet());
        for (String key : new String[] {"plain", "plainitem", "notitle", "size0", "size7", "noitems", "pastend", "badid", "badaction", "badfunction"}) {
            assertTrue(errors.contains("Invalid menu " + key + "\n"), key);
        }
    }

    @Test
    void menuShowsItsItemsAndHidesRankedOnesFromOthers() {
        ForineGui.getGui("main").open(player);

        Inventory inventory = player.getOpenInventory();
        assertEquals("§6Main", inventory.getTitle());
        // size counts rows: 3 rows of 9 slots make 27.
        assertEquals(27, inventory.getSize());
        assertEquals(Material.BOOK, inventory.getItem(0).getType());
        // Slot '1,2' is column 1 of row 2, so 1 + 2 * 9 = 19.
        ItemStack hub = inventory.getItem(19);
        assertEquals(Material.STAINED_CLAY, hub.getType());
        // id '159:5' gives STAINED_CLAY with the data value 5 as its durability, and the & colour
        // codes in name and lore become §.
        assertEquals(5, hub.getDurability());
        assertEquals("§aHub", hub.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§7Line", "two"), hub.getItemMeta().getLore());
        assertEquals("abc", ((SkullMeta) inventory.getItem(2).getItemMeta()).getTexture());
        // The vip item needs the forine.vip permission: slot 3 stays empty without it and shows an
        // EMERALD once the permission is granted and the menu is reopened.
        assertNull(inventory.getItem(3));

        player.getPermissions().add("forine.vip");
        ForineGui.getGui("main").open(player);
        assertEquals(Material.EMERALD, player.getOpenInventory().getItem(3).getType());
    }

    @Test
    void clicksPerformTheIconActions() {
        player.getPermissions().add("forine.vip");
        ForineGui.getGui("main").open(player);

        // An item with no action does nothing: the menu stays open and nothing is sent or said.
        player.click(0);
        assertEquals("§6Main", player.getOpenInventory().getTitle());
        assertTrue(player.getPluginMessages().isEmpty() && player.getMessages().isEmpty());

        player.click(3);
        assertEquals("Other", player.getOpenInventory().getTitle());

        ForineGui.getGui("main").open(player);
        // connect lobby closes the inventory; its message to the proxy is checked further down.
        player.click(19);
        assertNull(player.getOpenInventory());

        ForineGui.getGui("main").open(player);
        player.click(2);
        ByteArrayDataOutput connect = ByteStreams.newDataOutput();
        connect.writeUTF("Connect");
        connect.writeUTF("sw1");
        // The outbox is not cleared between clicks. Entry 0 is connect-hub/lobby on ForineGames
        // from the click on slot 19, and entry 1 is the BungeeCord Connect message for sw1 from
        // connect-server, made of two writeUTF strings.
        assertEquals("ForineGames", player.getPluginMessages().get(0).getKey());
        assertArrayEquals("connect-hub/lobby".getBytes(), player.getPluginMessages().get(0).getValue());
        assertEquals("BungeeCord", player.getPluginMessages().get(1).getKey());
        assertArrayEquals(connect.toByteArray(), player.getPluginMessages().get(1).getValue());

        ForineGui.getGui("main").open(player);
        // send-message splits its text at the escaped \n into two chat lines, and the second one
        // ends with a space.
        player.click(4);
        assertEquals(Arrays.asList("§aHi", "there "), player.getMessages());
    }

}
