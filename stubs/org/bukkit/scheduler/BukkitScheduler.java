// Stand-in for Bukkit 1.8's org.bukkit.scheduler.BukkitScheduler: a main thread that runs in ticks (20 a second) and background threads.
package org.bukkit.scheduler;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class BukkitScheduler {

    private static class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final Queue<Future<?>> running = new ConcurrentLinkedQueue<>();
    private final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Scheduler background");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger lastId = new AtomicInteger();
    private volatile long currentTick;

    /**
     * Runs on the main thread after delay ticks, then every period ticks (once when period is 0).
     */
    public int scheduleSyncRepeatingTask(Runnable task, long delay, long period) {
        int id = lastId.incrementAndGet();
        tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
        return id;
    }

    /**
     * Runs on the main thread at the next tick; callable from any thread.
     */
    public int runTask(Runnable task) {
        return scheduleSyncRepeatingTask(task, 1, 0);
    }

    public int runTaskAsynchronously(Runnable task) {
        running.add(background.submit(() -> run(task)));
        return lastId.incrementAndGet();
    }

    /**
     * Host part: the calling thread is the main thread for these ticks. Each tick runs the tasks
     * that are due, then waits for the background tasks started so far, so that runs repeat alike.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : tasks) {
                if (task.next <= currentTick) {
                    if (task.period > 0) {
                        task.next += task.period;
                    } else {
                        tasks.remove(task);
                    }
                    run(task.runnable);
                }
            }
            for (Future<?> future; (future = running.poll()) != null; ) {
                try {
                    future.get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * An exception in a task is printed, and the task goes on, as in Bukkit.
     */
    private static void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
