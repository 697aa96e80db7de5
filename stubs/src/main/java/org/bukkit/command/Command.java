// Bukkit API stand-in.
package org.bukkit.command;

public class Command {

    /**
     * Starts null; Bukkit's PluginCommand falls back to its own plugin when no executor is set.
     */
    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

}
