/*
 * Lists the newest entries of the "Players.player" string list in the config to senders holding
 * llama.listlogins. Each entry is split on ':' into name, IP and date, then printed in the order
 * name, date, IP. Only entries after the first size-minus-50 are printed, so the end of the list
 * is treated as the most recent.
 */
package me.talsanix.llama.commands;

import java.util.List;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class lll implements CommandExecutor{
	
	private GetSetConfig config;
	public ChatColors c;
	
	public lll(Main instance) {
		this.config = new GetSetConfig(instance);
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		if(CommandLabel.equalsIgnoreCase("LLL")){
			
			if(!sender.hasPermission("llama.listlogins")) {
				sender.sendMessage(c.red() + "You do not have access to that command.");
				return true;}
			
			//The string list to get.
			List<String> llamaList = null;
			
			//Set the list with the list in the config.
			llamaList = this.config.getConfigStringList("Players.player");
			
			//check to see if the llamaList is null: if so, return a failure message.
			if (llamaList == null) {
				sender.sendMessage(c.red() + "Failed to get list " + c.yellow() + "Players.player"+c.red() + "from the config.");
				return true;}
			
    		sender.sendMessage(c.yellow() + "Listing the 50 most recent players");

    		Integer size = llamaList.size();
			// r is the count of older entries to skip. With 120 entries r is 70, so entries 71 to
			// 120 print; with 30 entries r is -20, so every entry prints.
			Integer r = size - 50;
			Integer i = 0;
			
			for (String named : llamaList) {
				// i is 1-based because it is incremented before the comparison, so the first entry
				// printed is number r+1.
				i++;
				if (i > r){
					// Entries must hold at least three ':'-separated parts in the form
					// name:IP:date.
					String[] namePlayer = named.split(":");
					
					String playerName = namePlayer[0];
					String playerIP = namePlayer[1];
					String playerDate = namePlayer[2];
	    			sender.sendMessage(c.green() + playerName +
	    					", " + c.yellow() + playerDate +
	    					", " + c.gray() +	playerIP);}
			}
    		sender.sendMessage(c.red()+"Showing 50 most recent players. Complete list is in the config");
	           
			return true;} 

		return false;
	
	}
}
