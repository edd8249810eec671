// Stand-in of the Bukkit API: the enchantment that ChatManager uses for the glint.
package org.bukkit.enchantments;

public enum Enchantment {
	LUCK
}
