/* Stand-in for the Bukkit 1.8.8 API (stubs/): something that happened on the server, handed to listeners. */
package org.bukkit.event;

public abstract class Event {
}
