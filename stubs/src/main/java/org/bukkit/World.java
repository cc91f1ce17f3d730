/* Stand-in for the Bukkit 1.8.8 API (stubs/): a world of the server. */
package org.bukkit;

public interface World {

	String getName();

	Location getSpawnLocation();
}
