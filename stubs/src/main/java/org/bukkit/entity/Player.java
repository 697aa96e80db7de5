// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Set<Player> hidden = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private World world = new World("world");

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /** A node never set is held by operators only. */
    @Override
    public boolean hasPermission(String name) {
        return permissions.getOrDefault(name, op);
    }

    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + "> " + message.replace("\n", "\n" + name + "> "));
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void hidePlayer(Plugin plugin, Player player) {
        // The plugin is ignored, so one show undoes hides by any plugin; Bukkit keeps a player
        // hidden until each plugin that hid them shows them.
        hidden.add(player);
    }

    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

}
