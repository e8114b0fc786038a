package wa.was.wechat.events;

import github.scarsz.discordsrv.DiscordSRV;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

import wa.was.wechat.WeChat;
import wa.was.wechat.db.ChatRooms;
import wa.was.wechat.db.ChatUsers;
import wa.was.wechat.interfaces.ChatLogInterface;
import wa.was.wechat.utils.Utilities;

/**
 * Listens for chat at the MONITOR priority and cancels every chat event it sees, then sends the
 * message out itself.
 */
@SuppressWarnings("unused")
public class ChannelMessages implements Listener {

    /**
     * Static field, so the most recently built instance sets the config that every handler reads.
     */
    private static FileConfiguration config;

    public ChannelMessages(JavaPlugin plug) {
        config = plug.getConfig();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onAsyncChat(AsyncPlayerChatEvent e) {
        // Store some used info
        Player player = e.getPlayer();
        // This is the live recipient set of the event, not a copy; the loop below only reads it.
        Set<Player> to = e.getRecipients();
        // If the player isn't in a room, we can handle the message
        if (!ChatUsers.playerInRoom(player.getUniqueId())) {
            // Cancelled before delivery so the server's own broadcast is suppressed; the loop
            // below sends the message instead.
            e.setCancelled(true);
            // Store the message and display name
            String message = e.getMessage();
            String userName = player.getDisplayName();
            // Strip color codes from display name if needed
            if (config.getBoolean("strip-displayname-format")) {
                userName = ChatColor.stripColor(userName);
            }
            // Strip out format codes and trim whitespace
            message = Utilities.stripFormatCodes(message, player.getUniqueId());
            // Apply base censor if permissions don't prevent
            if (config.getBoolean("chat-censor") && !player.hasPermission("wechat.bypass.wordcensor") && !player.hasPermission("wechat.admin") && !player.isOp())
                message = Utilities.censorString(message);
            // Apply URL censor if permissions don't prevent
            if (config.getBoolean("url-censor") && !player.hasPermission("wechat.bypass.urlcensor") && !player.hasPermission("wechat.admin") && !player.isOp()) {
                message = Utilities.censorUrls(message);
            }
            // Cycle through each player to send the message if needed
            for (Player recipient : to) {
                // Check if player is in a room and has globalChat enabled
                if (ChatUsers.playerInRoom(recipient.getUniqueId()) && ChatUsers.playerGlobalChatEnabled(recipient.getUniqueId())) {
                    // Build the format for the recipient
                    // The event format must hold exactly two %s slots, name first and message
                    // second; any other placeholder makes String.format throw.
                    String format = String.format(e.getFormat(), userName, message);
                    // Send the player the recipient format
                    recipient.sendMessage(format);
                    // Room members only get global chat when they have enabled it; members who
                    // have not are skipped.
                    continue;
                }
                // Not in a room, we can assume it has globalChat enabled
                if (!ChatUsers.playerInRoom(recipient.getUniqueId())) {
                    // Build the format for the chat
                    String format = String.format(e.getFormat(), userName, message);
                    // Send the player the chat format
                    recipient.sendMessage(format);
                }
            }
            // If DiscordSRV is enabled, send the stripped message to DiscordSRV
            if (WeChat.doDiscord) {
                // Passes the censored message and the cancelled flag, which is always true at this
                // point.
                DiscordSRV.getPlugin().processChatMessage(player, message, null, e.isCancelled());
            }
            // If ChatLogInterface is enabled, log the message
            if (WeChat.doChatLog) {
                new ChatLogInterface();
                // Logs the raw event text, so the log gets the message before any stripping or
                // censoring.
                ChatLogInterface.logMessage(player, e.getMessage());
            }
        } else {
            // Player is in a room, fire the message to the room
            e.setCancelled(true);
            // Room messages skip the stripping and censoring above; those are left to
            // ChatRooms.sendMessage.
            String roomName = ChatUsers.chatUsers.get(player.getUniqueId());
            ChatRooms.sendMessage(roomName, player.getUniqueId(), e.getMessage());
        }
    }
}
