/*
 * Mutes and unmutes online players by storing a remaining-seconds count in ChatEvent.muted, then
 * counts those down once per second. With two arguments, "lifetime" stores the sentinel 999999999
 * and a number stores that many seconds. Either form unmutes a player who is already muted. One
 * argument can only unmute. Players holding chatmanager.mute are refused as targets. muteCounter
 * starts the countdown task and must be called once.
 */
package me.chatmanager.commands;

import me.chatmanager.Chatmanager;
import me.chatmanager.events.ChatEvent;
import me.chatmanager.lang.LangMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MutePlayerCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if(s.hasPermission("chatmanager.mute")) {
		
		if(args.length == 2) {
			// Checked before any parsing, so an offline target gets the not-online message even
			// when the time is invalid.
			if(Bukkit.getPlayer(args[0]) == null) {
				s.sendMessage(LangMessage.getString("errors.playernotonline"));
				return true;
			}
			
			if(args[1].equalsIgnoreCase("lifetime")) {
				Player p = Bukkit.getPlayer(args[0]);
				if(ChatEvent.muted.containsKey(p)) {
					ChatEvent.muted.remove(p);
					s.sendMessage(LangMessage.getString("player.unmute", args[0]));
				} else {
					if(!p.hasPermission("chatmanager.mute")) {
						ChatEvent.muted.put(p, 999999999);
						s.sendMessage(LangMessage.getString("player.muteaktivate", args[0]));
					} else {
						s.sendMessage(LangMessage.getString("errors.isemune"));
					}
				}
				return true;
			}
			
			Player p = Bukkit.getPlayer(args[0]);
			// An already muted target is unmuted without parsing args[1], so "mute Name abc"
			// unmutes rather than failing.
			if(!ChatEvent.muted.containsKey(p)) {
				try{
					// Non-numeric input throws NumberFormatException; it is caught below and
					// returns false, so Bukkit shows usage.
					int time = Integer.valueOf(args[1]);
					if(!p.hasPermission("chatmanager.mute")) {
						ChatEvent.muted.put(p, time);
						s.sendMessage(LangMessage.getString("player.muteaktivate", args[0]));
					} else {
						s.sendMessage(LangMessage.getString("errors.isemune"));
					}
					
					return true;
				} catch(NumberFormatException e) {
					return false;
				}
			} else {
				ChatEvent.muted.remove(p);
				s.sendMessage(LangMessage.getString("player.unmute", args[0]));
				return true;
			}
			
		} else if(args.length == 1) {
			if(Bukkit.getPlayer(args[0]) != null) {
				Player p = Bukkit.getPlayer(args[0]);
				if(ChatEvent.muted.containsKey(p)) {
					ChatEvent.muted.remove(p);
					s.sendMessage(LangMessage.getString("player.unmute", args[0]));
					return true;
				}
			}
		
		}
			
		}
		// Senders lacking chatmanager.mute also end here, so they get the usage text rather than a
		// permission error.
		return false;
	}
	
	public static void muteCounter(){
		// The task runs on the main thread every 20 ticks after a 20-tick delay, which is one
		// second at the normal tick rate.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Chatmanager.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				for(Player p: Bukkit.getOnlinePlayers()){
					if(ChatEvent.muted.containsKey(p)) {
						int time = ChatEvent.muted.get(p);
						
						// 999999999 marks a lifetime mute and never counts down
						if(!(time == 999999999)) {
							time -= 1;
							ChatEvent.muted.put(p, time);
						}

						// Lifted when the count reaches 0 or less, so a mute of 5 ends on the
						// fifth run and one of 0 or less on the first.
						if(time <= 0) {
							ChatEvent.muted.remove(p);
						}
					}
				}
			}
		}, 20L, 20L) ;
	}
	
}
