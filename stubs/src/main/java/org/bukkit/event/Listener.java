// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit.event;

public interface Listener {
}
