/*
 * Keeps an in-memory registry of chat rooms and routes player chat and room membership through it.
 * Each room is a map with the keys "passwd", "format", "msg", "owners", "mods" and "bans", and
 * members are tracked by room name in ChatUsers. sendMessage picks global, emote or room delivery
 * by the message's first character, while addPlayer and removePlayer update membership and tell
 * the room's online members. Room creation checks permission, a per-owner cap and optional costs,
 * but skips the permission check and the costs while the static system-events flag is set, which
 * createDefaultRooms does for rooms read from config. The constructor must run before any static
 * method, because it stores the config they all read.
 */
package wa.was.wechat.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import wa.was.wechat.WeChat;
import wa.was.wechat.utils.ProcessCosts;
import wa.was.wechat.utils.Utilities;

/**
 * All state is static, so every instance shares one registry and the last constructed instance's
 * plugin and config win.
 */
public class ChatRooms {
	
	private static JavaPlugin plugin;
	private static FileConfiguration config;
	/**
	 * Assigns the static plugin and config references that every static method below dereferences.
	 */
	public ChatRooms(JavaPlugin plug) {
		plugin = plug;
		config = plug.getConfig();
	}
	public BukkitTask cooldownsTask;
	/**
	 * While true, addRoom grants permission and charges no costs; within this class only
	 * createDefaultRooms sets it.
	 */
	private static boolean systemEvents = false;
	/**
	 * Appended after a space to every welcome message that addRoom builds.
	 */
	private static final String WATERMARK = "&7&oWeChat Channel";
	
	/**
	 * Room name to attribute map; names are matched case-sensitively as plain HashMap keys.
	 */
	public static HashMap<String, HashMap<String, Object>> chatRooms = new HashMap<String, HashMap<String, Object>>();
	
