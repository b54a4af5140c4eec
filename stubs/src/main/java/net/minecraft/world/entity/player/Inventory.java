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
    private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);

    /** The inventory of a player. */
    public Inventory(Player player) {
        this.player = player;
    }

    /** 41. */
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    /** The stack in a slot (EMPTY out of range). */
    public ItemStack getItem(int slot) {
        if (slot >= 0) {
            for (List<ItemStack> c : compartments) {
                if (slot < c.size()) {
                    return c.get(slot);
                }
                slot -= c.size();
            }
        }
        return ItemStack.EMPTY;
    }

    /** Puts a stack in a slot (nothing out of range). */
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0) {
            for (List<ItemStack> c : compartments) {
                if (slot < c.size()) {
                    c.set(slot, stack);
                    return;
                }
                slot -= c.size();
            }
        }
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    /** Takes one of the selected stack out (all of it when all is true); what was taken. */
    public ItemStack removeFromSelected(boolean all) {
        ItemStack selected = getSelected();
        ItemStack taken = selected.copyWithCount(all ? selected.getCount() : 1);
        selected.shrink(taken.getCount());
        return taken;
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
        for (List<ItemStack> c : compartments) {
            for (ItemStack s : c) {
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
        return stack.isEmpty();
    }

    /** Marks the inventory changed (nothing here waits for it: changes are found by comparing slots). */
    public void setChanged() {
    }

    /**
     * Runs every stack's inventoryTick with its index within its compartment (the item slots say
     * which one is selected).
     */
    public void tick() {
        for (List<ItemStack> c : compartments) {
            for (int i = 0; i < c.size(); i++) {
                if (!c.get(i).isEmpty()) {
                    c.get(i).inventoryTick(player.level(), player, i, c == items && selected == i);
                }
            }
        }
    }
}
