package solleza.solleza.Share.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the latest version from the update address and tells the console and permitted players of a
 * newer one. updateNotifyType MAJOR counts only a higher first or second number; MAJOR_AND_BUGFIXES
 * counts any newer version.
 */
public class UpdateChecker {
	public String updateNotifyPermissionNode = "";
	public String updateNotifyType = "MAJOR_AND_BUGFIXES";
	private JavaPlugin plugin;
	private PluginConsole console;
	private int resourceId;
	private String latestVersion;

	public UpdateChecker(JavaPlugin plugin, PluginConsole console, int resourceId) {
		this.plugin = plugin;
		this.console = console;
		this.resourceId = resourceId;
	}
	// First check 5 seconds after start, then every 12 hours.
	public void startScheduledUpdateCheckTask() {
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this::CheckForUpdate, 100L, 20L * 60 * 60 * 12);
	}
	public void CheckForUpdate() {
		// The system property points the check elsewhere, such as a file on this machine.
		String address = System.getProperty("solleza.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=" + resourceId);
		String version;
		try (InputStream in = new URL(address).openStream()) {
			version = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			console.sendConsoleMessage(ChatColor.RED, "Could not check for updates: " + e);
			return;
		}
		// Each new version is told once.
		if (version.equals(latestVersion))
			return;
		latestVersion = version;
		if (IsUpdateAvailable()) {
			console.sendConsoleMessage(ChatColor.YELLOW, "A new version " + latestVersion + " is available; this server runs " + plugin.getDescription().getVersion());
			for (Player p : Bukkit.getOnlinePlayers())
				NotifyPlayer(p);
		}
	}
	public void NotifyPlayer(Player p) {
		if (IsUpdateAvailable() && p.hasPermission(updateNotifyPermissionNode))
			p.sendMessage(ChatColor.YELLOW + "[" + plugin.getName() + "] A new version " + latestVersion + " is available.");
	}
	// Compares the version numbers one by one.
	public boolean IsUpdateAvailable() {
		if (latestVersion == null)
			return false;
		String[] current = plugin.getDescription().getVersion().split("\\."),
				 latest = latestVersion.split("\\.");
		int parts = updateNotifyType.equalsIgnoreCase("MAJOR") ? 2 : Math.max(current.length, latest.length);
		for (int i = 0; i < parts; i++) {
			int difference = VersionPart(latest, i) - VersionPart(current, i);
			if (difference != 0)
				return difference > 0;
		}
		return false;
	}
	private static int VersionPart(String[] parts, int index) {
		try {
			return Integer.parseInt(parts[index].replaceAll("\\D", ""));
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
