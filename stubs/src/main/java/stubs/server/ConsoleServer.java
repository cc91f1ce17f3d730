/* Stand-in for a Minecraft 1.8 server (stubs/): no registry serves one. It loads one plugin as a server loads it
 * from plugins/, reads what people do from standard input, a line each, and prints what they would see:
 *   join <name> <address> [op]        quit <name>               run <name|console> /<command> [args]
 *   grant <name> <node>               move <name> <x> <y> <z>   give <name> <material> [amount]
 *   break <name> <material>           hit <attacker> <victim> [hand|arrow|potion]
 *   ping <address>                    stop
 * Messages show as "[who] text", broadcasts as "[broadcast] text", what happens in the world as "* ...", and the
 * plugin's log lines as they are. */
package stubs.server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Acts as its own plugin manager and scheduler; handle, tick and stop share one lock, so a task
 * never runs while a line is being handled.
 */
public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

	/** Every line printed while the server runs, by the server or by the plugin. */
	public final List<String> output = Collections.synchronizedList(new ArrayList<String>());

	final World world = new StandInWorld("world");
	private final File pluginsFolder;
	private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
	private final Map<String, Set<String>> grants = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final CommandSender console = new Console();
	private final Logger log = Logger.getLogger("Minecraft");
	private final Handler logHandler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			System.out.println(record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
			if (record.getThrown() != null) {
				record.getThrown().printStackTrace();
			}
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};
	private PrintStream systemOut;
	private ScheduledExecutorService ticker;
	private PluginClassLoader loader;
	private long currentTick;
	private volatile boolean running;

	public ConsoleServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar stubs/target/server.jar <plugin jar>");
			System.exit(2);
		}
		ConsoleServer server = new ConsoleServer(new File("plugins"));
		server.start(new File(args[0]), ConsoleServer.class.getClassLoader());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; server.running && (line = in.readLine()) != null;) {
			server.handle(line);
		}
		server.stop();
	}

	/**
	 * Loads the plugin from its jar, or from the parent class loader when the file is a folder, enables it
	 * and starts ticking.
	 */
	public synchronized void start(File pluginFile, ClassLoader parent) throws Exception {
		systemOut = System.out;
		System.setOut(new PrintStream(new Tee(), true, "UTF-8"));
		log.setUseParentHandlers(false);
		log.addHandler(logHandler);
		Bukkit.setServer(this);
		try {
			loader = new PluginClassLoader(parent, this, pluginFile, pluginsFolder);
		} catch (Exception e) {
			restoreOutput();
			throw e;
		}
		running = true;
		JavaPlugin plugin = loader.getPlugin();
		System.out.println("[server] Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			log.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), e);
		}
		ticker = Executors.newSingleThreadScheduledExecutor(task -> {
			Thread thread = new Thread(task, "Server tick");
			thread.setDaemon(true);
			return thread;
		});
		ticker.scheduleAtFixedRate(this::tick, 50, 50, TimeUnit.MILLISECONDS);
	}

	public synchronized void stop() {
		if (!running) {
			return;
		}
		running = false;
		ticker.shutdown();
		System.out.println("[server] Stopping the server");
		try {
			loader.getPlugin().onDisable();
		} catch (RuntimeException e) {
			log.log(Level.SEVERE, "Error occurred while disabling the plugin", e);
		}
		restoreOutput();
		try {
			loader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void restoreOutput() {
		log.removeHandler(logHandler);
		log.setUseParentHandlers(true);
		System.setOut(systemOut);
	}

	/** One line of what people do; see the top of this file. */
	public synchronized void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "join":
				join(words[1], words[2], words.length > 3 && words[3].equalsIgnoreCase("op"));
				break;
			case "quit":
				quit(player(words[1]));
				break;
			case "run":
				dispatch(words[1].equalsIgnoreCase("console") ? console : player(words[1]), line.trim().split("\\s+", 3)[2]);
				break;
			case "grant":
				player(words[1]);
				grants.computeIfAbsent(words[1].toLowerCase(), name -> new HashSet<>()).add(words[2]);
				System.out.println("* " + words[1] + " is granted " + words[2]);
				break;
			case "move":
				StandInPlayer mover = player(words[1]);
				mover.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				System.out.println("* " + mover.getName() + " moves to " + mover.location);
				break;
			case "give":
				player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
				break;
			case "break":
				StandInPlayer miner = player(words[1]);
				Block block = new StandInBlock(miner.getLocation(), Material.valueOf(words[2].toUpperCase()));
				System.out.println("* " + miner.getName() + " breaks " + block.getType() + " at " + block.getLocation());
				callEvent(new BlockBreakEvent(block, miner));
				break;
			case "hit":
				hit(player(words[1]), player(words[2]), words.length > 3 ? words[3] : "hand");
				break;
			case "ping":
				ServerListPingEvent ping = new ServerListPingEvent(InetAddress.getByName(words[1]), "A Minecraft Server");
				callEvent(ping);
				System.out.println("* ping from " + words[1] + " gets the MOTD: " + ping.getMotd());
				break;
			case "stop":
				stop();
				break;
			case "":
				break;
			default:
				throw new IllegalArgumentException("unknown line");
			}
		} catch (Exception e) {
			System.out.println("[server] Cannot do \"" + line.trim() + "\": " + e);
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = online.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void join(String name, String address, boolean op) throws IOException {
		if (online.containsKey(name.toLowerCase())) {
			throw new IllegalArgumentException(name + " is already online");
		}
		// Every player's address has port 25565, where a real client connects from a port of its
		// own.
		StandInPlayer player = new StandInPlayer(this, name, offlineId(name),
				new InetSocketAddress(InetAddress.getByName(address), 25565), op, world.getSpawnLocation());
		online.put(name.toLowerCase(), player);
		System.out.println("* " + name + " joins from " + address + (op ? " (op)" : ""));
		callEvent(new PlayerJoinEvent(player));
	}

	private void quit(StandInPlayer player) {
		System.out.println("* " + player.getName() + " quits");
		callEvent(new PlayerQuitEvent(player));
		online.remove(player.getName().toLowerCase());
		player.online = false;
	}

	private void hit(StandInPlayer attacker, StandInPlayer victim, String how) {
		Entity damager = how.equals("arrow") ? new ShotArrow(attacker) : how.equals("potion") ? new ShotPotion(attacker) : attacker;
		System.out.println("* " + victim.getName() + " is hit by " + attacker.getName() + " (" + how + ")");
		callEvent(new EntityDamageByEntityEvent(damager, victim));
	}

	/** The command's executor runs; an unknown command or one that throws is answered as a server answers it. */
	private void dispatch(CommandSender sender, String typed) {
		String[] words = typed.trim().replaceFirst("^/", "").split("\\s+");
		PluginCommand command = loader.commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			log.log(Level.SEVERE, "Could not run /" + words[0], e);
		}
	}

	boolean granted(String name, String node) {
		return grants.getOrDefault(name.toLowerCase(), Collections.<String>emptySet()).contains(node);
	}

	/** The id a 1.8 server in offline mode gives a name. */
	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void tick() {
		if (!running) {
			return;
		}
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next <= currentTick) {
				task.next += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					log.log(Level.WARNING, "A task threw", e);
				}
			}
		}
	}

	@Override
	public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		// The plugin argument is ignored, and delay and period are raised to at least one tick, so
		// each task here repeats every period until the server stops.
		Task task = new Task(runnable, currentTick + Math.max(1, delay), Math.max(1, period));
		tasks.add(task);
		return task;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found, and handlers run in the order they were registered;
		// Bukkit also takes the listener class's own non-public @EventHandler methods and orders
		// handlers by priority.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException e) {
					log.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to the plugin", e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	public String getVersion() {
		// A fixed text, unlike a real server, whose version names its build and its Minecraft
		// version.
		return "1.8.8-R0.1-SNAPSHOT (console stand-in)";
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// A copy taken at the call; Bukkit returns an unmodifiable view of the online players.
		return new ArrayList<>(online.values());
	}

	@Override
	public Player getPlayer(String name) {
		Player found = online.get(name.toLowerCase());
		if (found != null) {
			return found;
		}
		for (Player player : online.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	@Override
	public Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	@Override
	public Player getPlayer(UUID id) {
		for (Player player : online.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = online.get(name.toLowerCase());
		return player != null ? player : new Offline(name, offlineId(name));
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player player = getPlayer(id);
		return player != null ? player : new Offline(null, id);
	}

	@Override
	public World getWorld(String name) {
		// Only the one world created in this class exists, so any other name gives null.
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public int broadcastMessage(String message) {
		// Prints the message once and sends it to no player, so no player's sendMessage is called;
		// the count is simply everyone online.
		System.out.println("[broadcast] " + message);
		return online.size();
	}

	/** Records each whole line printed, and passes every byte on to the real standard output. */
	private final class Tee extends OutputStream {
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		@Override
		public synchronized void write(int b) {
			systemOut.write(b);
			if (b == '\n') {
				output.add(new String(line.toByteArray(), StandardCharsets.UTF_8));
				line.reset();
			} else if (b != '\r') {
				line.write(b);
			}
		}
	}

	private static final class Task implements BukkitTask {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private static final class Console implements CommandSender {
		@Override
		public void sendMessage(String message) {
			for (String line : message.split("\n")) {
				System.out.println("[console] " + line);
			}
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	private static final class Offline implements OfflinePlayer {
		private final String name;
		private final UUID id;

		Offline(String name, UUID id) {
			this.name = name;
			this.id = id;
		}

		@Override
		public boolean isOnline() {
			return false;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public UUID getUniqueId() {
			return id;
		}

		@Override
		public boolean isOp() {
			// Always false here, while Bukkit checks the server's op list.
			return false;
		}
	}

	private static final class StandInWorld implements World {
		private final String name;
		private final Location spawn;

		StandInWorld(String name) {
			this.name = name;
			this.spawn = new Location(this, 0, 64, 0);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Location getSpawnLocation() {
			return spawn;
		}
	}

	private static final class StandInBlock implements Block {
		private final Location location;
		private final Material type;

		StandInBlock(Location location, Material type) {
			this.location = location;
			this.type = type;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public Material getType() {
			return type;
		}
	}

	/** An arrow or a thrown potion, where its shooter stands. */
	private abstract static class Shot implements Entity {
		private final Player shooter;
		private final UUID id = UUID.randomUUID();

		Shot(Player shooter) {
			this.shooter = shooter;
		}

		public ProjectileSource getShooter() {
			return shooter;
		}

		@Override
		public Location getLocation() {
			return shooter.getLocation();
		}

		@Override
		public World getWorld() {
			return shooter.getWorld();
		}

		@Override
		public UUID getUniqueId() {
			return id;
		}

		@Override
		public boolean teleport(Location location) {
			// Fixed false: the shot never moves, and its location is always its shooter's.
			return false;
		}
	}

	private static final class ShotArrow extends Shot implements Arrow {
		ShotArrow(Player shooter) {
			super(shooter);
		}
	}

	private static final class ShotPotion extends Shot implements ThrownPotion {
		ShotPotion(Player shooter) {
			super(shooter);
		}
	}
}
