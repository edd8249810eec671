/*
 * Schedules a repeating main-thread task that broadcasts a random message from the config list
 * broadcast.messages.
 */
package me.chatmanager.scheduler;

import java.util.List;
import java.util.Random;

import me.chatmanager.Chatmanager;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitScheduler;

public class AutoBroadcast {
	public static void startBroadcast() {
		int timer = Chatmanager.getInstance().getConfig().getInt("broadcast.time");
		BukkitScheduler sh = Bukkit.getScheduler();
		// Delay and period are both 20 * broadcast.time ticks, so 60 gives 1200 ticks and a
		// message every minute.
		sh.scheduleSyncRepeatingTask(Chatmanager.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				//Startes eine Random Nachricht aus der Config
				@SuppressWarnings("unchecked")
				List<String> message = (List<String>) Chatmanager.getInstance().getConfig().getList("broadcast.messages");
				Random r = new Random();
				Bukkit.broadcastMessage(message.get(r.nextInt(message.size())).replace("&", "§"));
			}
		}, 20 * timer,(20 * timer));
	}
}
