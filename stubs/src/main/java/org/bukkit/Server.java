// Stand-in of a Bukkit server (no real one can be had here): it loads the plugins in ./plugins as a server does
// and plays the host for them, reading players' actions and console commands from standard input, one a line:
//   join NAME [PERMISSION ...] | say NAME TEXT | click NAME SLOT | die NAME | quit NAME | wait SECONDS | stop
// and any other line is a console command. What a player or the console receives is printed as
// "[NAME] text" or "[console] text".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	final List<Player> players = new ArrayList<>();
	final Map<String, Command> commands = new HashMap<>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final PluginManager pluginManager = new PluginManager();
	final CommandSender console;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
		this.console = new CommandSender() {
			@Override
			public void sendMessage(String message) {
				out.println("[console] " + message);
			}

			@Override
			public boolean hasPermission(String permission) {
				return true;
			}

			@Override
			public String getName() {
				return "CONSOLE";
			}
		};
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar.toURI().toURL());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line.trim());
			} catch (RuntimeException e) {
				server.console.sendMessage("Error on \"" + line + "\": " + e);
			}
		}
		server.stop();
		System.exit(0);
	}

	/**
	 * Loads the plugin in a jar or class folder, with a class loader of its own that looks there first, reads its
	 * plugin.yml, creates its main class with the data folder plugins/NAME and enables it.
	 */
	public void load(URL location) throws IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] { location }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		description.getCommands().forEach((name, settings) -> commands.put(name, new Command((String) settings.get("usage"))));
		try {
			JavaPlugin plugin = loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class)
					.getDeclaredConstructor().newInstance();
			plugin.init(description, new File("plugins", description.getName()));
			plugins.add(plugin);
			plugin.onEnable();
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot load " + description.getMain(), e);
		}
	}

	/** Carries out one line of input. */
	public void handle(String line) {
		String[] words = line.split(" ");
		String[] parts = line.split(" ", 3);
		if (line.isEmpty()) {
			return;
		} else if (words[0].equals("wait")) {
			for (int i = 0; i < Integer.parseInt(words[1]) * 20; i++) {
				scheduler.tick();
			}
		} else if (words[0].equals("join")) {
			Player player = new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)), out);
			players.add(player);
			PlayerJoinEvent join = new PlayerJoinEvent(player);
			pluginManager.callEvent(join);
			broadcastIfSet(join.getJoinMessage());
		} else if (!Arrays.asList("say", "click", "die", "quit").contains(words[0])) {
			dispatch(console, line);
		} else if (Bukkit.getPlayer(words[1]) == null) {
			console.sendMessage(words[1] + " is not online");
		} else {
			act(Bukkit.getPlayer(words[1]), words[0], parts.length > 2 ? parts[2] : "");
		}
	}

	private void act(Player player, String action, String rest) {
		switch (action) {
		case "say":
			if (rest.startsWith("/")) {
				dispatch(player, rest.substring(1));
			} else {
				PlayerChatEvent chat = new PlayerChatEvent(player, rest);
				pluginManager.callEvent(chat);
				if (!chat.isCancelled()) {
					Bukkit.broadcastMessage("<" + player.getName() + "> " + chat.getMessage());
				}
			}
			break;
		case "click":
			if (player.getOpenInventory() == null) {
				player.sendMessage("has no inventory open");
			} else {
				pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(rest)));
			}
			break;
		case "die":
			PlayerDeathEvent death = new PlayerDeathEvent(player);
			pluginManager.callEvent(death);
			broadcastIfSet(death.getDeathMessage());
			break;
		default:
			PlayerQuitEvent quit = new PlayerQuitEvent(player);
			pluginManager.callEvent(quit);
			players.remove(player);
			broadcastIfSet(quit.getQuitMessage());
		}
	}

	private void broadcastIfSet(String message) {
		if (message != null) {
			Bukkit.broadcastMessage(message);
		}
	}

	/** Runs a command by its name in plugin.yml; an executor that returns false gets the sender the usage line. */
	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage());
		}
	}

	/** Disables the plugins. */
	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}
}
