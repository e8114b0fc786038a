package wa.was.wechat.db;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Holds which room each player is in, and who has turned global chat off, in static state.
 */
public class ChatUsers {

	/**
	 * Maps a player's UUID to the name of the room they are in.
	 */
	public static HashMap<UUID, String> chatUsers = new HashMap<UUID, String>();
	/**
	 * Players who turned global chat off; anyone absent has it on.
	 */
	public static HashSet<UUID> globalChatOff = new HashSet<UUID>();

	public static boolean playerInRoom(UUID uuid) {
		return chatUsers.containsKey(uuid);
	}

	public static String getPlayersRoom(UUID uuid) {
		return chatUsers.get(uuid);
	}

	public static boolean playerGlobalChatEnabled(UUID uuid) {
		return !globalChatOff.contains(uuid);
	}

	/**
	 * The room must exist.
	 */
	@SuppressWarnings("unchecked")
	public static boolean isOwner(String name, UUID uuid) {
		return ((List<UUID>) ChatRooms.getRoomEntry(name, "owners")).contains(uuid);
	}

	/**
	 * The room must exist.
	 */
	@SuppressWarnings("unchecked")
	public static boolean isBanned(String name, UUID uuid) {
		return ((List<UUID>) ChatRooms.getRoomEntry(name, "bans")).contains(uuid);
	}

	public static void removePlayer(UUID uuid) {
		chatUsers.remove(uuid);
	}

	public static void kickAllPlayers(String name) {
		// Drops every player whose room has this name. It works through the values view, so their
		// keys go too and those players are in no room afterwards.
		chatUsers.values().removeIf(name::equals);
	}
}
