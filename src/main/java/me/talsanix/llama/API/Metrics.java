package me.talsanix.llama.API;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.json.simple.JSONObject;

/**
 * Usage figures: the plugin's name and version, the server's version and its player count, sent
 * to the metrics address (the system property llama.metricsUrl) unless the server owner set
 * opt-out in plugins/PluginMetrics/config.yml.
 */
public class Metrics {

	private final JavaPlugin plugin;
	private final YamlConfiguration config;

	/**
	 * Writes the settings file, with opt-out false, when there is none, and gives it a guid.
	 */
	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		File configFile = new File(new File(plugin.getDataFolder().getParentFile(), "PluginMetrics"), "config.yml");
		this.config = YamlConfiguration.loadConfiguration(configFile);
		if (!configFile.exists()) {
			config.set("opt-out", false);
		}
		if (config.getString("guid") == null) {
			config.set("guid", UUID.randomUUID().toString());
			config.save(configFile);
		}
	}

	/**
	 * False when opted out. Otherwise sends a second after start, then every 15 minutes; the
	 * sending runs off the server's thread and a failure waits for the next run.
	 */
	public boolean start() {
		if (config.getBoolean("opt-out")) {
			return false;
		}
		new BukkitRunnable() {
			public void run() {
				final String report = report();
				Thread sender = new Thread(new Runnable() {
					public void run() {
						send(report);
					}
				});
				sender.setDaemon(true);
				sender.start();
			}
		}.runTaskTimer(plugin, 20, 15 * 60 * 20);
		return true;
	}

	@SuppressWarnings("unchecked")
	private String report() {
		PluginDescriptionFile pdf = plugin.getDescription();
		JSONObject report = new JSONObject();
		report.put("guid", config.getString("guid"));
		report.put("plugin", pdf.getName());
		report.put("plugin_version", pdf.getVersion());
		report.put("server_version", plugin.getServer().getVersion());
		report.put("players_online", plugin.getServer().getOnlinePlayers().size());
		return report.toJSONString();
	}

	private void send(String report) {
		String address = System.getProperty("llama.metricsUrl", "https://report.mcstats.org");
		try {
			URL url = new URL(address + "/plugin/" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(report.getBytes(StandardCharsets.UTF_8));
			}
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			// Ignored: the next run sends again.
		}
	}
}
