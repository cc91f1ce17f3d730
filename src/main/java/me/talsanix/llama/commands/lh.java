package me.talsanix.llama.commands;

import java.util.Iterator;
import java.util.List;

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

/**
 * /lh alerts available, online players on Support.player. With a name argument, it alerts only
 * that player.
 */
public class lh implements CommandExecutor {

    private GetSetConfig configReader;
    private IsValidSound soundChecker;
    public ChatColors c;
    
    public lh(Main plugin) {
        this.configReader = new GetSetConfig(plugin);
        this.soundChecker = new IsValidSound(plugin);
        this.c = new ChatColors();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        if (CommandLabel.equalsIgnoreCase("LH")) {

            /*
             * Ensure the sender is actually a player (console cannot do this)
             */
            String reqPlayer;
            if (sender instanceof Player) {

                /*
                 * Ensure the player has permission to run this
                 */
                if (!sender.hasPermission("llama.help")) {
                    sender.sendMessage(c.red() + "You do not have access to that command.");
                    return true;
                }

                Player player = (Player) sender;
                
                // The value has the form "sound,volume,pitch", for example "<sound>,1.0,0.5".
                // Fewer than three fields throws an ArrayIndexOutOfBoundsException, and a field
                // that is not a number throws a NumberFormatException.
                String supportalertsound = configReader.getConfigString("AlertSounds.supportalertsound");
                String[] soundInfo = supportalertsound.split(",");
                Sound supportSound = soundChecker.getSound(player, soundInfo[0]);
                float supportSoundVolume = Float.valueOf(soundInfo[1]);
                float supportSoundPitch = Float.valueOf(soundInfo[2]);

                // This is the same three-field form, played to the requester when nobody is
                // alerted.
                String nosupportalertsound = configReader.getConfigString("AlertSounds.nosupportalertsound");
                String[] nosoundInfo = nosupportalertsound.split(",");
                Sound nosupportSound = soundChecker.getSound(player, nosoundInfo[0]);
                float nosupportSoundVolume = Float.valueOf(nosoundInfo[1]);
                float nosupportSoundPitch = Float.valueOf(nosoundInfo[2]);                

                /*
                 * Ensure we start at 0
                 */
                Integer supportCount = new Integer(0);

                /*
                 * Set when an available support player was online but was not the one named
                 */
                boolean namedSupportMissing = false;
                
                /*
                 * Setup our support list
                 */
                List<String> listOfSupport = null;

                /*
                 * Get the support list from the config
                 */
                listOfSupport = configReader.getConfigStringList("Support.player");
                
                // A missing list stops here before any alert is sent.
                if (listOfSupport == null) {
                    sender.sendMessage(c.red() + "Failed to get list " + c.yellow() + "Support.player" + c.red() + "from the config.");
                    return true;
                }
                
                /*
                 * Search the list for players and online players that are able to take care of this
                 */
                 Iterator<String> iterator = listOfSupport.iterator();

                    while (iterator.hasNext()) {
                        String named = iterator.next();
                        // Entries have the form "name:flag". An entry with no ':' makes the
                        // namePlayer[1] read below throw.
                        String[] namePlayer = named.split(":");
                        String supportName = namePlayer[0];
                        supportName = supportName.trim();

                        /*
                         * Grab an offlineplayer to use for broadcasting before verifying the player is online
                         */
                        OfflinePlayer supportPlayer = Bukkit.getOfflinePlayer(supportName);
                        // Only the flag "1" counts as available. Any other value skips the entry.
                        String yesNo = namePlayer[1];

                        /*
                         * If the player is available and online, continue with our support request
                         */
                        if (yesNo.equals("1") && supportPlayer.isOnline()) {
                            /*
                             * Do we name an exact player?
                             */
                            if (args.length != 0) {
                                /*
                                 * Is that exact player on our list and online?
                                 */
                                if (supportName.equalsIgnoreCase(args[0])) {
                                    // For an online name, getOfflinePlayer hands back the Player
                                    // itself. The isOnline check above is what this cast relies
                                    // on.
                                    Location locplayer = ((Player) supportPlayer).getLocation();
                                    reqPlayer = player.getDisplayName();
                                    ((Player) supportPlayer).sendMessage(c.green() + reqPlayer + " has requested your assistance. ");
                                    ((Player) supportPlayer).sendMessage(c.green() + "Use " + c.yellow() + "/lts" + c.green() + " to toggle requests on or off.");
                                    ((Player) supportPlayer).playSound(locplayer, supportSound, supportSoundVolume, supportSoundPitch);
                                    
                                    /*
                                     * Begin getting information for our sender
                                     */
                                    Location locs = player.getLocation();
                                    player.sendMessage(c.green() + "Alert sent to " + c.yellow() + ((Player) supportPlayer).getDisplayName() + c.green() + ". " + "Use" + c.yellow() + "/ls " + c.green() + " to view the player support list.");
                                    player.playSound(locs, supportSound, supportSoundVolume, supportSoundPitch);

                                    // The first match with the named player ends the search.
                                    // Nobody else is alerted.
                                    return true;
                                } // WE FOUND A SPECIFIC PLAYER!

                                // Keep searching, the named player may come later in the list
                                namedSupportMissing = true;
                                // The flag is set for every other available, online entry. A later
                                // match still wins by returning above.
                                continue;
                            }

                            
                            /* Alert all players that are on the list online. */
                            Location locplayer = ((Player) supportPlayer).getLocation();
                            // With no name, every available, online entry is alerted. A name
                            // listed twice is alerted twice.
                            reqPlayer = player.getDisplayName();
                            ((Player) supportPlayer).sendMessage(c.green() + reqPlayer + " has requested your assistance. ");
                            ((Player) supportPlayer).sendMessage(c.green() + "Use " + c.yellow() + "/lts" + c.green() + " to toggle requests on or off.");
                            ((Player) supportPlayer).playSound(locplayer, supportSound, supportSoundVolume, supportSoundPitch);
                            // This counts only alerted players, for the total shown to the
                            // requester.
                            supportCount = supportCount + 1;
                        }

                    } // end while iterator

                    // The flag is only set when a name was given, so args[0] exists here. The
                    // named player was not reached even though others were available.
                    if (namedSupportMissing) {
                        player.sendMessage(c.red() + args[0] + " is not available or is offline.");
                        return true;
                    }

                    /*
                     * Ensure we found at least one supporting player online -- make sure our player name is blank too.
                     */
                    if (supportCount > 0 && args.length == 0) {
                        // This is reached only with no name given and at least one player alerted.
                        Location locs = player.getLocation();
                        player.sendMessage(c.green() + "Alert sent to " + c.yellow() + supportCount + c.green() + " support players. Use " + c.yellow() + "/ls " + c.green() + "to view the player support list.");
                        player.playSound(locs, supportSound, supportSoundVolume, supportSoundPitch);
                        return true;
                    }

                    // This is reached when nobody was alerted. It includes a named request where
                    // no listed player was both available and online.
                    Location locs = player.getLocation();
                    player.sendMessage(c.red() + "No available online support at this moment.");
                    player.playSound(locs, nosupportSound, nosupportSoundVolume, nosupportSoundPitch);
                    return true;
                }
            // Returning true keeps Bukkit from printing the usage text to the console.
            System.out.println("[llama] /lh should not be run from the console.");
            return true;

            }
        return false;
}
}
