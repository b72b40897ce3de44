// Stand-in for the Bukkit/Spigot API, which no registry serves: only the members called here.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender, AnimalTamer {
	boolean isOnline();
	Spigot spigot();

	class Spigot {
		public void sendMessage(ChatMessageType position, BaseComponent... components) {}
	}
}
