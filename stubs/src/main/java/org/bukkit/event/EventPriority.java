/* Stand-in for the Bukkit API (not Bukkit itself): handlers run in this order. */
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
