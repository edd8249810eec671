// Stand-in of the Bukkit API: the item types that ChatManager uses.
package org.bukkit;

public enum Material {
	PAPER, SIGN, SKULL_ITEM, STAINED_GLASS_PANE
}
