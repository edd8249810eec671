package me.chatmanager.updatereminder;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update server for the newest version of a resource, which it answers as plain text.
 * The server's address is the system property chatmanager.updateurl, and the resource id is
 * appended to it.
 */
public class UpdateChecker {

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	private final JavaPlugin plugin;
	private final int resourceId;

	private UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public static UpdateChecker init(JavaPlugin plugin, int resourceId) {
		return new UpdateChecker(plugin, resourceId);
	}

	/**
	 * Completes off the server thread; a failed request or an answer that is no version
	 * completes it exceptionally.
	 */
	public CompletableFuture<UpdateResult> requestUpdateCheck() {
		String url = System.getProperty("chatmanager.updateurl", "https://plugins.example/api/resources/") + resourceId;
		return CLIENT.sendAsync(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString())
				.thenApply(response -> {
					if (response.statusCode() != 200) {
						throw new IllegalStateException("The update server answered " + response.statusCode());
					}
					return new UpdateResult(isNewer(response.body().trim(), plugin.getDescription().getVersion()));
				});
	}

	/** Compares dotted version numbers part by part, a missing part counting as 0. */
	private static boolean isNewer(String newest, String current) {
		String[] a = newest.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	public record UpdateResult(boolean requiresUpdate) {
	}
}
