// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    /**
     * Other Bukkit names give null.
     */
    AIR, COMPASS, GRAY_DYE, LIME_DYE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

}
