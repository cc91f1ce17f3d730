/* Stand-in for the Bukkit 1.8.8 API (stubs/): something shot or thrown. */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {

	ProjectileSource getShooter();
}
