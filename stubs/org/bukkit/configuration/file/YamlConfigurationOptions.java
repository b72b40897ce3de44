// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private final YamlConfiguration config;
	String header;

	YamlConfigurationOptions(YamlConfiguration config) { this.config = config; }

	public YamlConfigurationOptions header(String header) { this.header = header; return this; }

	/** Copies each default that has no value yet into the values, so that save writes it. */
	public YamlConfigurationOptions copyDefaults(boolean copy) {
		if (copy && config.defaults != null)
			for (String path : config.defaults.getKeys(true))
				if (!config.isSet(path)) config.set(path, config.defaults.get(path));
		return this;
	}
}
