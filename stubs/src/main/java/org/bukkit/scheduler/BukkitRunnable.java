// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private long delay;
    private long period;
    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.delay = delay;
        this.period = period;
        plugin.getServer().schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Called by the server on each tick; tells whether the task is still scheduled. */
    public boolean tick() {
        if (!cancelled && delay-- <= 0) {
            run();
            delay = period - 1;
        }
        return !cancelled;
    }

}
