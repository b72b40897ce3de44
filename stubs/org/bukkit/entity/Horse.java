// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.entity;

public interface Horse extends AbstractHorse {
	enum Color { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }
	enum Style { NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS }

	Color getColor();
	Style getStyle();
}
