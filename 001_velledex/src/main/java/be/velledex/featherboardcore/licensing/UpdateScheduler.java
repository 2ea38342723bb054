package be.velledex.featherboardcore.licensing;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class UpdateScheduler {
    // Runs the task right away and then every 72000 ticks (one hour)
    public static void schedule(Plugin plugin) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin,
                new UpdateTask(plugin), 0L, 20L * 60L * 60L * 1L);
    }
}
