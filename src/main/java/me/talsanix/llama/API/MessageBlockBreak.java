/*
 * Announces to online players that someone mined a block, showing the block's material name in the
 * given colour.
 */
package me.talsanix.llama.API;

import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class MessageBlockBreak {
	
	private GetSetConfig config;
	public ChatColors c;
	
	public MessageBlockBreak(Main plugin) {
		this.config = new GetSetConfig(plugin);
		this.c = new ChatColors();
	}

	@SuppressWarnings("deprecation")
	public void broadcastRareOreFound(Player player, Block block, ChatColor color) {

		Location locBlock = block.getLocation();
		// The material's enum name, for example DIAMOND_ORE, is shown as is.
		String blockName = block.getType().toString();
		Integer x = locBlock.getBlockX();
		Integer y = locBlock.getBlockY();
		Integer z = locBlock.getBlockZ();

		// A player needs llama.info to see anything. Those who also have llama.ores get the
		// block's coordinates. The rest get only the name, and only when RareOres.staffonly is
		// false.
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (p.hasPermission("llama.info")) {
				if (p.hasPermission("llama.ores")) {
					p.sendMessage(c.green() + player.getDisplayName()
							+ c.green() + " mined " + color + blockName
							+ c.green() + " at " + c.yellow() + "X:"
							+ x + c.yellow() + " Y:" + y + c.yellow()
							+ " Z:" + z);
				} else {
					// Read again for each recipient without that permission, so the value comes
					// from the configuration as it stands at broadcast time.
					boolean staffOnly = this.config
							.getConfigBoolean("RareOres.staffonly");
					if (!staffOnly) {
						p.sendMessage(c.green() + player.getDisplayName()
								+ c.green() + " mined " + color
								+ blockName);
					}
				}
			}
		}

	}
}
