/*
 * Builds ItemStacks for menus. Each overload creates a stack of the given material, edits its
 * meta, and writes the meta back.
 */
package me.chatmanager.methods;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class GetItem {
	public static ItemStack getItem(Material mat, String name) {
		ItemStack is = new ItemStack(mat);
		// The meta returned here has to be written back with setItemMeta, or the name is not
		// applied to the stack.
		ItemMeta ism = is.getItemMeta();
		ism.setDisplayName(name);
		is.setItemMeta(ism);
		return is;
	}
	
	public static ItemStack getItem(Material mat, String name, boolean enchantet) {
		ItemStack is = new ItemStack(mat);
		ItemMeta ism = is.getItemMeta();
		ism.setDisplayName(name);
		if(enchantet == true) {
			// LUCK level 1, with the level check ignored, gives the item the enchantment glint.
			ism.addEnchant(Enchantment.LUCK, 1, true);
		}
		is.setItemMeta(ism);
		return is;
	}
	
	public static ItemStack getItem(Material mat, String name, boolean enchantet, List<String> lore) {
		ItemStack is = new ItemStack(mat);
		ItemMeta ism = is.getItemMeta();
		ism.setDisplayName(name);
		if(enchantet == true) {
			ism.addEnchant(Enchantment.LUCK, 1, true);
		}
		ism.setLore(lore);
		is.setItemMeta(ism);
		return is;
	}
	
	public static ItemStack getSkull(String owner, String ownern) {
		// Damage value 3 on SKULL_ITEM selects a player head.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);  
	    SkullMeta meta = (SkullMeta) skull.getItemMeta();
	    // owner decides whose skin the head shows, and ownern becomes its display name.
	    meta.setOwner(owner);
		meta.setDisplayName(ownern);
	    skull.setItemMeta(meta);
	    return skull;
	}
}
