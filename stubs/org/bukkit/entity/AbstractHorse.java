// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public interface AbstractHorse extends Vehicle, LivingEntity {
	AttributeInstance getAttribute(Attribute attribute);
	boolean isTamed();
	AnimalTamer getOwner();
}
