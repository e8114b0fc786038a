/* Stand-in for the Bukkit API (not Bukkit itself): only the members WeChat calls. */
package org.bukkit.event;

public abstract class Event {
}
