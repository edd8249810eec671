/*
 * Adds or removes one word in the config's wordblacklist list and saves the config file after each
 * change. Exactly two arguments are needed: add or remove, then the word. Anything else returns
 * false, so Bukkit prints the usage text. Senders without chatmanager.wordblacklist get an error
 * instead.
 */
package me.chatmanager.commands;

import java.util.List;

import me.chatmanager.Chatmanager;
import me.chatmanager.lang.LangMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WordBlackList implements CommandExecutor {

	@SuppressWarnings("unchecked")
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if(s.hasPermission("chatmanager.wordblacklist")) {
		
			if(!(args.length == 2)) {
				return false;
			}
		
		if(args[0].equalsIgnoreCase("add")) {
			List<String> forbiden = (List<String>) Chatmanager.getInstance().getConfig().getList("wordblacklist");
			// No duplicate check is made, so adding a word twice stores it twice, and one remove
			// deletes only the first copy.
			forbiden.add(args[1]);
			
			Chatmanager.getInstance().getConfig().set("wordblacklist", forbiden);
			Chatmanager.getInstance().saveConfig();
			
			s.sendMessage(LangMessage.getString("wordblacklist.add"));
			
		} else if(args[0].equalsIgnoreCase("remove")) {
			List<String> forbiden = (List<String>) Chatmanager.getInstance().getConfig().getList("wordblacklist");
			
			// Matching is case-sensitive because List.contains uses equals, so "Bad" does not
			// remove "bad".
			if(forbiden.contains(args[1])) {
			forbiden.remove(args[1]);
			
			Chatmanager.getInstance().getConfig().set("wordblacklist", forbiden);
			Chatmanager.getInstance().saveConfig();
			
			s.sendMessage(LangMessage.getString("wordblacklist.remove"));
			} else {
				s.sendMessage(LangMessage.getString("wordblacklist.notfound"));
			}
			
		} else {
			return false;
		}
		
		} else {
			s.sendMessage(LangMessage.getString("errors.nopermissions"));
		}
		return true;
	}

}
