/*
 * Handles server events for the llama plugin by passing work to helper objects that the
 * constructor builds once. When a player quits, the listener clears their vanish entry and
 * rewrites their stored record. On a server-list ping it looks up the pinging address in stored
 * data, alerts permitted players and sets a known or unknown MOTD. On join it tells ops about
 * updates, alerts permitted players, hides vanished players and sends a join MOTD. It also
 * broadcasts configured ore breaks and warns players hit by someone who has health boost when they
 * do not. The quit and join handlers share the plugin's vanish list.
 */
package me.talsanix.llama.listener;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.API.IsValidSound;
import me.talsanix.llama.API.MessageBlockBreak;
import me.talsanix.llama.API.PlayerCheck;
import me.talsanix.llama.API.PlayerRemove;
import me.talsanix.llama.API.PlayerSet;
import me.talsanix.llama.API.PlayerToPing;
import me.talsanix.llama.API.Updater;
import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.potion.PotionEffectType;

/**
 * The handlers run only once an instance is registered with Bukkit's plugin manager, and all of
 * them share the helper fields below.
 */
public class Eventlist implements Listener {

	private PlayerRemove playerRemover;
	private PlayerSet playerStorer;
	private PlayerCheck playerChecker;
	private PlayerToPing pingMatcher;
	private MessageBlockBreak blockBreakMessenger;
	private GetSetConfig configReader;
	private IsValidSound soundResolver;
	public Main plugin;
	public Player p = null;
	public Player arrowVictim;
	public ChatColors c;

	/**
	 * Every helper gets the same plugin instance, and the handlers expect all of them to be set
	 * before any event arrives.
	 */
	public Eventlist(Main plugin) {
		this.plugin = plugin;
		this.pingMatcher = new PlayerToPing(plugin);
		this.playerRemover = new PlayerRemove(plugin);
		this.playerStorer = new PlayerSet(plugin);
		this.playerChecker = new PlayerCheck(plugin);
		this.configReader = new GetSetConfig(plugin);
		this.soundResolver = new IsValidSound(plugin);
		this.blockBreakMessenger = new MessageBlockBreak(plugin);
		this.c = new ChatColors();
	}

	@EventHandler
	public void playerQuitEvent(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// If the player who just quit was vanished, remove them from the vanish list
		// and show them again to every online player that cannot see them
		if (plugin.vanish.contains(event.getPlayer().getName())) {
			plugin.vanish.remove(event.getPlayer().getName());
			// Shows the player who is leaving to each online player who still has them hidden, so
			// no one keeps them hidden after the vanish entry is removed.
			for (Player plr : plugin.getServer().getOnlinePlayers()) {
				if (plr != null && !plr.canSee(event.getPlayer())) {
					plr.showPlayer(player);
				}
			}
		}
		// Time to remove the player's data, then store the updated one
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy");
		Date playerDate = new Date();
		String targetName = player.getName();
		String targetWorld = player.getWorld().getName();
		// Block coordinates are floored to whole numbers, so x=12.7 is stored as 12 and x=-0.3 as
		// -1.
		Integer x = player.getLocation().getBlockX();
		Integer y = player.getLocation().getBlockY();
		Integer z = player.getLocation().getBlockZ();
		// The stored record is colon-separated in this order: name, ip, date, x, y, z, world. The
		// date pattern uses spaces and no colons, and an IPv6 address is stored with "-" for ":".
		String ip = event.getPlayer().getAddress().getAddress().getHostAddress().replace(":", "-");
		// Remove the player's existing entry
		playerRemover.removePlayer(targetName, "Players.player");
		// Store latest info on player
		playerStorer.storePlayer("Players.player", targetName + ":" + ip + ":"
		+ sdf.format(playerDate) + ":" + x + ":" + y + ":" + z + ":" + targetWorld);
	}

