/*
 * Toggles the global ChatEvent.silence flag for senders holding chatmanager.silence. The sender is
 * told the new state, and the change is broadcast with the sender's name in place of %player%.
 * Turning silence off also clears ChatEvent.info. The method always returns true, so Bukkit never
 * prints usage for this command.
 */
package me.chatmanager.commands;

import me.chatmanager.events.ChatEvent;
import me.chatmanager.lang.LangMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SilenceCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if(s.hasPermission("chatmanager.silence")) {
		
		if(ChatEvent.silence == false) {
			ChatEvent.silence = true;
			s.sendMessage(LangMessage.getString("silence.on"));
			
			Bukkit.broadcastMessage(LangMessage.getString("silence.broadcaston").replace("%player%", s.getName()));
		} else {
			ChatEvent.silence = false;
			ChatEvent.info.clear();
			s.sendMessage(LangMessage.getString("silence.off"));
			
			Bukkit.broadcastMessage(LangMessage.getString("silence.broadcastoff").replace("%player%", s.getName()));
		}
		
		} else {
			s.sendMessage(LangMessage.getString("errors.nopermissions"));
		}
		
		return true;
	}

}
