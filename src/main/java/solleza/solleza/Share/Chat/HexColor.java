package solleza.solleza.Share.Chat;

import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

/**
 * Hex colors are written &#RRGGBB; translated they become the client's §x§R§R§G§G§B§B.
 */
public class HexColor {
	private static final Pattern HEX_CODE = Pattern.compile("&#([0-9A-Fa-f]{6})");

	// Hex codes first, then the legacy & codes.
	public static String TranslateStringWithHexColors(String text) {
		String hexTranslated = HEX_CODE.matcher(text).replaceAll(match -> ChatColor.of("#" + match.group(1)).toString());
		return ChatColor.translateAlternateColorCodes('&', hexTranslated);
	}
	public static String RemoveHexAndUnencodedHex(String text) {
		return text.replaceAll("(?i)&#[0-9a-f]{6}|\u00a7x(\u00a7[0-9a-f]){6}", "");
	}
}
