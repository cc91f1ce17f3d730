/*
 * Opens another online player's inventory or ender chest in the sender's view, for a player
 * holding llama.inspect. The first argument names the target, and an optional second argument "ec"
 * picks the ender chest. Targets that lack llama.inspect and are not op are not told. Other
 * targets get a message naming the viewer. A failure to open logs to standard output and returns
 * false.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class li implements CommandExecutor {

    public ChatColors c = new ChatColors();
    public li(Main plugin) {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        // Only a player (not the console) can run this command
        if (CommandLabel.equalsIgnoreCase("li") && sender instanceof Player) {
            Player player = (Player) sender;

            // permission node required to use this command
            if (!sender.hasPermission("llama.inspect")) {
                sender.sendMessage(c.red() + "You do not have access to that command.");
                return true;
            }
            
            // Built once because both a missing player argument and a bad second argument reuse
            // it.
            String usage = c.green() + "Usage: " + c.yellow() + "/li <player> " + c.green() + "for inventory or" + c.yellow() + " /li <player> ec" + c.green() + " for ender chest";

            if (args.length == 0) {
                player.sendMessage(usage);
                return true;
            }

            // Get the player target
            Player target = Bukkit.getPlayer(args[0]);
            
            // not logged in? - tell the sender and stop
            if (target == null) {
                player.sendMessage(c.yellow() + args[0] + c.green() + " is not logged in");
                return true;
            }

                
            // Defaults to the inventory: "/li name" opens the inventory, "/li name ec" the ender
            // chest, and "/li name chest" prints usage. Three or more arguments skip the check and
            // open the inventory.
            String chest = "inventory";

                if (args.length == 2) {
                    if (!args[1].equalsIgnoreCase("ec")) {
                        player.sendMessage(usage);
                        return true;
                    }
                    chest = "enderchest";
                }
            
            /* A target that isn't an admin is not told that they are being viewed */ 
            if (!target.hasPermission("llama.inspect") && !target.isOp()) {
                if (chest.equalsIgnoreCase("enderchest")) {
                    // Returns false on failure, which Bukkit answers with the command's usage
                    // text. No viewing message is sent.
                    try {
                    player.openInventory(target.getEnderChest());
                    } catch (Exception e) { System.out.println("[llama] Error 2 executing openInventory.getEnderChest in /li"); return false; }
                } else
                    try {
                    player.openInventory(target.getInventory());
                    } catch (Exception e) { System.out.println("[llama] Error 2 executing openInventory.getInventory in /li"); return false; }
                player.sendMessage(c.green() + "Viewing " + chest + ": " + c.darkgreen() + target.getDisplayName());
                return true;
            }

            if (chest.equalsIgnoreCase("enderchest")) {
                try {
                    player.openInventory(target.getEnderChest());
                    } catch (Exception e) { System.out.println("[llama] Error executing openInventory.getEnderChest in /li"); return false; }
            } else {
                try {
                player.openInventory(target.getInventory());
                } catch (Exception e) { System.out.println("[llama] Error executing openInventory.getInventory in /li"); return false; }
            }
            
            /* Message the target that is an admin */
            target.sendMessage(c.yellow() + player.getDisplayName() + c.green() + " is viewing your " + chest);

            /* Do this regardless in order to display the persons name (if different) */
            player.sendMessage(c.green() + "Viewing " + chest + ": " + c.darkgreen() + target.getDisplayName());
            
            return true;
        }
        // Reached for other labels and for console senders, since the combined check above
        // requires a Player.
        return false;
    }
}
