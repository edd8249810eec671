/*
 * Sends a staff-only chat line. The arguments are joined with spaces and placed into the
 * teamchat.format config string along with the sender's name. The result goes to every online
 * player with chatmanager.teamchat, which includes an online sender. Senders without the
 * permission get an error. A permitted sender with no arguments gets false, so Bukkit prints the
 * usage text.
 */
package me.chatmanager.commands;

import me.chatmanager.Chatmanager;
import me.chatmanager.lang.LangMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeamChatCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if(s.hasPermission("chatmanager.teamchat")) {
		
		if(args.length >= 1) {
			
			StringBuilder texttemp = new StringBuilder();
			
			for(int i = 0; i < args.length; i++) {

				if(i != 0) {
					texttemp.append(" ");
				}
		
				texttemp.append( args[i]);
			}
			
			String text = texttemp.toString();
			
			String textfinal = Chatmanager.getInstance().getConfig().getString("teamchat.format")
					.replace("%player%", s.getName())
					.replace("%message%", text)
					.replace("&", "§");
			
			for(Player p: Bukkit.getOnlinePlayers()) {
				if(p.hasPermission("chatmanager.teamchat")) {
					p.sendMessage(textfinal);
				}
			}
			
			return true;
		}
		
		} else {
			s.sendMessage(LangMessage.getString("errors.nopermissions"));
			
			return true;
		}
		
		
		return false;
	}

}
