/*
 * Tab completion for the primary command, reading the same register as the executor. The first
 * word offers the names of the sub-commands the sender may use. Later words offer that
 * sub-command's allowed values for the position being typed. All offers are then cut to those that
 * begin with what was typed, ignoring case.
 */
package solleza.solleza.Share.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

import solleza.solleza.Share.Commands.CommandRegister.RegisteredCommand;

/**
 * Offers the sub-commands the sender may use, then each sub-command's values for the argument typed.
 */
public class CommandTabComplete implements TabCompleter {
	private CommandRegister commandRegister;

	public CommandTabComplete(JavaPlugin plugin, CommandRegister commandRegister, String primaryCommand) {
		this.commandRegister = commandRegister;
		plugin.getCommand(primaryCommand).setTabCompleter(this);
	}
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> options = new ArrayList<>();
		if (args.length == 1) {
			for (RegisteredCommand registered : commandRegister.commands) {
				if (registered.CanUse(sender))
					options.add(registered.name);
			}
		} else {
			RegisteredCommand registered = commandRegister.GetCommand(args[0]);
			// args.length - 2 is the argument being typed. For cheat set jump followed by an empty
			// word it is 2, the third value list; a position past the declared lists offers
			// nothing.
			if (registered != null && registered.CanUse(sender) && args.length - 2 < registered.arguments.size())
				options.addAll(registered.arguments.get(args.length - 2));
		}
		String typed = args[args.length - 1].toLowerCase();
		options.removeIf(option -> !option.toLowerCase().startsWith(typed));
		return options;
	}
}
