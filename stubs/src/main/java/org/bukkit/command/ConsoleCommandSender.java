// Bukkit API stand-in.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public boolean hasPermission(String name) {
        // Every node passes, even those that Bukkit defaults to false for operators.
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

}
