// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.attribute;

public enum Attribute { GENERIC_MOVEMENT_SPEED, HORSE_JUMP_STRENGTH, GENERIC_MAX_HEALTH }
