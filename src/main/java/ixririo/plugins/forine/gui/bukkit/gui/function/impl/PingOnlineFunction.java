package ixririo.plugins.forine.gui.bukkit.gui.function.impl;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ixririo.commons.pairs.Pair;
import ixririo.plugins.commons.Sched;
import ixririo.plugins.forine.gui.bukkit.gui.function.LoreFunction;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.GuiPinger;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status.StatusResponse;

/**
 * Shows the player count of a remote server. The value comes from a cache filled by a repeating
 * background ping.
 */
public class PingOnlineFunction implements LoreFunction {

    /**
     * Both maps are keyed by the (ip, port) pair. TASKS holds at most one scheduled task per key.
     * CACHED_ONLINE is written by the ping tasks off the main thread.
     */
    private static final Map<Pair<String, Integer>, Integer> CACHED_ONLINE = new ConcurrentHashMap<>();
    private static final Map<Pair<String, Integer>, Integer> TASKS = new HashMap<>();

    @Override
    public List<String> apply(String... args) {
        if (args.length != 2) {
            throw new IllegalStateException("Function `pingonline` requires 2 arguments (server ip and port), given " + Arrays.toString(args));
        }

        String ip = args[0];
        // A port that is not a number throws NumberFormatException.
        int port = Integer.parseInt(args[1]);

        Pair<String, Integer> key = new Pair<>(ip, port);

        Integer online = CACHED_ONLINE.get(key);

        if (online == null) {
            // The ping task is scheduled only on the first lookup for a key. It is never cancelled
            // here.
            if (TASKS.get(key) == null) {
                GuiPinger pinger = new GuiPinger(new InetSocketAddress(ip, port));

                TASKS.put(key, Sched.repeat(() -> Sched.async(() -> {
                    try {
                        StatusResponse resp = pinger.fetchData();
                        // Entries are only ever overwritten, never removed. After one success,
                        // later failed pings, and replies without a status (null), leave the last
                        // count in place.
                        if (resp != null) {
                            CACHED_ONLINE.put(key, resp.players.online);
                        }
                    } catch (IOException e) {
                        System.err.println("Failed to get online from " + ip + ":" + port + ": " + e);
                    }
                }), 40));
            }

            // Returns "0" until the first ping succeeds.
            return Collections.singletonList("0");
        } else {
            return Collections.singletonList(String.valueOf(online));
        }
    }

}
