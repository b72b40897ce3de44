// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Vehicle;

public class VehicleEnterEvent {
	private final Vehicle vehicle;
	private final Entity entered;

	public VehicleEnterEvent(Vehicle vehicle, Entity entered) { this.vehicle = vehicle; this.entered = entered; }
	public Vehicle getVehicle() { return vehicle; }
	public Entity getEntered() { return entered; }
}
