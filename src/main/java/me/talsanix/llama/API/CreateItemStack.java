package me.talsanix.llama.API;

import org.bukkit.inventory.ItemStack;

public class CreateItemStack {

	/**
	 * A new stack of one item of the given stack's material.
	 */
	public ItemStack createItem(ItemStack item) {
		return new ItemStack(item.getType(), 1);
	}
}
