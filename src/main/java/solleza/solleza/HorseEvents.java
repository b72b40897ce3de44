/*
 * Reacts to riders mounting and leaving. When a player mounts an animal of the horse family, the
 * animal is turned to the rider's facing if the config allows. Then a rider with horse.enable and
 * auto display switched on gets the info in their stored display type. Type 4 hands the text to
 * the action bar manager so that it keeps being sent, and leaving a vehicle stops it.
 */
package solleza.solleza;

import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;

/**
 * On mount: the direction fix, then the player's auto display. On dismount the action bar stops.
 */
public class HorseEvents implements Listener {
	private SolleZa plugin;

	public HorseEvents(SolleZa plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	public void onVehicleEnter(VehicleEnterEvent event) {
		if (!(event.getVehicle() instanceof AbstractHorse) || !(event.getEntered() instanceof Player))
			return;
		AbstractHorse h = (AbstractHorse) event.getVehicle();
		Player p = (Player) event.getEntered();
		// Turns the animal to face where the player faces.
		if (plugin.getConfig().getBoolean("horseFix.changeHorseFacingToMatchPlayerOnMount", true))
			h.setRotation(p.getLocation().getYaw(), h.getLocation().getPitch());
		// The facing fix runs before this check, so it applies to every rider, permitted or not.
		if (!p.hasPermission("horse.enable"))
			return;
		String configRoot = "auto.players." + p.getUniqueId();
		if (!plugin.getCustomConfig().contains(configRoot))
			plugin.addDefaultCustomConfigForPlayer(p);
		if (!plugin.getCustomConfig().getBoolean(configRoot + ".enabled", false))
			return;
		if (!h.isTamed() && plugin.getConfig().getBoolean("defaults.autoDisplayHorseInfo.onlyAutoDisplayForTamedHorses", false))
			return;
		// Types 1 to 3 send chat once; any other stored value shows nothing.
		switch (plugin.getCustomConfig().getInt(configRoot + ".displayType", 1)) {
		case 1:
			ChatTextHelper.DisplayMainCondensed(plugin, plugin.colorConfig, p, h);
			break;
		case 2:
			ChatTextHelper.DisplayMainCore(plugin, plugin.colorConfig, p, h);
			break;
		case 3:
			ChatTextHelper.DisplayMain(plugin, plugin.colorConfig, p, h);
			break;
		case 4:
			ActionBarHolder holder = new ActionBarHolder(p, ChatTextHelper.GetDisplayCondensed(plugin, plugin.colorConfig, p, h), true);
			plugin.actionBarManager.Add(holder);
			// Sent once now; the refresh task sends it again later for as long as the holder stays
			// in the manager.
			holder.updateActionBar();
			break;
		}
	}
	@EventHandler
	public void onVehicleExit(VehicleExitEvent event) {
		// Runs for any vehicle, not only horses.
		if (event.getExited() instanceof Player)
			plugin.actionBarManager.Remove((Player) event.getExited());
	}
}
