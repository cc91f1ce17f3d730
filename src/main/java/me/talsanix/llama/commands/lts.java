package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.PlayerToggle;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lts implements CommandExecutor
{
	//Set the access to the classes
	private PlayerToggle playerToggle;
	public ChatColors c;
	
	public lts(Main main) {
		playerToggle = new PlayerToggle(main); 
		c = new ChatColors();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if (CommandLabel.equalsIgnoreCase("LTS")) 
		{
			//Only players can toggle their support status.
			if (sender instanceof Player)
			{
				if (!sender.hasPermission("llama.togglesupport")) {
					sender.sendMessage(c.red() + "You do not have access to that command."); return true;
				}
				//Run toggle method on support list.
				playerToggle.toggleList(sender, "Support.player");				
				return true;	
			}
			else
			{
				System.out.println("[llama] /lts should not be run from the console.");
				return true;
			}			
		}
		//Fail safe if the command never runs.
		return false; 
	} 	
}
