/*
 * Builds the five-row player profile menu: a head showing rank, level and progress to the next
 * level, plus buttons that open other plugins' menus. The prefix colour comes from the player's
 * gadgets when set, otherwise from the rank, and both the rank line and the progress bar use it.
 * Experience is read off the main thread with Sched.async, and the head is built and added back on
 * the main thread with Sched.sync, so that slot fills only after the lookup finishes. Button names
 * and lore come from the shared config under profileItems.<key>.
 */
package ixririo.plugins.forine.gui.bukkit.gui.statics;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Sched;
import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.boosters.bukkit.gui.BoostersGui;
import ixririo.plugins.forine.exp.bukkit.data.ExpDatabase;
import ixririo.plugins.forine.exp.bukkit.data.PlayerExp;
import ixririo.plugins.forine.friends.bukkit.BukkitFriends;
import ixririo.plugins.forine.gadgets.bukkit.data.GadgetsDatabase;
import ixririo.plugins.forine.gadgets.bukkit.data.PlayerGadgets;
import ixririo.plugins.forine.gifts.bukkit.gui.GiftsGui;
import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.targets.TargetsDatabase;
import ixririo.plugins.forine.gui.bukkit.utils.GuiForineRank;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.pre.GuildsGui;
import ixririo.plugins.forine.quests.bukkit.gui.QuestsGui;
import ixririo.plugins.forine.settings.bukkit.gui.SettingsGui;
import ixririo.plugins.forine.youtube.bukkit.gui.YouTubeListGui;

public class ProfileGui extends Gui {

    /**
     * Ten block characters; substrings of it form a ten-step progress bar.
     */
    private static final String TEN = "■■■■■■■■■■";

    /**
     * Shared leading part of the skin texture values below. Each constant appends its own tail and
     * is passed to ItemUtils.assignTexture.
     */
    private static final String PRE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUv";

    private static final String YOUTUBE = PRE + "NjA5NGM3ZTg5ZTUzM2NmMzY0YmY0MmI4NmI4OWVkYWZiNWM5ZTFjNGNjYzcyYmVlMjA4ZWU1YWIz" +
        "YzNmYTYifX19";
    private static final String FRIENDS = PRE + "NTA1OWQ1OWViNGU1OWMzMWVlY2Y5ZWNlMmY5Y2YzOTM0ZTQ1YzBlYzQ3NmZjODZiZmFlZjhl" +
        "YTkxM2VhNzEwIn19fQ==";
    private static final String GUILDS = PRE + "YjFkZDRmZTRhNDI5YWJkNjY1ZGZkYjNlMjEzMjFkNmVmYTZhNmI1ZTdiOTU2ZGI5YzVkNTljOWVm" +
        "YWIyNSJ9fX0=";

    public ProfileGui(Player player) {
        super(player, "Профиль игрока", 5);

        GuiForineRank rank = GuiForineRank.getRank(player);

        String prefixColor;

        PlayerGadgets gadgets = GadgetsDatabase.getGadgets(player.getUniqueId(), player.getName());
        // prefixColor is placed after a '§', so it holds the colour code without the sign.
        if (gadgets != null && gadgets.getPrefixColor() != null) {
            prefixColor = gadgets.getPrefixColor();
        } else {
            prefixColor = rank.color;
        }

        Sched.async(() -> {
            int level;
            String percentsString;

            PlayerExp exp = ExpDatabase.getExp(player.getUniqueId(), player.getName());

            if (exp != null) {
                level = exp.getLevel();

                // Exp 45 of required 100 gives 45.0 percent: four filled blocks, six grey blocks
                // and "(45%)". The int casts truncate, so 99.9 shows nine blocks and 99%.
                float percents = (100f * exp.getExp() / exp.getRequired());

                int levelPercents = (int) (percents / 10);

                percentsString = '§' + prefixColor + TEN.substring(0, levelPercents) +
                    "§7" + TEN.substring(0, 10 - levelPercents) + " §f(" + ((int) percents) + "%)";

            } else {
                // -1 marks a failed lookup, and the level line then shows the error text instead.
                level = -1;
                percentsString = "§c<ошибка>";
            }

            // Item and inventory work goes back to the main thread.
            Sched.sync(() -> {
                ItemStack skull = ItemUtils.getItem(Material.SKULL_ITEM, 3, "§f" + player.getName(),
                    "§7 - Ранг: §" + prefixColor + rank.name,
                    "§7 - Уровень: §f" + (level >= 0 ? level : "§c<ошибка>"),
                    "§7 - До следующего уровня: §f" + percentsString
                );
                SkullMeta meta = (SkullMeta) skull.getItemMeta();
                // The head uses the skin name stored for this player in ForineGui's skins map,
                // falling back to the player's own name.
                String skin = ForineGui.getInstance().getSkins().get(player);
                meta.setOwner(skin != null ? skin : player.getName());
                skull.setItemMeta(meta);
                add(skull, toSlot(4, 1));
            });
        });

        add(getItem(Material.MAGMA_CREAM, "settings"), toSlot(2, 2), e -> new SettingsGui(player));
        add(getItem(Material.BOOK, "info"), toSlot(3, 2), e -> ForineGui.getGui("info").open(player));
        add(getItem(Material.EMERALD, "donate"), toSlot(4, 2), e -> ForineGui.getGui("donate").open(player));
        // The targets button has no click action. Its lore gets TargetsDatabase.getLore() added
        // through ItemUtils.addLore.
        add(ItemUtils.addLore(getItem(Material.GOLD_INGOT, "targets"), TargetsDatabase.getLore()), toSlot(5, 2));
        add(getItem(Material.EXP_BOTTLE, "boosters"), toSlot(6, 2), e -> new BoostersGui(player));

        add(ItemUtils.assignTexture(getItem(Material.SKULL_ITEM, 3, "youtube"), YOUTUBE), toSlot(2, 3), e -> new YouTubeListGui(player));
        add(ItemUtils.assignTexture(getItem(Material.SKULL_ITEM, 3, "friends"), FRIENDS), toSlot(3, 3), e ->
            BukkitFriends.getInstance().openGui(player));
        add(ItemUtils.assignTexture(getItem(Material.SKULL_ITEM, 3, "guilds"), GUILDS), toSlot(4, 3), e -> new GuildsGui(player));
        add(getItem(Material.INK_SACK, 10, "quests"), toSlot(5, 3), e -> QuestsGui.open(player));
        add(getItem(Material.STORAGE_MINECART, "gifts"), toSlot(6, 3), e -> new GiftsGui(player));
    }

    private static ItemStack getItem(Material material, String configSection) {
        return getItem(material, 0, configSection);
    }

    /**
     * When profileItems.<key>.name is absent, the name falls back to the key in red, for example
     * "§cgifts". Lore lines get '&' swapped for '§', and a null list becomes no lore.
     */
    private static ItemStack getItem(Material material, int data, String configSection) {
        String configName = ForineGui.getInstance().getSharedConfig().getString("profileItems." + configSection + ".name");
        String name = configName != null ? configName.replace('&', '§') : "§c" + configSection;

        List<String> lore = ForineGui.getInstance().getSharedConfig().getStringList("profileItems." + configSection + ".lore");

        if (lore != null) {
            for (int i = 0; i < lore.size(); i++) {
                lore.set(i, lore.get(i).replace('&', '§'));
            }
        }

        return ItemUtils.getItem(material, data, name, lore != null ? lore.toArray(new String[lore.size()]) : new String[0]);
    }

}
