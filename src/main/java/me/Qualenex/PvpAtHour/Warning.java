package me.Qualenex.PvpAtHour;

import java.util.TimerTask;

import org.bukkit.entity.Player;

/**
 * Sends the warning for a pvphour object to the players in its worlds.
 */
public class Warning extends TimerTask {
    /**
     * Create a warning message.
     * @param warning The warning message to send players.
     * @param hour The pvphour being managed.
     * @param plugin A plugin to use.
     */
    public Warning(String warning, PvpHour hour, MCPlugin plugin) {
        this.warning = warning;
        this.hour = hour;
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        // Online players are read anew on every run.
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            // Only players whose current world is in the list get the warning; with no worlds
            // added, a run sends nothing.
            if (hour.getWorlds().contains(p.getWorld())) {
                plugin.getMCL().sendTo(p, warning);
            }
        }
    }
    
    private String warning;
    private PvpHour hour;
    private MCPlugin plugin;
}
