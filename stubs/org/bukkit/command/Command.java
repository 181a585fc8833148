// Stand-in for the Bukkit API: only what RestartEvolution calls, see README.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
