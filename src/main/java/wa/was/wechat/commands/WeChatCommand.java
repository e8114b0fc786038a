/*
 * Splits the arguments by position: args[0] picks the sub-command, args[1] is a room or player
 * name, and args[2] is a password, or for set the field to change. Sub-commands that need a name
 * fall through to the usage text without one. Kick, ban and set check ownership and existence
 * here, while create, remove and join pass straight to ChatRooms. Apart from the extra join line,
 * every branch only fills message, and one send at the end delivers it.
 */
package wa.was.wechat.commands;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import wa.was.wechat.db.ChatRooms;
import wa.was.wechat.db.ChatUsers;
import wa.was.wechat.utils.Utilities;

/**
 * The wechat command. Each sub-command calls the matching ChatRooms method and sends its reply: the
 * true text on success, the false text on failure, and nothing on the null key, because the costs
 * have already told the player why.
 */
public class WeChatCommand implements CommandExecutor {

	/**
	 * This field is static and each construction overwrites it, so every instance reads the config
	 * of the plug-in passed last.
	 */
	private static FileConfiguration config;

	public WeChatCommand(JavaPlugin plug) {
		config = plug.getConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Returning false makes Bukkit show the command's usage from plugin.yml.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		UUID uuid = player.getUniqueId();
		// Only the sub-command is lower-cased, so JOIN works while names and passwords keep their
		// case. With no arguments, sub is empty and ends at the usage text.
		String sub = args.length > 0 ? args[0].toLowerCase() : "";
		String name = args.length > 1 ? args[1] : null;
		String passwd = args.length > 2 ? args[2] : null;
		String message;
		if (sub.equals("create") && name != null) {
			message = text(ChatRooms.addRoom(name, uuid, passwd));
		} else if (sub.equals("remove") && name != null) {
			message = text(ChatRooms.removeRoom(name, uuid, passwd));
		} else if (sub.equals("join") && name != null) {
			HashMap<Boolean, String> response = ChatRooms.addPlayer(uuid, name, passwd, false);
			message = text(response);
			// A successful join sends the joined text at once and then the room's msg entry, for
			// example "You joined room Lobby." followed by "Welcome to the Lobby.".
			if (response.containsKey(true)) {
				player.sendMessage(Utilities.beautify(message));
				message = (String) ChatRooms.getRoomEntry(name, "msg");
			}
		} else if (sub.equals("leave")) {
			// Membership is checked here so that a player in no room gets not-in-room instead of a
			// ChatRooms reply.
			message = ChatUsers.playerInRoom(uuid) ? text(ChatRooms.removePlayer(uuid, false, false))
					: config.getString("local.not-in-room");
		} else if (sub.equals("list")) {
			message = ChatRooms.listRooms(uuid);
		} else if ((sub.equals("kick") || sub.equals("ban")) && name != null) {
			Player target = Bukkit.getServer().getPlayer(name);
			// An unknown or offline name and a player in no room both give player-not-in-room with
			// the typed name, as in "Nobody is not in a room.".
			String room = target == null ? null : ChatUsers.getPlayersRoom(target.getUniqueId());
			if (room == null) {
				message = config.getString("local.player-not-in-room").replace("{PLAYER}", name);
			} else if (!ChatUsers.isOwner(room, uuid)) {
				message = config.getString("local.not-owner").replace("{ROOM}", room);
			} else {
				message = text(ChatRooms.removePlayer(target.getUniqueId(), sub.equals("kick"), sub.equals("ban")));
			}
		} else if (sub.equals("global")) {
			// This toggles: remove returns true when global chat was off, which turns it on;
			// otherwise the add turns it off.
			if (!ChatUsers.globalChatOff.remove(uuid)) {
				ChatUsers.globalChatOff.add(uuid);
			}
			message = config.getString(ChatUsers.playerGlobalChatEnabled(uuid) ? "local.global-chat-on" : "local.global-chat-off");
		} else if (sub.equals("set") && args.length > 3 && (args[2].equals("msg") || args[2].equals("format"))) {
			// Existence comes first because isOwner needs the room to exist.
			if (!ChatRooms.roomExists(name)) {
				message = config.getString("local.room-does-not-exist").replace("{ROOM}", name);
			} else if (!ChatUsers.isOwner(name, uuid)) {
				message = config.getString("local.not-owner").replace("{ROOM}", name);
			} else {
				ChatRooms.updateRoom(name, args[2], Utilities.messageFromArgs(args, 3));
				message = config.getString("local.room-updated").replace("{ROOM}", name);
			}
		} else {
			message = config.getString("local.usage");
		}
		// A null message means a cost check failed, and the player has already been told why.
		if (message != null) {
			player.sendMessage(Utilities.beautify(message));
		}
		return true;
	}

	/**
	 * Prefers the true entry; a map holding neither key gives null from get(false), and onCommand
	 * then sends nothing.
	 */
	private static String text(HashMap<Boolean, String> response) {
		return response.containsKey(true) ? response.get(true) : response.get(false);
	}
}
