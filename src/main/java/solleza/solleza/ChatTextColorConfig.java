package solleza.solleza;

import net.md_5.bungee.api.ChatColor;

/**
 * The chat colors from config.yml. Legacy & codes are turned into § codes here; &#RRGGBB codes are
 * left for ChatTextHelper.TranslateAllColorCodes.
 */
public class ChatTextColorConfig {
	public String HORSE_GENERAL_COLOR = LoadColor("horseGeneral"),
				  HEART_FULL_COLOR = LoadColor("heartFull"),
				  HEART_EMPTY_COLOR = LoadColor("heartEmpty"),
				  HEART_FULL_PERFECT_COLOR = LoadColor("heartFullPerfect"),
				  STAT_PREFIX_COLOR = LoadColor("statPrefix"),
				  STAT_BRACKET_COLOR = LoadColor("statBracket"),
				  INFO_COLOR = LoadColor("info");

	private static String LoadColor(String key) {
		return ChatColor.translateAlternateColorCodes('&', SolleZa.plugin.getConfig().getString("colors." + key));
	}
}
