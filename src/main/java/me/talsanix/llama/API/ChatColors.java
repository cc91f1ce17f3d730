/*
 * Wraps the Bukkit ChatColor constants in instance methods, so callers build chat strings through
 * an object such as the c field other classes create, rather than through the enum. Each method
 * returns one fixed constant and holds no state.
 */
package me.talsanix.llama.API;

import org.bukkit.ChatColor;

public class ChatColors {
	
	public ChatColor white() {
		return ChatColor.WHITE;
	}

	public ChatColor black() {
		return ChatColor.BLACK;
	}

	public ChatColor green() {
		return ChatColor.GREEN;
	}

	public ChatColor darkgreen() {
		return ChatColor.DARK_GREEN;
	}

	public ChatColor yellow() {
		return ChatColor.YELLOW;
	}

	public ChatColor aqua() {
		return ChatColor.AQUA;
	}

	public ChatColor darkaqua() {
		return ChatColor.DARK_AQUA;
	}

	public ChatColor red() {
		return ChatColor.RED;
	}

	public ChatColor darkred() {
		return ChatColor.DARK_RED;
	}

	public ChatColor blue() {
		return ChatColor.BLUE;
	}

	public ChatColor darkblue() {
		return ChatColor.DARK_BLUE;
	}

	public ChatColor gray() {
		return ChatColor.GRAY;
	}

	public ChatColor darkgray() {
		return ChatColor.DARK_GRAY;
	}

	public ChatColor gold() {
		return ChatColor.GOLD;
	}

	public ChatColor darkpurple() {
		return ChatColor.DARK_PURPLE;
	}

	public ChatColor lightpurple() {
		return ChatColor.LIGHT_PURPLE;
	}

	/**
	 * MAGIC, RESET, STRIKETHROUGH, UNDERLINE, BOLD and ITALIC are format codes, not colours. When
	 * concatenated into a string, each changes the styling of the text after it.
	 */
	public ChatColor magic() {
		return ChatColor.MAGIC;
	}

	public ChatColor reset() {
		return ChatColor.RESET;
	}

	public ChatColor strikethrough() {
		return ChatColor.STRIKETHROUGH;
	}

	public ChatColor underline() {
		return ChatColor.UNDERLINE;
	}

	public ChatColor bold() {
		return ChatColor.BOLD;
	}

	public ChatColor italic() {
		return ChatColor.ITALIC;
	}
	
}
