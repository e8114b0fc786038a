/* Stand-in DiscordSRV plug-in (not DiscordSRV itself): prints what it would relay to Discord. */
package github.scarsz.discordsrv;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DiscordSRV extends JavaPlugin {

	private static DiscordSRV plugin;

	public DiscordSRV() {
		plugin = this;
	}

	public static DiscordSRV getPlugin() {
		return plugin;
	}

	public void processChatMessage(Player player, String message, String channel, boolean cancelled) {
		System.out.println("[DiscordSRV] " + player.getName() + ": " + message);
	}
}
