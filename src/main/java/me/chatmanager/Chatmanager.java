/*
 * Plugin entry point: onEnable stores the running instance for getInstance, writes the default
 * config, sets up the language files, binds an executor to each of five commands, registers seven
 * listeners, and then starts the auto broadcast and the mute countdown. getInstance returns null
 * until onEnable has run.
 */
package me.chatmanager;

import me.chatmanager.commands.ChatRoomCMD;
import me.chatmanager.commands.MutePlayerCMD;
import me.chatmanager.commands.SilenceCMD;
import me.chatmanager.commands.TeamChatCMD;
import me.chatmanager.commands.WordBlackList;
import me.chatmanager.events.ChatEvent;
import me.chatmanager.events.ChatEvent2;
import me.chatmanager.events.DeathEvent;
import me.chatmanager.events.InventoryClick;
import me.chatmanager.events.JoinEvent;
import me.chatmanager.events.QuitEvent;
import me.chatmanager.lang.LangMessage;
import me.chatmanager.scheduler.AutoBroadcast;
import me.chatmanager.updatereminder.JoinEvent2;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Chatmanager extends JavaPlugin {

	private static Chatmanager instance;

	@Override
	public void onEnable() {
		// This is set before every other step, so getInstance already returns the plugin while the
		// later steps of onEnable run.
		instance = this;
		saveDefaultConfig();
		LangMessage.initialeLangFiles();
		
		// In Bukkit, getCommand returns null for a name that plugin.yml does not declare, so each
		// name here must match a command there.
		getCommand("chatroom").setExecutor(new ChatRoomCMD());
		getCommand("mute").setExecutor(new MutePlayerCMD());
		getCommand("silence").setExecutor(new SilenceCMD());
		getCommand("teamchat").setExecutor(new TeamChatCMD());
		getCommand("wordblacklist").setExecutor(new WordBlackList());
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new ChatEvent(), this);
		pm.registerEvents(new ChatEvent2(), this);
		pm.registerEvents(new DeathEvent(), this);
		pm.registerEvents(new InventoryClick(), this);
		pm.registerEvents(new JoinEvent(), this);
		pm.registerEvents(new QuitEvent(), this);
		pm.registerEvents(new JoinEvent2(), this);
		
		AutoBroadcast.startBroadcast();
		MutePlayerCMD.muteCounter();
	}

	public static Chatmanager getInstance() {
		return instance;
	}
}
