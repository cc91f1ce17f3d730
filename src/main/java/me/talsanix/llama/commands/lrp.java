/*
 * Removes a named player from four config lists (Players.player, Logins.player, Pings.player and
 * Support.player) for senders with llama.removeplayer. Each PlayerRemove.removePlayer call counts
 * only when it returns 1. If any call counted, the target is messaged when online and the sender
 * gets a confirmation; otherwise the sender is told the name was not found.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.PlayerRemove;
import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lrp implements CommandExecutor{
	
	private PlayerRemove remover;
	public ChatColors c;
	
	public lrp(Main instance) {
		this.remover = new PlayerRemove(instance);
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		if(CommandLabel.equalsIgnoreCase("LRP")){
			
			if(!sender.hasPermission("llama.removeplayer")) {
				sender.sendMessage(c.red() + "You do not have access to that command.");
				return true;}
			
			if (args.length != 1){ //Exactly one player name must follow /lrp
				sender.sendMessage(c.green()+"Usage: "+c.yellow()+
						"/lrp <playername>");
				return true;}
			
			String targetName = args[0];
			
			// count is the number of lists that reported a removal. For example, a player listed
			// only in Players and Pings gives 2, and any value above 0 produces the "from all
			// lists" message.
			Integer count = 0;
			
			Integer removed = this.remover.removePlayer(targetName, "Players.player");
			// Only a return of exactly 1 counts; any other value is treated as not found on that
			// list.
			if(removed.equals(1)){
				count = count +1;
			}
			
			// removed is reassigned by each call, so the reset to 0 inside these blocks does not
			// affect the next check.
			removed = this.remover.removePlayer(targetName, "Logins.player");
			if(removed.equals(1)){
				count = count +1;
				removed = 0;
			}
			
			removed = this.remover.removePlayer(targetName, "Pings.player");
			if(removed.equals(1)){
				count = count +1;
				removed = 0;
			}
			
			removed = this.remover.removePlayer(targetName, "Support.player");
			if(removed.equals(1)){
				count = count +1;
				removed = 0;
			}

			
			// The player is told only if they were on at least one list and are online under
			// exactly that name, the same name passed to removePlayer.
			if (count > 0)
				{
				Player supportPlayer = Bukkit.getServer().getPlayerExact(args[0]);
	            if(supportPlayer != null && supportPlayer.isOnline())
	            {
				supportPlayer.sendMessage(c.yellow() 
	        			+ sender.getName() + c.green()+" has removed you from all lists.");	
	            }
	            
				sender.sendMessage(c.green()+"Removed "+c.yellow()+args[0]
							+c.green()+" from all lists");
					return true;}
			
			
			// Reached only when none of the four calls returned 1.
			sender.sendMessage(c.yellow()+args[0]+c.green()+" was not found on any list.");
			
					
			return true;}

		return false;
	
	}
}
