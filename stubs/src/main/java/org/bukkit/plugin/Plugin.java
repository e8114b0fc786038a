/* Stand-in for the Bukkit API (not Bukkit itself): only the members WeChat and the host call. */
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	void onEnable();
}
