/*
 * Tests the rules and error paths beneath llama's features, using the same Host harness as
 * FeaturesTest. Here each test chooses when the server starts: either with the default config, or
 * with the bundled config.yml written into plugins/llama beforehand with one path changed. The
 * AfterEach closes the current host, so each test must call started() before anything else. Update
 * and metrics tests use Host.Responder to stand in for remote services and wait a set time before
 * checking that nothing was requested.
 */
package me.talsanix.llama;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules, branches and error paths the features rest on. */
class RulesTest {

	@TempDir
	File folder;
	Host host;

	/** Starts with the bundled config.yml, but with the given path set, already in plugins/llama. */
	Host started(String path, Object value) throws Exception {
		// Starts from the built default so only the one path differs from a normal install.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
		config.set(path, value);
		// Saving into plugins/llama before start means the plugin finds an existing config instead
		// of copying its default.
		config.save(new File(folder, "plugins/llama/config.yml"));
		return started();
	}

	Host started() throws Exception {
		host = new Host(folder);
		// The same two players as in FeaturesTest, Alice an op.
		host.does("join Alice 10.0.0.1 op", "join Bob 10.0.0.2");
		return host;
	}

	@AfterEach
	void stop() {
		host.close();
	}

	@Test
	void listEntriesAndToggles() throws Exception {
		// Adding Bob twice leaves a single entry; his toggle then writes 0.
		started().does("run Alice /las Bob support", "run Alice /las Bob support", "grant Bob llama.togglesupport", "run Bob /lts");
		assertEquals(Arrays.asList("Bob:0"), host.list("Support.player"));
		host.does("run Alice /las Bob support");
		// Adding him again resets his flag to 1.
		assertEquals(Arrays.asList("Bob:1"), host.list("Support.player"));
		assertEquals("[Bob] Support OFF", host.does("run Bob /lts"));
		assertEquals("[Bob] Support ON", host.does("run Bob /lts"));
		host.does("run Alice /las Alice logins", "run Alice /las Alice pings");
		assertEquals("[Alice] Logins OFF", host.does("run Alice /ll"));
		assertEquals("[Alice] Pings OFF", host.does("run Alice /lp"));
		assertEquals(Arrays.asList("Alice:0"), host.list("Pings.player"));
		// Alice isn't on Support, and the refusal names that list's path.
		assertEquals("[Alice] You are not on the Support.player list.", host.does("run Alice /lts"));
	}

	@Test
	void lastPlayersShowsTheLatestFifty() throws Exception {
		List<String> players = new ArrayList<>();
		// 55 quit records p1 to p55, oldest first, all with the same date.
		for (int i = 1; i <= 55; i++) {
			players.add("p" + i + ":10.0.1." + i + ":Mon Jan 05 2026:0:64:0:world");
		}
		String out = started("Players.player", players).does("run Alice /lll");
		// 50 player lines plus a header and a footer make 52; starting at p6 means the five oldest
		// are left out.
		assertEquals(52, out.split("\n").length);
		assertTrue(out.startsWith("[Alice] Listing the 50 most recent players\n[Alice] p6, Mon Jan 05 2026, 10.0.1.6\n"));
		assertTrue(out.contains("[Alice] p55, Mon Jan 05 2026, 10.0.1.55\n"));
	}

	@Test
	void aliasesAndDateMatchedByAddress() throws Exception {
		started().does("quit Bob", "join Dan 10.0.0.2", "quit Dan", "join Eve 10.0.0.5", "quit Eve", "run Alice /las Alice pings",
				"run Alice /las Alice logins");
		String out = host.does("ping 10.0.0.2");
		// Aliases list every name recorded for the address in order, while the MOTD greets Dan,
		// the latest.
		assertTrue(out.contains("[Alice]  Aliases: Bob Dan\n"));
		assertTrue(out.endsWith("gets the MOTD: Welcome back, Dan! Last seen " + Host.TODAY));
		// Fay has no record yet, so only the earlier names show.
		assertTrue(host.does("join Fay 10.0.0.2").contains("[Alice] 10.0.0.2 has logged in as Fay.\n[Alice] Aliases: Bob Dan"));
		// An address with no records shows "Aliases:...".
		assertTrue(host.does("join Gus 10.0.0.7").contains("[Alice] Aliases:..."));
	}

