// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
