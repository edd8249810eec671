/*
 * Handles clicks in the chat room menu built by ChatRoomPanal, recognising it by its title and
 * cancelling every click there so items cannot be taken. Clicking the paper creates a room named
 * after the clicker, records the clicker in ChatRoomCMD.inroom and reopens the menu. Clicking a
 * sign joins the room of the online player whose name plus "'s Chat Room" equals the sign's
 * display name. A player already in a room can neither create nor join one.
 */
package me.chatmanager.events;

import me.chatmanager.chatroom.ChatRoomPanal;
import me.chatmanager.commands.ChatRoomCMD;
import me.chatmanager.lang.LangMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {

		// Clicks outside a slot, or on an item without meta, are ignored.
		if (e.getInventory() != null && e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null) {
			if (e.getInventory().getName().equalsIgnoreCase(LangMessage.getString("chatroom.title"))) {
				e.setCancelled(true);
				if (e.getCurrentItem().getType() == Material.PAPER) {
					if ((ChatRoomCMD.inroom.containsKey(e.getWhoClicked()))) {
						e.getWhoClicked().sendMessage(LangMessage.getString("chatroom.alredyinroom"));
					} else {
						if (!(ChatRoomCMD.rooms.contains(e.getWhoClicked().getName() + "'s Chat Room"))) {
							ChatRoomCMD.rooms.add(e.getWhoClicked().getName() + "'s Chat Room");
							ChatRoomCMD.inroom.put((Player) e.getWhoClicked(), e.getWhoClicked().getName() + "'s Chat Room");

							e.getWhoClicked().sendMessage(LangMessage.getString("chatroom.created"));

							ChatRoomPanal.onpenPanel((Player) e.getWhoClicked(), ChatRoomCMD.rooms, ChatRoomCMD.inroom);

						} else {
							
							e.getWhoClicked().sendMessage(LangMessage.getString("chatroom.alredyexists"));
						}
					}
				} else {
					// Filler panes are named " ", so only room signs get past this check.
					if (!" ".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
						if (!(ChatRoomCMD.inroom.containsKey(e.getWhoClicked()))) {
							// the room sign is named after its owner; join the owner's room
							for(Player p: Bukkit.getOnlinePlayers()) {
								if(e.getCurrentItem().getItemMeta().getDisplayName().equals(p.getName() + "'s Chat Room")) {
									// The room is copied from the owner's entry, not from the sign
									// text, so the joiner shares the owner's String, which
									// ChatRoomCMD compares with ==. If the owner has no entry,
									// nothing happens.
									String room = ChatRoomCMD.inroom.get(p);
									if(room != null) {
										ChatRoomCMD.inroom.put((Player) e.getWhoClicked(), room);
									}
									
								}
							}
						} else {
							e.getWhoClicked().sendMessage(LangMessage.getString("chatroom.alredyinroom"));
						}
					}
				}
			}
		}
	}
}