	@EventHandler
	public void serverListPingEvent(ServerListPingEvent ping) {
		// This stays null if reading the address throws, and the lookups below then run with a
		// null address.
		String ipaddress = null;
		try {
			ipaddress = ping.getAddress().getHostAddress();
		} catch (Exception e1) {
			System.out.println("[llama] Error getting ipaddress from hostaddress");
		}
		String nameMatch = null;
		String dateMatch = null;
		// Both values are looked up by the same IP: first the alias list, then the last-played
		// date. If the alias lookup throws, both stay null and the unknown MOTD branch is taken.
		try {
			nameMatch = pingMatcher.checkPingToIP(ipaddress, "aliases");
			dateMatch = pingMatcher.checkPingToIP(ipaddress, "dateLastPlayed");
		} catch (Exception e2) {
			System.out.println("[llama] Error matching " + ipaddress + " to name " + nameMatch + " or date " + dateMatch + " from checkPingToIP()");
		}
		for (Player player : Bukkit.getOnlinePlayers()) {
			// An alert goes only to players who have this permission and whose stored ping setting
			// reads "1", and only when an alias was found for the address.
			if (player.hasPermission("llama.pings")) {
				String pingsOn = playerChecker.boolCheck(player, "Pings.player");
				if (pingsOn.equals("1") && nameMatch != "..." && nameMatch != null) {
					String pingalertsound = configReader.getConfigString("AlertSounds.pingalertsound");
					// The setting is split on commas as name,volume,pitch. For example,
					// "NAME,1.0,0.5" resolves the sound from part 0 and plays it at volume 1.0 and
					// pitch 0.5.
					String[] soundInfo = pingalertsound.split(",");
					Sound pingSound = soundResolver.getSound(player, soundInfo[0]);
					float pingSoundVolume = Float.valueOf(soundInfo[1]);
					float pingSoundPitch = Float.valueOf(soundInfo[2]);
					Location loc = player.getLocation();
					player.playSound(loc, pingSound, pingSoundVolume, pingSoundPitch);
					player.sendMessage(c.green() + "ping: " + c.yellow() + ipaddress
							+ c.green() + " Last Seen: " + c.yellow() + dateMatch);
					player.sendMessage(c.green() + " Aliases:" + c.yellow() + nameMatch);
				}
			}
		}
		// If the nameMatch isn't set to "..."
		if (nameMatch != "..." && nameMatch != null) {
			// Together with the next line: "alpha beta " trims to "alpha beta", the last space is
			// at index 5, and "beta" is kept. With no space, lastIndexOf returns -1, so
			// substring(0) keeps the whole alias.
			nameMatch = nameMatch.trim(); // Sometimes nameMatch has a space on the end of it. So get rid of that.
			// nameMatch is a space-separated list of all the aliases associated with the ip.
			// Only the last one is shown, so take the text after the last space.
			nameMatch = nameMatch.substring(nameMatch.lastIndexOf(" ") + 1);
			String motd = null;
			try {
				motd = plugin.getConfig().getString("MOTD.known");
			} catch (Exception e3) {
				System.out.println("[llama] Error getting MOTD for known players ping.");
			}
			// replaceAll takes a regular expression, but "&", "-player" and "-date" have no
			// special characters, so they match literally. Each & becomes the section sign used
			// for formatting codes, and the placeholders take the last alias and the last-played
			// date.
			motd = motd.replaceAll("&", "§");
			motd = motd.replaceAll("-player", nameMatch);
			motd = motd.replaceAll("-date", dateMatch);
			ping.setMotd(motd);
		} else { // Unknown player
			String motd = null;
			try {
				motd = plugin.getConfig().getString("MOTD.unknown");
			} catch (Exception e4) {
				System.out.println("[llama] Error getting MOTD for unknown players ping.");
			}
			// No player is known for this address, so only the & codes are converted and no
			// placeholders are filled.
			motd = motd.replaceAll("&", "§");
			ping.setMotd(motd);
		}
	}

