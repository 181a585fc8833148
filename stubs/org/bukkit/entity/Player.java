// Stand-in for the Bukkit API: only what RestartEvolution calls, see README.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	void kickPlayer(String reason);
}
