// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
