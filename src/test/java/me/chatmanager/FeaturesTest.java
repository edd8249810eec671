/*
 * Each test starts a fresh StandIn that loads the plugin, types player actions and console
 * commands into it, and asserts the exact lines that players and the console received, in order. A
 * broadcast arrives as one line per online player in join order, then one for the console. Tests
 * that need another setting rewrite config.yml before the start. The update test polls for its
 * lines because the check answers on an HTTP client thread.
 */
package me.chatmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.chatmanager.methods.GetItem;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** One test a feature of the plugin, typed into the stand-in server as players and the console would. */
class FeaturesTest {

	/**
	 * Every start writes into the same plugins/ChatManager folder, so this wipe stops a config or
	 * language file from an earlier test being read at the next start.
	 */
	@BeforeEach
	void wipe() throws Exception {
		StandIn.wipe();
	}

	@Test
	void startWritesTheConfigAndTheGermanLanguageFile() throws Exception {
		new StandIn();
		// The two are compared byte for byte, so with an empty folder the start copies the jar's
		// config.yml unchanged.
		try (InputStream jar = StandIn.class.getResourceAsStream("/config.yml")) {
			assertEquals(new String(jar.readAllBytes(), StandardCharsets.UTF_8), Files.readString(StandIn.FOLDER.resolve("config.yml")));
		}
		// RulesTest swaps "languagefile: lang_DE.yml" in the shipped config, so this is the file
		// that config names.
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(StandIn.FOLDER.resolve("lang_DE.yml").toFile());
		assertEquals("&cKeine Rechte!", lang.getString("errors.nopermissions"));
		assertEquals("&6Chat Rooms", lang.getString("chatroom.title"));
	}

