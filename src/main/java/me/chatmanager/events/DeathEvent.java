/*
 * Replaces the death message when deathmessages.usecustomdeathmassages is true. The new text is
 * either a random entry from deathmessages.randommessages or deathmessages.defaultdeathmannsage.
 * In both cases & becomes § and %player% becomes the dead player's name. With the option off, the
 * server's own message is kept.
 */
package me.chatmanager.events;

import java.util.List;
import java.util.Random;

import me.chatmanager.Chatmanager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {
	
	@SuppressWarnings("unchecked")
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		FileConfiguration config = Chatmanager.getInstance().getConfig();
		
		if(config.getBoolean("deathmessages.usecustomdeathmassages")) {
			if(config.getBoolean("deathmessages.userandommessages")) {
				List<String> rmassage = (List<String>) config.getList("deathmessages.randommessages");
				Random r = new Random();
				
				// nextInt(size) picks an index from 0 to size-1, e.g. 0 to 2 for three messages;
				// an empty list throws, because nextInt needs a positive bound.
				e.setDeathMessage(rmassage.get(r.nextInt(rmassage.size())).replace("&", "§")
						.replace("%player%", e.getEntity().getName()));
			} else {
				e.setDeathMessage(config.getString("deathmessages.defaultdeathmannsage").replace("&", "§")
						.replace("%player%", e.getEntity().getName()));
			}
		}
	}

}
