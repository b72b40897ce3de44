package solleza.solleza;

import org.bukkit.entity.Player;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

/**
 * A player's action bar text; the refresh task in SolleZa sends it again while autoRefresh is on.
 */
public class ActionBarHolder {
	public Player player;
	public String actionBarMessage;
	public boolean autoRefresh;

	public ActionBarHolder(Player player, String actionBarMessage, boolean autoRefresh) {
		this.player = player;
		this.actionBarMessage = actionBarMessage;
		this.autoRefresh = autoRefresh;
	}
	public void updateActionBar() {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatTextHelper.TranslateAllColorCodes(actionBarMessage)));
	}
}
