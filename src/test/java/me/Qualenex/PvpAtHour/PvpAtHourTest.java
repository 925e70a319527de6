/*
 * Runs the plugin's compiled classes inside the console Server and checks what it prints. Each
 * test rewrites or deletes the config file, starts a fresh server, types console lines such as
 * join, hit and pvphours, and then searches the captured standard output for expected text.
 * Standard output goes to an in-memory buffer before each test and is restored after it. Hours are
 * built relative to the current hour so that a PvP period is open or closed right now.
 */
package me.Qualenex.PvpAtHour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Calendar;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PvpAtHourTest {
	private static final File CLASSES = new File("target/classes");
	private static final File CONFIG = new File("target/PvpAtHour/config.yml");
	/**
	 * Read once at class load in the JVM's default time zone; every offset passed to hour is
	 * relative to it.
	 */
	private static final int HOUR = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	@Before
	public void captureConsole() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** Starts the console server with these config values (none if starts is null), then types the lines. */
	private Server start(String starts, String ends, String worlds, String... lines) throws Exception {
		// Deleting first means a null starts leaves no file, so the plugin falls back to the
		// config.yml bundled with its classes.
		CONFIG.delete();
		if (starts != null) {
			CONFIG.getParentFile().mkdirs();
			Files.writeString(CONFIG.toPath(), "starthours: " + starts + "\nendhours: " + ends + "\nworlds: " + worlds + "\n");
		}
		// Clearing here makes a later assertion see only this server's output, even when one test
		// starts several servers.
		out.reset();
		Server server = new Server(CLASSES);
		for (String line : lines) {
			server.run(line);
		}
		return server;
	}

	private static String hour(int offset) {
		// Wraps past midnight: with HOUR 23, hour(1) is "0" and hour(2) is "1".
		return String.valueOf((HOUR + offset) % 24);
	}

	private void assertPrinted(String... texts) {
		for (String text : texts) {
			assertTrue(out.toString(), out.toString().contains(text));
		}
	}

	@Test
	public void enablingWritesConfigWithDefaults() throws Exception {
		start(null, null, null);
		String config = Files.readString(CONFIG.toPath());
		for (String line : new String[] {"starthours: 12,20", "endhours: 14,22", "worlds: world", "warning: true", "minutesbeforepvp: 5"}) {
			assertTrue(config, config.contains(line));
		}
	}

	@Test
	public void warningReachesOnlyPlayersInItsWorld() throws Exception {
		Server server = start(null, null, null, "join a world", "join b world_nether");
		PvpHour hour = new PvpHour("1", "2");
		hour.addWorld(server.getWorld("world"));
		// Runs the Warning at once on this thread; only player a, in the one world added to hour,
		// should receive the text.
		new Warning("soon", hour, (MCPlugin) JavaPlugin.load(CLASSES, server)).run();
		assertPrinted("[to a] soon");
		assertFalse(out.toString().contains("[to b]"));
	}

	@Test
	public void pvphoursListsPeriodsAndWorlds() throws Exception {
		start("1,13", "3,15", "world,world_nether", "pvphours");
		assertPrinted("world world_nether", "from 1:00 to 3:00", "from 13:00 to 15:00");
	}

	@Test
	public void hitIsCancelledOutsidePvpWorldsAndHours() throws Exception {
		// The period hour(0) to hour(1) includes now and only world allows PvP, so a's hit on b
		// lands while c's hit on d in world_nether is cancelled.
		start(hour(0), hour(1), "world", "join a world", "join b world", "join c world_nether", "join d world_nether", "hit a b", "hit c d");
		assertPrinted("a hit b: damage dealt", "[to c] [Info] Pvp is off", "c hit d: damage cancelled");
		// The period starts next hour, so even inside world the hit is cancelled.
		start(hour(1), hour(2), "world", "join a world", "join b world", "hit a b");
		assertPrinted("[to a] [Info] Pvp is off", "a hit b: damage cancelled");
		// Spaces after commas and the unknown world nowhere are accepted; the second period covers
		// now, and nowhere is left out of the listed worlds.
		start("1, " + hour(0), "2," + hour(1), "nowhere, world", "join a world", "join b world", "hit a b", "pvphours");
		assertPrinted("a hit b: damage dealt", "[Info] Pvp worlds: world");
	}

	@Test
	public void periodPastMidnightCountsAsOn() throws Exception {
		// With HOUR 15 the period is 15 to 0, ending past midnight; at HOUR 0 nothing earlier is
		// left to wrap from, so 23 to 1 is used instead.
		start(HOUR > 0 ? hour(0) : "23", HOUR > 0 ? "0" : "1", "world", "join a world", "join b world", "hit a b");
		assertPrinted("a hit b: damage dealt");
	}

	@Test
	public void passedHoursAnnounceNothingAtEnable() throws Exception {
		// The period starts and ends in the current hour, and the half-second wait gives any
		// announcement time to print before the test checks that none did.
		start(hour(0), hour(0), "world");
		Thread.sleep(500);
		assertFalse(out.toString(), out.toString().contains("Pvp"));
	}

	@Test
	public void disablingStopsAnnouncementTimers() throws Exception {
		Server server = start(null, null, null);
		// The baseline already includes threads from the server's own plugin, so only threads
		// started by this extra instance must be gone after disable.
		int threads = Thread.activeCount();
		MCPlugin plugin = (MCPlugin) JavaPlugin.load(CLASSES, server);
		plugin.onEnable();
		plugin.onDisable();
		Thread.sleep(200);
		assertEquals(threads, Thread.activeCount());
	}
}
