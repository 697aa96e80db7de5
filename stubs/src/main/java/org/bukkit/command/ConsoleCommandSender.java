// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

}
