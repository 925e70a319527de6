/*
 * Wraps the plugin's output: enabled writes an enable or disable line with the plugin's name (and
 * version on enable) to the "Minecraft" logger, sendTo messages one player and announce broadcasts
 * to the whole server.
 */
package me.Qualenex.PvpAtHour;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class MCLogger {
	private static final Logger logger = Logger.getLogger("Minecraft");
	private final MCPlugin plugin;
	public MCLogger(MCPlugin instance) {
		plugin = instance;
	}
	/**
	 * True logs the enabled line with name and version; false logs only the name as disabled.
	 */
	public void enabled(boolean enabledDisabled) {
		PluginDescriptionFile pdfFile = plugin.getDescription();
		if (enabledDisabled) {
			logger.log(Level.INFO, "{0} {1} has been enabled!", new Object[]{pdfFile.getName(), pdfFile.getVersion()});
			
		} else {
			logger.log(Level.INFO, "{0} has been disabled.", pdfFile.getName());
		}
	}
	public void sendTo(Player player, String message) {
		player.sendMessage(message);
	}
	public void announce(String message) {
		Bukkit.getServer().broadcastMessage(message);
	}
}
