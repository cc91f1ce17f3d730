package me.talsanix.llama.commands;

import java.util.List;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.API.PlayerRemove;
import me.talsanix.llama.Main;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /las puts a player on the Logins, Pings or Support list with the flag 1, so the player is shown
 * as available.
 */
public class las implements CommandExecutor {

    private PlayerRemove playerRemover;
    private GetSetConfig configReader;
    public ChatColors c;
    
    public las(Main plugin) {
        this.playerRemover = new PlayerRemove(plugin);
        this.configReader = new GetSetConfig(plugin);
        this.c = new ChatColors();
        
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        if (CommandLabel.equalsIgnoreCase("LAS")) {
        
            /*
             * Check for proper permission
             */
            if (!sender.hasPermission("llama.addsupport")) {
                sender.sendMessage(c.red() + "You do not have access to that command.");
                return true;
            }

            /*
             * We need both the playername and the list
             */
            if (args.length != 2) {
                sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/las <playername> <Logins:Pings:Support>");
                return true;
            }

            /*
             * Check that the list is valid
             */
            if (!args[1].equalsIgnoreCase("support") && !args[1].equalsIgnoreCase("logins") && !args[1].equalsIgnoreCase("pings")) {
                sender.sendMessage(c.red() + "Invalid list: " + c.yellow() + args[1]);
                return true;
            }

            String targetName = args[0];
            // The check above ignores case, so the name is lowered before capitalize raises the
            // first letter. For example, "SUPPORT" becomes "Support" and the path is "Support.player".
            String listName = WordUtils.capitalize(args[1].toLowerCase());
            // The lookup is only used for the notice below. The list is edited by the typed name
            // whether or not that player is online.
            Player player = Bukkit.getPlayerExact(targetName);

            // This first read only proves the list exists before any entry is removed.
            List<String> listOfSupport = configReader.getConfigStringList(listName + ".player");

            if (listOfSupport == null) {
                sender.sendMessage(c.red() + "Failed to get list " + c.yellow() + listName + ".player" + c.red() + " from the config.");
                return true;
            }

            /*
             * Remove any existing entry for the player, then read the list again
             */
            playerRemover.removePlayer(targetName, listName + ".player");
            
            // The list is read again so the new entry goes onto the list as it stands after the
            // removal. Reusing the earlier copy could carry the old entry along and leave the
            // player listed twice.
            listOfSupport = configReader.getConfigStringList(listName + ".player");
            
            if (listOfSupport == null) {
                // Entries have the form "name:flag", and "1" marks the player as available.
                sender.sendMessage(c.red() + "Failed to get list " + c.yellow() + args[1] + c.red() + "from the config.");
                return true;
            }        

            /*
             * Add the player at the end of the list, marked as available
             */
            listOfSupport.add(targetName + ":1");

            /*
             * Push the string values back into our list
             */
            boolean setSuccess = configReader.setConfigStringList(listName + ".player", listOfSupport);

            // A failed set is reported and ends the command, so nobody is told of an add.
            if (!setSuccess) {
                sender.sendMessage(c.red() + "Failed to set list " + c.yellow() + args[1] + c.red() + "into the config.");
                return true;
            }

            /*
             * Save and reload our data into memory
             */
            configReader.saveConfig();
            // Reloading after the save makes later reads see what was just written.
            configReader.reloadConfig();

            /*
             * Alert the player they have been added, and alert the sender for success
             */
            if (player != null) {
                // The target is told only when getPlayerExact found an online match for the name.
                player.sendMessage(c.yellow() + sender.getName() + c.green() + " has added you to the " + listName + " list.");
            }

            sender.sendMessage(c.green() + "Added " + c.yellow() + targetName + c.green() + " to the " + listName + " list.");
            return true;
        }

        return false;
    }
}
