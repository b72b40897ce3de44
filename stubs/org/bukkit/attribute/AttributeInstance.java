// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.attribute;

public interface AttributeInstance {
	double getValue();
	void setBaseValue(double value);
}
