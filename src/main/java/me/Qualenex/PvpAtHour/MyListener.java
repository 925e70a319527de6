/*
 * Cancels damage one player deals to another when the plugin reports PvP off in the victim's
 * world, and tells the attacker why. Hits in which either side is not a player pass unchanged.
 */
package me.Qualenex.PvpAtHour;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class MyListener implements Listener {
	private final MCPlugin plugin;
	public MyListener(MCPlugin instance) {
		plugin = instance;
	}
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if (event.getDamager() instanceof Player && event.getEntity() instanceof Player
				&& !plugin.pvpenabled(event.getEntity().getWorld())) {
			event.setCancelled(true);
			plugin.getMCL().sendTo((Player) event.getDamager(), "[Info] Pvp is off now here!");
		}
	}
}
