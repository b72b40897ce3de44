package solleza.solleza;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A joining player gets the server defaults when they have no settings yet, and any update notice.
 */
public class ServerEvents implements Listener {
	private SolleZa plugin;

	public ServerEvents(SolleZa plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		if (!plugin.getCustomConfig().contains("auto.players." + p.getUniqueId()))
			plugin.addDefaultCustomConfigForPlayer(p);
		plugin.updateChecker.NotifyPlayer(p);
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		plugin.actionBarManager.Remove(event.getPlayer());
	}
}
