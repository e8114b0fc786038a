/* Stand-in for the Bukkit API (not Bukkit itself): only the members WeChat calls. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	UUID getUniqueId();
}
