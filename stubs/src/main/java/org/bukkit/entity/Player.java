/* Stand-in for the Bukkit 1.8.8 API (stubs/): an online player; Bukkit reaches Entity through HumanEntity and LivingEntity. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface Player extends Entity, CommandSender, OfflinePlayer, ProjectileSource {

	String getDisplayName();

	InetSocketAddress getAddress();

	void playSound(Location location, Sound sound, float volume, float pitch);

	boolean canSee(Player player);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	void setCompassTarget(Location location);

	double getHealthScale();

	void setHealthScale(double scale);

	PlayerInventory getInventory();

	Inventory getEnderChest();

	InventoryView openInventory(Inventory inventory);

	/** A null location means the player's own; force opens it with no workbench there. */
	InventoryView openWorkbench(Location location, boolean force);

	boolean addPotionEffect(PotionEffect effect);

	boolean hasPotionEffect(PotionEffectType type);

	void removePotionEffect(PotionEffectType type);
}
