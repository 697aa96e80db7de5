// Bukkit API stand-in.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    Server getServer();

    FileConfiguration getConfig();

    void reloadConfig();

}
