// Stand-in of the Bukkit API: handlers are called in this order, LOWEST first.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, NORMAL
}
