/*
 * Filters player chat and rebuilds it from a configured template before broadcasting it. One
 * listener handler checks, in order, whether the sender is muted, whether the message repeats
 * their previous one (ignoring case), and whether chat is silenced. It then either blocks the
 * message with a language text from LangMessage or replaces it with a formatted broadcast. Four
 * public static fields hold the shared state, and any class can read or change them: the mute map,
 * each player's last recorded message, the players already told about silence, and the global
 * silence flag. When formatting is disabled in the config, an accepted message is left uncancelled
 * and goes out through the server's normal chat.
 */
package me.chatmanager.events;

import java.util.HashMap;

import me.chatmanager.Chatmanager;
import me.chatmanager.lang.LangMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

/**
 * Bukkit Listener with no per-instance state, so every instance works on the same static fields
 * below.
 */
public class ChatEvent implements Listener {
	/**
	 * Global silence switch, read only for a message that differs from the player's last one. When
	 * true, only holders of chatmanager.silenceignore get such a message out. A player's first
	 * recorded message and an allowed repeat are not checked against it.
	 */
	public static boolean silence = false;
	/**
	 * Players who have already received the silence.info notice. Only the presence of a key is
	 * tested here, and this class only adds entries. So a player sees the notice once for as long
	 * as their entry stays in the map.
	 */
	public static HashMap<Player, Integer> info = new HashMap<Player, Integer>();
	/**
	 * Last message text recorded per player, compared case-insensitively with the next one to
	 * detect repeats. It is written on the first message and on each differing message, even one
	 * that silence then blocks. It is not rewritten on a repeat, so the earlier casing is kept.
	 */
	public static HashMap<Player, String> messagebefor = new HashMap<Player, String>();
	/**
	 * Mute map keyed by player. Only key presence matters in this class; the Integer value is
	 * never read here.
	 */
	public static HashMap<Player, Integer> muted = new HashMap<Player, Integer>();
	/**
	 * Handles every chat message and ends in one of five outcomes: muted notice, accepted first
	 * message, accepted or silence-blocked changed message, spam block, or allowed repeat.
	 * Example: a player sends "Hi" and then "hi". The first is stored and broadcast; the second
	 * matches it ignoring case, so without chatmanager.ignorespam it is cancelled. If they then
	 * send "Bye" while silenced and without a bypass, "Bye" is stored and blocked. Sending "Bye"
	 * again then lands in the spam branch, not the silence branch.
	 */
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		// Muted players skip every other check, including repeat tracking; the final else handles
		// them.
		if (!muted.containsKey(e.getPlayer())) {
			// No recorded message means this is the first chat the map knows of for this player.
			// It is accepted without consulting the silence flag.
			if (!messagebefor.containsKey(e.getPlayer())) {
				// Recorded before any formatting, so the next message is compared against this one
				// whether or not it is broadcast through the template.
				messagebefor.put(e.getPlayer(), e.getMessage());
				// With formatting off, nothing below runs and the event stays uncancelled, so
				// normal chat delivers the message unchanged.
				if (Chatmanager.getInstance().getConfig().getBoolean("chatformat.enablechatformat")) {
					// Cancelling the original means only the formatted broadcast reaches players;
					// without it the message would appear twice.
					e.setCancelled(true);
					// Rank permissions are tested from owner down to rang10, and the first match
					// wins. For example, a player holding both admin and rang3 gets the admin
					// prefix. A player with none of them falls to chatformat.default.
					if (e.getPlayer().hasPermission("chatmanager.rank.owner")) {
						// Replacements run in this order: & to § in the template, %rang% with the
						// rank prefix (also converted), %player% with the name, then %message%.
						// Because %message% goes last, placeholders a player types stay as typed.
						// For owner, admin, dev and suporter, the message's own & codes are
						// converted too. Example: template "&7[%rang%&7] %player%: %message%",
						// prefix "&cAdmin", name Steve and message "&ahi" give "§7[§cAdmin§7]
						// Steve: §ahi". Both config keys need a value, since getString's result is
						// used directly.
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.owner").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
						// The built line goes out as a server-wide broadcast instead of through
						// the cancelled event, so it reaches players regardless of the event's
						// recipient set.
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.admin")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.admin").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.dev")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.dev").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.suporter")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.suporter").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.premium")) {
						// From premium downward, the message text is inserted without &
						// conversion, so a typed "&ahi" is broadcast literally as "&ahi". Only the
						// template and the prefix are coloured.
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.premium").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang1")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang1").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang2")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang2").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang3")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang3").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang4")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang4").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang5")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang5").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang6")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang6").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang7")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang7").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang8")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang8").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang9")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang9").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else if (e.getPlayer().hasPermission("chatmanager.rank.rang10")) {
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang10").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					} else {
						// Fallback for players with none of the rank permissions above. It uses
						// the chatformat.default prefix and leaves the message text unconverted,
						// like the lower ranks.
						String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.default").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
					}
				}
			} else if (!messagebefor.get(e.getPlayer()).equalsIgnoreCase(e.getMessage())) {
				// Reached when the new text differs from the last one ignoring case. It is stored
				// before the silence check, so it becomes the comparison base even if silence
				// blocks it below.
				messagebefor.put(e.getPlayer(), e.getMessage());	
				// SILENCE
				if (!silence) {
					// Silence is off, so the changed message follows the same rank ladder and
					// template as a first message.
					if (Chatmanager.getInstance().getConfig().getBoolean("chatformat.enablechatformat")) {
						e.setCancelled(true);
						if (e.getPlayer().hasPermission("chatmanager.rank.owner")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.owner").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.admin")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.admin").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.dev")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.dev").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.suporter")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.suporter").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.premium")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.premium").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang1")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang1").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang2")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang2").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang3")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang3").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang4")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang4").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang5")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang5").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang6")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang6").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang7")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang7").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang8")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang8").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang9")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang9").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang10")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang10").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.default").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						}
					}
				} else if (e.getPlayer().hasPermission("chatmanager.silenceignore")) {
					// Silence is on, but the player may bypass it. The silence.info notice goes
					// out only when the player is not yet in the info map. Adding them with the
					// value 20 keeps later bypasses from repeating the notice.
					if (!info.containsKey(e.getPlayer())) {
						e.getPlayer().sendMessage(LangMessage.getString("silence.info"));
						info.put(e.getPlayer(), 20);
					}

					// Same rank ladder and template as above. With formatting off, the uncancelled
					// message still goes through normal chat, so the bypass works either way.
					if (Chatmanager.getInstance().getConfig().getBoolean("chatformat.enablechatformat")) {
						e.setCancelled(true);
						if (e.getPlayer().hasPermission("chatmanager.rank.owner")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.owner").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.admin")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.admin").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.dev")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.dev").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.suporter")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.suporter").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.premium")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.premium").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang1")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang1").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang2")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang2").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang3")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang3").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang4")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang4").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang5")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang5").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang6")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang6").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang7")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang7").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang8")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang8").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang9")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang9").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang10")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang10").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.default").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						}
					}
				} else {
					// Silence is on and the player has no bypass, so the message is cancelled and
					// only the sender gets silence.nopermission. It has still been stored as their
					// last message.
					e.setCancelled(true);
					e.getPlayer().sendMessage(LangMessage.getString("silence.nopermission"));
				}
			} else {
				// Anti Spam
				if (!e.getPlayer().hasPermission("chatmanager.ignorespam")) {
					// Same text as last time ignoring case, for example "hello" after "Hello".
					// Without chatmanager.ignorespam, the event is cancelled and only the sender
					// gets the chatmanager.agan text. The stored message stays unchanged.
					e.setCancelled(true);
					e.getPlayer().sendMessage(LangMessage.getString("chatmanager.agan"));
				} else {

					// Allowed repeat: formatted and broadcast with the same ladder. This branch
					// never reads the silence flag, and with formatting off the repeat passes
					// through normal chat.
					if (Chatmanager.getInstance().getConfig().getBoolean("chatformat.enablechatformat")) {
						e.setCancelled(true);
						if (e.getPlayer().hasPermission("chatmanager.rank.owner")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.owner").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.admin")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.admin").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.dev")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.dev").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.suporter")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.suporter").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("&", "§"));
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.premium")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.premium").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang1")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang1").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang2")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang2").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang3")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang3").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang4")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang4").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang5")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang5").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang6")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang6").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang7")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang7").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang8")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang8").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang9")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang9").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else if (e.getPlayer().hasPermission("chatmanager.rank.rang10")) {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.rang10").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
							Bukkit.broadcastMessage(msg);
						} else {
							String msg = Chatmanager.getInstance().getConfig().getString("chatformat.format").replace("&", "§").replace("%rang%", Chatmanager.getInstance().getConfig().getString("chatformat.default").replace("&", "§")).replace("%player%", e.getPlayer().getName()).replace("%message%", e.getMessage());
						Bukkit.broadcastMessage(msg);
						}
					}
				}
			}
		} else {
			// Muted: the player is told and the event is cancelled. The message is neither
			// recorded nor compared, so muting does not affect repeat tracking.
			e.getPlayer().sendMessage(LangMessage.getString("player.mute"));
			e.setCancelled(true);

		}
	}
}