	@EventHandler
	public void playerJoinEvent(PlayerJoinEvent event) {
		// This local p hides the field of the same name, so the handler works only with the
		// joining player.
		Player p = event.getPlayer();
		if (p.isOp()) {
			// The update check runs only for ops and only when this config flag is true. A new
			// Updater is built on each op join.
			if (configReader.getConfigBoolean("NotifyOpsWhenPluginUpdates")) {
			PluginDescriptionFile pdf = plugin.getDescription();
			String localVersion = pdf.getVersion();
			Updater updater = new Updater(plugin, 71137, plugin.Update, Updater.UpdateType.NO_DOWNLOAD, true);
			// The local name is built as "llama v" plus the plugin version and compared with the
			// latest published name. Both the name and its file link are sent only when an update
			// is reported.
			if (updater.shouldUpdate("llama v" + localVersion, updater.getLatestName())) {
				p.sendMessage(c.gold() + "[llama v" + localVersion + " -> " + p.getName() + "] " + c.yellow() + updater.getLatestName() + c.green() + " is available.");
				p.sendMessage(c.aqua() + updater.getLatestFileLink());
			}
			}
		}
		// Notify online players when someone logs in
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.hasPermission("llama.logins")) {
				String loginsOn = playerChecker.boolCheck(player, "Logins.player");
				if (loginsOn.equals("1")) {
					// The joining player's aliases are looked up by their address and sent with
					// the login notice to each player who has logins turned on.
					String ip = event.getPlayer().getAddress().getAddress().getHostAddress();
					String thisOtherPlayers = pingMatcher.checkPingToIP(ip, "aliases");
					String loginalertsound = configReader.getConfigString("AlertSounds.loginalertsound");
					String[] soundInfo = loginalertsound.split(",");
					Sound loginSound = soundResolver.getSound(player, soundInfo[0]);
					float loginSoundVolume = Float.valueOf(soundInfo[1]);
					float loginSoundPitch = Float.valueOf(soundInfo[2]);
					Location loc = player.getLocation();
					player.playSound(loc, loginSound, loginSoundVolume, loginSoundPitch);
					player.sendMessage(c.yellow() + ip + c.green() + " has logged in as "
							+ c.yellow() + event.getPlayer().getDisplayName() + c.green() + ".");
					player.sendMessage(c.green() + "Aliases:" + c.yellow() + thisOtherPlayers);
				}
			}
		}
		// Hide vanished players from a newly joined player without vanish permission.
		if (!p.hasPermission("llama.vanish") && plugin.vanish.size() > 0) {
			// Players with the vanish permission skip this step and keep seeing vanished players.
			// The size check avoids walking the online list when no one is vanished.
			for (Player plr : plugin.getServer().getOnlinePlayers()) {
				if (plugin.vanish.contains(plr.getName())) {
					p.hidePlayer(plr);
				}
			}
		}
		// A missing MOTD.motd entry ends the handler here, after the update, login and vanish
		// steps above have already run.
		String motd = configReader.getConfigString("MOTD.motd");
		if (motd == null) { // If motd is disabled
			return;
		}
		motd = motd.replaceAll("&", "§");
		motd = motd.replaceAll("-player", event.getPlayer().getName());
		p.sendMessage(motd);
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Block ore = event.getBlock();
		// Each ore type has its own config switch, and a broadcast needs both RareOres.broadcast
		// and that ore's switch to be true. Each ore passes its own colour, and redstone counts in
		// both its normal and glowing block forms.
		if (ore.getType() == Material.DIAMOND_ORE) {
			if (configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.diamond")) {
				blockBreakMessenger.broadcastRareOreFound(player, ore, c.aqua());
			}
		} else if (ore.getType() == Material.EMERALD_ORE) {
			if (configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.emerald")) {
				blockBreakMessenger.broadcastRareOreFound(player, ore, c.green());
			}
		} else if (ore.getType() == Material.REDSTONE_ORE || ore.getType() == Material.GLOWING_REDSTONE_ORE) {
			if (configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.redstone")) {
				blockBreakMessenger.broadcastRareOreFound(player, ore, c.red());
			}
		} else if (ore.getType() == Material.LAPIS_ORE) {
			if (configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.lapis")) {
				blockBreakMessenger.broadcastRareOreFound(player, ore, c.blue());
			}
		} else if (ore.getType() == Material.IRON_ORE) {
			if (configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.iron")) {
				blockBreakMessenger.broadcastRareOreFound(player, ore, c.gray());
			}
		} else if (ore.getType() == Material.COAL_ORE) {
			if (configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.coal")) {
				blockBreakMessenger.broadcastRareOreFound(player, ore, c.darkgray());
			}
		} else if (ore.getType() == Material.GOLD_ORE) {
			if (configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.gold")) {
				blockBreakMessenger.broadcastRareOreFound(player, ore, c.gold());
			}
		}
	}
	
	@EventHandler
	public void playerDamage(EntityDamageByEntityEvent event)
	{
		// The attacker stays null and the flag stays false unless the damager is a player or a
		// potion or arrow shot by a player, so other damage never sends the notice.
		Player attacker = null;
		boolean attackerPotionEffect = false;
		if (event.getDamager() instanceof Player)
		{	
			attacker = (Player)event.getDamager();
			attackerPotionEffect = attacker.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
		}
		else if (event.getDamager() instanceof org.bukkit.entity.ThrownPotion)
		{
			org.bukkit.entity.ThrownPotion potion = (org.bukkit.entity.ThrownPotion)event.getDamager();
			if (potion.getShooter() instanceof Player)
			{
				attacker = (Player)potion.getShooter();
				attackerPotionEffect = attacker.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
			}
		}
		else if (event.getDamager() instanceof org.bukkit.entity.Arrow)
		{
			org.bukkit.entity.Arrow arrow = (org.bukkit.entity.Arrow)event.getDamager();
			if (arrow.getShooter() instanceof Player)
			{
				attacker = (Player)arrow.getShooter();
				attackerPotionEffect = attacker.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
			}
		}
		if (event.getEntity() instanceof Player)
		{
			Player victim = (Player)event.getEntity();
			boolean victimPotionEffect = victim.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
			// The notice is sent only when the attacker has health boost and the victim does not.
			// If both have it, or neither does, nothing is sent.
			if (attackerPotionEffect && !victimPotionEffect)
			{
				victim.sendMessage(c.darkred() + "[Attacker] " + c.red() + attacker.getName()
						+ c.green() + " has enhancements enabled.");
				victim.sendMessage(c.green() + "Type " + c.yellow() + "/lpp " + c.green()
						+ "to enable your own.");
			}
		}
	}
}
