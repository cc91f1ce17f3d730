package me.talsanix.llama;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each thing llama does, started as a server owner or a player starts it. */
class FeaturesTest {

	/**
	 * JUnit gives each test its own empty folder, so config, metrics settings and player records
	 * start blank every time.
	 */
	@TempDir
	File folder;
	/**
	 * usageMetrics replaces this, and stop() closes whichever Host is current at the end.
	 */
	Host host;

	@BeforeEach
	void start() throws Exception {
		host = new Host(folder);
		// Alice's "op" lets her run staff commands without grants throughout; Bob only gains nodes
		// through explicit "grant" lines.
		host.does("join Alice 10.0.0.1 op", "join Bob 10.0.0.2");
	}

	@AfterEach
	void stop() {
		host.close();
	}

	@Test
	void startsAndStops() throws Exception {
		// server.output holds whole raw lines, so contains() needs an exact line, colour codes
		// included, unlike the stripped text from does().
		assertTrue(host.server.output.contains("[llama] v1.0 is enabled."));
		// The first start must copy the built default config byte for byte into the plugin's
		// folder.
		assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()),
				Files.readAllBytes(host.file("plugins/llama/config.yml").toPath()));
		// Metrics writes this file, with a guid, when it finds none, so it exists only if Metrics
		// was constructed at startup.
		assertTrue(host.file("plugins/PluginMetrics/config.yml").isFile());
		assertTrue(host.does("join Carl 10.0.0.3").contains("[Carl] Welcome, Carl!"));
		// The op runs each command bare; an empty answer, or one starting with the command text
		// itself, fails and names that command.
		for (String command : new String[] { "color", "llag", "las", "lct", "lfind", "lseen", "lh", "li", "ll", "lll", "llama",
				"lores", "lp", "lpk", "lpu", "lpl", "lpp", "lrp", "lrs", "ls", "lts", "lvanish" }) {
			String out = host.does("run Alice /" + command);
			assertFalse(out.isEmpty() || out.startsWith("[Alice] /" + command), command);
		}
		assertTrue(host.does("stop").contains("llama1.0 is disabled."));
	}

	@Test
	void help() {
		String out = host.does("run Bob /llama");
		// Two header lines come first, then the command list: splitting on "[Bob] /" gives one
		// more piece than there are matches, hence the minus one.
		assertTrue(out.startsWith("[Bob] llama: A config driven plugin.\n[Bob] Version: 1.0\n"));
		assertEquals(21, out.split("\\[Bob\\] /").length - 1);
	}

	@Test
	void colourChart() {
		host.does("run Bob /color");
		// Checked on raw output because each chart entry carries its own colour code, which does()
		// would strip.
		assertTrue(host.server.output.contains("[Bob] \u00A71&1 Dark Blue \u00A72&2 Dark Green \u00A73&3 Dark Aqua"));
		assertTrue(host.server.output.contains("[Bob] \u00A7c&c Red \u00A7d&d Light Purple \u00A7e&e Yellow \u00A7f&f White"));
	}

	@Test
	void lagReport() throws Exception {
		host.does("grant Bob llama.lag");
		double tps = 0;
		// Up to 12 polls 500 ms apart, about six seconds in all, stopping early once the reported
		// TPS reaches 15; the last reading is then judged.
		for (int i = 0; i < 12 && tps < 15; i++) {
			Thread.sleep(500);
			String out = host.does("run Bob /llag");
			assertTrue(out.contains("Total memory: ") && out.contains("Allocated memory: ") && out.contains("Free memory: "));
			Matcher matcher = Pattern.compile("TPS: ([0-9.]+)").matcher(out);
			assertTrue(matcher.find());
			tps = Double.parseDouble(matcher.group(1));
		}
		// Accepts the nominal 20 ticks per second with slack on both sides.
		assertTrue(tps >= 15 && tps <= 21, "TPS " + tps);
		// Any argument turns the report into the usage line.
		assertEquals("[Bob] Usage: /llag", host.does("run Bob /llag now"));
	}

	@Test
	void addToAList() {
		String out = host.does("run Alice /las Bob support");
		assertTrue(out.contains("[Bob] Alice has added you to the Support list."));
		assertTrue(out.contains("[Alice] Added Bob to the Support list."));
		// Entries are stored as "name:flag", with 1 for on; /lts later writes 0.
		assertEquals(Arrays.asList("Bob:1"), host.list("Support.player"));
		// List names match without regard to case ("support" finds Support); an unknown name is
		// echoed back in the refusal.
		assertEquals("[Alice] Invalid list: friends", host.does("run Alice /las Bob friends"));
		assertEquals("[Alice] Usage: /las <playername> <Logins:Pings:Support>", host.does("run Alice /las Bob"));
	}

	@Test
	void removeFromAList() {
		host.does("run Alice /las Bob pings");
		String out = host.does("run Alice /lrs Bob pings");
		assertTrue(out.contains("[Bob] Alice has removed you from the Pings list."));
		assertTrue(out.contains("[Alice] Removed Bob from the Pings list"));
		assertEquals(Collections.emptyList(), host.list("Pings.player"));
		// A second removal finds nothing and says so.
		assertEquals("[Alice] Bob was not found in that list.", host.does("run Alice /lrs Bob pings"));
	}

	@Test
	void removeFromAllLists() {
		// Bob's quit writes his one Players record, so /lrp must clear four lists: Players, Logins
		// and Support, plus the empty Pings.
		host.does("run Alice /las Bob logins", "run Alice /las Bob support", "quit Bob");
		assertEquals(1, host.list("Players.player").size());
		assertEquals("[Alice] Removed Bob from all lists", host.does("run Alice /lrp Bob"));
		for (String list : new String[] { "Players", "Logins", "Pings", "Support" }) {
			assertEquals(Collections.emptyList(), host.list(list + ".player"), list);
		}
		// Repeating it on cleared lists reports that none held him.
		assertEquals("[Alice] Bob was not found on any list.", host.does("run Alice /lrp Bob"));
	}

	@Test
	void toggleOwnFlag() {
		// Bob needs llama.togglesupport to flip his own flag.
		host.does("run Alice /las Bob support", "grant Bob llama.togglesupport");
		assertEquals("[Bob] Support OFF", host.does("run Bob /lts"));
		assertEquals(Arrays.asList("Bob:0"), host.list("Support.player"));
		// Alice is on no Logins list, and the refusal names the list's config path.
		assertEquals("[Alice] You are not on the Logins.player list.", host.does("run Alice /ll"));
	}

	@Test
	void listSupport() {
		host.does("run Alice /las Bob support", "run Alice /las Carl support", "grant Bob llama.togglesupport", "run Bob /lts",
				"grant Bob llama.listsupport");
		// The plain list shows only entries flagged 1, so Carl is there, added while offline, and
		// Bob, toggled off, is not; "all" prints every stored entry with its flag.
		assertTrue(host.does("run Bob /ls").contains("[Bob] Support Players:  *Carl\n"));
		assertTrue(host.does("run Alice /ls all").contains("[Alice] [Carl:1, Bob:0]"));
	}

	@Test
	void askForHelp() {
		host.does("run Alice /las Bob support", "join Carl 10.0.0.3", "grant Carl llama.help");
		String out = host.does("run Carl /lh");
		// Bob, the one support player flagged on, gets the request and the LEVEL_UP sound, and
		// Carl is told the count.
		assertTrue(out.contains("[Bob] Carl has requested your assistance. \n[Bob] Use /lts to toggle requests on or off.\n"
				+ "* Bob hears LEVEL_UP (volume 1.0, pitch 1.0)"));
		assertTrue(out.contains("[Carl] Alert sent to 1 support players."));
	}

	@Test
	void craftingTable() {
		host.does("grant Bob llama.craftingtable");
		// Lines starting "* " record actions the server performed; they carry no chat text.
		assertEquals("* Bob opens a workbench\n[Bob] Crafting Table!", host.does("run Bob /lct"));
	}

	@Test
	void findAPlayer() {
		String out = host.does("move Bob 10 70 -5", "run Alice /lfind Bob");
		// The first call gives Alice a compass, points it at Bob's position and reports his
		// coordinates.
		assertTrue(out.contains("* Alice's inventory gets COMPASS x1\n* Alice has the compass pointing at world 10 70 -5\n"
				+ "[Alice] Compass set to current location of: Bob\n[Alice] Coordinates: X:10 Y:70 Z:-5 in world"));
		// A second call does not hand out another compass.
		assertFalse(host.does("run Alice /lfind Bob").contains("gets COMPASS"));
		// "reset" points the compass at 0 64 0 in world.
		assertTrue(host.does("run Alice /lfind reset").contains("* Alice has the compass pointing at world 0 64 0"));
		// The named player must be online.
		assertEquals("[Alice] Zed must be logged in to set a compass.", host.does("run Alice /lfind Zed"));
	}

	@Test
	void lastSeen() {
		host.does("move Bob 3 65 7", "quit Bob");
		// The lower-case "bob" still finds Bob's record; the date is in Host.TODAY's format and
		// the coordinates are where he quit.
		assertEquals("[Alice] Bob was last seen: " + Host.TODAY + "\n[Alice] Logout Coordinates: X:3 Y:65 Z:7 in world",
				host.does("run Alice /lseen bob"));
		// "goto" teleports the caller to those logout coordinates.
		assertTrue(host.does("run Alice /lseen Bob goto").endsWith("* Alice is teleported to world 3 65 7"));
		assertEquals("[Alice] There is no record for: Zed", host.does("run Alice /lseen Zed"));
	}

	@Test
	void lastPlayers() {
		host.does("quit Bob", "join Carl 10.0.0.3", "quit Carl");
		// Only quit records are listed, oldest first; Alice has not quit, so she is absent.
		assertEquals("[Alice] Listing the 50 most recent players\n[Alice] Bob, " + Host.TODAY + ", 10.0.0.2\n[Alice] Carl, " + Host.TODAY
				+ ", 10.0.0.3\n[Alice] Showing 50 most recent players. Complete list is in the config", host.does("run Alice /lll"));
	}

	@Test
	void inspect() {
		host.does("give Bob STONE 3", "join Carl 10.0.0.3", "grant Carl llama.inspect");
		// Inspecting Bob's inventory tells Bob nothing, while Carl, holding llama.inspect, is told
		// his ender chest is being viewed.
		assertEquals("* Alice opens Bob's inventory [STONE x3]\n[Alice] Viewing inventory: Bob", host.does("run Alice /li Bob"));
		assertEquals("* Alice opens Carl's ender chest []\n[Carl] Alice is viewing your enderchest\n[Alice] Viewing enderchest: Carl",
				host.does("run Alice /li Carl ec"));
	}

	@Test
	void abilities() {
		host.does("grant Bob llama.abilities");
		String out = host.does("run Bob /lpp");
		// The first /lpp sets health scale 40 and three effects lasting 1000000000 ticks each.
		assertTrue(out.startsWith("* Bob has health scale 40.0\n* Bob gets HEALTH_BOOST (amplifier 0, 1000000000 ticks)\n"
				+ "* Bob gets SPEED (amplifier 0, 1000000000 ticks)\n* Bob gets REGENERATION (amplifier 0, 1000000000 ticks)"));
		// The second /lpp undoes each change and plays DRINK.
		assertEquals("* Bob has health scale 20.0\n* Bob loses HEALTH_BOOST\n* Bob loses SPEED\n* Bob loses REGENERATION\n"
				+ "* Bob hears DRINK (volume 10.0, pitch 10.0)\n[Bob] Speed and health enhancements removed.", host.does("run Bob /lpp"));
	}

	@Test
	void motds() {
		// The arguments are joined with a space after each, so the saved text ends in a space; &a
		// becomes a colour code in the preview, which does() then strips.
		assertEquals("[Alice] Setting MOTD for known players: &aHi -player \n[Alice] Your MOTD should display as: Hi -player ",
				host.does("run Alice /lpk &aHi -player"));
		// The stored setting keeps the raw &a and the trailing space.
		assertEquals("&aHi -player ", host.setting("MOTD.known"));
		host.does("run Alice /lpu Hello there", "run Alice /lpl Hey -player");
		assertEquals("Hello there ", host.setting("MOTD.unknown"));
		assertEquals("Hey -player ", host.setting("MOTD.motd"));
		// With no text the command prints its usage.
		assertTrue(host.does("run Alice /lpl").startsWith("[Alice] Usage: /lpl motd - Sets player login MOTD."));
	}

	@Test
	void rareOreSettings() {
		assertEquals("[Alice] Rare ore mining : diamond off", host.does("run Alice /lores diamond"));
		// The toggled value is read back as the string "false".
		assertEquals("false", host.setting("RareOres.diamond"));
		assertTrue(host.does("run Alice /lores status").contains("[Alice] Diamond: false\n[Alice] Emerald: true"));
		// A capitalised ore name toggles the same setting back on.
		host.does("run Alice /lores Diamond");
		assertEquals("true", host.setting("RareOres.diamond"));
		// An ore the command doesn't know gets the usage text.
		assertTrue(host.does("run Alice /lores ruby").startsWith("[Alice] Usage: /lores - Toggle broadcast on or off"));
	}

	@Test
	void vanish() {
		host.does("join Carl 10.0.0.3", "grant Carl llama.vanish");
		// Only Bob loses sight of Alice; Carl, holding llama.vanish, is not hidden from, and the
		// server announces a false leave.
		assertEquals("* Bob can no longer see Alice\n[broadcast] Alice left the game", host.does("run Alice /lvanish"));
		assertEquals("[Alice] Vanished (1): Alice", host.does("run Alice /lvanish list"));
		// Running it again reverses the hiding and announces a false join.
		assertEquals("* Bob can see Alice again\n[broadcast] Alice joined the game", host.does("run Alice /lvanish"));
	}

	@Test
	void quitRecord() {
		// Bob quits twice; the second quit must replace his first record rather than add another.
		host.does("run Alice /lvanish", "move Bob 1 2 3", "quit Bob", "join Bob 10.0.0.2", "move Bob 4 5 6");
		host.does("quit Bob");
		// The record holds name, address, date, x, y, z and world, separated by colons.
		assertEquals(Arrays.asList("Bob:10.0.0.2:" + Host.TODAY + ":4:5:6:world"), host.list("Players.player"));
		host.does("join Bob 10.0.0.2");
		// Alice quits while vanished, and Bob regains sight of her.
		assertTrue(host.does("quit Alice").contains("* Bob can see Alice again"));
		// An IPv6 address has colons of its own, yet the logout coordinates must still read back
		// correctly.
		host.does("join Carl 2001:db8::5", "move Carl 7 8 9", "quit Carl", "grant Bob llama.seen");
		assertTrue(host.does("run Bob /lseen Carl").endsWith("Logout Coordinates: X:7 Y:8 Z:9 in world"));
	}

	@Test
	void join() {
		host.does("run Alice /las Alice logins", "quit Bob", "run Alice /lvanish");
		String out = host.does("join Bob 10.0.0.2");
		// Alice is on Logins, so she hears ORB_PICKUP and gets the address and the names seen from
		// it.
		assertTrue(out.contains("* Alice hears ORB_PICKUP (volume 1.0, pitch 1.0)\n[Alice] 10.0.0.2 has logged in as Bob.\n[Alice] Aliases: Bob"));
		// Bob, rejoining, is hidden from the still-vanished Alice.
		assertTrue(out.contains("* Bob can no longer see Alice"));
		assertTrue(out.endsWith("[Bob] Welcome, Bob!"));
		// Output is cleared so the next check sees only Carl's greeting with its colour codes
		// intact.
		host.server.output.clear();
		host.does("join Carl 10.0.0.3");
		assertTrue(host.server.output.contains("[Carl] \u00A7aWelcome, \u00A7eCarl\u00A7a!"));
	}

	@Test
	void updateNotice() throws Exception {
		// The list is oldest first, so the last entry, v1.1, is the one compared with the local
		// "llama v1.0".
		try (Host.Responder files = new Host.Responder("[{\"name\":\"llama v0.9\",\"downloadUrl\":\"http://files/0.9.jar\"},"
				+ "{\"name\":\"llama v1.1\",\"downloadUrl\":\"http://files/1.1.jar\"}]")) {
			// The check runs when an op joins.
			String out = host.does("join Dan 10.0.0.4 op");
			assertTrue(files.received("GET /servermods/files?projectIds=71137 "));
			// The op gets the newer name and its download link.
			assertTrue(out.contains("[Dan] [llama v1.0 -> Dan] llama v1.1 is available.\n[Dan] http://files/1.1.jar"));
		}
	}

	@Test
	void serverListPing() {
		host.does("run Alice /las Alice pings", "quit Bob");
		String out = host.does("ping 10.0.0.2");
		// Bob's address is known from his quit record; Alice is on Pings, so she hears NOTE_PLING
		// and gets the address, date and aliases.
		assertTrue(out.startsWith("* Alice hears NOTE_PLING (volume 1.0, pitch 0.5)\n[Alice] ping: 10.0.0.2 Last Seen: " + Host.TODAY
				+ "\n[Alice]  Aliases: Bob\n"));
		assertTrue(out.endsWith("* ping from 10.0.0.2 gets the MOTD: Welcome back, Bob! Last seen " + Host.TODAY));
		// An address with no record gets the default MOTD.
		assertEquals("* ping from 10.9.9.9 gets the MOTD: Welcome to our server!", host.does("ping 10.9.9.9"));
	}

	@Test
	void rareOreAlert() {
		host.does("join Carl 10.0.0.3", "grant Carl llama.info", "move Bob 5 12 -8");
		// In the default mode only op Alice gets the coordinates; Carl, holding llama.info alone,
		// gets nothing.
		assertEquals("* Bob breaks DIAMOND_ORE at world 5 12 -8\n[Alice] Bob mined DIAMOND_ORE at X:5 Y:12 Z:-8",
				host.does("break Bob DIAMOND_ORE"));
	}

	@Test
	void pvpWarning() {
		// Op Alice enables her enhancements without any grant.
		host.does("run Alice /lpp");
		assertEquals("* Bob is hit by Alice (hand)\n[Bob] [Attacker] Alice has enhancements enabled.\n[Bob] Type /lpp to enable your own.",
				host.does("hit Alice Bob"));
		// Arrow and potion hits are traced back to Alice and warned about too.
		assertTrue(host.does("hit Alice Bob arrow").endsWith("[Bob] [Attacker] Alice has enhancements enabled.\n[Bob] Type /lpp to enable your own."));
		assertTrue(host.does("hit Alice Bob potion").endsWith("[Bob] [Attacker] Alice has enhancements enabled.\n[Bob] Type /lpp to enable your own."));
		host.does("grant Bob llama.abilities", "run Bob /lpp");
		// Once Bob has his own enhancements the warning stops.
		assertEquals("* Bob is hit by Alice (hand)", host.does("hit Alice Bob"));
	}

	@Test
	void usageMetrics() throws Exception {
		// The first Host must stop before a fresh one starts in a new folder, so that Metrics
		// starts with the Responder's address and without an earlier settings file.
		host.close();
		try (Host.Responder metrics = new Host.Responder("")) {
			host = new Host(new File(folder, "again"));
			host.does("join Bob 10.0.0.2");
			// received() waits up to five seconds, well past the first report sent a second after
			// start.
			assertTrue(metrics.received("POST /plugin/llama "));
			String report = metrics.requests.get(0);
			assertTrue(report.contains("\"plugin\":\"llama\"") && report.contains("\"plugin_version\":\"1.0\"") && report.contains("\"players_online\":"));
		}
	}
}
