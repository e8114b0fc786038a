/* Stand-in for the Bukkit API (not Bukkit itself): only the members WeChat calls. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
