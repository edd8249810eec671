package me.chatmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import org.bukkit.Server;

import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in server, started in-process with the plugin as its plugin.yml names it (from the test
 * classpath, in a class loader of its own), in the working directory under target/.
 */
class StandIn {
	static final Path FOLDER = Path.of("plugins", "ChatManager");

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final Server server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));
	private int read;

	StandIn() throws Exception {
		server.load(new File(StandIn.class.getResource("/plugin.yml").toURI()).getParentFile().toURI().toURL());
	}

	/** Types the lines and gives what players and the console received since the last call. */
	List<String> type(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		return received();
	}

	List<String> received() {
		String all = bytes.toString(StandardCharsets.UTF_8);
		String fresh = all.substring(read);
		read = all.length();
		return fresh.isEmpty() ? List.of() : List.of(fresh.split("\n"));
	}

	/** Removes what an earlier start wrote. */
	static void wipe() throws IOException {
		if (Files.exists(FOLDER)) {
			try (Stream<Path> files = Files.walk(FOLDER)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Writes the jar's config.yml with one text replaced, as a user's edit, before the start. */
	static void config(String from, String to) throws IOException {
		String config;
		try (InputStream in = StandIn.class.getResourceAsStream("/config.yml")) {
			config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(config.contains(from), from);
		Files.createDirectories(FOLDER);
		Files.writeString(FOLDER.resolve("config.yml"), config.replace(from, to));
	}

	/** An update server on this machine that answers the version; the plugin is pointed at it. */
	static HttpServer updateServer(String version, AtomicInteger asked) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/65197", exchange -> {
			byte[] body = version.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			asked.incrementAndGet();
		});
		http.start();
		System.setProperty("chatmanager.updateurl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
		return http;
	}
}
