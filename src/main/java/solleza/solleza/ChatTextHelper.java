/*
 * Builds and sends the chat text that rates a horse's speed, jump and maximum health as bars of
 * symbols, with optional percentages, raw attribute values, owner, name and coat details. Each
 * stat is first turned into a fraction of a configured min–max range by the Calculate methods. The
 * Display methods then draw that fraction as a row of filled and empty symbols, coloured from
 * ChatTextColorConfig. Nearly every label, symbol and switch is read from the plugin config on
 * each call, with a built-in default when the key is absent. The full view is header, general
 * info, four stat lines and footer; the condensed view puts the short form of the bars on one
 * line.
 */
package solleza.solleza;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;

import solleza.solleza.Share.Chat.HexColor;
import solleza.solleza.Share.Chat.PercentColorGradient;
import solleza.solleza.Share.Math.MathHelper;

/**
 * Holds only static methods and no state, so each call reads the live plugin config and the
 * horse's current attributes.
 */
public class ChatTextHelper {
	/**
	 * Sends the long view in order: rule line, owner/name/markings line, the overall, speed, jump
	 * and health lines, then a closing rule line.
	 */
	public static void DisplayMain(SolleZa plugin, ChatTextColorConfig colorConfig, Player p, AbstractHorse h) {
		String horseGeneralInfo = ChatTextHelper.DisplayHorseGeneralInfo(plugin, colorConfig, h);
        p.sendMessage(TranslateAllColorCodes(ChatTextHelper.DisplayHeader(colorConfig)));
        // The info line is skipped when nothing is left after trimming and removing hex and legacy
        // colour codes. For example, it is skipped for a non-Horse mount with no owner shown and
        // the name prefix off, where the string is only the colour code.
        if(!(ChatColor.stripColor(HexColor.RemoveHexAndUnencodedHex(horseGeneralInfo.trim())).isEmpty()))
        	p.sendMessage(TranslateAllColorCodes(horseGeneralInfo));
        ChatTextHelper.DisplayMainCore(plugin, colorConfig, p, h);
        p.sendMessage(TranslateAllColorCodes(ChatTextHelper.DisplayFooter(colorConfig)));
	}
	/**
	 * Sends four separate messages, each built in full mode (iconOnly false), so prefixes,
	 * measurements and raw values are included.
	 */
	public static void DisplayMainCore(SolleZa plugin, ChatTextColorConfig colorConfig, Player p, AbstractHorse h) {
        p.sendMessage(TranslateAllColorCodes(DisplayPerfect(plugin, colorConfig, h, false)));
    	p.sendMessage(TranslateAllColorCodes(DisplaySpeed(plugin, colorConfig, h, false)));
    	p.sendMessage(TranslateAllColorCodes(DisplayJumpHeight(plugin, colorConfig, h, false)));
    	p.sendMessage(TranslateAllColorCodes(DisplayHorseMaxHealthBar(plugin, colorConfig, h, false)));
	}
	public static void DisplayMainCondensed(SolleZa plugin, ChatTextColorConfig colorConfig, Player p, AbstractHorse h) {
		boolean addBlankLineAfter = false;
		String rtnMsg = ChatTextHelper.GetDisplayCondensed(plugin, colorConfig, p, h);
		// Only the blank-line setting is read here. All other condensed options are read inside
		// GetDisplayCondensed.
		addBlankLineAfter = plugin.getConfig().getBoolean("display.text.condensed.addBlankChatLineAfter", false);
		p.sendMessage(TranslateAllColorCodes(rtnMsg));
		// The blank line is sent as a single space rather than an empty message.
		if(addBlankLineAfter)
			p.sendMessage(" ");
	}
	/**
	 * Builds the one-line summary in a fixed order: owner, entity name, markings, then the speed,
	 * jump and health bars in icon-only form. The bars are joined with no separator, since each
	 * icon-only bar begins with its own bracket.
	 */
	public static String GetDisplayCondensed(SolleZa plugin, ChatTextColorConfig colorConfig, Player p, AbstractHorse h) {
		String rtnMsg = colorConfig.HORSE_GENERAL_COLOR + "";
		boolean showEntityName = plugin.getConfig().getBoolean("display.text.condensed.showHorseEntityTypePrefix", false);
    	boolean showOwner = plugin.getConfig().getBoolean("display.text.condensed.showOwnerName", false);
    	boolean showMarkings = plugin.getConfig().getBoolean("display.text.condensed.showMarkings", false);
    	boolean showSpeed = plugin.getConfig().getBoolean("display.text.condensed.showSpeed", true);
    	boolean showJump = plugin.getConfig().getBoolean("display.text.condensed.showJumpBlocks", true);
    	boolean showMaxHealth = plugin.getConfig().getBoolean("display.text.condensed.showMaxHealth", true);
    	// When the entity name follows, the owner gets a possessive "'s " (for example "Alex's
    	// Horse "); otherwise a plain space separates it from what comes next.
    	if(showOwner && h.getOwner()!=null) {
    		rtnMsg += h.getOwner().getName();
    		if(showEntityName)
    			rtnMsg += "'s ";
    		else
    			rtnMsg += " ";
    	}
    	if(showEntityName) {
    		rtnMsg += h.getName() + " ";
    	}
    	// Markings exist only on Horse, so other AbstractHorse types never add this part. Text
    	// that is empty once legacy colour codes are stripped is dropped, so a stray space is not
    	// added.
    	if(h instanceof Horse && showMarkings) {
    		String markingText = GetMarkingText(plugin, h);
    		if(!(ChatColor.stripColor(markingText.trim())).isEmpty())
    			rtnMsg += markingText + " ";
    	}
    	if(showSpeed) {
    		rtnMsg += DisplaySpeed(plugin, colorConfig, h, true);
    	}
    	if(showJump) {
    		rtnMsg += DisplayJumpHeight(plugin, colorConfig, h, true);
    	}
    	if(showMaxHealth) {
    		rtnMsg += DisplayHorseMaxHealthBar(plugin, colorConfig, h, true);
    	}
		return rtnMsg;
	}
	/**
	 * Unlike the other bars, the icon-only form shows no percent or raw value, only the ten
	 * symbols in brackets.
	 */
	public static String DisplayPerfect(SolleZa plugin, ChatTextColorConfig colorConfig, AbstractHorse h, boolean iconOnly) {
		// Overall rating is the average of the speed, jump and max health percentages
		String heartFull = colorConfig.HEART_FULL_COLOR,
			   heartEmpty = colorConfig.HEART_EMPTY_COLOR,
			   rtnText = "",
			   prefix = "Overall: ",
			   fullSymbol = "\u2605",
			   emptySymbol = "\u2606",
			   measurement = " ",
			   percentText = plugin.getConfig().getString("display.text.overall.percentText", "%");
		boolean showPercent = plugin.getConfig().getBoolean("display.text.overall.showPercent", true),
				showRaw = plugin.getConfig().getBoolean("display.text.overall.showRawData", false),
				showEntityName = plugin.getConfig().getBoolean("display.text.overall.showHorseEntityTypePrefix", false);
		// Each override is cast straight to String, so a configured entry must be a string. A
		// missing key leaves the default above.
		if(plugin.getConfig().contains("display.text.overall.prefix"))
		    prefix = (String)plugin.getConfig().get("display.text.overall.prefix");
		if(plugin.getConfig().contains("display.text.overall.fullSymbol"))
		    fullSymbol = (String)plugin.getConfig().get("display.text.overall.fullSymbol");
		if(plugin.getConfig().contains("display.text.overall.emptySymbol"))
		    emptySymbol = (String)plugin.getConfig().get("display.text.overall.emptySymbol");
		// Symbols go through HandleDisplayChar, so the config may give either a literal character
		// or a hex code point.
		fullSymbol = HandleDisplayChar(fullSymbol);
		emptySymbol = HandleDisplayChar(emptySymbol);
		// Example: speed 0.5, jump 0.8 and health 0.8 average to 0.7, which gives overallAvgInt 70
		// and 7 filled stars.
		double speedPercent = CalculateSpeedPercent(plugin, h),
			   jumpPercent = CalculateJumpHeightPercent(plugin, h),
			   maxHealthPercent = CalculateMaxHeartPercent(plugin, h),
			   overallAvg = ((speedPercent + jumpPercent + maxHealthPercent) / 3.0d);
		// Because the fractions are not clamped, the average can be below 0 or above 1. The
		// percent is printed as computed, while the star count is effectively limited to 0..10 by
		// the loop below.
		int overallAvgInt = (int)MathHelper.Round(overallAvg*100.0d, 0),
			hearts = (int)MathHelper.Round(overallAvg*10.0d, 0);
		if(!iconOnly) {
			rtnText += colorConfig.STAT_PREFIX_COLOR;
			if(showEntityName)
				rtnText += h.getName() + " ";
			rtnText += prefix + colorConfig.STAT_BRACKET_COLOR + "[";
		}else
			rtnText += colorConfig.STAT_BRACKET_COLOR + "[";
	    // A full bar switches the filled symbols to the perfect colour. A rounded count above 10
	    // also qualifies and still draws only ten symbols.
	    if(hearts>=10) {
	    	heartFull = colorConfig.HEART_FULL_PERFECT_COLOR;	
	    }
		// Symbol i is filled while i is at most the rounded count. With 7, positions 1–7 are
		// filled and 8–10 empty. A count of 0 or less leaves every position empty.
		for(int i = 1; i < 11; i++) {
			if(i <= hearts)
				rtnText += heartFull + fullSymbol;
			else
				rtnText += heartEmpty + emptySymbol;
		}
		if(!iconOnly) {
			rtnText += colorConfig.STAT_BRACKET_COLOR + "]";
			if(showPercent)
				rtnText += " " + FormatPercentToString(overallAvgInt) + percentText;
			if(showRaw) {
				// The raw value here is the same rounded percentage, shown as a score out of 100
				// rather than an attribute value.
				rtnText += colorConfig.INFO_COLOR + measurement + overallAvgInt + "/" + "100";
			}
		}else
			rtnText += colorConfig.STAT_BRACKET_COLOR + "]";
		return rtnText;
	}
	/**
	 * Speed is drawn as ten symbols from CalculateSpeedPercent. Full mode adds blocks per second
	 * and, optionally, the raw movement-speed attribute.
	 */
	public static String DisplaySpeed(SolleZa plugin, ChatTextColorConfig colorConfig, AbstractHorse h, boolean iconOnly) {
		String heartFull = colorConfig.HEART_FULL_COLOR,
			   heartEmpty = colorConfig.HEART_EMPTY_COLOR,
			   rtnText = "",
			   prefix = "Speed: ",
			   fullSymbol = "\u00bb",
			   emptySymbol = "\u00bb",
			   measurement = " Blocks/s",
			   percentText = "%";
		// showPercent is replaced below by a mode-specific setting. Condensed mode defaults to
		// showing the percent; full mode defaults to hiding it.
		boolean showPercent = false,
			    showRaw = plugin.getConfig().getBoolean("display.text.speed.showRawData", false),
			    showEntityName = plugin.getConfig().getBoolean("display.text.speed.showHorseEntityTypePrefix", true);
		// Only the percent switch and percent text differ between modes. Prefix, symbols and
		// measurement always come from the speed keys.
		if(iconOnly) {
			showPercent = plugin.getConfig().getBoolean("display.text.condensed.showPercentSpeed", true);
			percentText = plugin.getConfig().getString("display.text.condensed.percentText", "%");
		} else {
			showPercent = plugin.getConfig().getBoolean("display.text.speed.showPercent", false);
			percentText = plugin.getConfig().getString("display.text.speed.percentText", "%");
		}
		if(plugin.getConfig().contains("display.text.speed.prefix"))
		    prefix = (String)plugin.getConfig().get("display.text.speed.prefix");
		if(plugin.getConfig().contains("display.text.speed.fullSymbol"))
		    fullSymbol = (String)plugin.getConfig().get("display.text.speed.fullSymbol");
		if(plugin.getConfig().contains("display.text.speed.emptySymbol"))
		    emptySymbol = (String)plugin.getConfig().get("display.text.speed.emptySymbol");
		if(plugin.getConfig().contains("display.text.speed.measurement"))
		    measurement = (String)plugin.getConfig().get("display.text.speed.measurement");
		// The raw label and its rounding digits are shared by all three stat bars under
		// display.text.raw.
		String rawText = plugin.getConfig().getString("display.text.raw.text", "Raw: ");
		int rawRoundDigits = plugin.getConfig().getInt("display.text.raw.roundDigits", 4);
		fullSymbol = HandleDisplayChar(fullSymbol);
		emptySymbol = HandleDisplayChar(emptySymbol);
		double speed = CalculateSpeedPercent(plugin, h);
		// Example with default range 0.1125–0.3375: an attribute of 0.225 gives (0.225 − 0.1125) /
		// 0.225 = 0.5, so 5 symbols are filled and the percent is 50.
		int hearts = (int)MathHelper.Round(speed*10.0d, 0);
		if(!iconOnly) {
			rtnText += colorConfig.STAT_PREFIX_COLOR;
			if(showEntityName)
				rtnText += h.getName() + " ";
			rtnText += prefix + colorConfig.STAT_BRACKET_COLOR + "[";
		}else
			rtnText += colorConfig.STAT_BRACKET_COLOR + "[";
	    if(hearts>=10) {
	    	heartFull = colorConfig.HEART_FULL_PERFECT_COLOR;	
	    }
		for(int i = 1; i < 11; i++) {
			if(i <= hearts)
				rtnText += heartFull + fullSymbol;
			else
				rtnText += heartEmpty + emptySymbol;
		}
		rtnText += colorConfig.STAT_BRACKET_COLOR + "]";
		if(showPercent) {
			rtnText += " " + FormatPercentToString((int)MathHelper.Round(speed*100.0d, 0)) + percentText;
		}
		if(!iconOnly) {
			// convert the movement speed attribute to blocks per second
			rtnText += " " + colorConfig.INFO_COLOR + MathHelper.Round((h.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue() / 0.02371749824314828d), 2) + measurement;
			// The blocks-per-second figure is always rounded to 2 digits. The raw attribute uses
			// the configurable rawRoundDigits (4 by default).
			if(showRaw) {
				rtnText += " (" + rawText + MathHelper.Round(h.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue(), rawRoundDigits) + ")";
			}
		}
		return rtnText;
	}
	/**
	 * The jump bar has five cells sized by the estimated jump height in blocks, not by the
	 * percentage. The percentage is printed alongside it only when enabled.
	 */
	public static String DisplayJumpHeight(SolleZa plugin, ChatTextColorConfig colorConfig, AbstractHorse h, boolean iconOnly) {
		// jump strength ranges from 0.4 to 1.0 by default
		String heartFull = colorConfig.HEART_FULL_COLOR,
			   heartEmpty = colorConfig.HEART_EMPTY_COLOR,
			   rtnText = "",
			   prefix = "Jump Blocks: ",
			   fullSymbol = "\u25a0",
			   emptySymbol = "\u25a1",
			   measurement = " Blocks",
			   percentText = "%";
		// Example: jump strength 0.75 fills 3 cells via HorseJumpBlocks, while the percent with
		// the default range is (0.75 − 0.4) / 0.6 ≈ 58.
		int hearts = HorseJumpBlocks(h.getAttribute(Attribute.HORSE_JUMP_STRENGTH).getValue());
		double jumpPercent = CalculateJumpHeightPercent(plugin, h);
		boolean showPercent = false,
				showRaw = plugin.getConfig().getBoolean("display.text.jump.showRawData", false),
				showEntityName = plugin.getConfig().getBoolean("display.text.jump.showHorseEntityTypePrefix", true);
		if(iconOnly) {
			showPercent = plugin.getConfig().getBoolean("display.text.condensed.showPercentJump", true);
			percentText = plugin.getConfig().getString("display.text.condensed.percentText", "%");
		} else {
			showPercent = plugin.getConfig().getBoolean("display.text.jump.showPercent", false);
			percentText = plugin.getConfig().getString("display.text.jump.percentText", "%");
		}
		if(plugin.getConfig().contains("display.text.jump.prefix"))
		    prefix = (String)plugin.getConfig().get("display.text.jump.prefix");
		if(plugin.getConfig().contains("display.text.jump.fullSymbol"))
		    fullSymbol = (String)plugin.getConfig().get("display.text.jump.fullSymbol");
		if(plugin.getConfig().contains("display.text.jump.emptySymbol"))
		    emptySymbol = (String)plugin.getConfig().get("display.text.jump.emptySymbol");
		if(plugin.getConfig().contains("display.text.jump.measurement"))
		    measurement = (String)plugin.getConfig().get("display.text.jump.measurement");
		String rawText = plugin.getConfig().getString("display.text.raw.text", "Raw: ");
		int rawRoundDigits = plugin.getConfig().getInt("display.text.raw.roundDigits", 4);
		fullSymbol = HandleDisplayChar(fullSymbol);
		emptySymbol = HandleDisplayChar(emptySymbol);
		if(!iconOnly) {
			rtnText += colorConfig.STAT_PREFIX_COLOR;
			if(showEntityName)
				rtnText += h.getName() + " ";
			rtnText += prefix + colorConfig.STAT_BRACKET_COLOR + "[";
		}else
			rtnText += colorConfig.STAT_BRACKET_COLOR + "[";
	    // Five or more blocks counts as a full bar and uses the perfect colour. Larger counts
	    // still draw only five cells.
	    if(hearts>=5) {
	    	heartFull = colorConfig.HEART_FULL_PERFECT_COLOR;	
	    }
		for(int i = 1; i < 6; i++) {
			if(i <= hearts)
				rtnText += heartFull + fullSymbol;
			else
				rtnText += heartEmpty + emptySymbol;
		}
		rtnText += colorConfig.STAT_BRACKET_COLOR + "]";
		if(showPercent) {
			rtnText += " " + FormatPercentToString((int)MathHelper.Round(jumpPercent*100.0d, 0)) + percentText;
		}
		if(!iconOnly) {
			// In full mode the measurement shown is the integer block count from HorseJumpBlocks,
			// the same number that sized the bar.
			rtnText += " " + colorConfig.INFO_COLOR + hearts + measurement;
			if(showRaw) {
				rtnText += " (" + rawText + MathHelper.Round(h.getAttribute(Attribute.HORSE_JUMP_STRENGTH).getValue(), rawRoundDigits) + ")";
			}
		}
		return rtnText;
	}
	/**
	 * Health is drawn as ten symbols from CalculateMaxHeartPercent. The optional raw value is the
	 * horse's max-health attribute.
	 */
	public static String DisplayHorseMaxHealthBar(SolleZa plugin, ChatTextColorConfig colorConfig, AbstractHorse h, boolean iconOnly) {
		// max health ranges from 15 to 30 (HP) by default
		String heartFull = colorConfig.HEART_FULL_COLOR,
			   heartEmpty = colorConfig.HEART_EMPTY_COLOR,
			   rtnText = "",
			   prefix = "Max Health: ",
			   fullSymbol = "\u2665",
			   emptySymbol = "\u2661",
			   measurement = "",
			   percentText = "%";
		boolean showPercent = false,
				showRaw = plugin.getConfig().getBoolean("display.text.maxHealth.showRawData", false),
				showEntityName = plugin.getConfig().getBoolean("display.text.maxHealth.showHorseEntityTypePrefix", true);
		if(iconOnly) {
			showPercent = plugin.getConfig().getBoolean("display.text.condensed.showPercentMaxHealth", true);
			percentText = plugin.getConfig().getString("display.text.condensed.percentText", "%");
		} else {
			showPercent = plugin.getConfig().getBoolean("display.text.maxHealth.showPercent", false);
			percentText = plugin.getConfig().getString("display.text.maxHealth.percentText", "%");
		}
		if(plugin.getConfig().contains("display.text.maxHealth.prefix"))
		    prefix = (String)plugin.getConfig().get("display.text.maxHealth.prefix");
		if(plugin.getConfig().contains("display.text.maxHealth.fullSymbol"))
		    fullSymbol = (String)plugin.getConfig().get("display.text.maxHealth.fullSymbol");
		if(plugin.getConfig().contains("display.text.maxHealth.emptySymbol"))
		    emptySymbol = (String)plugin.getConfig().get("display.text.maxHealth.emptySymbol");
		if(plugin.getConfig().contains("display.text.maxHealth.measurement"))
		    measurement = (String)plugin.getConfig().get("display.text.maxHealth.measurement");
		String rawText = plugin.getConfig().getString("display.text.raw.text", "Raw: ");
		int rawRoundDigits = plugin.getConfig().getInt("display.text.raw.roundDigits", 4);
		fullSymbol = HandleDisplayChar(fullSymbol);
		emptySymbol = HandleDisplayChar(emptySymbol);
		double rating = CalculateMaxHeartPercent(plugin, h);
		// Example with the default 15–30 range: max health 22.5 gives 7.5 / 15 = 0.5, so 5 hearts
		// are filled and the percent is 50.
		int hearts = (int)MathHelper.Round(rating*10.0d, 0);
		if(!iconOnly) {
			rtnText += colorConfig.STAT_PREFIX_COLOR;
			if(showEntityName)
				rtnText += h.getName() + " ";
			rtnText += prefix + colorConfig.STAT_BRACKET_COLOR + "[";
		}else
			rtnText += colorConfig.STAT_BRACKET_COLOR + "[";
	    if(hearts>=10) {
	    	heartFull = colorConfig.HEART_FULL_PERFECT_COLOR;	
	    }
		for(int i = 1; i < 11; i++) {
			if(i <= hearts)
				rtnText += heartFull + fullSymbol;
			else
				rtnText += heartEmpty + emptySymbol;
		}
		rtnText += colorConfig.STAT_BRACKET_COLOR + "]";
		if(showPercent) {
			rtnText += " " + FormatPercentToString((int)MathHelper.Round(rating*100.0d, 0)) + percentText;
		}
		if(!iconOnly) {
			// The measurement follows the bar or percent with no leading space, and its default is
			// empty. A configured value must therefore carry its own spacing.
			rtnText += colorConfig.INFO_COLOR + measurement;
			if(showRaw) {
				rtnText += " (" + rawText + MathHelper.Round(h.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(), rawRoundDigits) + ")";
			}
		}
		return rtnText;
	}
	/**
	 * The header is the same rule line as the footer.
	 */
	public static String DisplayHeader(ChatTextColorConfig colorConfig) {
		return DisplayFooter(colorConfig);
	}
	/**
	 * Reads the owner and name switches from the markings section, not the condensed one. With
	 * both switches on and an owner present, the result looks like "Owner's Name - Markings: …"
	 * for a Horse.
	 */
	public static String DisplayHorseGeneralInfo(SolleZa plugin, ChatTextColorConfig colorConfig, AbstractHorse h) {
		String rtnText = "";
		String ownerText = "";
		boolean showOwnerName = plugin.getConfig().getBoolean("display.text.markings.showOwnerName", true),
				showEntityName = plugin.getConfig().getBoolean("display.text.markings.showHorseEntityTypePrefix", true);
		String markingPrefix = plugin.getConfig().getString("display.text.markings.prefix", " - Markings: ");
		// If the owner is shown but the name is not, ownerText gets no trailing separator, so the
		// markings prefix follows it directly.
		if(showOwnerName && h.getOwner()!=null) {
			ownerText = h.getOwner().getName();
			if(showEntityName)
				ownerText += "'s ";
		}
		rtnText = colorConfig.HORSE_GENERAL_COLOR + ownerText;
		if(showEntityName) {
			rtnText += h.getName();
		}
		// Only a Horse gets the markings suffix. Other AbstractHorse types end after the owner and
		// name.
		if(h instanceof Horse) {
			rtnText += markingPrefix + GetMarkingText(plugin, h);
		}
		return rtnText;
	}
	/**
	 * Returns the style and coat colour as readable words. It returns "N/A" for non-Horse mounts
	 * and an empty string when both parts are switched off.
	 */
	public static String GetMarkingText(SolleZa plugin, AbstractHorse h) {
		if(h instanceof Horse) {
			String colorText = "",
				   markingsText = "";
			boolean showColor = plugin.getConfig().getBoolean("display.text.markings.showColor", true),
					showMarkings = plugin.getConfig().getBoolean("display.text.markings.showMarkings", true);
			if(showMarkings)
				 markingsText = WordUtils.capitalizeFully(((Horse)(h)).getStyle().toString(), new char[]{'_'}).replaceAll("_", "");
			if(showColor)
			    colorText = WordUtils.capitalizeFully(((Horse)(h)).getColor().name(), new char[]{'_'}).replaceAll("_", "");
			if(showMarkings && showColor)
				return markingsText + " (" + colorText + ")";
			else if(showMarkings)
				return markingsText;
			else if(showColor)
				return colorText;
			else
				return "";
		}else
			return "N/A";
	}
	/**
	 * The rule line is not passed through a translator here. Callers send it through
	 * TranslateAllColorCodes.
	 */
	public static String DisplayFooter(ChatTextColorConfig colorConfig) {
		return colorConfig.INFO_COLOR + "====================================================";
	}
	/**
	 * Takes a CommandSender, so console senders can receive it as well as players. Only the header
	 * and footer pass through the colour translator; the command lines use ChatColor constants
	 * directly.
	 */
	public static void SendHelpDisplayText(ChatTextColorConfig colorConfig, CommandSender p) {
		p.sendMessage(TranslateAllColorCodes(ChatTextHelper.DisplayHeader(colorConfig)));
        p.sendMessage(ChatColor.DARK_GRAY + "Commands:");
        p.sendMessage(ChatColor.GRAY + "/horse stats" + ChatColor.GREEN + " Displays Horse Speed, Jump Height and Health");
        p.sendMessage(ChatColor.GRAY + "/horse info" + ChatColor.GREEN + " Displays Additional Horse stats");
        p.sendMessage(ChatColor.GRAY + "/horse auto enable short" + ChatColor.GREEN + " Enable auto display of horse stats. Single line of detail (short).");
        p.sendMessage(ChatColor.GRAY + "/horse auto enable medium" + ChatColor.GREEN + " Enable auto display of horse stats. Three lines of detail (medium).");
        p.sendMessage(ChatColor.GRAY + "/horse auto enable long" + ChatColor.GREEN + " Enable auto display of horse stats. Full detail (long).");
        p.sendMessage(ChatColor.GRAY + "/horse auto disable" + ChatColor.GREEN + " Disable auto display of horse stats");
        p.sendMessage(TranslateAllColorCodes(ChatTextHelper.DisplayFooter(colorConfig)));
	}
	/**
	 * Maps the movement-speed attribute linearly onto 0..1 between the configured min and max.
	 * Values outside that range give fractions below 0 or above 1, which the bars and percentages
	 * then receive as they are.
	 */
	public static double CalculateSpeedPercent(SolleZa plugin, AbstractHorse h) {
		double min = plugin.getConfig().getDouble("calculations.speed.min", 0.1125),
			   max = plugin.getConfig().getDouble("calculations.speed.max", 0.3375),
		       valueAboveMinSpeed = h.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue() - min,
		       speedRange = max - min;
		return valueAboveMinSpeed / speedRange;
	}
	/**
	 * Uses the same linear mapping for jump strength with a default range of 0.4 to 1.0. For
	 * example, 0.7 gives 0.3 / 0.6 = 0.5.
	 */
	public static double CalculateJumpHeightPercent(SolleZa plugin, AbstractHorse h) {
		double min = plugin.getConfig().getDouble("calculations.jump.min", 0.4),
			   max = plugin.getConfig().getDouble("calculations.jump.max", 1.0),
			   valueAboveMin = h.getAttribute(Attribute.HORSE_JUMP_STRENGTH).getValue() - min,
		       range = max - min;
		return valueAboveMin / range;
	}
	/**
	 * Uses the same linear mapping for the max-health attribute with a default range of 15 to 30.
	 */
	public static double CalculateMaxHeartPercent(SolleZa plugin, AbstractHorse h) {
		double min = plugin.getConfig().getDouble("calculations.maxHealth.min", 15),
			   max = plugin.getConfig().getDouble("calculations.maxHealth.max", 30),
			   valueAboveMin = h.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() - min,
			   maxHealthRange = max - min;
		return valueAboveMin / maxHealthRange;
	}
	/**
	 * The thresholds are checked from highest to lowest, so the first match wins. Anything below
	 * the lowest threshold, including zero or negative strength, counts as 1 block.
	 */
	public static int HorseJumpBlocks(double jumpStrength) {
		// Approximates the number of blocks a horse can jump from its jump strength
		if(jumpStrength >= 0.966967527085333d) {
			// Only the top band uses the cubic. At strength 1.0 it gives about 5.29, which floors
			// to 5.
			double jumpHeight = (-0.1817584952d*Math.pow(jumpStrength,3d) + 3.689713992d*Math.pow(jumpStrength,2d) + 2.128599134d*jumpStrength - 0.34393036);
			return (int)Math.floor(jumpHeight);
		}else if(jumpStrength >= 0.847552919762898d){
			return 4;
		}else if(jumpStrength >= 0.71530101672623d){
			return 3;
		}else if(jumpStrength >= 0.564380127487889d){
			return 2;
		}
		return 1;
	}
	/**
	 * Turns a configured symbol into the text to print. Null becomes "". A string of two or more
	 * characters is read as a hexadecimal code point, so "41" becomes "A". If the hex parse or
	 * Character.toChars fails, the first character of the original string is kept. A code point
	 * that needs two chars comes back as both. A single character is returned unchanged.
	 */
	public static String HandleDisplayChar(String charIn) {
		if(charIn==null)
			return "";
		if(charIn.length() > 1) {
			// multi-character values are treated as a hex code point, otherwise the first character is used
			try {
				// Catching Exception covers both a NumberFormatException from non-hex text and an
				// IllegalArgumentException from toChars for an invalid code point. Text made only
				// of hex letters, such as "ab", is still read as a single code point rather than
				// printed literally.
				return String.valueOf(Character.toChars(Integer.parseInt(charIn, 16)));
			}catch(Exception ex) {
			}
			return charIn.substring(0,1);
		}
		return charIn;
	}
	public static String FormatPercentToString(int percentIn) {
	    // The number follows the gradient colour code with no separator. Callers append the
	    // percent text.
	    return PercentColorGradient.getColorCodeForPercent(percentIn) + percentIn;
	}
	/**
	 * Every composed line passes through this method before sending, so hex colour codes and
	 * legacy codes in config text are both turned into chat colours.
	 */
	public static String TranslateAllColorCodes(String strIn) {
		return HexColor.TranslateStringWithHexColors(strIn);
	}
}
