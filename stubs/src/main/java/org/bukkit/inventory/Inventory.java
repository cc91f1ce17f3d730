/* Stand-in for the Bukkit 1.8.8 API (stubs/): slots of items. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	/** A copy of the slots, null where a slot is empty. */
	ItemStack[] getContents();

	/** Returns what did not fit, keyed by its index among the items given. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