	/**
	 * The sender must be online, since the result of getPlayer is dereferenced at once, and msg
	 * must be non-empty, because charAt(0) is read before any branch is chosen.
	 */
	public static void sendMessage(String name, UUID uuid, String msg) {
		Player player = Bukkit.getServer().getPlayer(uuid);
		String userName = player.getDisplayName();
		
		if (config.getBoolean("strip-displayname-format")) {
			userName = ChatColor.stripColor(userName);
		}
		
		// Only the first character of the configured string counts, and the global branch is tried
		// before the emote one, so a message starting with the global marker never becomes an
		// emote.
		if (msg.charAt(0) == config.getString("global-chat-char", "!").charAt(0)
				&& ChatUsers.playerInRoom(player.getUniqueId())) { // global chat
			if (player.hasPermission("wechat.global") || player.hasPermission("wechat.admin") || player.isOp()) {
				// Format codes are stripped before the censors run, and the marker character stays
				// in msg until substring(1) drops it in the output, so "!hello" is shown as
				// "hello".
				msg = Utilities.stripFormatCodes(msg, player.getUniqueId());
				if (config.getBoolean("chat-censor") && !player.hasPermission("wechat.bypass.wordcensor")
						&& !player.hasPermission("wechat.admin") && !player.isOp()) {
					msg = Utilities.censorString(msg);
				}
				if (config.getBoolean("url-censor") && !player.hasPermission("wechat.bypass.urlcensor")
						&& !player.hasPermission("wechat.admin") && !player.isOp()) {
					msg = Utilities.censorUrls(msg);
				}
				// Room members get global chat only if they enabled it, while players in no room
				// always get it.
				for (Player recipient : Bukkit.getOnlinePlayers()) {
					if (ChatUsers.playerInRoom(recipient.getUniqueId())
							&& ChatUsers.playerGlobalChatEnabled(recipient.getUniqueId())) {
						recipient.sendMessage(Utilities.beautify(config.getString("global-chat-format")
								.replace("{ROOM}", name)
								.replace("{PLAYER}", userName)
								.replace("{MSG}", msg.substring(1, msg.length()))));
					} else if (!ChatUsers.playerInRoom(recipient.getUniqueId())) {
						recipient.sendMessage(Utilities.beautify(config.getString("global-chat-format")
								.replace("{ROOM}", name)
								.replace("{PLAYER}", userName)
								.replace("{MSG}", msg.substring(1, msg.length()))));
					}
				}
				// The sender still sees their own message even with global chat turned off
				if (!ChatUsers.playerGlobalChatEnabled(uuid)) {
					// When the sender has global chat enabled, the loop above already delivered it
					// to them, because the sender is in a room.
					player.sendMessage(Utilities.beautify(config.getString("global-chat-format")
							.replace("{ROOM}", name)
							.replace("{PLAYER}", userName)
							.replace("{MSG}", msg.substring(1, msg.length()))));
				}
			} else { // No permission
				// A refused global message goes nowhere else; it does not fall through to room
				// chat.
				player.sendMessage(Utilities.beautify(config.getString("local.no-permission")));
			}
		} // End global chat
		else if (msg.charAt(0) == config.getString("chat-action-char", "*").charAt(0)
					&& ChatUsers.playerInRoom(player.getUniqueId())) { // emote chat below here
				// Emotes are sent only to online players whose room equals name, so the sender
				// sees it only when name is their own room.
				if (player.hasPermission("wechat.action") || player.hasPermission("wechat.admin") || player.isOp()) {
					msg = Utilities.stripFormatCodes(msg, player.getUniqueId());
					if (config.getBoolean("chat-censor") && !player.hasPermission("wechat.bypass.wordcensor")
							&& !player.hasPermission("wechat.admin") && !player.isOp()) {
						msg = Utilities.censorString(msg);
					}
					if (config.getBoolean("url-censor") && !player.hasPermission("wechat.bypass.urlcensor")
							&& !player.hasPermission("wechat.admin") && !player.isOp()) {
						msg = Utilities.censorUrls(msg);
					}
					for (Player recipient : Bukkit.getOnlinePlayers()) {
						if (ChatUsers.playerInRoom(recipient.getUniqueId())
								&& name.equals(ChatUsers.getPlayersRoom(recipient.getUniqueId()))) {
							// Output is prefix, then the display name, a space, the action color
							// and the text after the marker, so "*waves" gives prefix + "<name>
							// waves".
							recipient.sendMessage(Utilities.beautify(config.getString("chat-action-prefix", "&5&o*")
									+ userName + " "
									+ config.getString("chat-action-color", "&5&o")
									+ msg.substring(1, msg.length())));
						}
					}
				} else { // No permission
					player.sendMessage(Utilities.beautify(config.getString("local.no-permission")));
				}
			} // End emote chat
		else { // normal chat below here
			// Any message not taken by the two branches above lands here, including one that
			// starts with a marker but comes from a player in no room.
			if (ChatUsers.chatUsers.size() > 0) {
				for (UUID chatUuid : ChatUsers.chatUsers.keySet()) {
					Player chatPlayer = Bukkit.getServer().getPlayer(chatUuid);
					if (chatPlayer.isOnline()) {
						// Recipients are picked by the room name stored for them in
						// ChatUsers.chatUsers, not by checking chatRooms.
						if (ChatUsers.chatUsers.get(chatPlayer.getUniqueId()).equals(name)) {
							// Got someone to send the message to
							msg = Utilities.stripFormatCodes(msg, player.getUniqueId());
							// This processing sits inside the loop, so it runs once per matching
							// recipient, each time on the already processed msg.
							if (config.getBoolean("chat-censor") && !player.hasPermission("wechat.bypass.wordcensor")
									&& !player.hasPermission("wechat.admin") && !player.isOp()) {
								msg = Utilities.censorString(msg);
							}
							if (config.getBoolean("url-censor") && !player.hasPermission("wechat.bypass.urlcensor")
									&& !player.hasPermission("wechat.admin") && !player.isOp()) {
								msg = Utilities.censorUrls(msg);
							}
							// The room's own "format" value sits between "name: " and the text, so
							// the room named by name must exist in chatRooms.
							chatPlayer.sendMessage(Utilities.beautify(config.getString("chat-tag").replace("{ROOM}", name)
									+ userName + ": " + chatRooms.get(name).get("format") + msg));
						}
					}
				} // Message sent to all online people in list
			} // Only if at least 1 user is in a chatroom
		} // End normal chat
	}
	
	
	/**
	 * Each key under default-rooms is a room name; rooms that already exist are left untouched, so
	 * repeated calls create nothing twice.
	 */
	public static void createDefaultRooms() {
		// Returns early when the section has no keys.
		if (!(config.getConfigurationSection("default-rooms").getKeys(false).size() > 0)) {
			return;
		}
		
		Set<String> defaultRooms = config.getConfigurationSection("default-rooms").getKeys(false);
		
		for (String name : defaultRooms) {
			if (!roomExists(name)) {
				String passwd = null;
				// A password counts only when the key is set and not empty; it is trimmed before
				// storing, and without one the room is public.
				if (config.isSet("default-rooms." + name + ".password")
						&& !config.getString("default-rooms." + name + ".password").isEmpty())
					passwd = config.getString("default-rooms." + name + ".password").trim();
				// The owner value must be a UUID string, or UUID.fromString throws before the flag
				// is touched.
				UUID uuid = UUID.fromString(config.getString("default-rooms." + name + ".owner"));
				// While this flag is set, addRoom skips the permission check and every cost. It is
				// cleared right after, so a later room whose owner throws does not leave it set.
				setSystemEvents(true);
				addRoom(name, uuid, passwd);
				setSystemEvents(false);
				// addRoom can still refuse, for example at the per-owner cap, so success is judged
				// by whether the room now exists.
				if (roomExists(name)) {
					if (config.isSet("default-rooms." + name + ".msg") &&
							config.getString("default-rooms." + name + ".msg") != null) {
						// These overrides replace the default "msg" and "format" values that
						// addRoom stored a moment earlier.
						updateRoom(name, "msg",
								config.getString("default-rooms." + name + ".msg"));
					}
					if (config.isSet("default-rooms." + name + ".format") &&
							config.getString("default-rooms." + name + ".format") != null) {
						updateRoom(name, "format",
								config.getString("default-rooms." + name + ".format"));
					}
					// The ANSI escape sequences show the log line bold green in a console that
					// honours them; the warning below uses bold red.
					plugin.getLogger()
					.info("\u001b[32m\u001b[1m" + config.getString("local.added-default-room") + "\u001b[0m" + " " + name);
				} else {
					plugin.getLogger()
					.warning("\u001b[31m\u001b[1m" + config.getString("local.added-default-room-failed") + "\u001b[0m" + " " + name);
				}
			} // End if room doesn't exist
		} // End for loop of iterating rooms from default rooms config section
	}
	
	
	/**
	 * Returns a one-entry map: true with the created message, false with the reason, or a null key
	 * and value when a cost could not be paid.
	 */
	public static HashMap<Boolean, String> addRoom(String name, UUID uuid, String passwd) {
		HashMap<Boolean, String> response = new HashMap<Boolean, String>();
		HashMap<String, Object> room = new HashMap<String, Object>();
		// Starts as the public label and switches to the private label only when a password is
		// given.
		String visibility = config.getString("local.visibility-public");
		Player owner = Bukkit.getServer().getPlayer(uuid);
		if (isSystemEvents() || owner.isOp() || owner.hasPermission("wechat.admin")
				|| owner.hasPermission("wechat.create")) {
			ProcessCosts costs = new ProcessCosts(config);
			if (!roomExists(name)) {
				// Counts rooms whose owners list holds uuid, so co-owned rooms count too; ops and
				// admins are exempt. With the default cap of 5, a sixth room is refused.
				if ((int) getTotalRooms(uuid, true) >= config.getInt("max-player-rooms", 5)
						&& !owner.isOp()
						&& !owner.hasPermission("wechat.admin")) {
					response.put(false, config.getString("local.max-player-rooms")
							.replace("{COUNT}", ""+ config.getInt("max-player-rooms")));
					return response;
				}
				// Every applicable cost is checked before any is charged, so the player pays
				// nothing unless all of them can be paid. The Vault cost applies only while
				// WeChat.doVault is set.
				if (!isSystemEvents()) {
					boolean failure = false;
					if (owner.hasPermission("wechat.create.expcost")) {
						if (!costs.canProcessExpCost(owner.getUniqueId())) {
							failure = true;
						}
					}
					if (WeChat.doVault) {
						if (owner.hasPermission("wechat.create.vaultcost")) {
							if (!costs.canProcessVaultCost(owner.getUniqueId())) {
								failure = true;
							}
						}
					}
					if (owner.hasPermission("wechat.create.itemcost")) {
						if (!costs.canProcessItemCost(owner.getUniqueId())) {
							failure = true;
						}
					}
					if (failure) {
						response.put(null, null);
						return response;
					} else {
						if (owner.hasPermission("wechat.create.expcost")) {
							costs.processExpCost(owner.getUniqueId());
						}
						if (WeChat.doVault) {
							if (owner.hasPermission("wechat.create.vaultcost")) {
								costs.processVaultCost(owner.getUniqueId());
							}
						}
						if (owner.hasPermission("wechat.create.itemcost")) {
							costs.processItemCost(owner.getUniqueId());
						}
					}
				} //  end if is not system events (default room creation)
				// The password is kept as plain text; a null entry marks the room as public for
				// the join, remove and list methods.
				if (passwd != null) {
					room.put("passwd", passwd);
					visibility = config.getString("local.visibility-private");
				} else {
					room.put("passwd", null);
				}
				room.put("format", config.getString("default-room-format"));
				room.put("msg", config.getString("local.default-welcome-message")
						.replace("{VISIBILITY}", visibility)
						.replace("{ROOM}", name) + " " + WATERMARK);
				// The creator is the only initial owner; the lists are mutable because
				// removePlayer adds to "bans" in place.
				List<UUID> owners = new ArrayList<UUID>();
				owners.add(uuid);
				room.put("owners", owners);
				room.put("mods", new ArrayList<UUID>());
				room.put("bans", new ArrayList<UUID>());
				chatRooms.put(name, room);
				// Checked right after the put; a missing room here yields the generic
				// unknown-error message instead of the created one.
				if (roomExists(name)) {
					response.put(true, config.getString("local.room-created"));
				} else {
					return new HashMap<Boolean, String>() {
						{put(false, config.getString("local.unknown-error"));}
					};
				}
				return response;
			} else {
				// Name clashes are refused even for the system-event path, which is why
				// createDefaultRooms skips existing names first.
				response.put(false, config.getString("local.room-exists"));
			}
		} else {
			response.put(false, config.getString("local.no-permission"));
		}
		
		return response;
	}
	
