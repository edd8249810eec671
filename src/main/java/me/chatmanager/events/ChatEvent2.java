/*
 * Masks blacklisted words in chat at the lowest priority, before listeners at higher priorities
 * handle the message. Each listed word found anywhere in the message is replaced by asterisks of
 * the same length. Matching is case-sensitive and also hits words inside longer words.
 */
package me.chatmanager.events;

import java.util.List;

import me.chatmanager.Chatmanager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatEvent2 implements Listener {

	@SuppressWarnings("unchecked")
	List<String> forbiden = (List<String>) Chatmanager.getInstance().getConfig().getList("wordblacklist");
	
	@EventHandler(priority=EventPriority.LOWEST)
	public void onChat2(PlayerChatEvent e) {
		for(String no: forbiden) {
		
			if(e.getMessage().indexOf(no) >= 0) {
				
				String msg = e.getMessage();
				
				// mask the forbidden word with as many asterisks as it has characters
				StringBuilder stern = new StringBuilder("**********************************************************************************");
				// For example, the word "bad" cuts the buffer to 3 characters, so every "bad"
				// becomes "***".
				stern.setLength(no.length());
				
				msg = msg.replace(no, stern);
				
				e.setMessage(msg);
			}
		
		}
		
		
	}
	
	
}
