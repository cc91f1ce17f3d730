/* Stand-in for the Bukkit 1.8.8 API (stubs/): a player's own inventory. */
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
