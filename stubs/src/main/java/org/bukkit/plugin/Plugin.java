/* Stand-in for the Bukkit 1.8.8 API (stubs/): a plugin the server has loaded. */
package org.bukkit.plugin;

public interface Plugin {
}
