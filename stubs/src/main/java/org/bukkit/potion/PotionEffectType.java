/* Stand-in for the Bukkit 1.8.8 API (stubs/): the kinds of potion effect the plugin uses. */
package org.bukkit.potion;

public abstract class PotionEffectType {

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED") {
	};
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION") {
	};
	public static final PotionEffectType HEALTH_BOOST = new PotionEffectType("HEALTH_BOOST") {
	};

	private final String name;

	protected PotionEffectType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
