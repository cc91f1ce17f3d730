/*
 * Tracks players across quits, joins and server-list pings, and sends alerts on ore breaks and PvP
 * hits. On quit, a colon-separated record for the player is written under "Players.player". On
 * ping and join, the aliases and last-played date for an IP are looked up through the ping
 * matcher. Online players whose per-player toggle reads "1" get a sound and chat alert, and a MOTD
 * is set or sent. The handlers share plugin.vanish, a collection of UUID strings that is read on
 * join and pruned on quit, and they use helper objects that the constructor builds from one plugin
 * instance.
 */
package me.talsanix.llama.Events;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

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
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.potion.PotionEffectType;

public class Events implements Listener {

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
	 * Every helper is bound to the same plugin instance; ChatColors is the only one built without
	 * it.
	 */
	public Events(Main plugin) {
		this.plugin = plugin;
		pingMatcher = new PlayerToPing (plugin);
		playerRemover = new PlayerRemove(plugin);
		playerStorer = new PlayerSet(plugin);
		playerChecker = new PlayerCheck(plugin);
		configReader = new GetSetConfig(plugin);
		soundResolver = new IsValidSound(plugin);
		blockBreakMessenger = new MessageBlockBreak(plugin);
		c = new ChatColors();
	}

	@EventHandler
	public void playerQuitEvent(PlayerQuitEvent event){
		Player p = event.getPlayer();
		String sUUID = p.getUniqueId().toString();
		// Every later read in this handler goes through this UUID lookup rather than through p.
		Player pUUID = Bukkit.getServer().getPlayer(UUID.fromString(sUUID));
		// A vanished player who quits is dropped from plugin.vanish and shown again to each online
		// player who could not see them.
		if(plugin.vanish.contains(sUUID)){
			plugin.vanish.remove(sUUID);
			for(Player plr : plugin.getServer().getOnlinePlayers()){
	    		if (plr != null) { if(!plr.canSee(pUUID)) plr.showPlayer(pUUID); }
	    	}
		}
		// NAME:uuid:ip:date:x:y:z:world
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy");
		Date playerDate = new Date();
		String targetWorld = pUUID.getWorld().getName();
		Integer x = pUUID.getLocation().getBlockX();
		Integer y = pUUID.getLocation().getBlockY();
		Integer z = pUUID.getLocation().getBlockZ();
		// The record uses colons as separators, so the colons in an IPv6 address become dashes;
		// for example "::1" is stored as "--1".
		String ip = pUUID.getAddress().getAddress().getHostAddress().replace(":", "-");
		// The entry for this name is removed before the new record is stored; the date field
		// follows the day-of-week, month, day, year pattern above.
		playerRemover.removePlayer(pUUID.getName(), "Players.player");
		playerStorer.storePlayer("Players.player", pUUID.getName() + ":" + sUUID + ":" + ip + ":" + sdf.format(playerDate) + ":" + x + ":" + y + ":" + z + ":" + targetWorld);
		}
	
	@EventHandler
	public void serverListPingEvent(ServerListPingEvent ping){
		// If the address cannot be read, ipaddress stays null, and that null is what checkPingToIP
		// receives.
		String ipaddress = null;
		try {
			ipaddress = ping.getAddress().getHostAddress();
		} catch (Exception e1) {
			System.out.println("[llama] Error getting ipaddress from hostaddress");
		}
		String nameMatch = null;
		String dateMatch = null;
		try {
			// The same IP is looked up twice, once for the alias list and once for the last-played
			// date; if the first lookup throws, dateMatch stays null.
			nameMatch = pingMatcher.checkPingToIP(ipaddress, "aliases");
			dateMatch = pingMatcher.checkPingToIP(ipaddress, "dateLastPlayed");
		} catch (Exception e2) {
			System.out.println("[llama] Error matching " + ipaddress + " to name " + nameMatch + " or date " + dateMatch + " from checkPingToIP()");
		}
		for(Player p : plugin.getServer().getOnlinePlayers()){
			String sUUID = p.getUniqueId().toString();
			String pingsOn = playerChecker.boolCheck(p, "Pings.player");
			// Only players whose "Pings.player" toggle reads "1" hear the sound and see the ping
			// details.
			if(pingsOn.equals("1")){
				//	In case there's no name match, prevent error
				if(nameMatch != "..." && nameMatch != null){
					String pingalertsound = configReader.getConfigString("AlertSounds.pingalertsound");
					// The config value is split into sound name, volume and pitch; for example
					// "name,1.0,0.5" gives volume 1.0 and pitch 0.5.
					String[] soundInfo = pingalertsound.split(",");
					Sound pingSound = soundResolver.getSound(p, soundInfo[0]);
					float pingSoundVolume = Float.valueOf(soundInfo[1]);
					float pingSoundPitch = Float.valueOf(soundInfo[2]);
					Location loc = p.getLocation();
					p.playSound(loc, pingSound, pingSoundVolume, pingSoundPitch);
					p.sendMessage(c.green() + "ping: " + c.yellow() + ipaddress + c.green() + " Last Seen: " + c.yellow() + dateMatch);
					p.sendMessage(c.green() + " Aliases:" + c.yellow() + nameMatch);
				}
			}
		}
		// When the alias result is "..." or null, the ping falls through to the unknown-player
		// MOTD.
		if(nameMatch != "..." && nameMatch != null){
			//	Use only the last alias in the MOTD
			nameMatch = nameMatch.trim();
			// Only the text after the last space is kept; for example " Bob Alice" trims to "Bob
			// Alice" and yields "Alice".
			nameMatch = nameMatch.substring(nameMatch.lastIndexOf(" ") + 1);
			String motd = null;
			try {
				motd = plugin.getConfig().getString("MOTD.known");
			} catch (Exception e) {
				System.out.println("[llama] Error getting MOTD for known players ping.");
			}
			// "&" color codes become section signs before "-player" and "-date" are replaced with
			// the last alias and the last-played date.
			motd = motd.replaceAll("&", "§");
			motd = motd.replaceAll("-player", nameMatch);
			motd = motd.replaceAll("-date", dateMatch);
			ping.setMotd(motd);
		}else{
			String motd = null;
			try {
				motd = plugin.getConfig().getString("MOTD.unknown");
			} catch (Exception e) {
				System.out.println("[llama] Error getting MOTD for unknown players ping.");
			}
			// The unknown-player MOTD only gets its color codes converted and has no placeholders.
			motd = motd.replaceAll("&", "§");
			ping.setMotd(motd);
		}
	}

