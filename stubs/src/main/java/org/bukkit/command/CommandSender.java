// Bukkit API stand-in.
package org.bukkit.command;

public interface CommandSender {

    boolean hasPermission(String name);

    void sendMessage(String message);

}
