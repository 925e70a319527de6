/*
 * Answers a command by sending the sender one line that lists the PvP worlds, then one line for
 * each start/end hour pair, all read from the plugin given at construction. It reports the command
 * as handled whatever the arguments.
 */
package me.Qualenex.PvpAtHour;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MyCommandExecutor implements CommandExecutor {
	private final MCPlugin plugin;
	public MyCommandExecutor(MCPlugin instance) {
		plugin = instance;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String message = "[Info] Pvp worlds:";
		for (World world : plugin.getWorlds()) {
			message += " " + world.getName();
		}
		sender.sendMessage(message);
		String[] starthours = plugin.getStartHours();
		String[] endhours = plugin.getEndHours();
		// Hours are paired by index, so endhours must be at least as long as starthours:
		// {"1","13"} and {"3","15"} give "from 1:00 to 3:00" and "from 13:00 to 15:00".
		for (int i = 0; i < starthours.length; i++) {
			sender.sendMessage("[Info] Pvp from " + starthours[i] + ":00 to " + endhours[i] + ":00");
		}
		return true;
	}
}
