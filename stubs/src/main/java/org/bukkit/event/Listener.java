// Stand-in of the Bukkit API: a class whose @EventHandler methods the server calls.
package org.bukkit.event;

public interface Listener {
}
