// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    Server getServer();

    FileConfiguration getConfig();

    void reloadConfig();

}
