/*
 * Handles the support request command: a player with the help permission alerts every online
 * player flagged as available on the configured support list, or only one named player when an
 * argument is given. The method first reads two sounds from the config. One is played on a
 * successful alert and the other when nobody is reached. It then walks the support list entries,
 * messaging each match and playing the alert sound to them. The requester gets a summary back, or
 * the no-support message when no alert was sent.
 */
package me.talsanix.llama.Commands;

import java.util.List;
import java.util.UUID;

import me.talsanix.llama.API.ChatColors;
import me.talsanix.llama.API.GetSetConfig;
import me.talsanix.llama.API.IsValidSound;
import me.talsanix.llama.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

//  /lh pings and alerts current players on the support list
class lh implements CommandExecutor{
  private GetSetConfig config;
  private IsValidSound soundChecker;
  public ChatColors c;

  public lh(Main instance){
    config = new GetSetConfig(instance);
    soundChecker = new IsValidSound(instance);
    c = new ChatColors();
  }

  /**
   * Suppresses the deprecation warnings from the Integer constructor and the name-based
   * getOfflinePlayer lookup used below.
   */
  @SuppressWarnings("deprecation")
  @Override
  public boolean onCommand(CommandSender sender, Command cmd,
      @SuppressWarnings("unused") String CommandLabel, @SuppressWarnings("unused") String[] args) {
  //lh is the player support request command.
  if (CommandLabel.equalsIgnoreCase("LH")) {
    // Console senders have no location to play sounds at, so they are turned away before the
    // Player cast; returning true keeps Bukkit from printing the command usage.
    if (!(sender instanceof Player)) {
      System.out.println("[llama] /lh should not be run from the console.");
      return true;
    }
    if (!sender.hasPermission("llama.help")){
      sender.sendMessage(c.red() + "You do not have access to that command.");
      return true;
    }
    //load the alert sounds (name,volume,pitch) from the config
    Player p = (Player) sender;
    String sUUID = p.getUniqueId().toString();
    Player pUUID = Bukkit.getServer().getPlayer(UUID.fromString(sUUID));
    Sound supportSound;
    float supportSoundVolume;
    float supportSoundPitch;

    String supportalertsound = config.getConfigString("AlertSounds.supportalertsound");
    String[] soundInfo = supportalertsound.split(",");


    // Each sound setting is a comma-separated name, volume and pitch, so a value like name,1.0,0.5
    // plays at volume 1.0 and pitch 0.5; fewer than three parts throws an index error, and a
    // non-numeric volume or pitch throws a NumberFormatException.
    supportSound = soundChecker.getSound(p, soundInfo[0]);
    supportSoundVolume = Float.valueOf(soundInfo[1]);
    supportSoundPitch = Float.valueOf(soundInfo[2]);

    String nosupportalertsound = config.getConfigString("AlertSounds.nosupportalertsound");
    String[] nosoundInfo = nosupportalertsound.split(",");

    Sound nosupportSound;
    float nosupportSoundVolume;
    float nosupportSoundPitch;

    nosupportSound = soundChecker.getSound(p, nosoundInfo[0]);
    nosupportSoundVolume = Float.valueOf(nosoundInfo[1]);
    nosupportSoundPitch = Float.valueOf(nosoundInfo[2]);

    Integer supportCount = new Integer(0);
    List<String> listOfSupport = null;
    listOfSupport = config.getConfigStringList("Support.player");

    // A missing list is reported to the requester instead of being looped over as null.
    if (listOfSupport == null){
      p.sendMessage(c.red() + "Failed to get list " + c.yellow() + "Support.player"
          + c.red() + "from the config.");
      return true;
    }
    for (String named : listOfSupport){
      // Entries are UUID:flag strings; only flag 1 marks a player as taking requests, and the UUID
      // part is trimmed before it is parsed.
      String[] namePlayer = named.split(":");
      String listUUID = namePlayer[0];
      listUUID = listUUID.trim();
      OfflinePlayer pl = Bukkit.getServer().getOfflinePlayer(UUID.fromString(listUUID));
      String yesNo = namePlayer[1];
      // Offline or unflagged entries are skipped and not counted.
      if (yesNo.equals("1") && pl.isOnline()){
        Player plUUID = (Player) pl;
      // With an argument, a listed player whose UUID matches the named player is alerted alone and
      // the method returns. Entries that do not match are skipped.
      if (args.length != 0){
          // The argument is resolved by name to a UUID, which is compared case-insensitively with
          // the listed UUID text.
          OfflinePlayer argspl = Bukkit.getServer().getOfflinePlayer(args[0]);
          String argUUID = argspl.getUniqueId().toString();
          if (listUUID.equalsIgnoreCase(argUUID)){
            Location locplayer = plUUID.getLocation();
            String reqPlayer = pUUID.getDisplayName();
            plUUID.sendMessage(c.green() + reqPlayer + " has requested your assistance. ");
            plUUID.sendMessage(c.green() + "Use " + c.yellow()
                + "/lts" + c.green() + " to toggle requests on or off.");
            plUUID.playSound(locplayer, supportSound, supportSoundVolume,
                supportSoundPitch);
            Location locs = pUUID.getLocation();
            pUUID.sendMessage(c.green() + "Alert sent to " + c.yellow()
                + plUUID.getDisplayName() + c.green()
                + ". Use " + c.yellow() + "/ls "
                + c.green() + "to view the player support list.");
            pUUID.playSound(locs, supportSound, supportSoundVolume, supportSoundPitch);
            return true;
          }
          continue;
      }
          Location locplayer = plUUID.getLocation();
          String reqPlayer = pUUID.getDisplayName();
          plUUID.sendMessage(c.green() + reqPlayer + " has requested your assistance. ");
          plUUID.sendMessage(c.green() + "Use " + c.yellow()
              + "/lts" + c.green() + " to toggle requests on or off.");
          plUUID.playSound(locplayer, supportSound, supportSoundVolume,
              supportSoundPitch);
          // Counts only players actually alerted, which decides between the summary and the
          // no-support reply.
          supportCount = new Integer(supportCount+1);
        }
      }
    // The count summary is only sent without an argument. With an argument that matched no entry,
    // nobody was alerted and the sender gets the no-support message.
    if (supportCount > 0 && args.length == 0){
      Location locs = pUUID.getLocation();
      pUUID.sendMessage(c.green() + "Alert sent to " + c.yellow()
          + supportCount + c.green()
          + " support players. Use " + c.yellow() + "/ls "
          + c.green() + "to view the player support list.");
      pUUID.playSound(locs, supportSound, supportSoundVolume, supportSoundPitch);
        return true;
    }
    // Also reached when no listed player is both flagged and online.
    Location locs = pUUID.getLocation();
    pUUID.sendMessage(c.red() + "No available online support at this moment.");
    pUUID.playSound(locs, nosupportSound, nosupportSoundVolume, nosupportSoundPitch);
    return true;
  }
    // Returning false for any other label lets Bukkit show the command's usage text.
    return false;
  }
}
