// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit.command;

public interface CommandSender {

    boolean hasPermission(String name);

    void sendMessage(String message);

}
