/* Stand-in for the Bukkit 1.8.8 API (stubs/): who types a command, a player or the console. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	/** In Bukkit this comes from Permissible: ops hold every node, others the nodes granted to them. */
	boolean hasPermission(String name);
}
