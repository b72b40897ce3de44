// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
