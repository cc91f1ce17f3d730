/*
 * Flips a player's 1/0 flag in a name:value config list and tells the player the new state. It
 * reads the current value through PlayerCheck, deletes the player's entries through PlayerRemove,
 * then appends one fresh name:value entry and saves. The player therefore ends up with exactly one
 * entry in the list.
 */
package me.talsanix.llama.API;

import java.util.List;

import me.talsanix.llama.Main;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerToggle {
	
	private GetSetConfig config;
	private PlayerRemove playerRemover;
	private PlayerCheck playerCheck;
	public ChatColors c;
	
	public PlayerToggle(Main plugin){
	this.playerCheck = new PlayerCheck(plugin);
	this.config = new GetSetConfig(plugin);
	this.playerRemover = new PlayerRemove(plugin);
	this.c = new ChatColors();
	}
	
	/**
	 * sender is cast to Player, so the sender must be a player. The which argument is both the
	 * config node and the source of the label shown to the player.
	 */
	public void toggleList(CommandSender sender, String which) {
		String isOnOff = playerCheck
				.boolCheck((Player)sender, which);
		if (isOnOff.equalsIgnoreCase("none")) {
			sender.sendMessage(c.green()
					+ "You are not on the " + c.yellow() + which
					+ c.green() + " list.");
			return;
		} else if (isOnOff.equalsIgnoreCase(null)) {
			sender.sendMessage(c.red()
					+ "Error retrieving " + c.yellow()
					+ which + c.red() + " list.");
			return;
		} else {
			Player player = (Player) sender;
			String thisName = sender.getName();
			List<String> thisList = null;
			// A value other than 1 or 0 is left unchanged, re-added as is, and then reported as
			// OFF.
			if (isOnOff.equals("1")) {
				isOnOff = "0";
			} else if (isOnOff.equals("0")) {
				isOnOff = "1";
			}
			playerRemover.removePlayer(thisName, which);
			// The list is read again after the removal, so the new entry is appended to the saved
			// list that no longer has the old one.
			thisList = this.config
					.getConfigStringList(which);
			thisList.add(thisName + ":" + isOnOff);
			this.config.setConfigStringList(which, thisList);
			this.config.saveConfig();
			this.config.reloadConfig();
			// Only the text before the first dot of the node is shown, so the node "Alerts.list"
			// is reported as "Alerts ON".
			String[] parts = which.split("\\.");
			String part1 = parts[0];
			if (isOnOff.equals("1")) {
				isOnOff = "ON";
				player.sendMessage(c.green()
						+ part1 + c.yellow() + " "
						+ isOnOff);
			} else {
				isOnOff = "OFF";
				player.sendMessage(c.green()
						+ part1 + c.red() + " "
						+ isOnOff);
			}
			return;
		}
	}

}
