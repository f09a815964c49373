// Stand-in for the maker's shared library: short calls to the server's scheduler.
package ixririo.plugins.commons;

import org.bukkit.Bukkit;

public class Sched {

    /**
     * Runs the task on the main thread every given number of ticks, and returns its id.
     */
    public static int repeat(Runnable task, int ticks) {
        return Bukkit.getScheduler().scheduleSyncRepeatingTask(task, ticks, ticks);
    }

    public static void async(Runnable task) {
        Bukkit.getScheduler().runTaskAsynchronously(task);
    }

    /**
     * Runs the task on the main thread.
     */
    public static void sync(Runnable task) {
        Bukkit.getScheduler().runTask(task);
    }

}
