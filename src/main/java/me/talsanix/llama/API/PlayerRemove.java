/*
 * Deletes every entry for a player from a name:value config list and writes the list back.
 */
package me.talsanix.llama.API;

import java.util.Iterator;
import java.util.List;

import me.talsanix.llama.Main;

public class PlayerRemove {
	
	public Main plugin;
	public GetSetConfig gc;
	
	public PlayerRemove (Main plugin){
		this.plugin = plugin;
		this.gc = new GetSetConfig(plugin);
	}
	
	/**
	 * Returns null if the list can't be read, 1 if at least one entry's name part matched ignoring
	 * case, and 0 otherwise. The list is written back in every case except null.
	 */
	public Integer removePlayer(String player, String node) {
		List<String> removePlayerKnown = null;
		Integer found = 0;
		removePlayerKnown = this.gc.getConfigStringList(node);
		if (removePlayerKnown == null) {
			return null;
		}
		Iterator<String> iterator = removePlayerKnown.iterator();
		while (iterator.hasNext()) {
			String named = iterator.next();
			String[] namePlayer = named.split(":");
			String playerName = namePlayer[0];
			if (playerName.equalsIgnoreCase(player)) {
				found = 1;
				// Removing through the iterator lets entries be dropped during the loop without a
				// ConcurrentModificationException.
				iterator.remove();
			}
		}
		this.gc.setConfigStringList(node, removePlayerKnown);
		this.gc.saveConfig();
		this.gc.reloadConfig();
		return found;
	}
}
