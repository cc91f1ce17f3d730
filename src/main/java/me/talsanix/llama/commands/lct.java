/*
 * Opens a crafting table screen for a player who holds llama.craftingtable; console senders get a
 * line on standard output instead.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lct implements CommandExecutor {

    public ChatColors c = new ChatColors();
    
    public lct(Main plugin) {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

       
        if (cmd.getName().equalsIgnoreCase("lct")) {
            // permission node required to use this command
            if (!sender.hasPermission("llama.craftingtable")) {
                sender.sendMessage(c.red() + "You do not have access to that command.");
                return true;
            }
            if (sender instanceof Player) {
                Player player = (Player) sender;
                // With a null location and force set to true, the workbench opens without a real
                // crafting table block near the player.
                player.openWorkbench(null, true);

                player.sendMessage(c.green() + "Crafting Table!");

                return true;
            }

            // Returns true even here so Bukkit does not also print the usage text.
            System.out.println("[llama] /lct should not be run from the console.");
            return true;

        }
        return false;

    }
}
