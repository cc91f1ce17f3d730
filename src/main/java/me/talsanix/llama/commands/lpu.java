package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Sets the server-list MOTD for unknown players at config node "MOTD.unknown".
 */
public class lpu implements CommandExecutor{
	
	private GetSetConfig config;
	public ChatColors c;
	
	public lpu(Main instance) {
		this.config = new GetSetConfig(instance);
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		if(CommandLabel.equalsIgnoreCase("LPU")){
			
			String node = "MOTD.unknown";
			
			// llama.motdunknown is the same node /lpk checks.
			if(!sender.hasPermission("llama.motdunknown")) {
				sender.sendMessage(c.red() + "You do not have access to that command.");
				return true;}

			if (args.length == 0) {
				sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lpu motd"+c.green()+
						" - Sets MOTD for unknown players.");
				sender.sendMessage(c.green() + "Example: " + c.yellow() + "/lpu &iWelcome to our server!");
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
		
			// Arguments are joined with a space after each one. For example, ["&iWelcome", "back"]
			// becomes "&iWelcome back ".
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
						+" in the config.");
				return true;
			}
			// The value is saved to disk before it is read back, so the echoed text is the stored
			// value.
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
			// yourMOTD keeps its raw & codes. Only motd, shown in the next message, has & replaced
			// by the section sign.
			sender.sendMessage(c.green() + "Setting MOTD for unknown players: "
							+ c.yellow() + yourMOTD);
			sender.sendMessage(c.green() + "Your MOTD "+c.underline()+ "should" +c.green()+ " display as: " + motd);
			
			
			return true;}

		return false;
	
	}
}
