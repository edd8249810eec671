/*
 * Prepares the language files at startup and serves messages from them. initialeLangFiles writes
 * lang_DE.yml and sets defaultLangFile from the config key languagefile. It must run before
 * getString, which depends on that field.
 */
package me.chatmanager.lang;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.chatmanager.Chatmanager;

import org.bukkit.configuration.file.YamlConfiguration;

public class LangMessage {
	/**
	 * Every getString call rereads this file from disk, so edits to it apply without a restart.
	 */
	public static File defaultLangFile;
	public static void initialeLangFiles() {

		//Default lang_DE.yml
		File f = new File("plugins/ChatManager","lang_DE.yml");
		defaultLangFile = new File("plugins/ChatManager", Chatmanager.getInstance().getConfig().getString("languagefile"));
		if(!f.exists()) {

			Chatmanager.getInstance().getLogger().log(Level.INFO, "Creating lang_DE.yml");
			
			// The defaults are written in both branches, so keys missing from an existing
			// lang_DE.yml are also added.
			LangDE.setDefaults();
		} else {
			LangDE.setDefaults();
		}
		
		//lang.yml
		
		
		if(!defaultLangFile.exists()) {
			Chatmanager.getInstance().getLogger().log(Level.INFO, Chatmanager.getInstance().getConfig().getString("languagefile") + " does not exists Creatig...");
			try {
				// The new file is empty, so getString returns the fallback text for every key
				// until it is filled in.
				defaultLangFile.createNewFile();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Chatmanager.getInstance().getLogger().log(Level.INFO, "Loading default Lang file " + Chatmanager.getInstance().getConfig().getString("languagefile"));
		}
	}
	
	public static String getString(String path) {
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(defaultLangFile);
		
		String msg = cfg.getString(path);
		
		// A missing key gives a visible message that names the path instead of returning null.
		if (msg == null) {
			msg = "lang.yml uncomplete edite string " + path;
		}
		// Turns & into Minecraft's § color prefix, so "&cKeine Rechte!" becomes "§cKeine Rechte!".
		// Every & is replaced.
		msg = msg.replace("&", "§");
		return msg;
	}
	public static String getString(String path, String player) {
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(defaultLangFile);
		
		String msg = cfg.getString(path);
		
		if (msg == null) {
			msg = "lang.yml uncomplete edite string " + path;
		}
		msg = msg.replace("&", "§");
		msg = msg.replace("%player%", player);
		return msg;
	}
}
