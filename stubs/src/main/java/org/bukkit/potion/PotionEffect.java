/* Stand-in for the Bukkit 1.8.8 API (stubs/): a potion effect with its length in ticks and its level from 0. */
package org.bukkit.potion;

public class PotionEffect {

	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	@Override
	public String toString() {
		return type + " (amplifier " + amplifier + ", " + duration + " ticks)";
	}
}
