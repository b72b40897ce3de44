package solleza.solleza;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Player;

/**
 * One action bar holder a player. The flags tell the refresh task in SolleZa to wait while the
 * holders change; each is cleared in a finally block so that it never waits for ever.
 */
public class ActionBarManager {
	public List<ActionBarHolder> data = new CopyOnWriteArrayList<>();
	public volatile boolean inCleanup = false;
	public volatile boolean updatingData = false;

	// Replaces the player's holder, after dropping those of players gone or no longer riding.
	public void Add(ActionBarHolder holder) {
		Cleanup();
		updatingData = true;
		try {
			data.removeIf(abh -> abh.player.equals(holder.player));
			data.add(holder);
		} finally {
			updatingData = false;
		}
	}
	public void Remove(Player p) {
		updatingData = true;
		try {
			data.removeIf(abh -> abh.player.equals(p));
		} finally {
			updatingData = false;
		}
	}
	public void Cleanup() {
		inCleanup = true;
		try {
			data.removeIf(abh -> !abh.player.isOnline() || !(abh.player.getVehicle() instanceof AbstractHorse));
		} finally {
			inCleanup = false;
		}
	}
}
