// Stand-in for the Bukkit API: only what RestartEvolution calls, see README.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
