/*
 * Handles the join, leave and message subcommands for chat rooms. Room state is kept in two static
 * fields that InventoryClick also reads and writes. join opens the room menu. leave takes the
 * sender out of inroom; when the sender owns the room, it also removes every online member and the
 * room itself. message formats the text with the config and sends it to each online player mapped
 * to the sender's room. A missing or unknown subcommand returns false, so Bukkit prints the usage
 * text.
 */
package me.chatmanager.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.chatmanager.Chatmanager;
import me.chatmanager.chatroom.ChatRoomPanal;
import me.chatmanager.lang.LangMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatRoomCMD implements CommandExecutor {
	
	/**
	 * Maps each player to the room they are in; because keys are unique, a player is in at most
	 * one room.
	 */
	public static HashMap<Player, String> inroom = new HashMap<Player, String>();
	/**
	 * Room names in creation order; the menu shows signs in this order.
	 */
	public static List<String> rooms = new ArrayList<String>();

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if(args.length >= 1) {
			
			if(args[0].equalsIgnoreCase("join")) {
				
				// The sender is cast to Player, so this subcommand requires a player sender.
				ChatRoomPanal.onpenPanel((Player)s, rooms, inroom);
				
				return true;
			}
			
			if(args[0].equalsIgnoreCase("leave")) {
				if(inroom.containsKey(s)) {
					if(inroom.get(s).equals(s.getName() + "'s Chat Room")) {
						// the owner leaving closes the room for everyone in it
						String roomname = inroom.get(s);
						for(Player p: Bukkit.getOnlinePlayers()) {
							if(roomname.equalsIgnoreCase(inroom.get(p))) {
								inroom.remove(p);
								p.sendMessage(LangMessage.getString("chatroom.removed"));
							}
						}
						rooms.remove(roomname);
						
						return true;
					} else {
						inroom.remove(s);
						s.sendMessage(LangMessage.getString("chatroom.leaved"));
						
					}
				} else {
					s.sendMessage(LangMessage.getString("chatroom.notinroom"));
					
				}
				return true;
			}
			
			if(args[0].equalsIgnoreCase("message")) {
				
				if(inroom.containsKey(s)) {

				StringBuilder texttemp = new StringBuilder();

				// Words from args[1] on are joined with single spaces, e.g. "message hi all" gives
				// "hi all".
				for(int i = 1; i < args.length; i++) {

					if(i != 1) {
						texttemp.append(" ");
					}
			
					texttemp.append( args[i]);
				}
				
					String text = texttemp.toString();
				
					// & is turned into § after the message is inserted but before %chatroom%, so a
					// player's & codes are coloured but the room name stays literal.
					String textfinal = Chatmanager.getInstance().getConfig().getString("chatroom.format")
							.replace("%player%", s.getName())
							.replace("%message%", text)
							.replace("&", "§")
							.replace("%chatroom%", inroom.get(s));

					for(Player p: Bukkit.getOnlinePlayers()) {
						if(inroom.containsKey(p)) {
						// Rooms are matched by reference: joiners copy the owner's stored String
						// in InventoryClick, so all members of one room hold the same object.
						if(inroom.get(p) == inroom.get(s)) {
							p.sendMessage(textfinal);
						}
						}
					}
				
				return true;
				}
				s.sendMessage(LangMessage.getString("chatroom.notinroom"));
				return true;
			}
			
		
		}
		return false;
	}

}
