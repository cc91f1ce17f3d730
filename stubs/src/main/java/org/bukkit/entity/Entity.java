/* Stand-in for the Bukkit 1.8.8 API (stubs/): something in a world. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	Location getLocation();

	World getWorld();

	UUID getUniqueId();

	boolean teleport(Location location);
}
