// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender {
	private final String name;
	private final World world;
	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}
	public World getWorld() {
		return world;
	}
	public void sendMessage(String message) {
		// Prints the message to standard output with a "[to name]" prefix instead of sending it to
		// a game client.
		System.out.println("[to " + name + "] " + message);
	}
}
