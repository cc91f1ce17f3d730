/*
 * Handles the login list command: a player whose Logins.player entry is stored as UUID:1:name or
 * UUID:0:name has that entry passed to the toggle helper. Anyone else is told they are not on the
 * list.
 */
package me.talsanix.llama.Commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.API.PlayerToggle;
import me.talsanix.llama.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

//     /ll toggles the sender's entry on the Logins list
class ll implements CommandExecutor {
  private PlayerToggle toggle;
  public ChatColors c;
  private GetSetConfig config;

  public ll(Main instance) {
    toggle = new PlayerToggle(instance);
    c = new ChatColors();
    config = new GetSetConfig(instance);
  }

@Override
public boolean onCommand(CommandSender sender, Command cmd,
    @SuppressWarnings("unused") String CommandLabel, @SuppressWarnings("unused") String[] args) {
  if (CommandLabel.equalsIgnoreCase("LL")){
    if (!(sender instanceof Player)){
    System.out.println("[llama] /ll should not be run from the console.");
    return true;
  }
  Player p = (Player) sender;
  String sUUID = p.getUniqueId().toString();
  // Both checks match the whole string, including the current name, so an entry saved under
  // another name counts as absent.
  if (!config.getConfigStringList("Logins.player").contains(sUUID + ":1:" + p.getName())) {
    if (!config.getConfigStringList("Logins.player").contains(sUUID + ":0:" + p.getName())) {
      p.sendMessage(c.red() + "You are not on that list.");
      return true;
    }
  }
  toggle.toggleList(p, "Logins.player");
  //player UUID string, then the config list to toggle it in
  return true;
  }
// Other labels return false so Bukkit shows the usage text.
return false;
}
}
