/*
 * Handles the /ls command, which reads the support list stored under Support.player through
 * GetSetConfig as "name:flag" strings and shows it to the sender. With no arguments it lists only
 * the names whose flag is not "0". With the argument "all" and the llama.listsupportall permission
 * it prints every raw entry, flags included. Both paths need llama.listsupport first, and a sender
 * who gives arguments but lacks llama.listsupportall falls through to return false.
 */
package me.talsanix.llama.commands;

import java.util.Iterator;
import java.util.List;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ls implements CommandExecutor
{
	private GetSetConfig configReader;
	public ChatColors c;
	
	public ls(Main main) {
		configReader = new GetSetConfig(main); 
		c = new ChatColors();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if (CommandLabel.equalsIgnoreCase("LS")) 
		{
			if (!sender.hasPermission("llama.listsupport")) {
				sender.sendMessage(c.red() + "You do not have access to that command."); return true;
			}
			List<String> llamaList = null;
			String availList = "";
			llamaList = configReader.getConfigStringList("Support.player");
			
			//Failsafe if the list fails to return a value from the config.
			if (llamaList == null) 
			{
				sender.sendMessage(c.red() + "Failed to get list " + c.yellow() + "Support.player" + c.red() + "from the config.");
				return true;
			}

			//If there are no args display the list of available (yes) players to send sender.
			if (args.length == 0) 
			{			
				// Each entry is split on ':', with index 0 as the name and index 1 as the flag, so
				// "Bob:1" is shown as Bob while "Amy:0" is dropped from llamaList. The drop goes
				// through the iterator, which is the form of removal that does not disturb the
				// loop in progress.
				Iterator<String> iterator = llamaList.iterator();											
				while(iterator.hasNext()) 
				{ 
					String named = iterator.next();
					String[] namePlayer = named.split(":");
					String playerName = namePlayer[0];
					String yesNo = namePlayer[1];					
					
					if (yesNo.equals("0")) {
						iterator.remove();
					}
					else 
					{
						// availList grows by " *name" for each available player, so two available
						// players give " *Bob *Cy" with colour codes between the parts.
						availList = availList + c.darkred() + " *" + c.white() + playerName;
					}					
				}
				
				//Display all available players for lh command.
				sender.sendMessage(c.darkgray() + "------------------------------------------------------");
				sender.sendMessage(c.green() + "Support Players: " + availList);
				sender.sendMessage(c.green() + "Use " + c.yellow() + "/lh " + c.green() + "to request help from support players.");
				sender.sendMessage(c.green() + "Use " + c.yellow() + "/lh <player>" + c.green() + "to request help from that support player.");
				sender.sendMessage(c.darkgray() + "------------------------------------------------------");
				
				return true;
			}			
			
			//If they have permission to see the whole list.
			if (sender.hasPermission("llama.listsupportall"))
			{	
				if (args[0].equalsIgnoreCase("all")) 
				{
					sender.sendMessage(c.darkgray() + "------------------------------------------------------");
					sender.sendMessage(c.green() + "Support Players: " + c.yellow() + "[Player:Yes/No if supporting]");
					sender.sendMessage(c.white() + llamaList.toString());
					sender.sendMessage(c.darkgray() + "------------------------------------------------------");
					return true;
				} 
				else 
				{ 
					//Tell the user how to use properly.
					sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/ls all");
					return true;
				}
			}
		}
		//Fail safe for invalid command request
		return false;
	}
}
