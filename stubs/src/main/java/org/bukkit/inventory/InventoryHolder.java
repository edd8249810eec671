// Stand-in of the Bukkit API: the owner of an inventory (ChatManager's panel has none).
package org.bukkit.inventory;

public interface InventoryHolder {
}
