// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;

/** Values in nested maps, reached by dotted paths; get(path) and contains fall back to the defaults. */
public abstract class FileConfiguration {
	protected Map<String, Object> map = new LinkedHashMap<>();
	protected FileConfiguration defaults;

	public abstract String saveToString();
	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	public Object get(String path) { return get(path, defaults == null ? null : defaults.get(path)); }

	/**
	 * A path that ends at a section gives the nested Map here, where Bukkit gives a
	 * ConfigurationSection.
	 */
	public Object get(String path, Object def) {
		Object node = map;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) return def;
			node = ((Map<?, ?>) node).get(key);
		}
		return node == null ? def : node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = map;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				if (value == null) return;
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		if (value == null) node.remove(keys[keys.length - 1]);
		else node.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path) { return get(path) != null; }
	public boolean isSet(String path) { return get(path, null) != null; }

	public void addDefault(String path, Object value) {
		if (defaults == null) defaults = new YamlConfiguration();
		defaults.set(path, value);
	}

	public String getString(String path) { return getString(path, defaults == null ? null : defaults.getString(path)); }

	public String getString(String path, String def) {
		Object value = get(path, def);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path, boolean def) { return get(path, null) instanceof Boolean b ? b : def; }
	public int getInt(String path) { return getInt(path, defaults == null ? 0 : defaults.getInt(path)); }
	public int getInt(String path, int def) { return get(path, null) instanceof Number n ? n.intValue() : def; }
	public double getDouble(String path, double def) { return get(path, null) instanceof Number n ? n.doubleValue() : def; }

	/** Every path, sections before their keys. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		addKeys(keys, "", map, deep);
		return keys;
	}

	private static void addKeys(Set<String> keys, String prefix, Map<?, ?> node, boolean deep) {
		for (Map.Entry<?, ?> entry : node.entrySet()) {
			keys.add(prefix + entry.getKey());
			if (deep && entry.getValue() instanceof Map<?, ?> child) addKeys(keys, prefix + entry.getKey() + ".", child, true);
		}
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}
}
