package ixririo.plugins.forine.gui.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Enables the plugin once for all tests, from plugin.yml in the stand-in host, with a fresh copy of
 * the shipped config. reset() lets the players go and brings the shipped config back.
 */
public class TestServer {

    public static final File CONFIG = new File("plugins/ForineGui/config.yml");

    private static final List<Player> PLAYERS = new ArrayList<>();

    public static synchronized ForineGui start() throws ReflectiveOperationException {
        if (ForineGui.getInstance() == null) {
            CONFIG.delete();
            Bukkit.getPluginManager().loadPlugin();
            Bukkit.getScheduler().tick(1);
        }
        return ForineGui.getInstance();
    }

    public static Player join(String name, boolean op) throws ReflectiveOperationException {
        start();
        Player player = Bukkit.join(name);
        player.setOp(op);
        PLAYERS.add(player);
        return player;
    }

    public static void writeConfig(String yaml) throws IOException {
        Files.write(CONFIG.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    public static void reset() {
        PLAYERS.forEach(Bukkit::quit);
        PLAYERS.clear();
        CONFIG.delete();
        ForineGui.getInstance().reloadConfigs();
    }

    /**
     * What the task printed to System.err.
     */
    public static String errorsOf(Runnable task) {
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setErr(new PrintStream(bytes, true));
        try {
            task.run();
        } finally {
            System.setErr(err);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

}
