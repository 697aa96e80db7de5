// Bukkit API stand-in from the plug-in's calls, not the real source.
package org.bukkit;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
