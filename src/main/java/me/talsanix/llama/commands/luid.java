/*
 * Handles /luid, which tells a player a UUID. With no argument it reports the player's own UUID.
 * With one argument it looks that name up as an offline player and reports the UUID for it.
 * Console senders only get a line printed to standard output. The llama.luid permission is checked
 * before either lookup.
 */
package me.talsanix.llama.Commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class luid implements CommandExecutor {

	public ChatColors c = new ChatColors();

	/**
	 * The plugin instance is accepted but not kept.
	 */
	public luid(Main main) {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// uuid command
		if (label.equalsIgnoreCase("LUID")) {

			// Terminate if being run from console
			if (!(sender instanceof Player)) {
				// This goes to standard output rather than to the sender.
				System.out.println("[llama] /luid should not be run from the console.");
				return true;
			}

			// Check if player has permission
			if (sender.hasPermission("llama.luid") == false) {
				sender.sendMessage(ChatColor.RED + "You do not have access to that command.");
				return true;
			}

			// Reports current players UUID
			if (args.length == 0) {
				Player p = (Player) sender;
				String sUUID = p.getUniqueId().toString();
				p.sendMessage(c.green() + "Your UUID is " + c.yellow() + sUUID);
				return true;
			}

			// Reports another player UUID
			if (args.length == 1) {
				Player p = (Player) sender;
				// The lookup is by name, so the player does not need to be online.
				OfflinePlayer pl = Bukkit.getServer().getOfflinePlayer(args[0]);
				String sUUID = pl.getUniqueId().toString();
				p.sendMessage(c.yellow() + args[0] + "'s" + c.green() 
						+ " UUID is " + c.yellow() + sUUID);
				return true;
			}




		}
		// Reached for a different label or for two or more arguments.
		return false;
	}

}