	/**
	 * Only an owner may delete; a passworded room also needs the matching password. Members are
	 * kicked while the room entry still exists, and only then is it removed.
	 */
	public static HashMap<Boolean, String> removeRoom(String name, UUID uuid, String passwd) {
		HashMap<Boolean, String> response = new HashMap<Boolean, String>();
		if (roomExists(name)) {
			HashMap<String, Object> room = ChatRooms.chatRooms.get(name);
			
			if (ChatUsers.isOwner(name, uuid)) {
				
				if (room.get("passwd") != null) {
					if (passwd != null && passwd.equals(room.get("passwd"))) {
						ChatUsers.kickAllPlayers(name);
						chatRooms.remove(name);
						response.put(true, config.getString("local.room-removed").replace("{ROOM}", name));
						return response;
					} else {
						response.put(false, config.getString("local.passwd-null-or-wrong").replace("{ROOM}", name));
						return response;
					}
				} else {
					ChatUsers.kickAllPlayers(name);
					chatRooms.remove(name);
					response.put(true, config.getString("local.room-removed").replace("{ROOM}", name));
					return response;
				}
			} else {
				response.put(false, config.getString("local.not-owner").replace("{ROOM}", name));
				return response;
			}
			
		} else {
			response.put(false, config.getString("local.room-does-not-exist").replace("{ROOM}", name));
			return response;
		}
	}
	
