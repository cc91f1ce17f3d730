/* Stand-in for the Bukkit 1.8.8 API (stubs/): a task the scheduler runs. */
package org.bukkit.scheduler;

public interface BukkitTask {
}
