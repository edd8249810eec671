/*
 * Builds a 54-slot menu listing chat rooms and opens it for the player. Every slot first gets a
 * glass pane named with a single space. Signs named after each room are then placed from slot 0
 * upward, and a paper create button goes in slot 53. A sign is passed true as its extra argument
 * when it is the player's own room. The create button is passed true when the player is in no
 * room.
 */
package me.chatmanager.chatroom;

import java.util.HashMap;
import java.util.List;

import me.chatmanager.lang.LangMessage;
import me.chatmanager.methods.GetItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ChatRoomPanal {

	public static void onpenPanel(Player p, List<String> rooms, HashMap<Player, String> inroom) {
		
		Inventory panel = Bukkit.createInventory(null, 54, LangMessage.getString("chatroom.title"));
		
		// The single-space name is what InventoryClick checks to ignore clicks on these filler
		// panes.
		for(int i = 0; i <= 53; i++) {
			panel.setItem(i, GetItem.getItem(Material.STAINED_GLASS_PANE, " "));
		}
		
		if(rooms.size() != 0) {
			for(int i = 0; i < rooms.size(); i++) {
				if(inroom.containsKey(p)) {
				panel.setItem(i, GetItem.getItem(Material.SIGN,  rooms.get(i), inroom.get(p).equalsIgnoreCase(rooms.get(i))));
				} else {
					panel.setItem(i, GetItem.getItem(Material.SIGN,  rooms.get(i)));
				}
				}
			}
		
		if(!(inroom.containsKey(p))) {
			panel.setItem(53, GetItem.getItem(Material.PAPER, LangMessage.getString("chatroom.create"), true));
		} else {
			panel.setItem(53, GetItem.getItem(Material.PAPER, LangMessage.getString("chatroom.create"))) ;
		}
		
		p.openInventory(panel);
		
	}
}