	@EventHandler
	public void playerJoinEvent(PlayerJoinEvent event){
		Player p = event.getPlayer();
		String sUUID = p.getUniqueId().toString();
		Player pUUID = Bukkit.getServer().getPlayer(UUID.fromString(sUUID));
		String slUUID = null;
		Player plUUID = null;
		//Player UUID is an operator and update notifications are enabled
		if(pUUID.isOp()){
			// optional update checking logic...
			if (configReader.getConfigBoolean("NotifyOpsWhenPluginUpdates")) {
				final PluginDescriptionFile pdf = plugin.getDescription();
		        final String localVersion = pdf.getVersion();
		        // When shouldUpdate accepts "llama v" plus the local version against the latest
		        // name, the operator receives that name and the file link.
		        final Updater updater = new Updater(plugin, 71137, plugin.Update, Updater.UpdateType.NO_DOWNLOAD, true);
			    if (updater.shouldUpdate("llama v" + localVersion, updater.getLatestName())) {
			    	pUUID.sendMessage(c.gold() + "[llama v" + localVersion + " -> " + pUUID.getName() + "] " + c.yellow() + updater.getLatestName() + c.green() + " is available.");
			    	pUUID.sendMessage(c.white() + updater.getLatestFileLink());
			    }
			}
			// end optional update checking logic...
		}
		// Each online player whose "Logins.player" toggle reads "1" hears the configured login
		// sound and is told the joining player's IP and aliases.
		for(Player p1 : plugin.getServer().getOnlinePlayers()){
			slUUID = p1.getUniqueId().toString();
			plUUID = Bukkit.getServer().getPlayer(UUID.fromString(slUUID));
			String loginsOn = playerChecker.boolCheck(p1, "Logins.player");
			if(loginsOn.equals("1")){
				// The IP and aliases belong to the joining player p, not to p1, although they are
				// looked up again for each alerted player.
				String ip = p.getAddress().getAddress().getHostAddress();
				String thisOtherPlayers = pingMatcher.checkPingToIP(ip, "aliases");
				String loginalertsound = configReader.getConfigString("AlertSounds.loginalertsound");
				//loginalertsound.split(",") should always return:
				//Arg0: Sound name
				//Arg1: Volume level
				//Arg2: Pitch level
				String[] soundInfo = loginalertsound.split(",");
				// The sound is resolved and played for the alerted player, using the same
				// "name,volume,pitch" layout as the ping sound.
				Sound loginSound = soundResolver.getSound(plUUID, soundInfo[0]);
				float loginSoundVolume = Float.valueOf(soundInfo[1]);
				float loginSoundPitch = Float.valueOf(soundInfo[2]);
				Location loc = plUUID.getLocation();
				plUUID.playSound(loc, loginSound, loginSoundVolume, loginSoundPitch);
				plUUID.sendMessage(c.yellow() + ip + c.green() + " has logged in as " + c.yellow() + event.getPlayer().getDisplayName() + c.green() + ".");
				plUUID.sendMessage(c.green() + "Aliases:" + c.yellow() + thisOtherPlayers);
			}
		}
		// A joining player without llama.vanish has every vanished player hidden from them, while
		// holders of that permission still see vanished players.
		if(!pUUID.hasPermission("llama.vanish") && plugin.vanish.size()>0){
			for(String s : plugin.vanish){
				// Vanish entries are UUID strings, so each one is parsed back to a UUID and
				// resolved to an online Player.
				plUUID = Bukkit.getServer().getPlayer(UUID.fromString(s));
				System.out.println("---vanished: " + plUUID);
				pUUID.hidePlayer(plUUID);
			}
		}
		// A missing "MOTD.motd" ends the join handling here; otherwise color codes are converted
		// and "-player" becomes the joining player's name.
		String motd = configReader.getConfigString("MOTD.motd");
		if(motd == null)
			return;
		motd = motd.replaceAll("&", "§");
		motd = motd.replaceAll("-player", pUUID.getName());
		pUUID.sendMessage(motd);
	}

