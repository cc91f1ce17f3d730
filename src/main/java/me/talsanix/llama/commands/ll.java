/*
 * Lets a player with llama.logins act on the "Logins.player" config list by handing the sender and
 * list path to PlayerToggle.toggleList, which does the work. /las adds "name:1" entries under the
 * same path. Console senders only get a line on standard output.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.PlayerToggle;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ll implements CommandExecutor {

    private PlayerToggle playerToggle;
    public ChatColors c;
    
    public ll(Main plugin) {
        this.playerToggle = new PlayerToggle(plugin);
        this.c = new ChatColors();
        
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        if (CommandLabel.equalsIgnoreCase("LL")) {
        
            /*
             * Ensure the sender is actually a player
             */
            if (sender instanceof Player) {
            
            /*
             * Must have permission to run
             */
                if (!sender.hasPermission("llama.logins")) {
                    sender.sendMessage(c.red() + "You do not have access to that command.");
                    return true;
                }

                // The path must match the one /las writes under, or the toggle and the add would
                // act on different lists.
                playerToggle.toggleList(sender, "Logins.player");
                return true;

            } else {

                /*
                 * From console, just send a nice message
                 */
                System.out.println("[llama] /ll should not be run from the console.");
                return true;
            }
        }
        return false;
    }
}
