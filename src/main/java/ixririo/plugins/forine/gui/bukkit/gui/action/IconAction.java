/*
 * Looks up named actions and runs them through perform with a player and string arguments; each
 * action is created once in the static block. Three of them close the inventory first: two send
 * plugin messages naming a target server, and one prints chat lines. The fourth opens another
 * registered GUI. Bad input is reported by throwing.
 */
package ixririo.plugins.forine.gui.bukkit.gui.action;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ixririo.plugins.forine.gui.bukkit.ForineGui;
import ixririo.plugins.forine.gui.bukkit.gui.DynamicGui;

public abstract class IconAction {

    private static final Map<String, IconAction> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("connect", new IconAction() {

            @Override
            public void perform(Player player, String... args) {
                if (args.length != 1) {
                    throw new IllegalStateException("Specify server name");
                }

                player.closeInventory();

                // Sends "connect-hub/" plus the name, e.g. "connect-hub/lobby", as bytes in the
                // default charset.
                player.sendPluginMessage(ForineGui.getInstance(), "ForineGames", ("connect-hub/" + args[0]).getBytes());
            }
        });

        ACTIONS.put("connect-server", new IconAction() {

            @Override
            public void perform(Player player, String... args) {
                if (args.length != 1) {
                    throw new IllegalStateException("Specify server name");
                }

                ByteArrayDataOutput out = ByteStreams.newDataOutput();
                // writeUTF length-prefixes each string, as BungeeCord's Connect request expects:
                // subchannel first, then server.
                out.writeUTF("Connect");
                out.writeUTF(args[0]);

                player.closeInventory();

                player.sendPluginMessage(ForineGui.getInstance(), "BungeeCord", out.toByteArray());
            }

        });

        ACTIONS.put("open-menu", new IconAction() {

            @Override
            public void perform(Player player, String... args) {
                if (args.length != 1) {
                    throw new IllegalStateException("Specify server name");
                }

                // An unknown GUI name yields null, which is reported below.
                DynamicGui gui = ForineGui.getInstance().getGuis().get(args[0]);

                if (gui == null) {
                    throw new IllegalStateException("Gui " + args[0] + " is not found");
                }

                gui.open(player);
            }

        });

        ACTIONS.put("send-message", new IconAction() {

            @Override
            public void perform(Player player, String... args) {
                player.closeInventory();

                StringBuilder msg = new StringBuilder();

                // Each argument gets a trailing space; with no arguments, one empty line is sent.
                for(String arg : args) {
                    msg.append(arg).append(' ');
                }

                // The regex matches a literal backslash followed by n, so "&aHi\nthere" is sent as
                // "§aHi" and "there ".
                for (String line : msg.toString().replace('&', '§').split("\\\\n")) {
                    player.sendMessage(line);
                }
            }

        });
    }

    /**
     * Throws for unknown names, so callers never receive null.
     */
    public static IconAction get(String name) {
        IconAction action = ACTIONS.get(name);

        if (action == null) {
            throw new IllegalArgumentException("Action " + name + " is not found");
        }

        return action;
    }

    public abstract void perform(Player player, String... args);

}
