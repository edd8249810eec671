/*
 * These tests use the same harness as FeaturesTest to check the rules and branches behind the
 * features. They cover which rank wins and who keeps colour codes, how silence, mutes and the
 * repeat check interact, how commands refuse bad input, how rooms close, and what happens with
 * incomplete or edited language files and with the update answer.
 */
package me.chatmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The rules, branches and error paths that the features rest on. */
class RulesTest {

	@BeforeEach
	void wipe() throws Exception {
		StandIn.wipe();
	}

	@Test
	void theFirstRankHeldWinsAndOnlyOwnerToSuporterGetColoursInTheirText() throws Exception {
		StandIn s = new StandIn();
		// Steve and Pia each hold two rank permissions, and the rank that is shown depends on the
		// plugin's own order.
		s.type("join Steve chatmanager.rank.premium chatmanager.rank.admin", "join Sue chatmanager.rank.suporter",
				"join Pia chatmanager.rank.premium chatmanager.rank.rang1", "join Alex");
		// For Admin and Supporter "&a" becomes §a. Premium and Spieler keep the "&a" as it was
		// typed.
		assertEquals("[Steve] §7[§cAdmin§7] Steve: §f§ahi", s.type("say Steve &ahi").get(0));
		assertEquals("[Steve] §7[§9Supporter§7] Sue: §f§ahi", s.type("say Sue &ahi").get(0));
		assertEquals("[Steve] §7[§6Premium§7] Pia: §f&ahi", s.type("say Pia &ahi").get(0));
		assertEquals("[Steve] §7[§7Spieler§7] Alex: §f&ahi", s.type("say Alex &ahi").get(0));
	}

	@Test
	void silenceIgnorersAreHeardAndToldOnceUntilSilenceIsSwitchedOff() throws Exception {
		StandIn s = new StandIn();
		// A bare "silence" line is a console command, and the console holds every permission.
		s.type("join Steve chatmanager.silenceignore", "say Steve a", "silence");
		List<String> first = s.type("say Steve b");
		// The first message during silence brings the notice, and then the message itself.
		assertEquals("[Steve] §6Der Chat ist Stumm geschalten, du kannst aber trozdem Schreiben da du die berechtigung hast.", first.get(0));
		assertEquals("[Steve] §7[§7Spieler§7] Steve: §fb", first.get(1));
		// The next message comes without the notice.
		assertEquals(List.of("[Steve] §7[§7Spieler§7] Steve: §fc", "[console] §7[§7Spieler§7] Steve: §fc"), s.type("say Steve c"));
		s.type("silence", "silence");
		// Switching silence off and on again makes the notice appear again.
		assertEquals(first.get(0).replace("§fb", "§fd"), s.type("say Steve d").get(0));
	}

	@Test
	void aMessageRejectedBySilenceStillCountsAsThePreviousOne() throws Exception {
		StandIn s = new StandIn();
		// "b" is refused by the silence. After silence ends, "b" counts as a repeat, so the
		// refused text was still stored.
		s.type("join Alex", "say Alex a", "silence", "say Alex b", "silence");
		assertEquals(List.of("[Alex] §cBitte wiederhole dich nicht!"), s.type("say Alex b"));
	}

	@Test
	void aMutedPlayersTextIsNotStoredAsThePreviousOne() throws Exception {
		StandIn s = new StandIn();
		// Here the muted "b" is not stored, so once the 1-second mute ends "b" reaches Alex and
		// the console.
		s.type("join Alex", "say Alex a", "mute Alex 1", "say Alex b", "wait 1");
		assertEquals(2, s.type("say Alex b").size());
	}

	@Test
	void aLifetimeMuteNeverCountsDown() throws Exception {
		StandIn s = new StandIn();
		// "wait 600" runs 12000 ticks, and the lifetime mute still holds after them.
		s.type("join Alex", "mute Alex lifetime", "wait 600");
		assertEquals(List.of("[Alex] §cDu wurdest ge Muted du kannst nicht Schreiben!"), s.type("say Alex hi"));
		// Muting a muted player again, even with "lifetime", lifts the mute.
		assertEquals(List.of("[console] §2Alex kann nun wieder Schreiben."), s.type("mute Alex lifetime"));
	}

