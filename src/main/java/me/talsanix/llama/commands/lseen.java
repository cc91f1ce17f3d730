/*
 * Handles /lseen, which looks up a player's last recorded logout in the Players.player list read
 * through GetSetConfig and reports the stored time text and coordinates, optionally teleporting
 * the sender there. Each entry is a colon-separated string: field 0 is the name, field 2 the time
 * text, fields 3 to 5 the x, y and z values, and field 6 the world name. Only a Player sender with
 * llama.seen gets past the checks, and a console sender is answered through standard output.
 */
package me.talsanix.llama.commands;

import java.util.Iterator;
import java.util.List;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lseen implements CommandExecutor
{
	private Main plugin;
	private GetSetConfig configReader;
	public ChatColors c;
	
	public lseen(Main main)
	{
		plugin = main;
		configReader = new GetSetConfig(main);
		c = new ChatColors();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(CommandLabel.equalsIgnoreCase("lseen"))
		{
			if(sender instanceof Player)
			{
				//Permission test
				if (!sender.hasPermission("llama.seen")) {
					sender.sendMessage(c.red() + "You do not have access to that command."); return true;
				}
				
				//If there are no arguments, tell the sender how to properly use the command.
				if(args.length < 1)
				{
					sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lseen <player>");
					sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lseen <player> goto - to teleport to logout location.");
					return true;
				} 
				
				//Grab the Players list from the config.yml
				List<String> pToFind = configReader.getConfigStringList("Players.player");
								
				//Failsafe if the list fails to return a value from the config.
				if (pToFind == null) 
				{
					sender.sendMessage(c.red() + "Failed to get list " + c.yellow() + pToFind + c.red() + "from the config.");
					return true;
				}
				
				String playerName;
				String playerDate;
				String x, y, z, world;
					
				
				// The whole scan sits in one try, so a malformed entry ends in the error message
				// and a log line instead of propagating out of the command. That covers an entry
				// with fewer than seven fields (ArrayIndexOutOfBoundsException) and a non-numeric
				// coordinate under goto (NumberFormatException).
				try
				{
					Iterator<String> iterator = pToFind.iterator();											
					while(iterator.hasNext()) 
					{ 
						String named = iterator.next();
						
						String[] namePlayer = named.split(":");
						playerName = namePlayer[0];
						
						// Names compare case-insensitively and the first matching entry wins,
						// because both branches return; "alex" finds an entry stored as
						// "Alex:...".
						if(playerName.equalsIgnoreCase(args[0]))	
						{
							playerDate = namePlayer[2];
							x = namePlayer[3];
							y = namePlayer[4];
							z = namePlayer[5];
							world = namePlayer[6];
							
							sender.sendMessage(c.yellow() + playerName + c.green() + " was last seen: " + c.yellow() + playerDate);
							
							// Teleporting needs exactly two arguments with goto second; any other
							// extra argument only prints the coordinates.
							if(args.length == 2 && args[1].equalsIgnoreCase("goto"))
							{
								// The stored coordinate strings are parsed to doubles, so "10.5"
								// becomes 10.5, and the world is looked up on the server by its
								// stored name.
								Double xvar = Double.valueOf(x);
								Double yvar = Double.valueOf(y);
								Double zvar = Double.valueOf(z);
								
								World worldvar = plugin.getServer().getWorld(world);
								Location loca = new Location(worldvar, xvar, yvar, zvar);
								
								sender.sendMessage(c.green() + "Teleporting to their logout location: " + c.gray() + "X:" + c.yellow() + x + c.gray() +
										" Y:" + c.yellow() + y + c.gray() + " Z:" + c.yellow() + z + c.green() + " in " + c.yellow() + world);
								
								((Player) sender).teleport(loca);
							}
							else
							{								
								sender.sendMessage(c.green() + "Logout Coordinates: " + c.gray() + "X:" + c.yellow() + x + c.gray() +
										" Y:" + c.yellow() + y + c.gray() + " Z:" + c.yellow() + z + c.green() + " in " + c.yellow() + world);
							} 
							return true;
						}
					}
					
					sender.sendMessage(c.green() + "There is no record for: " + c.red() + args[0]);
					return true;
					
				} catch (Exception e)
				{
					sender.sendMessage(c.red() + args[0] + c.green() + ": error getting their data from the config.yml.");
					Main.log.info("[llama] " + args[0] + ": error getting data from the config.yml."); return true;
				}
			}
			else
			{
				System.out.println("[llama] /lseen should not be run from the console."); return true;
			}
		}
		//Failsafe for invalid command input.
		return false;
	}
}
