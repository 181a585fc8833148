/*
 * Tests the RestartEvolution plugin by loading it into StandInServer with a fresh plugins folder
 * and a player, Steve, who records every message he receives. Each test optionally overrides keys
 * of the shipped config.yml, then starts the server and types commands at the console. It then
 * advances ticks and checks Steve's messages, the console log, the server's running flag and
 * whether restart.mcs exists in the data folder. The tick helpers count from wherever the previous
 * one stopped, so assertCountdown must come before assertKickedAndShutDown.
 */
package me.calralix.RestartEvolution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.StandInPlayer;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Runs RestartEvolution on the stand-in server with the shipped config.yml, whose texts these are. */
class RestartEvolutionTest {
	/**
	 * The texts use Bukkit colour codes, a section sign followed by one character, which is the
	 * form the ChatColor stub's toString produces.
	 */
	static final String TAG = "§f[§6RestartEvolution§f]";
	static final String CM = TAG + " §eThe server restarts in §c", CMS = TAG + " §eThe server stops in §c";
	static final String SEC = " §eseconds.", MIN = " §eminutes.";
	static final String RM = TAG + " §cThe server restarts now.", SM = TAG + " §cThe server stops now.";
	static final String RMC = "§eThe server is restarting, come back in a minute.", SMC = "§eThe server has stopped.";
	static final String HEADER = "§9-------§6Restart Evolution§9-------";

	/**
	 * JUnit gives each test a new empty directory, so config.yml and restart.mcs never carry over
	 * from one test to the next.
	 */
	@TempDir
	File plugins;
	StandInServer server;
	StandInPlayer steve;

	File dataFile(String name) {
		return new File(plugins, "RestartEvolution/" + name);
	}

	/** Starts the server with Steve online and, given keys and values, a config.yml of the shipped one with those changed. */
	void start(Object... changes) throws Exception {
		// With no changes, no config.yml is written here, and the plugin has to create its own
		// from the shipped file.
		if (changes.length > 0) {
			Map<String, Object> config;
			try (InputStream shipped = getClass().getResourceAsStream("/config.yml")) {
				config = new Yaml().load(shipped);
			}
			// The changes come as key, value pairs; an odd count would throw on changes[i + 1].
			for (int i = 0; i < changes.length; i += 2) config.put((String) changes[i], changes[i + 1]);
			// This path has to match the data folder the server builds from the plugin name in
			// plugin.yml, or the plugin would not read this file.
			dataFile("").mkdirs();
			Files.writeString(dataFile("config.yml").toPath(), new Yaml().dump(config));
		}
		server = new StandInServer(plugins);
		steve = new StandInPlayer(server, "Steve");
		// Steve is added before start, so the messages broadcast during enable already reach him.
		server.players.add(steve);
		server.start();
	}

