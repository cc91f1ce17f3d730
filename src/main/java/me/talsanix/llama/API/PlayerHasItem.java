/*
 * Scans a player's inventory contents for an item with the template's material. Variants also
 * require a display name, one enchantment at an exact level, or both.
 */
package me.talsanix.llama.API;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerHasItem {
	
	/**
	 * Only the material of target is compared, so its amount, damage and meta are ignored. Empty
	 * slots come back as null and are skipped.
	 */
	public boolean hasItem(Player p, ItemStack target) {
		ItemStack[] inv = p.getInventory().getContents();
		for (ItemStack item : inv) {
			if (item != null) {
				if (item.getType().equals(target.getType())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasNamedItem(Player p, ItemStack target, String name){
		ItemStack[] inv = p.getInventory().getContents();
		for (ItemStack item : inv) {
			if (item != null) {
				// The name is compared ignoring case, but any colour codes in it must match. An
				// item with no custom display name gives null, which equalsIgnoreCase treats as no
				// match.
				if (item.getType().equals(target.getType()) && name.equalsIgnoreCase(item.getItemMeta().getDisplayName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasEnchantedItem(Player p, ItemStack target, Enchantment e, int enchantmentLevel){
		ItemStack[] inv = p.getInventory().getContents();
		for (ItemStack item : inv) {
			if (item != null) {
				// The level must equal enchantmentLevel exactly, so a level 3 enchantment does not
				// satisfy a request for level 2.
				if (item.getType().equals(target.getType()) && item.getEnchantments().containsKey(e) && item.getEnchantmentLevel(e) == enchantmentLevel) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasNamedEnchantedItem(Player p, ItemStack target, String name, Enchantment e, int enchantmentLevel){
		ItemStack[] inv = p.getInventory().getContents();
		for (ItemStack item : inv) {
			if (item != null) {
				// All four conditions must hold on the same item; matches spread across different
				// items do not count.
				if (item.getType().equals(target.getType()) && item.getEnchantments().containsKey(e) && item.getEnchantmentLevel(e) == enchantmentLevel && name.equalsIgnoreCase(item.getItemMeta().getDisplayName())) {
					return true;
				}
			}
		}
		return false;
	}
}