	@Test
	void aMuteIsRefusedForAMuteHolderAnOfflineNameAndATimeThatIsNoNumber() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve chatmanager.mute", "join Alex");
		// Steve holds chatmanager.mute, so he is refused whether a time in seconds or "lifetime"
		// is given.
		assertEquals(List.of("[console] §cDu kannst diesen Spieler nicht muten!"), s.type("mute Steve 10"));
		assertEquals(List.of("[console] §cDu kannst diesen Spieler nicht muten!"), s.type("mute Steve lifetime"));
		assertEquals(List.of("[console] §cSpieler ist nicht online oder kann nicht gefunden werden!"), s.type("mute Bob 10"));
		// "ten" is not a number, so the usage line is sent.
		assertEquals(List.of("[console] /mute <player> [seconds|lifetime]"), s.type("mute Alex ten"));
		// A player without the mute permission gets the usage line here, not the no-permission
		// text.
		assertEquals(List.of("[Alex] /mute <player> [seconds|lifetime]"), s.type("say Alex /mute Steve 10"));
	}

	@Test
	void theBlacklistMasksInsideWordsAndItsCommandNeedsPermissionAndAKnownWord() throws Exception {
		StandIn s = new StandIn();
		s.type("join Alex");
		// "idiots" becomes "*****s": the listed word is masked inside the longer word and the
		// trailing s stays.
		assertEquals("[Alex] §7[§7Spieler§7] Alex: §fhi *****s", s.type("say Alex hi idiots").get(0));
		assertEquals(List.of("[Alex] §cKeine Rechte!"), s.type("say Alex /wordblacklist remove idiot"));
		assertEquals(List.of("[console] §cDas Wort wurde nicht gefunden!"), s.type("wordblacklist remove nice"));
		// Without add or remove the executor returns false, so the usage line is sent.
		assertEquals(List.of("[console] /wordblacklist <add|remove> <word>"), s.type("wordblacklist idiot"));
	}

	@Test
	void theOwnerLeavingClosesTheRoomForAllWhileAMemberLeavesAlone() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve", "join Alex", "join Bob", "say Steve /chatroom join", "click Steve 53");
		s.type("say Alex /chatroom join", "click Alex 0", "say Bob /chatroom join", "click Bob 0");
		// A member who leaves goes alone, and Steve's next message reaches only Steve and Alex.
		assertEquals(List.of("[Bob] §2Du hast den Chat Room verlassen!"), s.type("say Bob /chatroom leave"));
		assertEquals(2, s.type("say Steve /chatroom message hi").size());
		// When the owner leaves, the room is removed for every member who is still in it.
		assertEquals(List.of("[Steve] §2Chat Room wurde Entfernt!", "[Alex] §2Chat Room wurde Entfernt!"), s.type("say Steve /chatroom leave"));
		assertEquals(List.of("[Alex] §cDu bist in keinem Chat Room!"), s.type("say Alex /chatroom leave"));
		// With no room left, slot 0 of the panel is a glass pane again.
		assertEquals("[Alex] slot 0: STAINED_GLASS_PANE \" \"", s.type("say Alex /chatroom join").get(1));
	}

	@Test
	void thePaperIsRefusedInARoomAndForARoomThatExists() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve", "say Steve /chatroom join", "click Steve 53");
		// A player who is already in a room cannot create another.
		assertEquals(List.of("[Steve] §cDu bist bereits in ein Chat Room bitte mache erst /chatroom leave"), s.type("click Steve 53"));
		// After quitting and rejoining, Steve is no longer in the room, yet the room still exists.
		// The refusal is therefore the "exists" text.
		s.type("quit Steve", "join Steve", "say Steve /chatroom join");
		assertEquals(List.of("[Steve] §cEin Chat Room von dir Existiert bereits!"), s.type("click Steve 53"));
	}

	@Test
	void aKeyMissingFromTheLanguageFileShowsItsNotice() throws Exception {
		// lang_EN.yml gets no texts, so each lookup falls back to a notice naming the missing key.
		StandIn.config("languagefile: lang_DE.yml", "languagefile: lang_EN.yml");
		StandIn s = new StandIn();
		assertEquals("", Files.readString(StandIn.FOLDER.resolve("lang_EN.yml")));
		s.type("join Alex");
		assertEquals(List.of("[Alex] lang.yml uncomplete edite string errors.nopermissions"), s.type("say Alex /silence"));
	}

	@Test
	void anEditedGermanTextStaysAtTheNextStartAndAMissingOneComesBack() throws Exception {
		new StandIn();
		Path lang = StandIn.FOLDER.resolve("lang_DE.yml");
		YamlConfiguration edited = YamlConfiguration.loadConfiguration(lang.toFile());
		edited.set("errors.nopermissions", "&cNein!");
		edited.set("silence.on", null);
		// The file is edited between two starts: one text is changed and "silence.on" is removed.
		edited.save(lang.toFile());
		StandIn s = new StandIn();
		s.type("join Alex");
		// The edited text survives the second start.
		assertEquals(List.of("[Alex] §cNein!"), s.type("say Alex /silence"));
		// The removed key is written back with its German default, which the console now receives.
		assertEquals("[console] §6Du hast den Chat erfolgreich stum geschalten!", s.type("silence").get(0));
	}

	@Test
	void withoutRandomMessagesTheDefaultDeathMessageShows() throws Exception {
		// With random messages off, the death line goes to every player and to the console.
		StandIn.config("userandommessages: true", "userandommessages: false");
		StandIn s = new StandIn();
		s.type("join Steve");
		assertEquals(List.of("[Steve] §7Steve ist gestorben", "[console] §7Steve ist gestorben"), s.type("die Steve"));
	}

	@Test
	void theUpdateReminderIsSilentWhenTheAnsweredVersionIsNotNewer() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		HttpServer update = StandIn.updateServer("1.0", asked);
		try {
			StandIn s = new StandIn();
			s.type("join Steve chatmanager.notify");
			// The loop waits until the first request arrives. The extra 500 ms leave time for any
			// message to come in.
			for (int i = 0; i < 100 && asked.get() == 0; i++) {
				Thread.sleep(100);
			}
			Thread.sleep(500);
			// One join by a notified player causes exactly one request, and since "1.0" is not
			// newer nothing is sent.
			assertEquals(1, asked.get());
			assertTrue(s.received().isEmpty());
		} finally {
			update.stop(0);
		}
	}
}
