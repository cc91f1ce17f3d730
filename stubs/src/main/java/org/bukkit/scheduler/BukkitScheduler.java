/* Stand-in for the Bukkit 1.8.8 API (stubs/): runs tasks on the server's ticks, 20 a second. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/** First run after delay ticks, then every period ticks. */
	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
