/* Stand-in for the Bukkit 1.8.8 API (stubs/): an inventory window a player has open. */
package org.bukkit.inventory;

public abstract class InventoryView {
}
