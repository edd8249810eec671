// Stand-in of the Bukkit API: an online player of the stand-in server. What the player receives is printed as
// "[NAME] text"; it holds exactly the permissions given when it joined.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements HumanEntity {
	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private Inventory openInventory;

	public Player(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/** Shows the inventory: its title, then each filled slot's type, display name and glint. */
	@Override
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		sendMessage("opens \"" + inventory.getName() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				sendMessage("slot " + slot + ": " + item.getType() + " \"" + meta.getDisplayName() + "\""
						+ (meta.hasEnchants() ? " enchanted" : ""));
			}
		}
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}
}
