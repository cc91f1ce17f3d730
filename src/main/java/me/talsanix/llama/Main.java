/*
 * Plugin entry point. On enable, it registers the event listener, writes the default config if
 * none exists, starts Metrics, binds each command name to a handler built around this instance,
 * and schedules the TPS sampler to run every tick. The public fields hold per-player state in
 * memory for code that is handed this instance.
 */
package me.talsanix.llama;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Logger;

import me.talsanix.llama.API.Metrics;
import me.talsanix.llama.API.TPS;
import me.talsanix.llama.commands.color;
import me.talsanix.llama.commands.las;
import me.talsanix.llama.commands.lct;
import me.talsanix.llama.commands.lfind;
import me.talsanix.llama.commands.lh;
import me.talsanix.llama.commands.li;
import me.talsanix.llama.commands.ll;
import me.talsanix.llama.commands.llag;
import me.talsanix.llama.commands.llama;
import me.talsanix.llama.commands.lll;
import me.talsanix.llama.commands.lores;
import me.talsanix.llama.commands.lp;
import me.talsanix.llama.commands.lpk;
import me.talsanix.llama.commands.lpl;
import me.talsanix.llama.commands.lpp;
import me.talsanix.llama.commands.lpu;
import me.talsanix.llama.commands.lrp;
import me.talsanix.llama.commands.lrs;
import me.talsanix.llama.commands.ls;
import me.talsanix.llama.commands.lseen;
import me.talsanix.llama.commands.lts;
import me.talsanix.llama.commands.lvanish;
import me.talsanix.llama.listener.Eventlist;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 
 * A config driven plugin.
 * 
 */
public class Main extends JavaPlugin {

	/**
	 * Starts empty on each enable. Nothing in this class fills or saves it.
	 */
	public final HashSet<String> vanish = new HashSet<>();

	/**
	 * Keys are Player objects, not names.
	 */
	public final HashMap<Player, Long> grapple = new HashMap<>();
	public final HashMap<Player, Boolean> grappleDamage = new HashMap<>();

	/**
	 * Static and shared; classes here log through Main.log with a [llama] prefix.
	 */
	public static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Holds the plugin's jar file, as returned by getFile() when the instance is constructed.
	 */
	public File Update = this.getFile();

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new Eventlist(this), this);
		PluginDescriptionFile pdffile = this.getDescription();
		String Name = pdffile.getName();
		String Version = pdffile.getVersion();
		// saveDefaultConfig copies the bundled config.yml only when no config file exists yet, so
		// the GetSetConfig reads find their nodes on the first run.
		saveDefaultConfig();
		log.info("[" + Name + "] v" + Version + " is enabled.");
		// An IOException from creating or starting Metrics is ignored, so enabling continues and
		// the commands below still get registered.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
		}
		// getCommand returns null for a name that plugin.yml does not declare, and setExecutor
		// would then throw. Every name registered here must therefore be declared there.
		this.getCommand("color").setExecutor(new color(this));
		this.getCommand("llag").setExecutor(new llag(this));
		this.getCommand("las").setExecutor(new las(this));
		this.getCommand("lct").setExecutor(new lct(this));
		this.getCommand("lfind").setExecutor(new lfind(this));
		this.getCommand("lseen").setExecutor(new lseen(this));
		this.getCommand("lh").setExecutor(new lh(this));
		this.getCommand("li").setExecutor(new li(this));
		this.getCommand("ll").setExecutor(new ll(this));
		this.getCommand("lll").setExecutor(new lll(this));
		this.getCommand("llama").setExecutor(new llama(this));
		this.getCommand("lores").setExecutor(new lores(this));
		this.getCommand("lp").setExecutor(new lp(this));
		this.getCommand("lpk").setExecutor(new lpk(this));
		this.getCommand("lpu").setExecutor(new lpu(this));
		this.getCommand("lpl").setExecutor(new lpl(this));
		this.getCommand("lpp").setExecutor(new lpp(this));
		this.getCommand("lrp").setExecutor(new lrp(this));
		this.getCommand("lrs").setExecutor(new lrs(this));
		this.getCommand("ls").setExecutor(new ls(this));
		this.getCommand("lts").setExecutor(new lts(this));
		// The TPS task that follows starts with no delay and repeats every single tick, so TPS.tps
		// is measured from the real tick rate.
		this.getCommand("lvanish").setExecutor(new lvanish(this));

		(new TPS()).runTaskTimer(this, 0, 1);
	}

	/**
	 * Only logs. Nothing held in the fields above is saved when the plugin is disabled.
	 */
	@Override
	public void onDisable() {

		PluginDescriptionFile pdffile = this.getDescription();
		String Name = pdffile.getName();
		String Version = pdffile.getVersion();
		log.info(Name + Version + " is disabled.");
	}

}
