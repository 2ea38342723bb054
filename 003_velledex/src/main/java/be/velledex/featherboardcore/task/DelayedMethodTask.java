/*
 * Schedules itself on the Bukkit scheduler when constructed, synchronously or asynchronously,
 * after delay seconds turned into ticks (delay 3 gives 60). When it runs, it invokes the method on
 * the target with the stored arguments; any exception from the call is ignored.
 */
package be.velledex.featherboardcore.task;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class DelayedMethodTask implements Runnable {

    private Method method = null;
    private Object[] args = null;
    private Object target = null;

    public DelayedMethodTask(Plugin plugin, int delay, Object target,
                             Method method, boolean async, Object... args) {
        this.args = args;
        this.method = method;

        this.target = target;
        if (!async)
            Bukkit.getScheduler().runTaskLater(plugin, this, 20L * delay);
        else
            Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this,
                    20L * delay);

    }

    public void run() {
        try {
            // For a static method, Method.invoke ignores the target.
            method.invoke(target, args);
        } catch (Exception ex) {

        }

    }

}
