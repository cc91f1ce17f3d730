/* Stand-in for the Bukkit 1.8.8 API (stubs/): runs a command; false asks for the usage text. */
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
