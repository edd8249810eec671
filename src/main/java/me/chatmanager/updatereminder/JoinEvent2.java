/*
 * On join, asynchronously checks for a plugin update and tells permitted players if one exists.
 * This only happens when notifyupdates is enabled.
 */
package me.chatmanager.updatereminder;

import me.chatmanager.Chatmanager;
import me.chatmanager.lang.LangMessage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent2 implements Listener{
	@EventHandler
	public void onJoin2(PlayerJoinEvent e) {

		if(e.getPlayer().hasPermission("chatmanager.notify") && Chatmanager.getInstance().getConfig().getBoolean("notifyupdates") == true) {
		// The callback runs when the check finishes, and it sends the update text and link only if
		// requiresUpdate is true.
		UpdateChecker.init(Chatmanager.getInstance(), 65197).requestUpdateCheck().whenComplete((result, exception) -> {
			
			if (result.requiresUpdate()) {
				e.getPlayer().sendMessage(LangMessage.getString("chatmanager.newupdate"));
				e.getPlayer().sendMessage(LangMessage.getString("chatmanager.newupdatelink"));
				return;
			}
		});
		}
	}
}
