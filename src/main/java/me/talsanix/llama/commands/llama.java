/*
 * Prints a help page for the plugin when the command label is "llama". It reads the plugin's name,
 * version and description from its descriptor, then sends one colored line per sub-command to
 * whoever ran it. Any sender may use it, since no permission is checked. For any other label it
 * returns false, which Bukkit answers with the command's usage text.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Executor for the help command; it holds the plugin so the descriptor can be read on each call.
 */
public class llama implements CommandExecutor{
	
	/**
	 * Kept so getDescription() is called at command time, so the name and version shown match the
	 * loaded plugin.
	 */
	private Main plugin;
	/**
	 * Color helper whose return values are placed in front of each message part to tint it.
	 */
	public ChatColors c;
	
	public llama(Main instance) {
		this.plugin = instance;
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		// The label check ignores case, so /LLAMA and /llama both match; any other label falls
		// through to false.
		if(CommandLabel.equalsIgnoreCase("LLAMA")){
			
			PluginDescriptionFile pdf = this.plugin.getDescription();
			String PluginName = pdf.getName();
			String PluginVersion = pdf.getVersion();
			String PluginDescription = pdf.getDescription();
			
			sender.sendMessage(c.lightpurple() + PluginName+ ": " +PluginDescription);
			sender.sendMessage(c.green() + "Version: " + c.yellow() +	PluginVersion);
			// The command list is fixed text and is not filtered by the sender's permissions, so
			// it has to be edited here by hand when a command is added, renamed or removed.
			sender.sendMessage(c.yellow() + "/color" + c.white()+ " Minecraft Chat color codes.");
			sender.sendMessage(c.yellow() + "/lh "+ c.white() +" to broadcast or "
					+ c.yellow() + "/lh playername " +c.white() +"Request help from a support player.");
			sender.sendMessage(c.yellow() + "/lpp"+c.white() + " Toggle enhanced abilities. (speed, health boost, regeneration)");
			sender.sendMessage(c.yellow() + "/lct" +c.white() +" Open a crafting table.");
			sender.sendMessage(c.yellow() +"/ls" + c.white() + " List support players. " + c.yellow() + "/ls all " + c.white() + "include toggled members.");
			sender.sendMessage(c.yellow() +"/lts"+c.white() + " Toggle support requests.");
			sender.sendMessage(c.yellow() +"/ll"+ c.white() +" Toggle login alert.");
			sender.sendMessage(c.yellow() + "/lll"+c.white()+" List last 50 players.");
			sender.sendMessage(c.yellow() + "/lp"+c.white() + " Toggle alerts for pings.");
			sender.sendMessage(c.yellow() + "/las"+c.white() + " Add a player to the support list.");
			sender.sendMessage(c.yellow() + "/lrs"+c.white()+" Remove a player from the support list.");
			sender.sendMessage(c.yellow() + "/lrp"+c.white() + " Remove a player from all lists.");
			sender.sendMessage(c.yellow() + "/lpu"+c.white() + " Set the server list MOTD for unknown players.");
			sender.sendMessage(c.yellow() + "/lpk"+c.white() + " Set the server list MOTD for known players.");
			sender.sendMessage(c.yellow() + "/lpl"+c.white()+" Set the player login MOTD. ");
			sender.sendMessage(c.yellow() + "/li"+c.white()+" Access a players inventory. " + c.yellow() + "/li ec " + c.white()+ " for Enderchest.");
			sender.sendMessage(c.yellow() + "/lfind" + c.white()+ " Sets your compass to a player and list the coordinates.");
			sender.sendMessage(c.yellow() + "/lseen" + c.white()+ " Gets logout date and coordinates of player.");
			sender.sendMessage(c.yellow() + "/lvanish" + c.white()+ " Set yourself as invisible.");
			sender.sendMessage(c.yellow() + "/lores" + c.white() + " Toggle alerts when someone mines a rare ore.");
			sender.sendMessage(c.yellow() + "/llag" + c.white() + " Displays server RAM and Ticks Per Second.");

			// Returning true tells Bukkit the command was handled, so no usage text is added.
			return true;} 

		return false;
	
	}
}
