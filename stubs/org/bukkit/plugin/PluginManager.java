// Stand-in for the Bukkit API: only what RestartEvolution calls, see README.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {
	void disablePlugin(JavaPlugin plugin);

	void enablePlugin(JavaPlugin plugin);
}
