/* Stand-in for the Bukkit 1.8.8 API (stubs/): the 1.8 sound names the plugin and its config.yml use. */
package org.bukkit;

public enum Sound {
	DRINK, LEVEL_UP, NOTE_BASS, NOTE_PLING, ORB_PICKUP
}
