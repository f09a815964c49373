/*
 * Shows a three-row menu of hub servers of the same kind as the one the player is on, so the
 * player can switch hubs. The constructor checks whether this server is a plain hub or a game hub
 * and draws the matching list. On any other server it closes the inventory and sends an error
 * message. Clicking another hub closes the inventory and sends a plugin message on the
 * "ForineGames" channel that names that hub.
 */
package ixririo.plugins.forine.gui.bukkit.gui.statics;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.games.bukkit.BukkitGames;
import ixririo.plugins.forine.games.bukkit.api.BukkitGamesAPI;
import ixririo.plugins.forine.games.bukkit.api.modes.BukkitGameMode;
import ixririo.plugins.forine.games.bukkit.api.servers.BukkitForineServer;
import ixririo.plugins.forine.games.bukkit.api.servers.BukkitGameServer;
import ixririo.plugins.forine.games.bukkit.api.servers.impl.BukkitGameHubServer;
import ixririo.plugins.forine.games.bukkit.api.servers.impl.BukkitHubServer;
import ixririo.plugins.forine.gui.bukkit.ForineGui;

public class HubsGui extends Gui {

    public HubsGui(Player player) {
        super(player, "Выбор хаба", 3);
        BukkitForineServer server = BukkitGames.getInstance().getThisServer();

        if (server instanceof BukkitHubServer) {
            drawServers(player, server, BukkitHubServer.class);

        } else if (server instanceof BukkitGameHubServer) {
            drawServers(player, server, BukkitGameHubServer.class);

        } else {
            player.closeInventory();
            player.sendMessage("§cВы не находитесь в хабе " + server);
        }
    }

    /**
     * Game hubs are kept only when their mode equals this server's mode, which is null when this
     * server is not a BukkitGameServer. The rest are sorted by name and laid out left to right and
     * top to bottom.
     */
    public void drawServers(Player player, BukkitForineServer server, Class<? extends BukkitForineServer> clss) {
        BukkitGameMode thisMode = server instanceof BukkitGameServer
            ? ((BukkitGameServer) server).getMode() : null;

        List<? extends BukkitForineServer> servers = BukkitGamesAPI.getServers(clss);

        servers.removeIf(hub -> hub instanceof BukkitGameHubServer && ((BukkitGameHubServer) hub).getMode() != thisMode);
        servers.sort(Comparator.comparing(BukkitForineServer::getName));

        Iterator<? extends BukkitForineServer> i = servers.iterator();

        // For example, 10 servers give 2 rows. Each row uses columns 1 to 7, and slots left over
        // show empty glass. Rows 1 and 2 are all that the 3-row inventory has below the top row.
        int rows = Math.min((servers.size() / 7) + 1, 2);

        for (int y = 1; y <= rows; y++) {
            for (int x = 1; x < 8; x++) {
                if (i.hasNext()) {
                    BukkitForineServer hub = i.next();

                    // An identity comparison picks out the player's own hub, which gets clay data
                    // 14 and no click action. Other hubs use data 5 and connect on click.
                    if (hub == server) {
                        add(ItemUtils.getItem(Material.STAINED_CLAY, 14, "§e" + hub.getName(),
                            "§7Вы здесь!"), toSlot(x, y));
                    } else {
                        add(ItemUtils.getItem(Material.STAINED_CLAY, 5, "§e" + hub.getName(),
                            "§7Кликните, чтобы подключиться"),
                            toSlot(x, y), e -> {
                                // The payload is the text "server-connect/" followed by the hub
                                // id, encoded with the platform default charset.
                                byte[] data = ("server-connect/" + hub.getId()).getBytes();
                                player.closeInventory();
                                player.sendPluginMessage(ForineGui.getInstance(), "ForineGames", data);
                            });
                    }
                } else {
                    // Slots without a server show a glass placeholder. Servers past the fourteenth
                    // are not drawn.
                    add(ItemUtils.getItem(Material.GLASS, "§eПусто!"), toSlot(x, y));
                }
            }
        }
    }

}
