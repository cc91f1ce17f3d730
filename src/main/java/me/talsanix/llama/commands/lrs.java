package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.PlayerRemove;
import me.talsanix.llama.Main;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lrs implements CommandExecutor
{
	//Set the access to classes
	private PlayerRemove playerRemover;
	public ChatColors c;
	
	public lrs(Main main) {
		playerRemover = new PlayerRemove(main); 
		c = new ChatColors();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if (CommandLabel.equalsIgnoreCase("LRS")) 
		{
			if (!sender.hasPermission("llama.removesupport")) {
				sender.sendMessage(c.red() + "You do not have access to that command."); return true;
			}
			//If there are not exactly two args, tell the sender how to use the command correctly.
			if (args.length != 2) {
				sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lrs <playername> <Logins:Pings:Support>"); return true;
			}
			
			//Only allow access to these 3 lists (name used in config, not in permissions).
			if (!args[1].equalsIgnoreCase("support") &&
					!args[1].equalsIgnoreCase("logins") && 
					!args[1].equalsIgnoreCase("pings")) 
			{
				sender.sendMessage(c.darkred() + "Invalid list: " + c.yellow() + args[1]);
				return true;
			} 
			
			//Grab the playername from the args, then grab the correct list from the args.
			String targetName = args[0];
    		String listName = WordUtils.capitalize(args[1].toLowerCase());
			
    		// Run the playerRemoval method to check the list for the player.
    		Integer removed = playerRemover.removePlayer(targetName, listName + ".player");
			
			//Player removed or was not in the list.
    		if (removed.equals(1)) 
			{
    			//Let the person being removed know they have been removed.
    			Player supportPlayer = Bukkit.getServer().getPlayerExact(args[0]);
				if (supportPlayer != null && supportPlayer.isOnline()) {
					supportPlayer.sendMessage(c.yellow() + sender.getName() + c.green() + " has removed you from the " + listName + " list.");	
				}
				 
				//Let the sender know that the player has been removed.
				sender.sendMessage(c.green() + "Removed " + c.yellow() + args[0] + c.green() + " from the " + listName + " list");
			} 
			else 
			{
				sender.sendMessage(c.yellow() + args[0] + c.green() + " was not found in that list.");
			}
			return true;
		}
		//Fail-safe if the command never runs.
		return false; 
	} 	
}
