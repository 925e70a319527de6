// Stand-in for the Bukkit server, not the real Minecraft server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = System.out::println;
	private final JavaPlugin plugin;
	/** Loads and enables the plugin in the given jar (or classes folder). */
	public Server(File jar) throws Exception {
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		Bukkit.setServer(this);
		plugin = JavaPlugin.load(jar, this);
		plugin.onEnable();
	}
	public World getWorld(String name) {
		return worlds.get(name);
	}
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	public void broadcastMessage(String message) {
		// Only prints to standard output, whereas real Bukkit also delivers the message to online
		// players and returns how many received it.
		System.out.println(message);
	}
	/** Runs one console line. */
	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (words.length == 3 && words[0].equals("join") && getWorld(words[2]) != null) {
			players.put(words[1], new Player(words[1], getWorld(words[2])));
			System.out.println(words[1] + " joined " + words[2]);
		} else if (words.length == 3 && words[0].equals("hit") && players.containsKey(words[1]) && players.containsKey(words[2])) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(players.get(words[1]), players.get(words[2]));
			pluginManager.callEvent(event);
			System.out.println(words[1] + " hit " + words[2] + ": damage " + (event.isCancelled() ? "cancelled" : "dealt"));
		} else if (command != null) {
			// The executor's boolean result is dropped, whereas real Bukkit sends the command's
			// usage message when it returns false.
			command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			System.out.println("Unknown command: " + line);
		}
	}
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line);
		}
		server.plugin.onDisable();
		System.exit(0);
	}
}
