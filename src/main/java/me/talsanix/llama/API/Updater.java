package me.talsanix.llama.API;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.talsanix.llama.Main;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Reads the newest file of a BukkitDev project from the files API, whose address is the system
 * property llama.filesApi. The API lists the project's files oldest first. No answer, or one that
 * is not such a list, leaves the name and link null.
 */
public class Updater {

	/**
	 * NO_DOWNLOAD only checks for a newer file. Nothing is fetched or installed.
	 */
	public enum UpdateType {
		NO_DOWNLOAD
	}

	private String latestName = null;
	private String latestFileLink = null;

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String api = System.getProperty("llama.filesApi", "https://api.curseforge.com");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(api + "/servermods/files?projectIds=" + id).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.addRequestProperty("User-Agent", "llama update check");
			try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				JSONArray files = (JSONArray) JSONValue.parse(reader);
				JSONObject latest = (JSONObject) files.get(files.size() - 1);
				String name = (String) latest.get("name");
				String link = (String) latest.get("downloadUrl");
				if (name != null && link != null) {
					latestName = name;
					latestFileLink = link;
				}
			}
		} catch (Exception e) {
			Main.log.info("[llama] Could not check for updates: " + e);
		}
		PluginDescriptionFile pdf = plugin.getDescription();
		if (announce && shouldUpdate(pdf.getName() + " v" + pdf.getVersion(), latestName)) {
			Main.log.info("[llama] " + latestName + " is available: " + latestFileLink);
		}
	}

	/**
	 * True when the remote name is known and differs from the local one, ignoring case.
	 */
	public boolean shouldUpdate(String localVersion, String remoteVersion) {
		return remoteVersion != null && !remoteVersion.equalsIgnoreCase(localVersion);
	}

	public String getLatestName() {
		return latestName;
	}

	public String getLatestFileLink() {
		return latestFileLink;
	}
}
