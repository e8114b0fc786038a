/* Stand-in for the Bukkit API (not Bukkit itself): only the members WeChat calls. */
package org.bukkit.scheduler;

public interface BukkitTask {
}
