/*
 * Handles /lp for players: a sender whose entry is in the "Pings.player" config list, flagged 1 or
 * 0, has it toggled by PlayerToggle, and anyone else is told they are not listed.
 */
package me.talsanix.llama.Commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.API.PlayerToggle;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

class lp implements CommandExecutor {
	private PlayerToggle toggles;
	public ChatColors c;
	private GetSetConfig configAccess;


	public lp(Main main) {
		toggles = new PlayerToggle(main);
		c = new ChatColors();
		configAccess= new GetSetConfig(main);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String CommandLabel, String[] args) {
		if (CommandLabel.equalsIgnoreCase("LP")) {
			if (!(sender instanceof Player)) {
				// Console senders have no UUID or name to match, so the command ends here.
				System.out.println("[llama] /lp should not be run from the console.");
				return true;
			}
			Player p = (Player)sender;
			String sUUID = p.getUniqueId().toString();
			// Entries read uuid:flag:name, so an entry saved under a player's earlier name does
			// not match.
			if (configAccess.getConfigStringList("Pings.player").contains(sUUID+":1:"+p.getName()) || configAccess.getConfigStringList("Pings.player").contains(sUUID+":0:"+p.getName())) {
				toggles.toggleList(p,"Pings.player");
				return true;
			}
			p.sendMessage(c.red() +"You are not on that list.");
			return true;
		}
		// Returning false lets Bukkit show the command's usage text.
		return false;
	}
}