	@Test
	void chatLineIsRebuiltWithTheRankPrefix() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve chatmanager.rank.admin");
		// The rebuilt line goes to Steve and then to the console, which is the order
		// Bukkit.broadcastMessage sends in.
		assertEquals(List.of("[Steve] §7[§cAdmin§7] Steve: §fhi", "[console] §7[§cAdmin§7] Steve: §fhi"), s.type("say Steve hi"));
	}

	@Test
	void withoutChatFormatTheServersOwnLineStands() throws Exception {
		// This must run before the StandIn is built, because the plugin reads its config when it
		// starts.
		StandIn.config("enablechatformat: true", "enablechatformat: false");
		StandIn s = new StandIn();
		s.type("join Steve chatmanager.rank.admin");
		// The server's own "<NAME> text" line passes through, and "&a" stays untranslated.
		assertEquals(List.of("[Steve] <Steve> &ahi", "[console] <Steve> &ahi"), s.type("say Steve &ahi"));
	}

	@Test
	void theSameMessageTwiceIsBlockedUnlessSpamIsIgnored() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve", "join Bob chatmanager.ignorespam", "say Steve hello", "say Bob hello");
		// "HELLO" after "hello" is refused, so the repeat check ignores case. Only the sender sees
		// the refusal.
		assertEquals(List.of("[Steve] §cBitte wiederhole dich nicht!"), s.type("say Steve HELLO"));
		// Three lines: Steve, Bob and the console.
		assertEquals(3, s.type("say Bob hello").size());
	}

	@Test
	void silenceBlocksOthersAndIsBroadcast() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve chatmanager.silence", "join Alex", "say Alex hi");
		// The sender gets a confirmation first, and then the notice is broadcast to both players
		// and the console.
		assertEquals(List.of("[Steve] §6Du hast den Chat erfolgreich stum geschalten!",
				"[Steve] §6Der Chat wurde von Steve Stumm Geschalten", "[Alex] §6Der Chat wurde von Steve Stumm Geschalten",
				"[console] §6Der Chat wurde von Steve Stumm Geschalten"), s.type("say Steve /silence"));
		assertEquals(List.of("[Alex] §cDer Chat ist Stumm geschalten, du kannst nicht schreiben"), s.type("say Alex anyone?"));
		assertEquals(List.of("[Alex] §cKeine Rechte!"), s.type("say Alex /silence"));
		// A second /silence switches the mute off again.
		assertEquals("[Steve] §6Im Chat darf nun wieder geschrieben werden!", s.type("say Steve /silence").get(0));
		assertEquals(3, s.type("say Alex back").size());
	}

	@Test
	void aMuteBlocksThePlayerUntilItsSecondsHavePassed() throws Exception {
		StandIn s = new StandIn();
		s.type("join Alex");
		// The console is the sender here, so the answer goes to the console.
		assertEquals(List.of("[console] §2Du hast erfolgreich Alex gemuted!"), s.type("mute Alex 2"));
		assertEquals(List.of("[Alex] §cDu wurdest ge Muted du kannst nicht Schreiben!"), s.type("say Alex hi"));
		// "wait 1" runs 20 scheduler ticks. After 1 of the 2 seconds the mute still holds, and
		// after the second it has run out, so "hi" reaches Alex and the console.
		s.type("wait 1");
		assertEquals(List.of("[Alex] §cDu wurdest ge Muted du kannst nicht Schreiben!"), s.type("say Alex hi"));
		s.type("wait 1");
		assertEquals(2, s.type("say Alex hi").size());
		s.type("mute Alex 5");
		// /mute with no time, given to a muted player, lifts the mute.
		assertEquals(List.of("[console] §2Alex kann nun wieder Schreiben."), s.type("mute Alex"));
	}

	@Test
	void aWordAddedToTheBlacklistIsSavedAndMaskedAtOnce() throws Exception {
		StandIn s = new StandIn();
		s.type("join Alex");
		assertEquals(List.of("[console] §2Wort erfolgreich Hinzugefügt!"), s.type("wordblacklist add darn"));
		// The added word is written to config.yml on disk, after the word that was already listed.
		assertEquals(List.of("idiot", "darn"), YamlConfiguration.loadConfiguration(StandIn.FOLDER.resolve("config.yml").toFile())
				.getList("wordblacklist"));
		// The word is masked with one asterisk per letter: "darn" has 4 letters, so it becomes
		// "****".
		assertEquals("[Alex] §7[§7Spieler§7] Alex: §f**** it", s.type("say Alex darn it").get(0));
		assertEquals(List.of("[console] §2Wort erfolgreich Entfernt!"), s.type("wordblacklist remove darn"));
		assertEquals("[Alex] §7[§7Spieler§7] Alex: §fdarn again", s.type("say Alex darn again").get(0));
	}

	@Test
	void teamChatReachesOnlyTheTeam() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve chatmanager.teamchat", "join Bob chatmanager.teamchat", "join Alex");
		// Only holders of chatmanager.teamchat receive the line, and the console does not.
		assertEquals(List.of("[Steve] §c[Team] Steve: §fhi all", "[Bob] §c[Team] Steve: §fhi all"), s.type("say Steve /teamchat hi all"));
		// With no text the executor returns false, so the server sends the usage line that
		// plugin.yml gives.
		assertEquals(List.of("[Steve] /teamchat <text>"), s.type("say Steve /teamchat"));
		assertEquals(List.of("[Alex] §cKeine Rechte!"), s.type("say Alex /teamchat hi"));
	}

	@Test
	void aChatRoomIsCreatedFromThePanelJoinedByItsSignAndTalkedIn() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve", "join Alex", "join Bob");
		List<String> panel = s.type("say Steve /chatroom join");
		// The first line opens the panel and each slot line follows it, so slot n sits at index n
		// + 1. Index 54 is therefore slot 53, the paper that creates a room.
		assertEquals(List.of("[Steve] opens \"§6Chat Rooms\"", "[Steve] slot 0: STAINED_GLASS_PANE \" \""), panel.subList(0, 2));
		assertEquals("[Steve] slot 53: PAPER \"§6Erstelle einen Chat Room!\" enchanted", panel.get(54));
		assertEquals("[Steve] §2Chat Room wurde erstellt!", s.type("click Steve 53").get(0));
		// Steve's room now shows as a sign in slot 0, and clicking it joins the room.
		assertTrue(s.type("say Alex /chatroom join").contains("[Alex] slot 0: SIGN \"Steve's Chat Room\""));
		s.type("click Alex 0");
		// A room message reaches only the room's members, not the console.
		assertEquals(List.of("[Steve] §e[Steve's Chat Room] Alex: §fhallo ihr", "[Alex] §e[Steve's Chat Room] Alex: §fhallo ihr"),
				s.type("say Alex /chatroom message hallo ihr"));
		assertEquals(List.of("[Bob] §cDu bist in keinem Chat Room!"), s.type("say Bob /chatroom message hi"));
		assertEquals(List.of("[Bob] /chatroom <join|leave|message TEXT>"), s.type("say Bob /chatroom"));
	}

	@Test
	void joinAndQuitMessagesFollowThePermission() throws Exception {
		StandIn s = new StandIn();
		// Server.handle adds the player before it calls the join event, so the joiner also
		// receives their own join message.
		assertEquals(List.of("[Steve] §4Der Owner Steve hat den Server betreten", "[console] §4Der Owner Steve hat den Server betreten"),
				s.type("join Steve chatmanager.joinmessages.owner"));
		assertEquals("[Steve] §6Alex hat den Server betreten", s.type("join Alex chatmanager.joinmessages.premium").get(0));
		// Steve is removed before the quit message is broadcast, so only Alex and the console get
		// it.
		assertEquals(List.of("[Alex] §4Der Owner Steve hat den Server verlassen", "[console] §4Der Owner Steve hat den Server verlassen"),
				s.type("quit Steve"));
		// contains is used because Alex and the console receive the same line.
		assertTrue(s.type("join Bob").contains("[Bob] §7Bob hat den Server betreten"));
	}

	@Test
	void aDeathShowsARandomLine() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve");
		String line = s.type("die Steve").get(0);
		// Both texts are valid, because the line is drawn at random.
		assertTrue(List.of("[Steve] §7Steve ist gestorben", "[Steve] §7Steve hat das Zeitliche gesegnet").contains(line), line);
	}

	@Test
	void aBroadcastComesEveryBroadcastTime() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve");
		// Nothing arrives for 299 seconds. The 300th second brings one broadcast, to Steve and the
		// console.
		assertEquals(List.of(), s.type("wait 299"));
		List<String> broadcast = s.type("wait 1");
		assertEquals(2, broadcast.size());
		assertTrue(List.of("[Steve] §6Willkommen auf dem Server!", "[Steve] §6Bitte halte dich an die Regeln.").contains(broadcast.get(0)));
		// The broadcast repeats every 300 seconds.
		assertEquals(2, s.type("wait 300").size());
	}

	@Test
	void aNotifiedPlayerIsToldOfANewerVersion() throws Exception {
		// isNewer compares part by part, so "1.1" is newer than a version like "1.0": the first
		// parts are equal and the second part gives 1 > 0.
		HttpServer update = StandIn.updateServer("1.1", new AtomicInteger());
		try {
			StandIn s = new StandIn();
			s.type("join Steve chatmanager.notify");
			List<String> lines = List.of();
			// This waits up to 100 × 100 ms for two lines. It uses received, not type, because
			// nothing is typed while the answer comes in.
			for (int i = 0; i < 100 && lines.size() < 2; i++) {
				Thread.sleep(100);
				lines = s.received();
			}
			assertEquals(List.of("[Steve] §6Für ChatManager ist ein neues Update verfügbar. Downloade es hier:",
					"[Steve] https://plugins.example/resources/authors/plugin-author/"), lines);
		} finally {
			// The server is stopped in finally so its port is freed even when an assertion fails.
			update.stop(0);
		}
	}

	@Test
	void itemsGetTheirNameGlintLoreAndHeadOwner() {
		// With the flag set to true the item gets an enchantment, which gives it its glint.
		ItemMeta paper = GetItem.getItem(Material.PAPER, "Paper", true, List.of("a line")).getItemMeta();
		assertEquals("Paper", paper.getDisplayName());
		assertTrue(paper.hasEnchants());
		assertEquals(List.of("a line"), paper.getLore());
		ItemStack head = GetItem.getSkull("Notch", "Kopf");
		// A head is a SKULL_ITEM whose SkullMeta holds the owner's name and the display name.
		assertEquals(Material.SKULL_ITEM, head.getType());
		SkullMeta meta = assertInstanceOf(SkullMeta.class, head.getItemMeta());
		assertEquals("Notch", meta.getOwner());
		assertEquals("Kopf", meta.getDisplayName());
	}
}
