/* Stand-in for the Bukkit 1.8.8 API (stubs/): a block in a world. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Location getLocation();

	Material getType();
}
