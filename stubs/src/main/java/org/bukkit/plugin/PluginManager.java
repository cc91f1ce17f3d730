/* Stand-in for the Bukkit 1.8.8 API (stubs/): hands events to the listeners plugins registered. */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** Every @EventHandler method of the listener, taking one event, receives that kind of event. */
	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
