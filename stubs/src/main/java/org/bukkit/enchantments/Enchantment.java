/* Stand-in for the Bukkit 1.8.8 API (stubs/): an item enchantment. */
package org.bukkit.enchantments;

public abstract class Enchantment {
}
