/*
 * Handles the /ls command by reading the "Support.player" list from config and messaging the
 * sender which support players are online. Each entry is split on a colon into a UUID and a flag.
 * With no arguments, only online players whose flag is not "0" are listed. With "all" and the
 * llama.listsupportall permission, every online entry is listed with its flag. Both branches first
 * pass the llama.listsupport check and the config lookup, and both drop skipped entries through
 * the iterator as they build the output string.
 */
package me.talsanix.llama.Commands;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

class ls implements CommandExecutor {

	/**
	 * Config helper built from the plugin instance and used to fetch the support list.
	 */
	private GetSetConfig config;
	public ChatColors c;

	public ls(Main main) {
		config = new GetSetConfig(main);
		c = new ChatColors();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// LS command
		if (label.equalsIgnoreCase("LS")) {

			// Check if player has permission
			if (sender.hasPermission("llama.listsupport") == false) {
				sender.sendMessage(c.red() + "You do not have access to that command.");
				return true;
			}

			List<String> llamaList = null;
			String availList = "";

			// Get required list from config
			llamaList = config.getConfigStringList("Support.player");


			// A null result means the list could not be read, so the command reports the key and
			// stops instead of iterating.
			if (llamaList == null) {

				// Report failed to get list from config
				sender.sendMessage(c.red() + "Failed to get list " + c.yellow() + "Support.player"
						+ c.red() + "from the config.");
				return true;
			}

			// For non moderators and Players
			if (args.length == 0) {

				Iterator<String> iterator = llamaList.iterator();

				while (iterator.hasNext()) {

					String named = iterator.next();

					// An entry like "<uuid>:1" gives the UUID at index 0 and the flag "1" at index
					// 1.
					String[] namePlayer = named.split(":");

					String yesNo = namePlayer[1];

					String pl = Bukkit.getServer().getOfflinePlayer(UUID.fromString(namePlayer[0])).getName();

					OfflinePlayer opl = Bukkit.getServer().getOfflinePlayer(UUID.fromString(namePlayer[0]));

					// Entries flagged "0" or belonging to offline players are removed from the
					// iterated list, so only available supporters reach the output.
					if (yesNo.equals("0") || !opl.isOnline()) {

						iterator.remove();

					} else {

						// Each name is prefixed with " *", so two players A and B produce " *A
						// *B".
						availList = availList + c.darkred() + " *" + c.white() + pl;

					}

				}

				sender.sendMessage(c.darkgray() + "------------------------------------------------------");
				sender.sendMessage(c.green() + "Support Players: " + availList );
				sender.sendMessage(c.green() + "Use " + c.yellow() + "/lh " + c.green() + "to request help from support players.");
				sender.sendMessage(c.green() + "Use " + c.yellow() + "/lh <player>" + c.green() + "to request help from that support player.");
				sender.sendMessage(c.darkgray() + "------------------------------------------------------");

				return true;

			} else {

				// For mods that can view all
				if (sender.hasPermission("llama.listsupportall") == true) {

					String palList = "";

					// Help for /ls all
					if (!(args[0].equalsIgnoreCase("all"))) {
						sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/ls all");
						return true;
					} else {

						Iterator<String> iteratorAll = llamaList.iterator();

						while (iteratorAll.hasNext()) {

							String named = iteratorAll.next();

							String[] palPlayer = named.split(":");

							String palyesNo = palPlayer[1];

							OfflinePlayer opl = Bukkit.getServer().getOfflinePlayer(UUID.fromString(palPlayer[0]));

							if (!opl.isOnline()) {

								iteratorAll.remove();

							} else {

								// The flag is shown in parentheses, e.g. an online supporter with
								// flag 1 appears as " *Alex(1)".
								palList = palList + c.darkred() + " *" + c.white() + opl.getName() + "(" + palyesNo + ")";

							}

						}

						sender.sendMessage(c.darkgray() + "------------------------------------------------------");
						sender.sendMessage(c.green() + "Support Players: " + c.yellow() + "[Player:(1)Yes/(0)No if supporting]");
						sender.sendMessage(c.white() + palList);
						sender.sendMessage(c.darkgray() + "------------------------------------------------------");

						return true;
					}


				}


			}


		}
		// Reached when the label is not LS, or when arguments are given without
		// llama.listsupportall; Bukkit then shows the command's usage.
		return false;
	}
}
