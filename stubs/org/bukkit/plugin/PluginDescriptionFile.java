// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** plugin.yml, read from the plug-in's class path. */
public final class PluginDescriptionFile {
	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream stream) { values = new Yaml().load(stream); }

	public String getName() { return (String) values.get("name"); }
	public String getMain() { return (String) values.get("main"); }
	public String getVersion() { return String.valueOf(values.get("version")); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) values.getOrDefault("commands", Map.of()); }
}
