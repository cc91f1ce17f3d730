/*
 * Converts a sound name to a Bukkit Sound and tells the given player when the name matches no
 * constant.
 */
package me.talsanix.llama.API;

import me.talsanix.llama.Main;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class IsValidSound {
	
	public GetSetConfig gc;
	public ChatColors c;
	
	public IsValidSound(Main plugin) {
		this.gc = new GetSetConfig(plugin);
		this.c = new ChatColors();
	}
	
	public Sound getSound(Player player, String soundName) {
		try {
			// Sound.valueOf is case-sensitive and throws for an unknown or null name. The catch
			// turns that into a chat message and a null return.
			return Sound.valueOf(soundName);
		} catch (Exception e) {
			player.sendMessage(c.green() + "[llama]" + c.red() + soundName + c.green() + " is not a valid sound name");
			return null;
		}
	}
}
