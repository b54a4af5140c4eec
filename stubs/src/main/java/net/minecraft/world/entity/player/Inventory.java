// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A player's inventory: 36 item slots (0-8 the hotbar), then 4 armour slots (feet to head) and
 * the off hand, so slot numbers run 0..40.
 */
public class Inventory {
    /** Hotbar size. */
    public static final int SELECTION_SIZE = 9;
    /** Slot number of the off hand. */
    public static final int SLOT_OFFHAND = 40;

    /** The 36 item slots. */
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    /** The armour slots, feet to head. */
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    /** The off hand. */
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    /** The selected hotbar slot, 0..8. */
    public int selected;
    /** The owner. */
    public final Player player;
    private int timesChanged;

    /** The inventory of a player. */
    public Inventory(Player player) {
        this.player = player;
    }

    /** 41. */
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    private List<ItemStack> compartment(int slot) {
        if (slot < items.size()) {
            return items;
        }
        if (slot < items.size() + armor.size()) {
            return armor;
        }
        return offhand;
    }

    private int index(int slot) {
        if (slot < items.size()) {
            return slot;
        }
        if (slot < items.size() + armor.size()) {
            return slot - items.size();
        }
        return slot - items.size() - armor.size();
    }

    /** The stack in a slot (EMPTY out of range). */
    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) {
            return ItemStack.EMPTY;
        }
        return compartment(slot).get(index(slot));
    }

    /** Puts a stack in a slot. */
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < getContainerSize()) {
            compartment(slot).set(index(slot), stack);
            setChanged();
        }
    }

    /** Takes up to count items out of a slot and returns them. */
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.split(count);
        if (stack.isEmpty()) {
            setItem(slot, ItemStack.EMPTY);
        }
        setChanged();
        return taken;
    }

    /** Removes the stack object wherever it is. */
    public void removeItem(ItemStack stack) {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.EMPTY);
                }
            }
        }
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    /** True for 0..8. */
    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    /** The first empty item slot, or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /** True when some slot holds the same item and components. */
    public boolean contains(ItemStack stack) {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (ItemStack s : list) {
                if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the stack: first onto matching stacks with room (the selected slot, then the off hand,
     * then the rest), then into empty slots. What fits is taken out of stack; true when all fit.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.isStackable()) {
            List<Integer> order = new ArrayList<>();
            order.add(selected);
            order.add(SLOT_OFFHAND);
            for (int i = 0; i < items.size(); i++) {
                if (i != selected) {
                    order.add(i);
                }
            }
            for (int slot : order) {
                ItemStack there = getItem(slot);
                if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack) && there.getCount() < there.getMaxStackSize()) {
                    int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                    there.grow(moved);
                    stack.shrink(moved);
                    if (stack.isEmpty()) {
                        setChanged();
                        return true;
                    }
                }
            }
        }
        int free;
        while (!stack.isEmpty() && (free = getFreeSlot()) >= 0) {
            int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(free, stack.copyWithCount(moved));
            stack.shrink(moved);
        }
        setChanged();
        return stack.isEmpty();
    }

    /** Puts the stack in that slot if it is empty, else adds it anywhere (slot -1: anywhere). */
    public boolean add(int slot, ItemStack stack) {
        if (slot >= 0 && getItem(slot).isEmpty()) {
            setItem(slot, stack.copy());
            stack.setCount(0);
            return true;
        }
        return add(stack);
    }

    /** Counts a change (no other effect here). */
    public void setChanged() {
        timesChanged++;
    }

    /** Runs every stack's inventoryTick (the item slots say which one is selected). */
    public void tick() {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) {
                items.get(i).inventoryTick(player.level(), player, i, selected == i);
            }
        }
        for (int i = 0; i < armor.size(); i++) {
            if (!armor.get(i).isEmpty()) {
                armor.get(i).inventoryTick(player.level(), player, i, false);
            }
        }
        if (!offhand.get(0).isEmpty()) {
            offhand.get(0).inventoryTick(player.level(), player, 0, false);
        }
    }

}
