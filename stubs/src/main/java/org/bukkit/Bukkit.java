// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

}
