package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Sets the server-list MOTD for known players at config node "MOTD.known".
 */
public class lpk implements CommandExecutor{
	
	private GetSetConfig config;
	public ChatColors c;
	
	public lpk(Main instance) {
		this.config = new GetSetConfig(instance);
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		// This check runs before the label test. It uses llama.motdunknown, the same node /lpu
		// checks, so one permission gates both MOTD commands.
		if(!sender.hasPermission("llama.motdunknown")) {
			sender.sendMessage(c.red() + "You do not have access to that command.");
			return true;}

		if(CommandLabel.equalsIgnoreCase("LPK")){
			
			String node = "MOTD.known";
			
			if (args.length == 0) {
				sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lpk motd"+c.green()+
						" - Sets MOTD for known players.");
				sender.sendMessage(c.green() + "Example: " + c.yellow() + "/lpk &iWelcome back to our server -player!");
				sender.sendMessage(c.yellow()+"-player " + c.green()+"will substitute a known players name.");
				sender.sendMessage(c.yellow()+"-date " + c.green()+"will substitute the date of last login.");
				sender.sendMessage(c.yellow()+"\n " + c.green()+"will break to the next line.");
				sender.sendMessage(c.green() + "Type " + c.yellow() + "/color " +c.green() + "for color codes.");

				return true;
			}
			/* The motd is in 'args', and must be put into a single string from the array.
			 * we will build a StringBuilder 'str' to hold it.
			 * 'str' will be set to nothing at first, and then we will fill it with the strings
			 * in 'args' and add a space after each string.
			 * Once we are finished, we will convert 'str' into a string 'motd'.
			 */
			
			StringBuilder str = new StringBuilder();
		
			// Each word gets a trailing space, so the stored MOTD always ends with one. For
			// example, "Hi -player" is stored as "Hi -player ".
			for(int i = 0; i < args.length; i++)
			{
				str.append( args[ i ] + " ");
			}
			String motd = str.toString();

			/* store the motd string at the node in the config.
			 * the same node is used when retrieving the data.
			 */
			boolean setSuccess = this.config.setConfigString(node, motd);
			if (!setSuccess) {
				sender.sendMessage(c.red() + "Failed to set motd "	+ c.yellow() + motd	+ c.red()
					+ "from the config.");
				return true;
			}
			// The value is saved straight after the set and then read back, so the reply shows
			// what the config now holds.
			this.config.saveConfig();
			
			/* return the data from the config as a string. If it fails
			 * to retrieve it, send a failure to the sender.
			 */
			String yourMOTD = this.config.getConfigString(node);
			if (yourMOTD == null) {
				sender.sendMessage(c.red() + "Failed to get motd " + c.yellow() + motd + c.red()
					+ "from the config.");
				return true;
				}
			
				//Success.
				motd = motd.replaceAll("&", String.valueOf('\u00A7'));
				// yourMOTD is echoed with its raw & codes. Only motd, the preview in the next
				// message, has & turned into the section sign.
				sender.sendMessage(c.green() + "Setting MOTD for known players: "
						+ c.yellow() + yourMOTD);
				sender.sendMessage(c.green() + "Your MOTD "+c.underline()+ "should" +c.green()+ " display as: " + motd);

				
				return true;
			}
		return false;
	
	}
}
