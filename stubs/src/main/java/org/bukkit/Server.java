/* Stand-in for the Bukkit 1.8.8 API (stubs/): the server a plugin runs in. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	String getVersion();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Collection<? extends Player> getOnlinePlayers();

	/** The exact name ignoring case first, then the shortest online name it begins. */
	Player getPlayer(String name);

	Player getPlayer(UUID id);

	/** The online player with exactly this name, ignoring case. */
	Player getPlayerExact(String name);

	/** The online Player itself when that player is online. */
	OfflinePlayer getOfflinePlayer(String name);

	OfflinePlayer getOfflinePlayer(UUID id);

	World getWorld(String name);

	/** Returns how many players received the message. */
	int broadcastMessage(String message);
}
