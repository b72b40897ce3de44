package solleza.solleza.Share.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * The sub-commands of the primary command, in the order registered, and the permission nodes.
 */
public class CommandRegister {
	public String primaryCommand;
	public List<RegisteredCommand> commands = new ArrayList<>();
	// Node and description; a node shared by several commands lists each description.
	public Map<String, String> permissions = new LinkedHashMap<>();

	public static class RegisteredCommand {
		public String name, description, permission, noPermissionMessage;
		public List<String> aliases;
		// Run when the primary command is typed alone.
		public boolean isDefault;
		// The allowed values of each argument position.
		public List<List<String>> arguments;

		public boolean CanUse(CommandSender sender) {
			return permission == null || sender.hasPermission(permission);
		}
	}

	public CommandRegister(String primaryCommand) {
		this.primaryCommand = primaryCommand;
	}
	public void RegisterPermissionsWithoutCommand(String node, String description) {
		permissions.merge(node, description, (a, b) -> a + "; " + b);
	}
	public void RegisterHelpCommand() {
		RegisterCommand("help", "Lists the commands you can use", null, null, null, false);
	}
	public void RegisterPermissionListCommand() {
		RegisterCommand("permissions", "Lists the permission nodes", null, null, null, false);
	}
	// A null permission leaves the command open to everyone.
	@SuppressWarnings("unchecked")
	public void RegisterCommand(String name, String description, String permission, String noPermissionMessage, List<String> aliases, boolean isDefault, List<String>... valuesForEachArgument) {
		RegisteredCommand command = new RegisteredCommand();
		command.name = name;
		command.description = description;
		command.permission = permission;
		command.noPermissionMessage = noPermissionMessage;
		command.aliases = aliases == null ? new ArrayList<>() : aliases;
		command.isDefault = isDefault;
		command.arguments = Arrays.asList(valuesForEachArgument);
		commands.add(command);
		if (permission != null)
			RegisterPermissionsWithoutCommand(permission, description);
	}
	// Finds a command by its name or an alias, in any case; null finds the default command.
	public RegisteredCommand GetCommand(String nameOrAlias) {
		for (RegisteredCommand command : commands) {
			if (nameOrAlias == null ? command.isDefault : command.name.equalsIgnoreCase(nameOrAlias) || command.aliases.stream().anyMatch(nameOrAlias::equalsIgnoreCase))
				return command;
		}
		return null;
	}
	public String GetUsage(RegisteredCommand command) {
		String usage = "Usage: /" + primaryCommand + " " + command.name;
		for (List<String> values : command.arguments)
			usage += " <" + String.join("|", values) + ">";
		return usage;
	}
	public void SendHelp(CommandSender sender) {
		sender.sendMessage(ChatColor.DARK_GRAY + "Commands:");
		for (RegisteredCommand command : commands) {
			if (command.CanUse(sender))
				sender.sendMessage(ChatColor.GRAY + "/" + primaryCommand + " " + command.name + (command.aliases.isEmpty() ? "" : " (" + String.join(", ", command.aliases) + ")") + ChatColor.GREEN + " " + command.description);
		}
	}
	public void SendPermissions(CommandSender sender) {
		sender.sendMessage(ChatColor.DARK_GRAY + "Permissions:");
		permissions.forEach((node, description) -> sender.sendMessage(ChatColor.GRAY + node + ChatColor.GREEN + " " + description));
	}
}
