package wa.was.wechat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import wa.was.wechat.commands.WeChatCommand;
import wa.was.wechat.db.ChatRooms;
import wa.was.wechat.events.ChannelMessages;
import wa.was.wechat.utils.Utilities;

/**
 * The plug-in's start: fills the static config of the other classes, registers the chat listener
 * and the wechat command, notes which optional plug-ins are present and creates the default rooms.
 */
public class WeChat extends JavaPlugin {

	public static boolean doVault = false;
	public static boolean doDiscord = false;
	public static boolean doChatLog = false;

	@Override
	public void onEnable() {
		// Writes the bundled config.yml only when none exists. It has to run before the
		// constructors below, which take the config.
		saveDefaultConfig();
		new Utilities(this);
		new ChatRooms(this);
		PluginManager plugins = Bukkit.getServer().getPluginManager();
		plugins.registerEvents(new ChannelMessages(this), this);
		getCommand("wechat").setExecutor(new WeChatCommand(this));
		// Only presence is checked. Vault may be found with no economy registered, and
		// VaultInterface then answers false.
		doVault = plugins.getPlugin("Vault") != null;
		doDiscord = plugins.getPlugin("DiscordSRV") != null;
		doChatLog = plugins.getPlugin("ChatLog") != null;
		ChatRooms.createDefaultRooms();
	}
}
