/*
 * Finds the known players in the Players.player list whose stored address equals a given IP, and
 * returns either their names or a date.
 */
package me.talsanix.llama.API;

import java.util.Iterator;
import java.util.List;

import me.talsanix.llama.Main;

public class PlayerToPing {
	
	public Main plugin;
	public GetSetConfig gc;
	
	public PlayerToPing(Main plugin) {
		this.plugin = plugin;
		this.gc = new GetSetConfig(plugin);
	}
	
	public String checkPingToIP(String ip, String which) {
		List<String> listOfKnown = null;
		listOfKnown = this.gc
				.getConfigStringList("Players.player");
		if (listOfKnown == null) {
			return null;
		} else {
			String aliases = "";
			String playerDate = null;
			String lastKnownDate = "...";
			Iterator<String> iterator = listOfKnown.iterator();
			while (iterator.hasNext()) {
				String named = iterator.next();
				String[] namePlayer = named.split(":");
				String playerName = namePlayer[0];
				String playerIP = namePlayer[1];
				playerDate = namePlayer[2];
				if (playerIP.replace("-", ":").equals(ip)) {
					aliases = aliases + " " + playerName;
					lastKnownDate = playerDate;
				}
			}
			if (which.equals("dateLastPlayed")) {
				return lastKnownDate;
			}else {
				if (aliases != "") {
					return aliases;
				} else {
					return "...";
				}
			}
		}
	}
}
