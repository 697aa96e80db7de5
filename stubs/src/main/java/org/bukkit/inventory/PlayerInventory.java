// Bukkit API stand-in. It hands out the stacks in it, not copies; a stack of amount 0 is an empty slot.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory implements Iterable<ItemStack> {

    private final ItemStack[] slots = new ItemStack[36];
    private int heldItemSlot;

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        ItemStack item = slots[index];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    /** The held stack; an empty hand holds AIR. */
    public ItemStack getItemInMainHand() {
        ItemStack held = getItem(heldItemSlot);
        return held == null ? new ItemStack(Material.AIR) : held;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    /** Whether a stack of the same type, amount and display name lies here. */
    public boolean contains(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (getItem(slot) != null && getItem(slot).toString().equals(item.toString())) {
                return true;
            }
        }
        return false;
    }

    public void remove(Material material) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getType() == material) {
                slots[slot] = null;
            }
        }
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(slots).iterator();
    }

}
