// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
	BukkitTask runTask(Plugin plugin, Runnable task);
	BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
	void cancelTask(int taskId);
}
