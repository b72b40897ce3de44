// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
	PluginDescriptionFile getDescription();
	Logger getLogger();
	String getName();
}
