// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public interface Entity {
	String getName();
	UUID getUniqueId();
	Location getLocation();
	void setRotation(float yaw, float pitch);
	Entity getVehicle();
}
