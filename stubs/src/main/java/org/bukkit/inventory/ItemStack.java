/* Stand-in for the Bukkit 1.8.8 API (stubs/): a stack of items; the stand-in has no enchanted or named items. */
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	/** An item nobody named: its display name is null. */
	public ItemMeta getItemMeta() {
		return new ItemMeta() {
			@Override
			public String getDisplayName() {
				return null;
			}
		};
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return Collections.emptyMap();
	}

	/** 0 when the item does not hold that enchantment. */
	public int getEnchantmentLevel(Enchantment enchantment) {
		Integer level = getEnchantments().get(enchantment);
		return level == null ? 0 : level;
	}

	@Override
	public String toString() {
		return type + " x" + amount;
	}
}
