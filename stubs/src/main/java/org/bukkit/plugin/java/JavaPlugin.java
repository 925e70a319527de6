// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	public static JavaPlugin load(File jar, Server server) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = description;
		plugin.configFile = new File(new File(jar.getAbsoluteFile().getParentFile(), description.getName()), "config.yml");
		// The file is read once here at load time, whereas Bukkit reads it lazily on the first
		// getConfig call.
		plugin.config = new FileConfiguration(loader.findResource("config.yml"), plugin.configFile);
		for (String name : description.getCommands().keySet()) {
			plugin.commands.put(name, new PluginCommand());
		}
		return plugin;
	}
	public void onEnable() {
	}
	public void onDisable() {
	}
	public Server getServer() {
		return server;
	}
	public PluginDescriptionFile getDescription() {
		return description;
	}
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
	public FileConfiguration getConfig() {
		return config;
	}
	public void saveConfig() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			// Rethrows the failure, whereas Bukkit's saveConfig only logs it.
			throw new UncheckedIOException(e);
		}
	}
}
