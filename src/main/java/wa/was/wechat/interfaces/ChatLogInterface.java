package wa.was.wechat.interfaces;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import eu.mclive.ChatLog.ChatLog;

/**
 * Hands messages to the ChatLog plug-in. The constructor looks it up, so an instance must be created
 * before logMessage is called.
 */
public class ChatLogInterface {

	private static ChatLog chatLog;

	public ChatLogInterface() {
		chatLog = (ChatLog) Bukkit.getServer().getPluginManager().getPlugin("ChatLog");
	}

	public static void logMessage(Player player, String message) {
		// chatLog stays null until a ChatLogInterface has been built, so calling this first throws
		// NullPointerException.
		chatLog.getUtils().logMessage(player, message);
	}
}
