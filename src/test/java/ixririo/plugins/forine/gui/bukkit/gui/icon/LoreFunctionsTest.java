/*
 * Checks the @online and @boosters lore functions in a one-menu config. menu() fills GAMES with
 * five names, writes the fn menu and reloads. lore() opens the menu and reads one item's lore, and
 * reply() feeds in a proxy message. DisplayIcon.isUpdated and the output of DisplayIcon.main are
 * checked too.
 */
package ixririo.plugins.forine.gui.bukkit.gui.icon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.boosters.bukkit.data.Booster;
import ixririo.plugins.forine.boosters.bukkit.data.PlayerBoosters;
import ixririo.plugins.forine.boosters.bukkit.data.boosters.BoostersDatabase;
import ixririo.plugins.forine.games.bukkit.api.BukkitGamesAPI;
import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.TestServer;

class LoreFunctionsTest {

    private Player player;

    @BeforeEach
    void menu() throws Exception {
        player = TestServer.join("Viewer", false);
        BukkitGamesAPI.GAMES.clear();
        // The order matters: online replies give counts by position in this list, s1, s2, t1, t2,
        // t3.
        BukkitGamesAPI.GAMES.addAll(Arrays.asList("s1", "s2", "t1", "t2", "t3"));
        TestServer.writeConfig("menu:\n  fn:\n    title: Fn\n    size: 1\n    items:\n"
            + "      online: {slot: 0, id: 340, lore: ['@online(s1|s2)']}\n"
            + "      boosters: {slot: 1, id: 340, lore: ['@boosters(bm)']}\n"
            + "      two: {slot: 2, id: 340, lore: ['@online(t1) и @online(t3)', 'ещё @online(t1)']}\n"
            + "      none: {slot: 3, id: 340}\n");
        ForineGui.getInstance().reloadConfigs();
    }

    @AfterEach
    void reset() {
        BukkitGamesAPI.GAMES.clear();
        BoostersDatabase.BOOSTERS.clear();
        TestServer.reset();
    }

    private List<String> lore(int slot) {
        ForineGui.getGui("fn").open(player);
        return player.getOpenInventory().getItem(slot).getItemMeta().getLore();
    }

    private void reply(String message) {
        Bukkit.getMessenger().dispatchIncomingMessage(player, ForineGui.FORINE_GAMES, message.getBytes());
    }

    @Test
    void onlineSumsTheReportedCounts() {
        // online/4 sets only s1, and the result 4 shows that s2 adds nothing while it has no
        // count.
        reply("online/4");
        assertEquals(Arrays.asList("4"), lore(0));

        // Now s1 is 4 and s2 is 6, so s1|s2 sums to 10.
        reply("online/4/6");
        assertEquals(Arrays.asList("10"), lore(0));
    }

    @Test
    void everyCallInTheLoreIsExpanded() {
        // By position s1 is 0, s2 0, t1 4, t2 6 and t3 8, so every call is replaced: t1 gives 4
        // and t3 gives 8 in the first line, and t1 gives 4 again in the second.
        reply("online/0/0/4/6/8");

        assertEquals(Arrays.asList("4 и 8", "ещё 4"), lore(2));
    }

    @Test
    void boostersShowTheOwnersAfterTheRefresh() {
        long inAMinute = System.currentTimeMillis() + 60000;
        // A single @boosters line expands to two lines; with no owner read yet it gives a fixed
        // pair.
        assertEquals(Arrays.asList("Множитель монет x1", ":("), lore(1));

        BoostersDatabase.BOOSTERS.add(new PlayerBoosters("Alex", "bm", new Booster(inAMinute)));
        // 601 ticks let the 600-tick reread run after the add. One owner gives the x3 line and a
        // wording with one name; a second owner switches to another wording with the names joined
        // by commas.
        Bukkit.getScheduler().tick(601);
        assertEquals(Arrays.asList("§eМножитель монет: x3", "Благодарим игрока: §eAlex"), lore(1));

        BoostersDatabase.BOOSTERS.add(new PlayerBoosters("Bob", "bm", new Booster(inAMinute)));
        Bukkit.getScheduler().tick(601);
        assertEquals("Благодарим игроков: §eAlex, §eBob", lore(1).get(1));
    }

    @Test
    void isUpdatedOnceAFunctionShowsSomethingNew() {
        // The icons are built straight from their config sections, outside any menu, so isUpdated
        // can be checked directly.
        DisplayIcon online = new DisplayIcon(player, new Icon(ForineGui.getInstance().getConfig().getConfigurationSection("menu.fn.items.online")));
        DisplayIcon none = new DisplayIcon(player, new Icon(ForineGui.getInstance().getConfig().getConfigurationSection("menu.fn.items.none")));

        // getItem records what the functions showed. isUpdated turns true once a function would
        // show something different, here after the reply sets s1 to 5, and turns false again after
        // the next getItem. The icon with no functions is not updated.
        online.getItem();
        assertFalse(online.isUpdated());
        reply("online/5");
        assertTrue(online.isUpdated());
        online.getItem();
        assertFalse(online.isUpdated());
        assertFalse(none.isUpdated());
    }

    @Test
    void mainPrintsItsInputAndTheExpandedLore() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // System.out is swapped so the two lines main prints can be compared, and it is restored
        // in finally.
        System.setOut(new PrintStream(bytes, true));
        try {
            DisplayIcon.main(new String[0]);
        } finally {
            System.setOut(out);
        }

        // main expands def@0 into two lines. %n matches the line separator that println writes.
        assertEquals(String.format("input lore = [abc, def@0, ghi]%nexit, result = [abc, definsert_line_1, definsert_line_2, ghi]%n"), bytes.toString());
    }

}
