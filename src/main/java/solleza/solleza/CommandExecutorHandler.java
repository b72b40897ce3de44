/*
 * Handles the plugin's primary command. The first argument picks a registered sub-command by name
 * or alias, the sender's permission is checked, and a switch on the registered name runs it.
 * Settings changes go into the player-data config that SolleZa holds. Stats and cheat act on the
 * animal the sending player rides, found by GetRiddenHorse. Typed words are lowercased and
 * compared with the values each sub-command was registered with; a mismatch prints the usage line.
 */
package solleza.solleza;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Player;

import solleza.solleza.Share.Commands.CommandRegister.RegisteredCommand;

/**
 * Runs the sub-commands that SolleZa.registerCustomCommands registers.
 */
public class CommandExecutorHandler implements CommandExecutor {
	private SolleZa plugin;

	public CommandExecutorHandler(SolleZa plugin) {
		this.plugin = plugin;
		// getCommand returns null when the plugin description does not declare the primary
		// command, so that declaration has to exist before this constructor runs.
		plugin.getCommand(SolleZa.PRIMARY_COMMAND_NAME).setExecutor(this);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// With no arguments the lookup asks for the default sub-command, so the primary command
		// typed alone runs it; an unknown word yields null and gets the help text.
		RegisteredCommand cmd = plugin.commandRegister.GetCommand(args.length == 0 ? null : args[0]);
		if (cmd == null) {
			ChatTextHelper.SendHelpDisplayText(plugin.colorConfig, sender);
			return true;
		}
		if (!cmd.CanUse(sender)) {
			sender.sendMessage(ChatColor.RED + cmd.noPermissionMessage);
			return true;
		}
		// Switching on the registered name rather than the typed word lets every alias reach the
		// same case.
		switch (cmd.name) {
		case "help":
			plugin.commandRegister.SendHelp(sender);
			break;
		case "permissions":
			plugin.commandRegister.SendPermissions(sender);
			break;
		case "reload":
			plugin.reload();
			sender.sendMessage(ChatColor.GREEN + "SolleZa config reloaded");
			break;
		case "resetconfig":
			// Overwrites the server's config.yml with the bundled copy first, so the reload reads
			// the defaults.
			plugin.saveResource("config.yml", true);
			plugin.reload();
			sender.sendMessage(ChatColor.GREEN + "SolleZa config reset to default");
			break;
		case "resetuserdata":
			// Kept in memory until onDisable writes playerData.yml.
			plugin.getCustomConfig().set("auto.players", null);
			// Only online players get defaults back; the settings of players who are offline are
			// gone from the data.
			for (Player p : plugin.getServer().getOnlinePlayers())
				plugin.addDefaultCustomConfigForPlayer(p);
			sender.sendMessage(ChatColor.GREEN + "All player settings reset to the server defaults");
			break;
		case "stats":
			AbstractHorse h = GetRiddenHorse(sender);
			if (h != null)
				ChatTextHelper.DisplayMain(plugin, plugin.colorConfig, (Player) sender, h);
			break;
		case "auto":
		case "display":
			SetAutoDisplay(sender, cmd, args);
			break;
		case "cheat":
			SetHorseStat(sender, cmd, args);
			break;
		}
		return true;
	}
	// auto enable [type], auto disable, display type <type>
	private void SetAutoDisplay(CommandSender sender, RegisteredCommand cmd, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can change their auto display");
			return;
		}
		List<String> types = cmd.arguments.get(1);
		boolean needsType = cmd.name.equals("display");
		// Rejected when the second word is missing or not allowed, when display lacks its type, or
		// when a third word is not a type; auto enable with no type is accepted.
		if (args.length < 2 || !cmd.arguments.get(0).contains(args[1].toLowerCase()) || (args.length < 3 && needsType) || (args.length > 2 && !types.contains(args[2].toLowerCase()))) {
			sender.sendMessage(ChatColor.RED + plugin.commandRegister.GetUsage(cmd));
			return;
		}
		Player p = (Player) sender;
		String configRoot = "auto.players." + p.getUniqueId();
		if (!plugin.getCustomConfig().contains(configRoot))
			plugin.addDefaultCustomConfigForPlayer(p);
		// auto changes the type only when a third word is given; display always does. With the
		// four names followed by the four digits, long at index 2 stores 3, and 2 at index 5
		// stores 5 % 4 + 1 = 2.
		if (!needsType)
			plugin.getCustomConfig().set(configRoot + ".enabled", args[1].equalsIgnoreCase("enable"));
		// The values run short, medium, long, always, then 1 to 4.
		if (args.length > 2)
			plugin.getCustomConfig().set(configRoot + ".displayType", types.indexOf(args[2].toLowerCase()) % 4 + 1);
		p.sendMessage(ChatColor.GREEN + "Auto display " + (plugin.getCustomConfig().getBoolean(configRoot + ".enabled", false) ? "enabled" : "disabled") + ", display type " + plugin.getCustomConfig().getInt(configRoot + ".displayType", 1));
	}
	// cheat set speed|jump|health <number>
	private void SetHorseStat(CommandSender sender, RegisteredCommand cmd, String[] args) {
		// Needs set, a stat and a value; the stat's index in the second allowed-value list, or -1
		// when it is absent, picks the attribute below.
		int stat = args.length < 4 || !args[1].equalsIgnoreCase("set") ? -1 : cmd.arguments.get(1).indexOf(args[2].toLowerCase());
		if (stat < 0) {
			sender.sendMessage(ChatColor.RED + plugin.commandRegister.GetUsage(cmd));
			return;
		}
		// The ride is checked before the number is parsed, so a sender who is not riding hears
		// only that.
		AbstractHorse h = GetRiddenHorse(sender);
		if (h == null)
			return;
		double value;
		try {
			value = Double.parseDouble(args[3]);
		} catch (NumberFormatException e) {
			sender.sendMessage(ChatColor.RED + args[3] + " is not a number");
			return;
		}
		// The array is indexed by position in the registered stat list, so its order has to match
		// that list's order.
		Attribute attribute = new Attribute[] { Attribute.GENERIC_MOVEMENT_SPEED, Attribute.HORSE_JUMP_STRENGTH, Attribute.GENERIC_MAX_HEALTH }[stat];
		h.getAttribute(attribute).setBaseValue(value);
		// getValue includes any modifiers on the attribute, so the reported number can differ from
		// the base value just set.
		sender.sendMessage(ChatColor.GREEN + "Horse " + args[2].toLowerCase() + " set to " + h.getAttribute(attribute).getValue());
	}
	// The animal the sender rides, or null after telling them why not.
	private AbstractHorse GetRiddenHorse(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command");
			return null;
		}
		if (!(((Player) sender).getVehicle() instanceof AbstractHorse)) {
			sender.sendMessage(ChatColor.RED + "You need to ride a horse, donkey or mule");
			return null;
		}
		return (AbstractHorse) ((Player) sender).getVehicle();
	}
}
