// Stand-in for the Bukkit API: only what RestartEvolution calls, see README.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	CommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	/**
	 * Bukkit's returns the recipient count; this returns nothing.
	 */
	void broadcastMessage(String message);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Collection<Player> getOnlinePlayers();

	void shutdown();
}
