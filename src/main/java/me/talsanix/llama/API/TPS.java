/*
 * Estimates server ticks per second from a task the scheduler runs every tick, by counting runs
 * within each wall-clock second.
 */
package me.talsanix.llama.API;

import org.bukkit.scheduler.BukkitRunnable;

public class TPS extends BukkitRunnable {

	public static double tps = 0;
	private static long sec;
	private static long currentSec = 0;
	private static int ticks = 0;

	public void run() {
		sec = (System.currentTimeMillis() / 1000);

		if (currentSec == sec)
			ticks++;
		else {
			currentSec = sec;
			// On each new second, the estimate becomes the average of the previous estimate and
			// the last count; 20 then 18 gives 19. The first count is taken as is. ticks restarts
			// at 1 because this run belongs to the new second.
			tps = (tps == 0 ? ticks : ((tps + ticks) / 2));
			ticks = 1;
		}
	}

}
