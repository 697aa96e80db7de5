/*
 * Plugin entry point. On enable it logs a banner to the console, wires the hp command and the
 * event handlers to CmdExecutor instances, sets the config header and defaults, writes them to
 * disk, and reloads so the handlers read the merged values.
 */
package me.chrono.hideplayers;

import me.chrono.cmdExecutor.CmdExecutor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class HidePlayers extends JavaPlugin {

    @Override
    public void onEnable() {
        Server server = this.getServer();
        ConsoleCommandSender console = server.getConsoleSender();
        console.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + "HidePlayers" + ChatColor.GRAY + "]" + ChatColor.LIGHT_PURPLE + " v1.0.0 by Wrenfield enabled.");
        // Two separate executor instances serve the command and the events. Only the events one
        // fills its set of players who hid others; the command never reads it.
        this.getCommand("hp").setExecutor(new CmdExecutor(this));
        // Registration makes Bukkit call this instance's @EventHandler methods for the matching
        // events.
        Bukkit.getPluginManager().registerEvents(new CmdExecutor(this), this);

        getConfig().options().header("#############################################################################\n" +
                "  _    _ _     _      _____  _                           \n" +
                " | |  | (_)   | |    |  __ \\| |                          \n" +
                " | |__| |_  __| | ___| |__) | | __ _ _   _  ___ _ __ ___ \n" +
                " |  __  | |/ _` |/ _ \\  ___/| |/ _` | | | |/ _ \\ '__/ __|\n" +
                " | |  | | | (_| |  __/ |    | | (_| | |_| |  __/ |  \\__ \\\n" +
                " |_|  |_|_|\\__,_|\\___|_|    |_|\\__,_|\\__, |\\___|_|  |___/\n" +
                "                                      __/ |              \n" +
                "                                     |___/               \n" +
                "#############################################################################\n");

        // Defaults fill only keys missing from the config; existing values are kept. Names use &
        // colour codes, which are translated when the item is named.
        getConfig().addDefault("green-dye-name", "Players: &aVisible");
        getConfig().addDefault("gray-dye-name", "Players: &cHidden");
        // Material names are upper-cased before lookup, so lime_dye resolves to LIME_DYE.
        getConfig().addDefault("item-player-visible", "lime_dye");
        getConfig().addDefault("item-player-hidden", "gray_dye");
        getConfig().addDefault("drop-dye-on-death", false);
        getConfig().addDefault("get-dye-on-join", true);
        // Slot 8 is the last hotbar slot.
        getConfig().addDefault("get-item-on-join-slot", 8);
        getConfig().addDefault("can-drop-item", false);
        getConfig().addDefault("get-item-worlds", new String[]{"world", "world_nether", "world_the_end"});
        getConfig().addDefault("only-allow-command-hp_get-in-worlds", false);

        getConfig().options().copyHeader(true);
        getConfig().options().copyDefaults(true);
        // The header and defaults are set before saving, so the written file contains both.
        saveConfig();

        this.reloadConfig();
    }

    @Override
    public void onDisable() {
    }

}
