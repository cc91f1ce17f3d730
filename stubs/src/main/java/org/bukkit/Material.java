/* Stand-in for the Bukkit 1.8.8 API (stubs/): the materials the plugin and its runs use. */
package org.bukkit;

public enum Material {
	STONE, COMPASS, COAL_ORE, IRON_ORE, GOLD_ORE, LAPIS_ORE, REDSTONE_ORE, GLOWING_REDSTONE_ORE, DIAMOND_ORE, EMERALD_ORE
}
