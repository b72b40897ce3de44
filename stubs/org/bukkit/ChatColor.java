// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit;

public enum ChatColor {
	DARK_GRAY('8'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	public static String stripColor(String text) { return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-orx]", ""); }
}
