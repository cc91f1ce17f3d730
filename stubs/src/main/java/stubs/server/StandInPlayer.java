/* Stand-in for a Minecraft 1.8 server (stubs/): an online player of the console server; what happens to them is
 * printed as "* <name> ...", and what they are told as "[<name>] text". */
package stubs.server;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

class StandInPlayer implements Player {

	private final ConsoleServer server;
	private final String name;
	private final UUID id;
	private final InetSocketAddress address;
	private final boolean op;
	private final Set<Player> hidden = new HashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
	private final StandInInventory inventory;
	private final StandInInventory enderChest;
	private double healthScale = 20;
	Location location;
	boolean online = true;

	StandInPlayer(ConsoleServer server, String name, UUID id, InetSocketAddress address, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.id = id;
		this.address = address;
		this.op = op;
		this.location = location;
		this.inventory = new StandInInventory(name + "'s inventory", 36);
		this.enderChest = new StandInInventory(name + "'s ender chest", 27);
	}

	private void show(String what) {
		System.out.println("* " + name + " " + what);
	}

	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n")) {
			System.out.println("[" + name + "] " + line);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	/** Ops hold every node; other players only the nodes granted to them. */
	@Override
	public boolean hasPermission(String node) {
		return op || server.granted(name, node);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location to) {
		location = to;
		show("is teleported to " + to);
		return true;
	}

	/** A null sound plays nothing, as on a server. */
	@Override
	public void playSound(Location at, Sound sound, float volume, float pitch) {
		if (sound != null) {
			show("hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
		}
	}

	@Override
	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	@Override
	public void hidePlayer(Player player) {
		if (hidden.add(player)) {
			show("can no longer see " + player.getName());
		}
	}

	@Override
	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			show("can see " + player.getName() + " again");
		}
	}

	@Override
	public void setCompassTarget(Location target) {
		show("has the compass pointing at " + target);
	}

	@Override
	public double getHealthScale() {
		return healthScale;
	}

	@Override
	public void setHealthScale(double scale) {
		// Any value is accepted, unlike CraftBukkit, which rejects a scale that is not above zero.
		healthScale = scale;
		show("has health scale " + scale);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public Inventory getEnderChest() {
		return enderChest;
	}

	@Override
	public InventoryView openInventory(Inventory opened) {
		// Nothing is shown to anyone and the returned view is empty, unlike Bukkit, where the
		// player gets the inventory window.
		show("opens " + opened);
		return new InventoryView() {
		};
	}

	@Override
	public InventoryView openWorkbench(Location at, boolean force) {
		// The location and force flag are ignored and a workbench always opens, unlike Bukkit,
		// where a false force with no workbench block at the location opens nothing and returns
		// null.
		show("opens a workbench");
		return new InventoryView() {
		};
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		show("gets " + effect);
		return true;
	}

	@Override
	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) {
			show("loses " + type);
		}
	}

	/** Slots filled in order; an item that finds no empty slot is handed back. */
	private static final class StandInInventory implements PlayerInventory {
		private final String title;
		private final ItemStack[] slots;

		StandInInventory(String title, int size) {
			this.title = title;
			this.slots = new ItemStack[size];
		}

		@Override
		public ItemStack[] getContents() {
			return slots.clone();
		}

		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				// Each item takes a whole empty slot, with no merging into matching stacks and no
				// stack-size limit, unlike Bukkit.
				int free = Arrays.asList(slots).indexOf(null);
				if (free < 0) {
					left.put(i, items[i]);
				} else {
					slots[free] = items[i];
					System.out.println("* " + title + " gets " + items[i]);
				}
			}
			return left;
		}

		@Override
		public String toString() {
			return title + " " + Arrays.stream(slots).filter(Objects::nonNull).collect(Collectors.toList());
		}
	}
}
