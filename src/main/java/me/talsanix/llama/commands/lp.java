/*
 * For players with llama.pings, passes the sender and the "Pings.player" list node to
 * PlayerToggle.toggleList. Senders that are not players get a line on standard output, and the
 * method returns false.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.PlayerToggle;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lp implements CommandExecutor{
	
	private PlayerToggle toggler;
	public ChatColors c;
	
	public lp(Main instance) {
		this.toggler = new PlayerToggle(instance);
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		if(CommandLabel.equalsIgnoreCase("LP")){
			// Console and other non-player senders skip this block; falling through to false also
			// makes Bukkit show the usage text.
			if(sender instanceof Player) {
				if(!sender.hasPermission("llama.pings")) {
					sender.sendMessage(c.red() + "You do not have access to that command.");
					return true;}
			
 				//send the sending player and the node to the toggler.
				this.toggler.toggleList(sender, "Pings.player");
								
				return true;			
			}
			System.out.println("[llama] /lp should not be run from the console.");
			}

		return false;
	
	}
}
