// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.event.vehicle;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Vehicle;

public class VehicleExitEvent {
	private final Vehicle vehicle;
	private final LivingEntity exited;

	public VehicleExitEvent(Vehicle vehicle, LivingEntity exited) { this.vehicle = vehicle; this.exited = exited; }
	public Vehicle getVehicle() { return vehicle; }
	public LivingEntity getExited() { return exited; }
}