	/**
	 * Writes any key with any value and does no type checks; it returns false only when the room
	 * is absent.
	 */
	public static boolean updateRoom(String name, String entry, Object value) {
		
		if (roomExists(name)) {
			HashMap<String, Object> room = chatRooms.get(name);
			room.put(entry, value);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shared by leave, kick and ban: kicked wins over banned, so passing both true kicks the
	 * player without recording a ban.
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<Boolean, String> removePlayer(UUID uuid, boolean kicked, boolean banned) {
		HashMap<Boolean, String> response = new HashMap<Boolean, String>();
		// The room is read before ChatUsers.removePlayer runs, because after removal the player no
		// longer maps to it.
		String roomName = ChatUsers.getPlayersRoom(uuid);
		List<UUID> bans = roomName == null ? null : (List<UUID>) getRoomEntry(roomName, "bans");
		Player player = Bukkit.getServer().getPlayer(uuid);
		if (ChatUsers.playerInRoom(uuid)) {
			// Removed before the notice loop, so the departing player is not among those told.
			ChatUsers.removePlayer(uuid);
			if (ChatUsers.chatUsers.size() > 0) {
				for (UUID chatUuid : ChatUsers.chatUsers.keySet()) {
					Player chatPlayer = Bukkit.getServer().getPlayer(chatUuid);
					if (chatPlayer.isOnline()) {
						if (ChatUsers.getPlayersRoom(chatPlayer.getUniqueId()).equals(roomName)) {
							if (kicked) {
								chatPlayer.sendMessage(Utilities.beautify(config.getString("local.kicked-from-room")
										.replace("{PLAYER}", player.getDisplayName())));
								continue;
							} else if (banned) {
								chatPlayer.sendMessage(Utilities.beautify(config.getString("local.banned-from-room")
										.replace("{PLAYER}", player.getDisplayName())));
								continue;
							} else {
								chatPlayer.sendMessage(Utilities.beautify(config.getString("local.left-room")
										.replace("{PLAYER}", player.getDisplayName())));
							}
						}
					}
				}
			}
			if (kicked) {
				response.put(true, config.getString("local.kicked-from-room-success"));
				return response;
			} else if (banned) {
				// bans is the same list object held in the room, so add already changes it and
				// updateRoom stores that same list again.
				bans.add(uuid);
				updateRoom(roomName, "bans", bans);
				response.put(true, config.getString("local.banned-from-room-success"));
				return response;
			} else {
				response.put(true, config.getString("local.left-room-self").replace("{ROOM}", roomName));
				return response;
			}
		} // End if player is in a chatroom
		// Reached only when the player was in no room.
		return new HashMap<Boolean, String>() {
			{put(false, config.getString("local.unknown-error"));}
		};
	}
	
	/**
	 * systemEvent skips the password checks and must not be null, since it is unboxed. Joining a
	 * different room first leaves the current one and relays that result to the player, and this
	 * happens before the target is checked, so a join refused afterwards leaves the player in no
	 * room.
	 */
	public static HashMap<Boolean, String> addPlayer(UUID uuid, String name, String passwd, Boolean systemEvent) {
		HashMap<Boolean, String> response = new HashMap<Boolean, String>();
		Player player = Bukkit.getServer().getPlayer(uuid);
		if (player != null && player.isOnline()) {
			
			String playerName = player.getDisplayName();
			if (config.getBoolean("strip-displayname-format")) {
				playerName = ChatColor.stripColor(playerName);
			}
			
			if (ChatUsers.playerInRoom(uuid)) {
				if (ChatUsers.getPlayersRoom(uuid).equals(name)) {
					response.put(false, config.getString("local.user-already-in-room")
							.replace("{PLAYER}", playerName)
							.replace("{ROOM}", name));
					return response;
				} else {
					HashMap<Boolean, String> leaveResponse = removePlayer(uuid, false, false);
					if (leaveResponse.get(true) != null) {
						player.sendMessage(Utilities.beautify(leaveResponse.get(true)));
					} else {
						player.sendMessage(Utilities.beautify(leaveResponse.get(false)));
					}
				}
			} // End if player is in a chatroom
			// A missing room and a ban give the same message.
			if (roomExists(name) && !ChatUsers.isBanned(name, uuid)) {
				HashMap<String, Object> chatRoom = chatRooms.get(name);
				if (chatRoom.get("passwd") != null) {
					// A null password gives the null-or-wrong message and a mismatch gives the
					// wrong-password message.
					if (passwd == null && !systemEvent) {
						response.put(false, config.getString("local.passwd-null-or-wrong").replace("{ROOM}", name));
						return response;
					} else if ((passwd == null || !passwd.equals(chatRoom.get("passwd")))
							&& !systemEvent) {
						response.put(false, config.getString("local.passwd-wrong").replace("{ROOM}", name));
						return response;
					} else {
						// Membership is recorded first, then the room's other online members are
						// told; the joining player gets the returned join message instead.
						ChatUsers.chatUsers.put(player.getUniqueId(), name);
						if (ChatUsers.chatUsers.size() > 0) {
							for (UUID chatUuid : ChatUsers.chatUsers.keySet()) {
								Player chatPlayer = Bukkit.getServer().getPlayer(chatUuid);
								if (chatPlayer.isOnline()) {
									if (ChatUsers.getPlayersRoom(chatPlayer.getUniqueId()).equals(name)
											&& chatPlayer.getUniqueId() != player.getUniqueId()) {
										chatPlayer.sendMessage(Utilities.beautify(
												config.getString("local.join-room")
												.replace("{PLAYER}", player.getDisplayName())));
									}
								}
							}
						}
						response.put(true, config.getString("local.join-room-self").replace("{ROOM}", name));
						return response;
					}
				} else {
					ChatUsers.chatUsers.put(player.getUniqueId(), name);
					if (ChatUsers.chatUsers.size() > 0) {
						for (UUID chatUuid : ChatUsers.chatUsers.keySet()) {
							Player chatPlayer = Bukkit.getServer().getPlayer(chatUuid);
							if (chatPlayer.isOnline()) {
								if (ChatUsers.getPlayersRoom(chatPlayer.getUniqueId()).equals(name)
										&& chatPlayer.getUniqueId() != player.getUniqueId()) {
									chatPlayer.sendMessage(Utilities.beautify(
											config.getString("local.join-room")
											.replace("{PLAYER}", player.getDisplayName())));
								}
							}
						}
					}
					response.put(true, config.getString("local.join-room-self").replace("{ROOM}", name));
					return response;
				} // room has no password
			} else {
				response.put(false, config.getString("local.room-null-or-banned"));
				return response;
			}
		} else {
			// Reached when the player is not online or getPlayer returns null.
			return new HashMap<Boolean, String>() {
				{put(false, config.getString("local.unknown-error"));}
			};
		}
	}
	
	/**
	 * {COUNT} is the total number of rooms, hidden private ones included; public rooms are always
	 * listed, and private rooms only for ops and admins. The order follows HashMap iteration, so
	 * it is not stable.
	 */
	public static String listRooms(UUID uuid) {
		StringBuilder string = new StringBuilder();
		Player player = Bukkit.getServer().getPlayer(uuid);
		string.append(config.getString("local.room-list-prefix").replace("{COUNT}", ""+ ChatRooms.chatRooms.size()));
		int cur = 1;
		if (chatRooms.size() > 0) {
			for (String roomName : chatRooms.keySet()) {
				HashMap<String, Object> room = chatRooms.get(roomName);
				int length = string.length();
				if (room.get("passwd") != null) {
					if (player.isOp() || player.hasPermission("wechat.admin")) {
						string.append(Utilities.beautify(config.getString("list-private-color") + roomName + "&r"));
					}
				} else {
					string.append(Utilities.beautify(config.getString("list-public-color") + roomName + "&r"));
				}
				// A separator is added only when this room printed something and it is not the
				// last room. With public A then private B for a regular player, A gets ", " and B
				// adds nothing, leaving the trailing separator trimmed below.
				if (cur != chatRooms.size() && string.length() > length) {
					string.append(", ");
				}
				++cur;
			}
			// A hidden private room at the end leaves the separator of the room before it.
			if (string.toString().endsWith(", ")) {
				string.setLength(string.length() - 2);
			}
		} else {
			string.append(Utilities.beautify(config.getString("local.no-rooms")));
		}
		return string.toString();
	}
	
	@SuppressWarnings("unchecked")
	public static Object getTotalRooms(UUID uuid, boolean getCount) {
		HashMap<String, Object> playersRooms = new HashMap<String, Object>();
		for (Map.Entry<String, HashMap<String, Object>> entry : chatRooms.entrySet()) {
			String roomName = entry.getKey();
			HashMap<String, Object> room = entry.getValue();
			List<UUID> owners = (List<UUID>) room.get("owners");
			if (owners.contains(uuid)) {
				playersRooms.put(roomName, room);
			}
		}
		if (getCount) {
			return playersRooms.size();
		}
		return playersRooms;
	}
	
	/**
	 * name must be an existing room, since getRoom's result is dereferenced; null comes back both
	 * for a missing key and for a key stored as null, such as "passwd" on a public room.
	 */
	public static Object getRoomEntry(String name, String entry) {
		if (getRoom(name).containsKey(entry)) {
			return getRoom(name).get(entry);
		}
		return null;
	}
	
	public static HashMap<String, Object> getRoom(String name) {
		return chatRooms.get(name);
	}
	
	public static boolean roomExists(String name) {
		return chatRooms.containsKey(name);
	}
	
	public static boolean isSystemEvents() {
		return systemEvents;
	}
	
	public static void setSystemEvents(boolean systemEvents) {
		ChatRooms.systemEvents = systemEvents;
	}
}
