/*
 * Checks ProfileGui: a 45-slot profile with a head showing rank, level and progress, a set of
 * buttons and what each opens, and the fallbacks when data is missing. The data comes from the
 * static ExpDatabase and GadgetsDatabase maps keyed by UUID, and from a skin reply on
 * FORINE_GAMES; reset() clears both maps. The last test checks GuiForineRank on its own.
 */
package ixririo.plugins.forine.gui.bukkit.gui.statics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.exp.bukkit.data.ExpDatabase;
import ixririo.plugins.forine.exp.bukkit.data.PlayerExp;
import ixririo.plugins.forine.gadgets.bukkit.data.GadgetsDatabase;
import ixririo.plugins.forine.gadgets.bukkit.data.PlayerGadgets;
import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.TestServer;
import ixririo.plugins.forine.gui.bukkit.targets.TargetsDatabase;
import ixririo.plugins.forine.gui.bukkit.utils.GuiForineRank;

class ProfileGuiTest {

    @AfterEach
    void reset() {
        ExpDatabase.EXP.clear();
        GadgetsDatabase.GADGETS.clear();
        TestServer.reset();
    }

    private static ItemMeta meta(Player player, int slot) {
        return player.getOpenInventory().getItem(slot).getItemMeta();
    }

    @Test
    void profileShowsRankLevelSkinAndTheButtonsOpenTheirScreens() throws Exception {
        Player player = TestServer.join("Vip", false);
        player.getPermissions().add("forine.vip");
        GadgetsDatabase.GADGETS.put(player.getUniqueId(), new PlayerGadgets("d"));
        // PlayerExp(5, 30, 120) shows as level 5 at 25%, which 30 of 120 gives; 25% of ten marks
        // is two coloured ones.
        ExpDatabase.EXP.put(player.getUniqueId(), new PlayerExp(5, 30, 120));
        // The skin reply makes Notch the head's owner instead of the player's own name.
        Bukkit.getMessenger().dispatchIncomingMessage(player, ForineGui.FORINE_GAMES, "skin/Notch".getBytes());

        new ProfileGui(player);
        Inventory profile = player.getOpenInventory();
        assertEquals("Профиль игрока", profile.getTitle());
        assertEquals(45, profile.getSize());
        // The head is read only after two ticks, so its contents are set after the open.
        Bukkit.getScheduler().tick(2);

        // Gui.toSlot(4, 1) is column 4 of row 1: 4 + 1 * 9 = 13.
        SkullMeta skull = (SkullMeta) meta(player, Gui.toSlot(4, 1));
        assertEquals("§fVip", skull.getDisplayName());
        assertEquals(Arrays.asList("§7 - Ранг: §dVIP", "§7 - Уровень: §f5", "§7 - До следующего уровня: §f§d■■§7■■■■■■■■ §f(25%)"), skull.getLore());
        assertEquals("Notch", skull.getOwner());
        assertEquals("§eНастройки", meta(player, 20).getDisplayName());
        assertEquals(Arrays.asList("§7Настройки игры"), meta(player, 20).getLore());
        assertEquals(Arrays.asList(TargetsDatabase.getLore()), meta(player, 23).getLore());
        for (int head : new int[] {29, 30, 31}) {
            assertNotNull(((SkullMeta) meta(player, head)).getTexture());
        }

        // Each button is clicked from a freshly reopened profile, and the title of what opens is
        // compared; the button at 23 opens the profile again.
        int[] slots = {20, 21, 22, 23, 24, 29, 30, 31, 32, 33};
        String[] titles = {"Настройки", "§8Информация", "§8Донат", "Профиль игрока", "Бустеры", "YouTube", "Друзья", "Гильдии", "Задания", "Подарки"};
        for (int i = 0; i < slots.length; i++) {
            player.openInventory(profile);
            player.click(slots[i]);
            assertEquals(titles[i], player.getOpenInventory().getTitle());
        }
    }

    @Test
    void withoutGadgetsExpSkinOrNameTheFallbacksShow() throws Exception {
        TestServer.start();
        // The config has no menus and a settings button that has lore but no name, so the button's
        // name falls back to its key in red.
        TestServer.writeConfig("menu: {}\nprofileItems: {settings: {lore: ['&7a']}}\n");
        ForineGui.getInstance().reloadConfigs();
        Player player = TestServer.join("Plain", false);
        player.getPermissions().add("forine.vip");

        new ProfileGui(player);
        Bukkit.getScheduler().tick(2);

        SkullMeta skull = (SkullMeta) meta(player, Gui.toSlot(4, 1));
        // With no exp data the level and progress show an error marker. With no gadgets the rank
        // colour is §b, where the first test's PlayerGadgets("d") gave §d.
        assertEquals(Arrays.asList("§7 - Ранг: §bVIP", "§7 - Уровень: §f§c<ошибка>", "§7 - До следующего уровня: §f§c<ошибка>"), skull.getLore());
        // Without a skin reply the head's owner is the player's own name.
        assertEquals("Plain", skull.getOwner());
        assertEquals("§csettings", meta(player, 20).getDisplayName());
    }

    @Test
    void theLastRankHeldWins() {
        // A Player that has not joined is enough here; with no permissions the rank is PLAYER.
        Player player = new Player("Ranked");
        assertEquals(GuiForineRank.PLAYER, GuiForineRank.getRank(player));

        // With both forine.moder and forine.vip held, MODER is returned.
        player.getPermissions().addAll(Arrays.asList("forine.moder", "forine.vip"));
        assertEquals(GuiForineRank.MODER, GuiForineRank.getRank(player));
    }

}
