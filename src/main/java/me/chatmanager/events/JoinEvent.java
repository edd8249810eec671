/*
 * Sets a custom join message when joinmessages.enablecustommessages is true. The message is chosen
 * by the first permission the player holds, checked in the order owner, admin, premium, falling
 * back to the plain joinmessage. The chosen text has & turned into § and %player% replaced by the
 * joining player's name. With the option off, the server's message is left unchanged.
 */
package me.chatmanager.events;

import me.chatmanager.Chatmanager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (Chatmanager.getInstance().getConfig().getBoolean("joinmessages.enablecustommessages")) {
			// Only the first matching permission counts, e.g. a player with both admin and premium
			// gets adminjoinmessage.
			if (e.getPlayer().hasPermission("chatmanager.joinmessages.owner")) {
				String msgowner = Chatmanager.getInstance().getConfig().getString("joinmessages.ownerjoinmessage");
				// Colours are converted before the name is inserted, so an & inside a player name
				// stays literal.
				msgowner = msgowner.replace("&", "§");
				msgowner = msgowner.replace("%player%", e.getPlayer().getName());
				e.setJoinMessage(msgowner);
			} else if (e.getPlayer().hasPermission("chatmanager.joinmessages.admin")) {
				String msgadmin = Chatmanager.getInstance().getConfig().getString("joinmessages.adminjoinmessage");
				msgadmin = msgadmin.replace("&", "§");
				msgadmin = msgadmin.replace("%player%", e.getPlayer().getName());
				e.setJoinMessage(msgadmin);
			} else if (e.getPlayer().hasPermission("chatmanager.joinmessages.premium")) {
				String msgpremium = Chatmanager.getInstance().getConfig().getString("joinmessages.premiumjoinmessage");
				msgpremium = msgpremium.replace("&", "§");
				msgpremium = msgpremium.replace("%player%", e.getPlayer().getName());
				e.setJoinMessage(msgpremium);
			} else {
				String msgdefault = Chatmanager.getInstance().getConfig().getString("joinmessages.joinmessage");
				msgdefault = msgdefault.replace("&", "§");
				msgdefault = msgdefault.replace("%player%", e.getPlayer().getName());
				e.setJoinMessage(msgdefault);
			}
		}
	}

}
