/*
 * Handles the inventory inspect command: a player with the inspect permission opens an online
 * target's inventory, or their ender chest when the second argument is ec. The target is looked up
 * by name and then again by UUID, and if either lookup fails the player is reported as not logged
 * in. Targets who lack the inspect permission and are not operators are opened silently. Other
 * targets are also told who is viewing them.
 */
package me.talsanix.llama.Commands;

import java.util.UUID;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

//     /li allows sender to view target's inventory or ender chest
class li implements CommandExecutor{
  public ChatColors c = new ChatColors();

  public li(Main instance){
  }

@Override
public boolean onCommand(CommandSender sender, Command cmd, @SuppressWarnings("unused") String CommandLabel, @SuppressWarnings("unused") String[] args) {
  //li = /li to view a player's inventory
  if (CommandLabel.equalsIgnoreCase("li")){
      if (!(sender instanceof Player)){
        System.out.println("[llama] /li should not be run from the console.");
        return true;
      }
      if (!sender.hasPermission("llama.inspect")){
        sender.sendMessage(c.red() + "You do not have access to that command.");
        return true;
      }
      //convert your player UUID string to UUID
      Player p = (Player) sender;
      String sUUID = p.getUniqueId().toString();
      Player pUUID = Bukkit.getServer().getPlayer(UUID.fromString(sUUID));
      // Shown for no arguments and for a second argument other than ec; arguments past the second
      // are ignored.
      String usage = c.green() + "Usage: " + c.yellow() + "/li <player> "
      + c.green() + "for inventory or" + c.yellow() + " /li <player> ec"
      + c.green() + " for ender chest";
      if (args.length == 0) {
        pUUID.sendMessage(usage);
        return true;
      }
      String chest = ""; //chest is the chest type we are going to open - for colored string
      // Only online players are found, so offline targets cannot be inspected.
      Player target = Bukkit.getPlayer(args[0]);
      if (target == null){
        pUUID.sendMessage(c.yellow() + args[0] + c.green() + " is not logged in");
        return true;
      }
      String slUUID = target.getUniqueId().toString();
      Player plUUID = Bukkit.getServer().getPlayer(UUID.fromString(slUUID));
      if (plUUID == null){
        pUUID.sendMessage(c.yellow() + args[0] + c.green() + " is not logged in");
        return true;
      }
      // Defaults to the inventory, so /li <player> opens the main inventory and /li <player> ec
      // opens the ender chest.
      chest = "inventory";
      if (args.length == 2){
        if (!args[1].equalsIgnoreCase("ec")){
          pUUID.sendMessage(usage);
          return true;
        }
        chest = "enderchest";
        }
      // Ordinary targets are viewed without a notice; only inspectors and operators learn they are
      // being watched.
      if (!plUUID.hasPermission("llama.inspect") && !plUUID.isOp()){
        if (chest.equalsIgnoreCase("enderchest")){
            try {
              pUUID.openInventory(plUUID.getEnderChest());
            } catch (Exception e) {
              System.out.println("[llama] Error 2 executing openInventory.getEnderChest in /li");
              return false;
            }
          } else {
            try {
              pUUID.openInventory(plUUID.getInventory());
            } catch (Exception e) {
              System.out.println("[llama] Error 2 executing openInventory.getInventory in /li");
              return false;
            }
          }
          pUUID.sendMessage(c.green() + "Viewing "
              + chest + ": " + c.darkgreen() + target.getDisplayName());
        return true;
      }
      if (chest.equalsIgnoreCase("enderchest")){
          try {
            pUUID.openInventory(target.getEnderChest());
          } catch (Exception e) {
            System.out.println("[llama] Error executing openInventory.getEnderChest in /li");
            return false;
          }
        } else {
          try {
            pUUID.openInventory(target.getInventory());
          } catch (Exception e) {
            System.out.println("[llama] Error executing openInventory.getInventory in /li");
            return false;
          }
        }
        // The target is told the sender's display name before the sender gets the confirmation.
        plUUID.sendMessage(c.yellow() + p.getDisplayName()
            + c.green() + " is viewing your " + chest);
        pUUID.sendMessage(c.green() + "Viewing "
            + chest + ": " + c.darkgreen() + target.getDisplayName());
      return true;
    }
    // Any other label is not handled here.
    return false;
    }
}
