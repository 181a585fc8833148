// Stand-in for a Bukkit server, with its scheduler and plugin manager: it loads the plugin that plugin.yml
// names, runs the commands typed on its console and ticks 20 times a second until it is shut down. See README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler, PluginManager {
	private record Task(long due, JavaPlugin plugin, Runnable task) {
	}

	public final List<Player> players = new ArrayList<>();
	public final List<String> consoleLog = new ArrayList<>();
	public boolean running = true;
	private final File pluginsFolder;
	private final List<Task> tasks = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			consoleLog.add(message);
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private JavaPlugin plugin;
	private Set<String> commands;
	private long tick;

	public StandInServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		Queue<String> typed = new ConcurrentLinkedQueue<>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(typed::add));
		reader.setDaemon(true);
		reader.start();
		server.start();
		while (server.running) {
			for (String line; (line = typed.poll()) != null;) server.dispatchCommand(server.console, line);
			server.tick();
			Thread.sleep(50);
		}
	}

	/** Creates the main class that plugin.yml names, with its data folder in the plugins folder, and enables it. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		enablePlugin(plugin);
	}

	/** Advances one tick and runs the tasks that are due by then. */
	public void tick() {
		tick++;
		for (Task task : List.copyOf(tasks)) {
			if (task.due <= tick && tasks.remove(task)) task.task.run();
		}
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		if (!commands.contains(words[0])) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Sends to every listed player with no permission check and returns nothing, whereas Bukkit's
	 * broadcastMessage returns the number of recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players) player.sendMessage(message);
		console.sendMessage(message);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public Collection<Player> getOnlinePlayers() {
		return List.copyOf(players);
	}

	public void shutdown() {
		disablePlugin(plugin);
		running = false;
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		cancelTasks(plugin);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/**
	 * Returns no task id, whereas Bukkit's scheduleSyncDelayedTask returns one.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delayInTicks) {
		tasks.add(new Task(tick + Math.max(delayInTicks, 1), plugin, task));
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}
}
