/*
 * Wraps the plugin's Bukkit configuration in typed getters and setters. Each one catches any
 * exception, logs the node that failed, prints the stack trace and returns a fallback instead of
 * throwing. Getters read the in-memory configuration. Setters write the value, save the file
 * through saveConfig and then reload through reloadConfig, so the next read comes from the saved
 * file. The other classes here each build their own instance around the same plugin, so all of
 * them read and write through the plugin's getConfig().
 */
package me.talsanix.llama.API;

import java.util.List;

import me.talsanix.llama.Main;

public class GetSetConfig {
	/**
	 * 
	 *         Utility for handling config.
	 */

	private Main plugin;

	public GetSetConfig(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns null both when the read throws and when Bukkit finds no string at the node, so a
	 * null result cannot tell the two cases apart.
	 */
	public String getConfigString(String node) {
		String get = null;
		try {
			get = this.plugin.getConfig().getString(node);
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().getString(" + node + ") in getConfigString");
			e.printStackTrace();
			return null;
		}
		return get;
	}

	/**
	 * Bukkit returns an empty list for a missing node, so null here means the read threw.
	 * PlayerCheck, PlayerRemove and PlayerSet test for that null.
	 */
	public List<String> getConfigStringList(String node) {
		List<String> get = null;
		try {
			get = this.plugin.getConfig().getStringList(node);
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().getStringList(" + node + ") in getConfigStringList");
			e.printStackTrace();
			return null;
		}
		return get;
	}

	/**
	 * Each setter sets, saves to disk, then reloads, so later reads reflect the file. False when
	 * the set call throws or the save fails.
	 */
	public boolean setConfigString(String node, String data) {
		boolean success = false;
		try {
			this.plugin.getConfig().set(node, data);
			success = saveConfig();
			reloadConfig();
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().set(" + node + ", " + data + ") in setConfigString");
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * The list is stored as given. Readers such as PlayerCheck and PlayerRemove expect each entry
	 * in name:value form.
	 */
	public boolean setConfigStringList(String node, List<String> data) {
		boolean success = false;
		try {
			this.plugin.getConfig().set(node, data);
			success = saveConfig();
			reloadConfig();
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().set(" + node + ", " + data + ") in setConfigStringList");
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * A missing node and a failed read both give false, so a flag that is absent counts as off.
	 */
	public boolean getConfigBoolean(String node) {
		boolean get = false;
		try {
			get = this.plugin.getConfig().getBoolean(node);
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().getBoolean(" + node + ") in getConfigBoolean");
			e.printStackTrace();
			return false;
		}
		return get;
	}

	public List<Boolean> getConfigBooleanList(String node) {
		List<Boolean> get = null;
		try {
			get = this.plugin.getConfig().getBooleanList(node);
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().getBooleanList(" + node + ") in getConfigBooleanList");
			e.printStackTrace();
			return null;
		}
		return get;
	}

	public boolean setConfigBoolean(String node, boolean bool) {
		boolean success = false;
		try {
			this.plugin.getConfig().set(node, bool);
			success = saveConfig();
			reloadConfig();
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().set(" + node + ", " + bool + ") in setConfigBoolean");
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Returns Integer so that a failed read can be null. A missing node instead gives Bukkit's
	 * default of 0.
	 */
	public Integer getConfigInt(String node) {
		Integer get = null;
		try {
			get = this.plugin.getConfig().getInt(node);
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().getInt(" + node + ") in getConfigInt");
			e.printStackTrace();
			return null;
		}
		return get;
	}

	public boolean setConfigInt(String node, Integer data) {
		boolean success = false;
		try {
			this.plugin.getConfig().set(node, data);
			success = saveConfig();
			reloadConfig();
		} catch (Exception e) {
			Main.log.info("[llama] Failed getConfig().set(" + node + ", " + data + ") in setConfigInteger");
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Returns true when plugin.saveConfig() returns normally and false when it throws. The setters
	 * pass this result back as their own.
	 */
	public boolean saveConfig() {
		try {
			this.plugin.saveConfig();
		} catch (Exception e) {
			Main.log.info("[llama] Failed saveConfig() in saveConfig");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Failures are only logged, so a setter still returns its save result even when the reload
	 * that follows fails.
	 */
	public void reloadConfig() {
		try {
			this.plugin.reloadConfig();
		} catch (Exception e) {
			Main.log.info("[llama] Failed reloadConfig() in reloadConfig");
			e.printStackTrace();
		}
	}
}
