/*
 * Writes the German message file lang_DE.yml in the plugin folder. The file is loaded, a default
 * text is registered for each message key, the defaults are copied into the configuration and the
 * result is saved back. Values already in the file are kept, so only missing keys are filled in.
 * Texts use & color codes and the %player% placeholder, which LangMessage.getString translates
 * when a message is read.
 */
package me.chatmanager.lang;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class LangDE {
	public static void setDefaults() {
		File f = new File("plugins/ChatManager","lang_DE.yml");
				// loadConfiguration gives an empty configuration when the file does not exist yet,
				// so on the first run every key below comes from its default.
				YamlConfiguration langde = YamlConfiguration.loadConfiguration(f);
				langde.addDefault("errors.nopermissions", "&cKeine Rechte!");
				langde.addDefault("errors.isemune", "&cDu kannst diesen Spieler nicht muten!");
				langde.addDefault("errors.playernotonline", "&cSpieler ist nicht online oder kann nicht gefunden werden!");
				langde.addDefault("chatmanager.newupdate", "&6Für ChatManager ist ein neues Update verfügbar. Downloade es hier:");
				langde.addDefault("chatmanager.newupdatelink", "https://plugins.example/resources/authors/plugin-author/");
				// %player% stays literal here and is only replaced when the message is read
				// through the two-argument getString.
				langde.addDefault("chatclear.message", "&6Der Chat wurde von %player% gelehrt");
		
				langde.addDefault("silence.on", "&6Du hast den Chat erfolgreich stum geschalten!");
				langde.addDefault("silence.off", "&6Im Chat darf nun wieder geschrieben werden!");
				langde.addDefault("silence.broadcaston", "&6Der Chat wurde von %player% Stumm Geschalten");
				langde.addDefault("silence.broadcastoff", "&6Der Chat wurde von %player% wieder frei gegeben");
				langde.addDefault("silence.info", "&6Der Chat ist Stumm geschalten, du kannst aber trozdem Schreiben da du die berechtigung hast.");
				langde.addDefault("silence.nopermission", "&cDer Chat ist Stumm geschalten, du kannst nicht schreiben");
				
				langde.addDefault("chatmanager.agan", "&cBitte wiederhole dich nicht!");
				
				langde.addDefault("wordblacklist.add", "&2Wort erfolgreich Hinzugefügt!");
				langde.addDefault("wordblacklist.remove", "&2Wort erfolgreich Entfernt!");
				langde.addDefault("wordblacklist.notfound", "&cDas Wort wurde nicht gefunden!");
				
				
				langde.addDefault("chatroom.title", "&6Chat Rooms");
				langde.addDefault("chatroom.create", "&6Erstelle einen Chat Room!");
				langde.addDefault("chatroom.alredyinroom", "&cDu bist bereits in ein Chat Room bitte mache erst /chatroom leave");
				langde.addDefault("chatroom.alredyexists", "&cEin Chat Room von dir Existiert bereits!");
				langde.addDefault("chatroom.created", "&2Chat Room wurde erstellt!");
				langde.addDefault("chatroom.removed", "&2Chat Room wurde Entfernt!");
				langde.addDefault("chatroom.leaved", "&2Du hast den Chat Room verlassen!");
				langde.addDefault("chatroom.notinroom", "&cDu bist in keinem Chat Room!");
				
				langde.addDefault("player.mute", "&cDu wurdest ge Muted du kannst nicht Schreiben!");
				langde.addDefault("player.muteaktivate", "&2Du hast erfolgreich %player% gemuted!");
				langde.addDefault("player.unmute", "&2%player% kann nun wieder Schreiben.");
				
				
				
				// copyDefaults(true) makes save write each default whose path is missing from the
				// file, while paths the file already has keep their edited text.
				langde.options().copyDefaults(true);
				try {
					langde.save(f);
				} catch (IOException e1) {
					// A failed save only prints the stack trace and the method returns normally,
					// leaving the file as it was.
					e1.printStackTrace();
				}
	}
}
