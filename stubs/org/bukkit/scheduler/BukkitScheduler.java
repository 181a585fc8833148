// Stand-in for the Bukkit API: only what RestartEvolution calls, see README.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
	/**
	 * Bukkit's returns a task id; this returns nothing.
	 */
	void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delayInTicks);

	void cancelTasks(JavaPlugin plugin);
}
