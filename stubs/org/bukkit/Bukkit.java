// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	/**
	 * Fixed at false here, where Bukkit returns the server's online-mode setting.
	 */
	public static boolean getOnlineMode() { return false; }
	public static String getName() { return "StandIn"; }
	public static String getVersion() { return "stand-in"; }
}
