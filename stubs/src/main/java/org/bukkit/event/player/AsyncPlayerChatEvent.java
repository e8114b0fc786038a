/* Stand-in for the Bukkit API (not Bukkit itself): only the members WeChat calls. */
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * The async argument is ignored and the format is fixed, whereas Bukkit records the first and lets
 * the second be changed.
 */
public class AsyncPlayerChatEvent extends Event {

	private final Player player;
	private final String message;
	private final Set<Player> recipients;
	private boolean cancelled;

	public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
		this.player = who;
		this.message = message;
		this.recipients = players;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public String getFormat() {
		return "<%1$s> %2$s";
	}

	public Set<Player> getRecipients() {
		return recipients;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
