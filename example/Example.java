import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ixririo.plugins.forine.gui.bukkit.ForineGui;

/**
 * The start: plays the server's part for ForineGui in the stand-in host. It enables the plugin
 * that plugin.yml names, lets a player (first argument, default Steve) join as op and run
 * /gui reload, opens a menu (second argument, default info) as a hub plugin would, lets a few
 * ticks pass, then prints what the player was told, what it sent and what it sees.
 */
public class Example {

    public static void main(String[] args) throws ReflectiveOperationException {
        Bukkit.getPluginManager().loadPlugin();

        Player player = Bukkit.join(args.length > 0 ? args[0] : "Steve");
        player.setOp(true);
        player.performCommand("gui reload");

        ForineGui.getGui(args.length > 1 ? args[1] : "info").open(player);
        Bukkit.getScheduler().tick(5);

        System.out.println("Told:");
        player.getMessages().forEach(message -> System.out.println("  " + message));
        System.out.println("Sent:");
        for (Map.Entry<String, byte[]> message : player.getPluginMessages()) {
            System.out.println("  " + message.getKey() + ": " + new String(message.getValue(), StandardCharsets.UTF_8));
        }
        System.out.println("Open inventory: " + player.getOpenInventory());
    }

}
