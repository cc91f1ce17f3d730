/*
 * Toggles a set of long-lasting potion effects for a player with llama.abilities. The presence of
 * HEALTH_BOOST decides the direction. Without it, the player gets a health scale of 40 plus health
 * boost, speed and regeneration. With it, those three effects are removed and a health scale of 21
 * or more is set back to 20. A drink sound plays either way, at pitch 1 when granting and 10 when
 * removing.
 */
package me.talsanix.llama.commands;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.Main;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class lpp implements CommandExecutor{
	
	public ChatColors c = new ChatColors();
	
	/**
	 * The plugin instance is ignored; this executor keeps no state between calls.
	 */
	public lpp(Main instance) {
	}

	public  boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		if(CommandLabel.equalsIgnoreCase("LPP")&& sender instanceof Player){
			
			if(!sender.hasPermission("llama.abilities")){
				sender.sendMessage(c.red() + "You do not have access to that command.");
				return true;}
			
			//give the player the enhanced abilities, or take them away if they already have them.
			Player player = ((Player) sender);
			// The scale is read before any change, so the removal branch compares the scale the
			// player had when the command ran.
			Double phScale = player.getHealthScale();
			Boolean hasPotionEffect = player.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
			
			// HEALTH_BOOST alone is the marker. A player with speed or regeneration from elsewhere
			// but no health boost is treated as not enhanced and receives all three.
			if (hasPotionEffect.equals(false)){
				
				player.setHealthScale(40.0);
				//set the player to practically permanent levels of ability (effect lvl 0).
				player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 1000000000, 0));
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000000000, 0));
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1000000000, 0));
				sender.sendMessage(c.green()+"You now have the speed and health of a llama!");
				Location loc = player.getLocation();
				player.playSound(loc, Sound.DRINK, 10, 1);
				sender.sendMessage(c.green()+"Type"+ c.yellow() + 
						" /lpp " +	c.green() + "to toggle on or off.");
				return true;
			}
			
			// Only scales of 21 or more are reset, so a lower custom scale is left as it was.
			if (phScale >= 21.0) {
				player.setHealthScale(20.0);}
			// Each effect is removed only if it is present, so a player who has already lost speed
			// or regeneration is still handled without error.
			if (player.hasPotionEffect(PotionEffectType.HEALTH_BOOST)) {
				player.removePotionEffect(PotionEffectType.HEALTH_BOOST);}
			if (player.hasPotionEffect(PotionEffectType.SPEED)) {
				player.removePotionEffect(PotionEffectType.SPEED);}
			if (player.hasPotionEffect(PotionEffectType.REGENERATION)) {
				player.removePotionEffect(PotionEffectType.REGENERATION);}
			Location loc = player.getLocation();
			player.playSound(loc, Sound.DRINK, 10, 10);
			sender.sendMessage(c.yellow() + "Speed and health enhancements removed.");

			return true;} 

		return false;
	
	}
}