	@Test
	void motdPlaceholdersAndColourCodes() throws Exception {
		// -player and -date are placeholders; &c and &b are colour codes.
		started().does("run Alice /lpl &cHi -player", "run Alice /lpk &b-player on -date", "quit Bob");
		host.server.output.clear();
		host.does("join Carl 10.0.0.3", "ping 10.0.0.2");
		// Raw output keeps the §c so the colour is checked too.
		assertTrue(host.server.output.contains("[Carl] \u00A7cHi Carl "));
		assertTrue(host.server.output.contains("* ping from 10.0.0.2 gets the MOTD: \u00A7bBob on " + Host.TODAY + " "));
	}

	@Test
	void rareOreTiers() throws Exception {
		// Carl holds llama.info only; Dan holds both llama.info and llama.ores.
		started().does("join Carl 10.0.0.3", "grant Carl llama.info", "join Dan 10.0.0.4", "grant Dan llama.info", "grant Dan llama.ores");
		String out = host.does("break Bob DIAMOND_ORE");
		// In the default mode op Alice and Dan get coordinates, and Carl and Bob get nothing.
		assertTrue(out.contains("[Alice] Bob mined DIAMOND_ORE at X:0 Y:64 Z:0\n[Dan] Bob mined DIAMOND_ORE at X:0 Y:64 Z:0"));
		assertFalse(out.contains("[Carl]") || out.contains("[Bob]"));
		host.does("run Alice /lores staffonly");
		// In staffonly mode Carl is also told, but without coordinates.
		assertTrue(host.does("break Bob DIAMOND_ORE").contains("[Carl] Bob mined DIAMOND_ORE\n"));
		// Iron is not a rare ore.
		assertFalse(host.does("break Bob IRON_ORE").contains("mined"));
		// A bare /lores turns the alerts off entirely.
		assertEquals("[Alice] Rare ore mining broadcasting is OFF", host.does("run Alice /lores"));
		assertFalse(host.does("break Bob DIAMOND_ORE").contains("mined"));
	}

	@Test
	void helpNamedAllAndNobody() throws Exception {
		// Bob and Dan are both support players.
		started().does("join Dan 10.0.0.4", "run Alice /las Bob support", "run Alice /las Dan support", "join Carl 10.0.0.3",
				"grant Carl llama.help");
		// The lower-case "dan" targets only Dan, and Carl gets the confirmation and LEVEL_UP.
		String out = host.does("run Carl /lh dan");
		assertTrue(out.contains("[Dan] Carl has requested your assistance.") && out.endsWith("[Carl] Alert sent to Dan. Use/ls  to view the player support list.\n"
				+ "* Carl hears LEVEL_UP (volume 1.0, pitch 1.0)"));
		assertFalse(out.contains("[Bob]"));
		assertEquals("[Carl] Zed is not available or is offline.", host.does("run Carl /lh Zed"));
		// With Dan offline and Bob toggled off, nobody is available, and Carl hears NOTE_BASS.
		host.does("quit Dan", "grant Bob llama.togglesupport", "run Bob /lts");
		assertEquals("[Carl] No available online support at this moment.\n* Carl hears NOTE_BASS (volume 1.0, pitch 0.5)",
				host.does("run Carl /lh"));
	}

