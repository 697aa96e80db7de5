// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit.command;

public class Command {

    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

}
