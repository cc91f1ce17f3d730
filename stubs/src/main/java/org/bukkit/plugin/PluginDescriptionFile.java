/* Stand-in for the Bukkit 1.8.8 API (stubs/): a plugin's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final Map<?, ?> yaml;

	public PluginDescriptionFile(InputStream stream) {
		// Nothing is checked here, so a missing name, version or main gives null, where Bukkit
		// rejects the file.
		this.yaml = (Map<?, ?>) new Yaml().load(stream);
	}

	private String get(String key) {
		Object value = yaml.get(key);
		return value == null ? null : value.toString();
	}

	public String getName() {
		return get("name");
	}

	public String getVersion() {
		return get("version");
	}

	public String getDescription() {
		return get("description");
	}

	public String getMain() {
		return get("main");
	}

	/** Each command's name with its own keys (description, usage, aliases). */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
		return commands == null ? new LinkedHashMap<String, Map<String, Object>>() : commands;
	}
}