	@Test
	void badPingSoundIsReportedToTheAlertedPlayer() throws Exception {
		// The setting holds name, volume and pitch; BOING is an unknown sound name.
		started("AlertSounds.pingalertsound", "BOING,1.0,0.5").does("run Alice /las Alice pings", "quit Bob");
		String out = host.does("ping 10.0.0.2");
		// The bad name is reported to the alerted player, and the ping alert still follows.
		assertTrue(out.startsWith("[Alice] [llama]BOING is not a valid sound name\n[Alice] ping: 10.0.0.2 Last Seen: "));
		assertTrue(out.endsWith("gets the MOTD: Welcome back, Bob! Last seen " + Host.TODAY));
	}

	@Test
	void refusalsWithoutTheNode() throws Exception {
		started();
		// Bob holds no nodes; lfind takes a name so that it reaches the permission check.
		for (String command : new String[] { "llag", "las", "lrs", "lrp", "lts", "ll", "lp", "ls", "lh", "lct", "lfind Alice", "lseen",
				"lll", "li", "lpp", "lpk", "lpu", "lpl", "lores", "lvanish" }) {
			assertEquals("[Bob] You do not have access to that command.", host.does("run Bob /" + command), command);
		}
		// The greedy DOTALL pattern removes everything through the last newline, leaving the usage
		// line.
		assertEquals("[Bob] /ls [all]", host.does("grant Bob llama.listsupport", "run Bob /ls all").replaceFirst("(?s).*\n", ""));
	}

	@Test
	void commandsPlayersAloneMayRun() throws Exception {
		started();
		for (String command : new String[] { "lts", "ll", "lp", "lh", "lct", "lfind Bob", "lseen Bob", "lvanish" }) {
			String name = command.split(" ")[0];
			// The console refusal is printed under the [llama] prefix.
			assertTrue(host.does("run console /" + command).startsWith("[llama] /" + name + " should not be run from the console."), command);
		}
		assertEquals("[console] /li <player> [ec]", host.does("run console /li Bob"));
		// These two print their usage to the console instead of refusing.
		assertEquals("[console] /lpp", host.does("run console /lpp"));
	}

	@Test
	void updateCheckRules() throws Exception {
		// The remote name matches the local one when case is ignored, so no notice is shown.
		try (Host.Responder files = new Host.Responder("[{\"name\":\"LLAMA V1.0\",\"downloadUrl\":\"http://files/1.0.jar\"}]")) {
			String out = started().does("join Dan 10.0.0.4 op");
			assertTrue(files.received("GET /servermods/files"));
			assertFalse(out.contains("is available"));
		}
		String out = host.does("join Eve 10.0.0.5 op");
		assertTrue(out.contains("[llama] Could not check for updates: java.net.ConnectException"));
		assertFalse(out.contains("is available"));
		assertTrue(out.endsWith("[Eve] Welcome, Eve!"));
		host.close();
		try (Host.Responder files = new Host.Responder("[{\"name\":\"llama v2.0\",\"downloadUrl\":\"http://files/2.0.jar\"}]")) {
			// With NotifyOpsWhenPluginUpdates false, an op's join gives no notice.
			out = started("NotifyOpsWhenPluginUpdates", false).does("join Dan 10.0.0.4 op");
			assertFalse(out.contains("is available"));
			Thread.sleep(1500);
			// After 1.5 seconds there is still no GET, so no check was made at all.
			assertFalse(files.requests.stream().anyMatch(request -> request.startsWith("GET")));
		}
	}

	@Test
	void metricsOptedOut() throws Exception {
		new File(folder, "plugins/PluginMetrics").mkdirs();
		// The opt-out is written before start, so Metrics.start declines.
		java.nio.file.Files.write(new File(folder, "plugins/PluginMetrics/config.yml").toPath(), "opt-out: true\n".getBytes("UTF-8"));
		try (Host.Responder metrics = new Host.Responder("")) {
			started();
			// Two seconds covers the one-second delay before a first report would be sent.
			Thread.sleep(2000);
			assertFalse(metrics.requests.stream().anyMatch(request -> request.startsWith("POST")));
		}
	}
}
