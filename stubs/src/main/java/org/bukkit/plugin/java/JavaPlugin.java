/* Stand-in for the Bukkit 1.8.8 API (stubs/): a plugin written in Java, with its config in plugins/<name>/config.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private final Server server;
	private final PluginDescriptionFile description;
	private final File file;
	private final File dataFolder;
	private final File configFile;
	private final Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/**
	 * Only the server's PluginClassLoader creates plugins: it sets all of this before the plugin's own
	 * field initialisers run.
	 */
	public JavaPlugin() {
		PluginClassLoader loader = PluginClassLoader.loading.get();
		if (loader == null) {
			throw new IllegalStateException("JavaPlugin requires the server's PluginClassLoader");
		}
		this.server = loader.server;
		this.description = loader.description;
		this.file = loader.file;
		this.dataFolder = loader.dataFolder;
		this.commands = loader.commands;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	/** Copies the bundled config.yml, only when no config file exists yet. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("The plugin holds no config.yml");
			}
			dataFolder.mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config.yml to " + configFile, e);
		}
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final Server getServer() {
		return server;
	}

	/** Null for a command plugin.yml does not declare. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	protected final File getFile() {
		return file;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
