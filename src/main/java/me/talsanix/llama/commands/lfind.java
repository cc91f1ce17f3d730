/*
 * Points a player's compass at another online player's current position, or back at the world
 * spawn with the argument "reset" or "spawn". The sender must be a player with llama.find and give
 * exactly one argument. A compass is added to their inventory first when PlayerHasItem reports
 * none. The location is read once, so the needle stays where the target was when the command ran
 * and the command must be repeated to follow them. Coordinates sent back are whole block
 * coordinates.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.CreateItemStack;
import me.talsanix.llama.API.PlayerHasItem;
import me.talsanix.llama.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class lfind implements CommandExecutor {
    /**
     * Kept for its server handle, which is used to look up the target player by name.
     */
    private Main plugin;
    private PlayerHasItem itemChecker;
    private CreateItemStack itemStackCreator;
    public ChatColors c;
    
    public lfind(Main plugin) {
        this.plugin = plugin;
        this.itemChecker = new PlayerHasItem();
        this.itemStackCreator = new CreateItemStack();
        this.c = new ChatColors();
        
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        if (CommandLabel.equalsIgnoreCase("lfind")) {

            // Now that we know the command is correct,
            // Check if they are a player and not a console
            if (sender instanceof Player) {
                // The argument count is checked before the permission, so a sender without
                // llama.find who types the wrong number of arguments sees the usage line rather
                // than the denial.
                if (args.length != 1) {
                    sender.sendMessage(c.green() + "Usage: " + c.yellow() + "/lfind <player> or /lfind reset");
                    return true;
                }
                // permission node required to use this command
                if (!sender.hasPermission("llama.find")) {
                    sender.sendMessage(c.red() + "You do not have access to that command.");
                    return true;
                }
                Player senderPlayer = (Player) sender;
                // These two words are checked before any player lookup, in any case, so an online
                // player named "reset" or "spawn" cannot be targeted.
                if (args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("spawn")) {
                    // Uses the spawn of the world the sender is standing in.
                    Location spawnTarget = senderPlayer.getWorld().getSpawnLocation();
                    senderPlayer.setCompassTarget(spawnTarget);
                    String spawnWorld = senderPlayer.getWorld().getName();
                    Integer x = spawnTarget.getBlockX();
                    Integer y = spawnTarget.getBlockY();
                    Integer z = spawnTarget.getBlockZ();
                    sender.sendMessage(c.green() + "Compass set to spawn.");
                    senderPlayer.sendMessage(c.green() + "Spawn: " + c.gray() + "X:" + c.yellow() + x + c.gray() + " Y:" + c.yellow() + y + c.gray() + " Z:" + c.yellow() + z + c.green() + " in " + c.yellow() + spawnWorld);
                    return true;
                }
                
                // Get the player target
                Player playerTarget = plugin.getServer().getPlayer(args[0]);
                
                // getPlayer returns null for a name with no online player, so an offline name
                // lands here.
                if (playerTarget == null) {
                    sender.sendMessage(c.yellow() + args[0] + c.green() + " must be logged in to set a compass.");
                    return true;
                
                }

                // check if they have a compass as well
                Boolean hasCompass = itemChecker.hasItem(senderPlayer, new ItemStack(Material.COMPASS));

                // No compass? Give them one
                if (!hasCompass) {
                    ItemStack compass;
                    try {
                        compass = itemStackCreator.createItem(new ItemStack(Material.COMPASS));
                    } catch (Exception e1) {
                        // On failure the command stops before the compass target is changed,
                        // leaving the previous target in place.
                        sender.sendMessage(c.green() + "Unable to give you a Compass");
                        return true;
                    }
                    senderPlayer.getInventory().addItem(compass);
                }

                // all set, set the compass to the target
                senderPlayer.setCompassTarget(playerTarget.getLocation());
                String targetName = playerTarget.getName();
                String targetWorld = playerTarget.getWorld().getName();
                Integer x = playerTarget.getLocation().getBlockX();
                Integer y = playerTarget.getLocation().getBlockY();
                Integer z = playerTarget.getLocation().getBlockZ();
                senderPlayer.sendMessage(c.green() + "Compass set to current location of: " + c.yellow() + targetName);
                senderPlayer.sendMessage(c.green() + "Coordinates: " + c.gray() + "X:" + c.yellow() + x + c.gray() + " Y:" + c.yellow() + y + c.gray() + " Z:" + c.yellow() + z + c.green() + " in " + c.yellow() + targetWorld);
                return true;

            }

            /*
             * Not a player, we can't give a compass to console
             */
            System.out.println("[llama] /lfind should not be run from the console.");
            // Console senders cannot hold a compass, so they only get a line on standard output.
            // Returning true keeps Bukkit from printing usage.
            return true;
            
        }
        return false;
           
    }
}