	List<String> console(String command) {
		// The log size before the command marks where the command's own output begins; copying the
		// slice keeps later log lines out of the result.
		int from = server.consoleLog.size();
		server.dispatchCommand(server.getConsoleSender(), command);
		return List.copyOf(server.consoleLog.subList(from, server.consoleLog.size()));
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) server.tick();
	}

	static List<String> countdown(String text, String first, int... warnings) {
		List<String> messages = new ArrayList<>(List.of(text + first));
		for (int warning : warnings) messages.add(text + warning + SEC);
		return messages;
	}

	/** Ticks on to the end of a countdown: the warnings come before it, the message on it. */
	void assertCountdown(int endTick, List<String> warnings, String message) {
		// At one tick before the end only the warnings may have arrived; the next tick must add
		// the final message right after them, at index warnings.size().
		ticks(endTick - 1);
		assertEquals(warnings, steve.received);
		ticks(1);
		assertEquals(message, steve.received.get(warnings.size()));
	}

	/** Ticks on to the kick of Steve with the reason, and to the shutdown the given ticks later. */
	void assertKickedAndShutDown(int kickTick, String reason, int shutdownTicks) {
		// Counting restarts from the end of the countdown, so with 20 Steve is still online after
		// 19 more ticks and kicked on the 20th.
		ticks(kickTick - 1);
		assertTrue(server.players.contains(steve));
		ticks(1);
		assertFalse(server.players.contains(steve));
		// The stub player's kickPlayer writes this exact line to the console.
		assertTrue(server.consoleLog.contains("Steve lost connection: " + reason));
		ticks(shutdownTicks - 1);
		assertTrue(server.running);
		ticks(1);
		assertFalse(server.running);
	}

	@Test
	void enableRemovesStaleRestartFileAndWritesConfig() throws Exception {
		dataFile("").mkdirs();
		dataFile("restart.mcs").createNewFile();
		start();
		assertFalse(dataFile("restart.mcs").exists());
		try (InputStream shipped = getClass().getResourceAsStream("/config.yml")) {
			// The config the plugin writes must match the shipped file byte for byte.
			assertEquals(new String(shipped.readAllBytes()), Files.readString(dataFile("config.yml").toPath()));
		}
	}

	@Test
	void enableCountsDownAutomaticRestartWithTheWarningsThatFit() throws Exception {
		start("arenable", true, "armin", 3);
		// With armin 3, the restart is due 3 × 60 × 20 = 3600 ticks after enable, and only the
		// minute warnings 3, 2 and 1 appear in the expected list.
		assertCountdown(3 * 1200, List.of(CM + "3" + MIN, CM + "2" + MIN, CM + "1" + MIN), RM);
		assertTrue(dataFile("restart.mcs").exists());
		assertKickedAndShutDown(20, RMC, 10);
	}

	@Test
	void restartCountsDownFromConfigWhileTheAutomaticRestartIsPending() throws Exception {
		start("arenable", true);
		// This clears what enable sent for the automatic restart, so only the countdown started by
		// the command is compared.
		steve.received.clear();
		console("re restart");
		// 60 × 20 = 1200 ticks is the one-minute countdown from the shipped config, and the
		// warnings of 30 seconds down to 1 follow the opening message.
		assertCountdown(60 * 20, countdown(CM, "1" + MIN, 30, 20, 10, 5, 4, 3, 2, 1), RM);
		assertTrue(dataFile("restart.mcs").exists());
		assertKickedAndShutDown(20, RMC, 10);
	}

	@Test
	void stopCountsDownFromConfigAndCancelsTheAutomaticRestartAndRemovesRestartFile() throws Exception {
		// An automatic restart after 0.5 minutes would fall at tick 600, inside the 1200-tick stop
		// countdown, so seeing only stop messages shows that it was cancelled.
		start("arenable", true, "armin", 0.5);
		steve.received.clear();
		dataFile("restart.mcs").createNewFile();
		console("re stop");
		assertFalse(dataFile("restart.mcs").exists());
		assertCountdown(60 * 20, countdown(CMS, "1" + MIN, 30, 20, 10, 5, 4, 3, 2, 1), SM);
		assertKickedAndShutDown(20, SMC, 10);
		assertFalse(dataFile("restart.mcs").exists());
	}

	@Test
	void restartNow() throws Exception {
		start();
		console("re restart now");
		assertEquals(List.of(RM), steve.received);
		assertKickedAndShutDown(60, RMC, 20);
		assertTrue(dataFile("restart.mcs").exists());
	}

	@Test
	void stopNowCancelsTheAutomaticRestart() throws Exception {
		// 0.04 × 1200 = 48 ticks comes before the kick at tick 60, so a restart message or a kept
		// restart.mcs would show the automatic restart still running.
		start("arenable", true, "armin", 0.04);
		steve.received.clear();
		dataFile("restart.mcs").createNewFile();
		console("re stop now");
		assertEquals(List.of(SM), steve.received);
		assertFalse(dataFile("restart.mcs").exists());
		assertKickedAndShutDown(60, SMC, 20);
	}

	@Test
	void restartTimeCountsDownFromTheGivenMinutes() throws Exception {
		start();
		console("re restart time 1.5");
		assertTrue(dataFile("restart.mcs").exists());
		assertCountdown(90 * 20, countdown(CM, "1.5" + MIN, 30, 20, 10, 5, 4, 3, 2, 1), RM);
		assertKickedAndShutDown(20, RMC, 10);
	}

	@Test
	void stopTimeCountsDownWithoutTheWarningsThatDontFitAndCancelsTheAutomaticRestart() throws Exception {
		// w3 is set to 45 seconds, which is longer than the 30-second countdown, and armin 0.25
		// (300 ticks) falls inside that countdown.
		start("w3", 45, "arenable", true, "armin", 0.25);
		steve.received.clear();
		dataFile("restart.mcs").createNewFile();
		console("re stop time 0.5");
		assertFalse(dataFile("restart.mcs").exists());
		// 0.5 minutes gives 600 ticks, so the opening message already states 30 seconds and the
		// 45-second warning is left out.
		assertCountdown(30 * 20, countdown(CMS, "30" + SEC, 10, 5, 4, 3, 2, 1), SM);
		assertKickedAndShutDown(20, SMC, 10);
		// A broadcast from the automatic restart after the stop message would make SM no longer
		// the last one received.
		assertEquals(SM, steve.received.get(steve.received.size() - 1));
	}

	@Test
	void automaticRestartTypedAtTheConsole() throws Exception {
		start("arenable", true, "armin", 3);
		steve.received.clear();
		console("re restart ar");
		assertEquals(List.of(CM + "3" + MIN), steve.received);
	}

	@Test
	void automaticRestartWhenNotEnabled() throws Exception {
		start();
		String answer = "[RestartEvolution] auto restart isn't enabled.";
		// When the automatic restart is disabled, enable itself writes this one line to the
		// console.
		assertEquals(List.of(answer), server.consoleLog);
		assertEquals(List.of(answer), console("re restart ar"));
		assertEquals(List.of(), steve.received);
	}

	@Test
	void helpListsTheCommands() throws Exception {
		start();
		List<String> help = console("re help");
		// The help is the header plus seven further lines, and the restart time entry is the
		// seventh of the eight.
		assertEquals(8, help.size());
		assertEquals(HEADER, help.get(0));
		assertEquals("§6/re §erestart time§b <min>§7§o restarts the server with the given time.", help.get(6));
	}

	@Test
	void reloadCancelsThePendingCountdown() throws Exception {
		start();
		console("re restart");
		// Reloading prints the same "not enabled" line that enable prints, followed by the reload
		// notice.
		assertEquals(List.of("[RestartEvolution] auto restart isn't enabled.", TAG + " §7Plugin Reloaded"), console("re reload"));
		// 2000 ticks is more than the 1200 + 20 + 10 a full restart needs, so a countdown that
		// survived the reload would have sent more messages and stopped the server.
		ticks(2000);
		assertEquals(List.of(CM + "1" + MIN), steve.received);
		assertTrue(server.running);
	}

	@Test
	void wrongCommandsAnswerWithTheirErrorAndTheHelp() throws Exception {
		start();
		String notEnough = TAG + "§c not enough arguments.", unknown = TAG + "§c unknown command.";
		Map<String, String> errors = Map.of("re", notEnough, "re restart time", notEnough, "re later", unknown,
				"re restart later", unknown, "re restart in 5", unknown);
		// Only the first three lines are checked: the error, a blank line, then the start of the
		// help.
		errors.forEach((command, error) -> assertEquals(List.of(error, "", HEADER), console(command).subList(0, 3), command));
		// Text that is not a number gets a single error line with no help after it.
		assertEquals(List.of(TAG + "§c the entered String isn't a number."), console("re restart time abc"));
		assertEquals(List.of(TAG + "§c the entered String isn't a number."), console("re stop time abc"));
		ticks(2000);
		assertEquals(List.of(), steve.received);
		assertTrue(server.running);
	}

	@Test
	void commandsWithoutPermissionAreRefused() throws Exception {
		start();
		// Guest has no permissions and is not in the players list, so broadcasts never reach it
		// and its received list holds only the refusals.
		StandInPlayer guest = new StandInPlayer(server, "Guest");
		Map<String, String> permissions = Map.of("re restart", "re.restart", "re stop", "re.stop",
				"re restart now", "re.restart.now", "re stop now", "re.stop.now", "re restart time 1", "re.restart.time",
				"re stop time 1", "re.stop.time", "re restart ar", "re.restart.ar", "re reload", "re.reload");
		permissions.forEach((command, permission) -> {
			server.dispatchCommand(guest, command);
			assertEquals(TAG + "§c you dont have permissions to run this command. (" + permission + ")",
					guest.received.remove(0), command);
		});
		// The ticks show that no refused command scheduled a restart or stop.
		ticks(2000);
		assertEquals(List.of(), steve.received);
		assertTrue(server.running);
	}
}
