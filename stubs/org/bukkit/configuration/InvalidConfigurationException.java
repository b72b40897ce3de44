// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(Throwable cause) { super(cause); }
}
