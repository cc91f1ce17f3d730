/*
 * Handles /lvanish, which toggles whether the sending player is hidden and can list the hidden
 * players. It uses Main's name collection plugin.vanish as the shared record of who is vanished. A
 * toggle updates that collection, walks the online players to hide or show the sender, and
 * broadcasts a left or joined line so others read the change as a logout or login. Only a Player
 * with llama.vanish can use it.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lvanish implements CommandExecutor
{
	private	Main plugin;	
	public ChatColors c;
	
	public lvanish(Main main)
	{
		plugin = main;
		c = new ChatColors();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(CommandLabel.equalsIgnoreCase("lvanish"))
		{
			if(sender instanceof Player)
			{
				if (!sender.hasPermission("llama.vanish")) {
					sender.sendMessage(c.red() + "You do not have access to that command."); return true;
				}
				
				//If there are no args, run the vanish method
				if (args.length == 0)
				{
					Player p = (Player) sender;             
			        // vanished stays true when the sender is being added and becomes false when
			        // the sender is removed; the loop below uses it to choose between hiding and
			        // showing.
			        boolean vanished = true;
			        String msg;
			        if (plugin.vanish.contains(p.getName())) {      //we're removing him  
			                vanished = false;
			                plugin.vanish.remove(sender.getName()); 
			                msg = "joined the game";                   
			        } 
			        else                                            //we're adding him           
			        {
			        	plugin.vanish.add(sender.getName());
			                msg = "left the game"; 
			        }
			        for (Player plr : plugin.getServer().getOnlinePlayers()) {
			                if (vanished) 
			                {      
			                        // Players holding llama.vanish are skipped, so they keep
			                        // seeing the vanished player.
			                        if (!plr.hasPermission("llama.vanish")) {
			                                plr.hidePlayer(p);
			                        }                
			                } 
			                else 
			                {                           
			                        // On reappearing, showPlayer is sent only to viewers who
			                        // currently cannot see the player.
			                        if (!plr.canSee(p)) {
			                                plr.showPlayer(p);
			                        }                   
			                }
			        }
			        plugin.getServer().broadcastMessage(c.green() + p.getName() + " " +msg); return true;       	
				}
				//If there is one arg 
				else if (args.length == 1 && args[0].equalsIgnoreCase("list")) 
				{
					//send sender the list of vanished players
	                StringBuilder list = new StringBuilder();
	                list.append(c.yellow());
	                list.append("Vanished (");
	                list.append(plugin.vanish.size());
	                list.append("): ");
	                for (String name : plugin.vanish) {                 
	                        list.append(name);                          
	                        list.append(", ");                          
	                }
	                //Strip the trailing separator, if any names were added.
	                if (!plugin.vanish.isEmpty()) {
                		// Trims the final ", ", so a set holding Ann and Bo gives "Vanished (2):
                		// Ann, Bo"; an empty set leaves nothing to trim and the text stays
                		// "Vanished (0): ".
                		list.setLength(list.length() - 2);
	                }
	                sender.sendMessage(list.toString()); return true;
				}
	            else 
	            {            
	            	sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lvanish list"); return true;               
	            }
			}
			else
			{
				System.out.println("[llama] /lvanish should not be run from the console."); return true;
			}			
		}
		//Failsafe for invalid command input.
		return false;
	}
}
