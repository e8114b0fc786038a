/* Stand-in ChatLog plug-in (not ChatLog itself): prints each message it is handed. */
package eu.mclive.ChatLog;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatLog extends JavaPlugin {

	public ChatLog getUtils() {
		return this;
	}

	public void logMessage(Player player, String message) {
		System.out.println("[ChatLog] " + player.getName() + ": " + message);
	}
}
