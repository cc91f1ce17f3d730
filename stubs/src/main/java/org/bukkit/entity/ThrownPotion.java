/* Stand-in for the Bukkit 1.8.8 API (stubs/): a thrown splash potion. */
package org.bukkit.entity;

public interface ThrownPotion extends Projectile {
}
