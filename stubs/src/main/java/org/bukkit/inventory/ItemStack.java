// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        // Hands out the stored meta itself, so edits reach the stack without setItemMeta; Bukkit
        // returns a copy.
        return meta != null ? meta : new ItemMeta();
    }

    public void setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta;
    }

    @Override
    public String toString() {
        return type + " " + amount + (meta != null ? " " + meta.getDisplayName() : "");
    }

}
