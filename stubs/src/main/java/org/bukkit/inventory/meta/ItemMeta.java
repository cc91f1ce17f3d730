/* Stand-in for the Bukkit 1.8.8 API (stubs/): an item's extra data. */
package org.bukkit.inventory.meta;

public interface ItemMeta {

	String getDisplayName();
}
