// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	Plugin getPlugin(String name);
	void registerEvents(Listener listener, Plugin plugin);
}
