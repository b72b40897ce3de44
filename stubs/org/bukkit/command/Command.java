// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name) { this.name = name; }
	public String getName() { return name; }
}
