package solleza.solleza.Share.Utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Adds the keys of the bundled config.yml that the server's config.yml lacks, with their bundled values.
 */
public class ConfigUpdater {
	public boolean enableLogging = true;
	private JavaPlugin plugin;
	private PluginConsole console;

	public ConfigUpdater(JavaPlugin plugin, PluginConsole console) {
		this.plugin = plugin;
		this.console = console;
	}
	public void checkUpdate() {
		File configFile = new File(plugin.getDataFolder(), "config.yml");
		// With no file there is nothing to update: saveDefaultConfig writes the bundled one.
		if (!configFile.exists())
			return;
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		YamlConfiguration bundled = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("config.yml"), StandardCharsets.UTF_8));
		boolean changed = false;
		// Sections come before their keys, so a missing section is added whole.
		for (String key : bundled.getKeys(true)) {
			if (!config.contains(key)) {
				config.set(key, bundled.get(key));
				changed = true;
				if (enableLogging)
					console.sendConsoleMessage("Added missing config value " + key);
			}
		}
		if (changed) {
			try {
				config.save(configFile);
			} catch (IOException e) {
				console.sendConsoleMessage(ChatColor.RED, "Could not save config.yml: " + e.getMessage());
			}
		}
	}
}
