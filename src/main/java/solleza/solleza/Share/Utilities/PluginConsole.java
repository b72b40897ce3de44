/*
 * Writes plugin messages to the server console, each prefixed with the plugin's name in brackets;
 * debug messages carry an aqua [Debug] tag.
 */
package solleza.solleza.Share.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Console messages under the plugin's name. Debug messages show only while EnableDebug is on.
 */
public class PluginConsole {
	public boolean EnableDebug = false;
	private JavaPlugin plugin;

	public PluginConsole(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	public void sendConsoleMessage(String message) {
		Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] " + message);
	}
	public void sendConsoleMessage(ChatColor color, String message) {
		// The color goes after the name prefix, so only the message is colored.
		sendConsoleMessage(color + message);
	}
	public void sendDebugMessage(String message) {
		if (EnableDebug)
			sendConsoleMessage(ChatColor.AQUA, "[Debug] " + message);
	}
}
