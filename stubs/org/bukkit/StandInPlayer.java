// Stand-in for a player on the stand-in server: keeps what is sent to it and has the permissions it is given. See README.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
	public final List<String> received = new ArrayList<>();
	private final StandInServer server;
	private final String name;
	private final List<String> permissions;

	public StandInPlayer(StandInServer server, String name, String... permissions) {
		this.server = server;
		this.name = name;
		this.permissions = List.of(permissions);
	}

	public void sendMessage(String message) {
		received.add(message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void kickPlayer(String reason) {
		server.players.remove(this);
		server.getConsoleSender().sendMessage(name + " lost connection: " + reason);
	}
}
