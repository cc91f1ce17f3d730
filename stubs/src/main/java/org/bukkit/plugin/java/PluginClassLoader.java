/* Stand-in for the Bukkit 1.8.8 API (stubs/): loads a plugin from its jar (or from the class path when the file is
 * a folder) and creates its main class with its server, description, file and data folder. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public final class PluginClassLoader extends URLClassLoader {

	static final ThreadLocal<PluginClassLoader> loading = new ThreadLocal<>();

	final Server server;
	final PluginDescriptionFile description;
	final File file;
	final File dataFolder;
	/** Each declared command and alias, in lower case, bound to its command. */
	public final Map<String, PluginCommand> commands = new HashMap<>();
	private final JavaPlugin plugin;

	public PluginClassLoader(ClassLoader parent, Server server, File file, File pluginsFolder) throws Exception {
		super(file.isFile() ? new URL[] { file.toURI().toURL() } : new URL[0], parent);
		this.server = server;
		this.file = file;
		try (InputStream in = getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException(file + " holds no plugin.yml");
			}
			this.description = new PluginDescriptionFile(in);
		}
		this.dataFolder = new File(pluginsFolder, description.getName());
		for (Map.Entry<String, Map<String, Object>> declared : description.getCommands().entrySet()) {
			Map<String, Object> keys = declared.getValue() == null ? new HashMap<String, Object>() : declared.getValue();
			Object usage = keys.get("usage");
			PluginCommand command = new PluginCommand(declared.getKey(), usage == null ? "/<command>" : usage.toString());
			commands.put(declared.getKey().toLowerCase(), command);
			Object aliases = keys.get("aliases");
			if (aliases instanceof List) {
				for (Object alias : (List<?>) aliases) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			} else if (aliases != null) {
				commands.put(aliases.toString().toLowerCase(), command);
			}
		}
		loading.set(this);
		try {
			plugin = Class.forName(description.getMain(), true, this).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		} finally {
			loading.remove();
		}
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}
}
