/* Stand-in for the Bukkit 1.8.8 API (stubs/): a player who may or may not be online. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	boolean isOnline();

	String getName();

	UUID getUniqueId();

	boolean isOp();
}
