/*
 * Appends one entry to a config string list and saves it.
 */
package me.talsanix.llama.API;

import java.util.List;

import me.talsanix.llama.Main;

public class PlayerSet {
	
	public Main plugin;
	
	public GetSetConfig gc;
	
	public PlayerSet(Main plugin){
		this.plugin = plugin;
		this.gc = new GetSetConfig(plugin);
	}
	
	public void storePlayer(String node, String data) {
		List<String> playerList = null;
		playerList = this.gc.getConfigStringList(node);
		// When the list can't be read, nothing is stored and the method returns silently. A
		// duplicate entry is appended like any other.
		if (playerList == null) {
			return;
		} else {
			playerList.add(data);
			this.gc.setConfigStringList(node, playerList);
			this.gc.saveConfig();
			this.gc.reloadConfig();
			return;
		}
	}
}
