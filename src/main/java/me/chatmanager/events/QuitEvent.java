/*
 * Sets a custom quit message when joinmessages.enablecustommessages is true, using the same switch
 * and permission nodes as the join messages. The message is chosen by the first permission the
 * player holds, in the order owner, admin, premium, falling back to the plain quitmessage. The
 * text has & turned into § and %player% replaced by the leaving player's name. With the option
 * off, the server's message is kept.
 */
package me.chatmanager.events;

import me.chatmanager.Chatmanager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if (Chatmanager.getInstance().getConfig().getBoolean("joinmessages.enablecustommessages")) {
			// Only the first matching permission counts, e.g. a player holding owner and admin
			// gets ownerquitmessage.
			if (e.getPlayer().hasPermission("chatmanager.joinmessages.owner")) {
				String msgowner = Chatmanager.getInstance().getConfig().getString("joinmessages.ownerquitmessage");
				// & is converted before the name goes in, so an & inside a player name is not
				// turned into a colour code.
				msgowner = msgowner.replace("&", "§");
				msgowner = msgowner.replace("%player%", e.getPlayer().getName());
				e.setQuitMessage(msgowner);
			} else if (e.getPlayer().hasPermission("chatmanager.joinmessages.admin")) {
				String msgadmin = Chatmanager.getInstance().getConfig().getString("joinmessages.adminquitmessage");
				msgadmin = msgadmin.replace("&", "§");
				msgadmin = msgadmin.replace("%player%", e.getPlayer().getName());
				e.setQuitMessage(msgadmin);
			} else if (e.getPlayer().hasPermission("chatmanager.joinmessages.premium")) {
				String msgpremium = Chatmanager.getInstance().getConfig().getString("joinmessages.premiumquitmessage");
				msgpremium = msgpremium.replace("&", "§");
				msgpremium = msgpremium.replace("%player%", e.getPlayer().getName());
				e.setQuitMessage(msgpremium);
			} else {
				String msgdefault = Chatmanager.getInstance().getConfig().getString("joinmessages.quitmessage");
				msgdefault = msgdefault.replace("&", "§");
				msgdefault = msgdefault.replace("%player%", e.getPlayer().getName());
				e.setQuitMessage(msgdefault);
			}
		}
	}

}
