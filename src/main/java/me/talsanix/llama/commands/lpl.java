package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Sets the login MOTD at config node "MOTD.motd".
 */
public class lpl implements CommandExecutor{
	
	private GetSetConfig config;
	public ChatColors c;
	
	public lpl(Main instance) {
		this.config = new GetSetConfig(instance);
		this.c = new ChatColors();
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		if(CommandLabel.equalsIgnoreCase("LPL")){
			
			String node = "MOTD.motd";
			
			// Permission is checked only after the label matches, so other labels return false
			// without a permission message.
			if(!sender.hasPermission("llama.motdlogin")) {
				sender.sendMessage(c.red() + "You do not have access to that command.");
				return true;}

			if (args.length == 0) {
				sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lpl motd"+c.green()+
						" - Sets player login MOTD.");
				sender.sendMessage(c.green() + "Example: " + c.yellow() + "/lpl &iHello -player");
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
		
			// Arguments are joined with a space after each one. For example, ["&iHello",
			// "-player"] becomes "&iHello -player ".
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
				sender.sendMessage(c.red() + "Failed to set player login motd "	+ c.yellow() + motd	+ c.red()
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
				sender.sendMessage(c.red() + "Failed to get player login motd " + c.yellow() + motd + c.red()
					+ "from the config.");
				return true;
			}
			//Success.
			motd = motd.replaceAll("&", String.valueOf('\u00A7'));
			// The stored MOTD keeps its raw & codes. Only the preview string in the next message
			// has them converted to section signs.
			sender.sendMessage(c.green() + "Setting player login MOTD: "
							+ c.yellow() + yourMOTD);
			sender.sendMessage(c.green() + "Your MOTD "+c.underline()+ "should" +c.green()+ " display as: " + motd);
			
			
			return true;}

		return false;
	
	}
}
