/*
 * Looks up the player's entry in a config string list whose entries have the form name:value, and
 * returns the value part.
 */
package me.talsanix.llama.API;

import java.util.List;

import me.talsanix.llama.Main;

import org.bukkit.entity.Player;

public class PlayerCheck {
	
	public GetSetConfig gc;
	public ChatColors c;
	
	public PlayerCheck(Main plugin) {
		this.gc = new GetSetConfig(plugin);
		this.c = new ChatColors();
	}

	/**
	 * Returns null when the list can't be read and "none" when no entry matches. Otherwise it
	 * returns the text between the first and second colon of the first entry whose name matches,
	 * ignoring case; for "Steve:1" and player steve, the result is "1".
	 */
	public String boolCheck(Player player, String list) {
		String thisName = null;
		String yesNo = null;

		List<String> thisList = null;
		thisList = this.gc.getConfigStringList(list);
		if (thisList == null) {
			player.sendMessage(c.red() + "Failed to get list "
					+ c.yellow() + list + c.red()
					+ "from the config.");
			return null;
		}else {
			for (String named : thisList) {
				String[] listPlayer = named.split(":");
				thisName = listPlayer[0];
				// Only the name is trimmed, so "Steve : 1" matches but yields " 1".
				thisName = thisName.trim();
				yesNo = listPlayer[1];

				if (player.getName().equalsIgnoreCase(thisName)) {
					return yesNo;
				}
			}
		}
		return "none";
	}
}