	//	Block Break Check (for rare enough ores)
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		Player p = event.getPlayer();
		String sUUID = p.getUniqueId().toString();
		Player pUUID = Bukkit.getServer().getPlayer(UUID.fromString(sUUID));
		Block ore = event.getBlock();
		// Each ore is broadcast only when both the master "RareOres.broadcast" flag and that ore's
		// own flag are true, and each ore passes its own chat color.
		if(ore.getType() == Material.DIAMOND_ORE) {
			if(configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.diamond"))
			blockBreakMessenger.broadcastRareOreFound(pUUID, ore, c.aqua());
		}else if(ore.getType() == Material.EMERALD_ORE) {
			if(configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.emerald"))
			blockBreakMessenger.broadcastRareOreFound(pUUID, ore, c.green());
		}else if(ore.getType() == Material.REDSTONE_ORE || ore.getType() == Material.GLOWING_REDSTONE_ORE) {
			if(configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.redstone"))
			blockBreakMessenger.broadcastRareOreFound(pUUID, ore, c.red());
		}else if(ore.getType() == Material.LAPIS_ORE) {
			if(configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.lapis"))
			blockBreakMessenger.broadcastRareOreFound(pUUID, ore, c.blue());
		}else if(ore.getType() == Material.IRON_ORE) {
			if(configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.iron"))
			blockBreakMessenger.broadcastRareOreFound(pUUID, ore, c.gray());
		}else if(ore.getType() == Material.COAL_ORE) {
			if(configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.coal"))
			blockBreakMessenger.broadcastRareOreFound(pUUID, ore, c.darkgray());
		}else if(ore.getType() == Material.GOLD_ORE) {
			if(configReader.getConfigBoolean("RareOres.broadcast") && configReader.getConfigBoolean("RareOres.gold"))
			blockBreakMessenger.broadcastRareOreFound(pUUID, ore, c.gold());
		}
	}
	
	//
	// Player Damaged in PvP or Arrow Event Listener
	//
	// If attacker has HEALTH_BOOST
	// and the victim doesn't have HEALTH_BOOST
	// then tell the victim that the attacker has enhancements enabled
	@EventHandler
	public void playerDamage(EntityDamageByEntityEvent event){
		Player attacker = null;
		boolean attackerPotionEffect = false;
		// An attacker is found for direct player hits and for thrown potions or arrows shot by a
		// player; any other damager leaves attacker null and the flag false.
		if(event.getDamager() instanceof Player){
			attacker = (Player)event.getDamager();
			attackerPotionEffect = attacker.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
			}
		else if (event.getDamager() instanceof ThrownPotion) {
			ThrownPotion potion = (ThrownPotion)event.getDamager();
			if (potion.getShooter() instanceof Player) {
				attacker = (Player) potion.getShooter();
				attackerPotionEffect = attacker.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
				}
		}
		else if (event.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow)event.getDamager();
			if (arrow.getShooter() instanceof Player) {
				attacker = (Player) arrow.getShooter();
				attackerPotionEffect = attacker.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
				}
		}
		// Only player victims are checked; damage to any other entity sends no message.
		if(event.getEntity() instanceof Player){
			Player victim = (Player)event.getEntity();
			boolean victimPotionEffect = victim.hasPotionEffect(PotionEffectType.HEALTH_BOOST);
			// The warning is sent only when the attacker has HEALTH_BOOST and the victim lacks it;
			// attacker is non-null here because the flag is only set after attacker is assigned.
			if(attackerPotionEffect && !victimPotionEffect){
				victim.sendMessage(c.darkred() + "[Attacker] " + c.red() + attacker.getName() + c.green() + " has enhancements enabled.");
				victim.sendMessage(c.green() + "Type " + c.yellow() + "/lpp " + c.green() + "to enable your own.");
				return;
				}
			}
		}

}
