/*
 * A list of ammunition stacks used as a stack. addAmmo inserts at index 0, and the peek methods
 * without a position read index 0, so the most recently added round is the next one seen. Capacity
 * is only reported through getCapacity and isFull; the insert itself never enforces it.
 * peekAmmoType maps a stack's item to one of the four AmmoType values.
 */
package com.f708.anothergunmod.core;

import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.registry.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AmmoContainer {
    private final List<ItemStack> ammo;
    private final int capacity;

    public AmmoContainer(int capacity) {
        // Here capacity is only the initial size hint; the list starts empty.
        this.ammo = new ArrayList<>(capacity);
        this.capacity = capacity;
    }

    public AmmoContainer(int capacity, List<ItemStack> list) {
        // Keeps the passed list itself, so later changes to that list show in this container.
        this.ammo = list;
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public List<ItemStack> getAmmo() {
        return ammo;
    }

    /**
     * Returns the same list as getAmmo().
     */
    public List<ItemStack> getBullets() {
        return ammo;
    }

    public boolean isFull() {
        // Uses >= so a list that already exceeds capacity still counts as full.
        return ammo.size() >= capacity;
    }

    public AmmoType peekAmmoType(int pos) {
        // An empty stack, or an item outside the four checked, gives null; a position outside the
        // list throws IndexOutOfBoundsException from get.
        if(!ammo.get(pos).isEmpty()) {
            Item item = ammo.get(pos).getItem();
            if (item == ModItems.SMALLBULLET.get()) {
                return AmmoType.BULLET;
            }
            if (item == ModItems.BIGBULLET.get()) {
                return AmmoType.BIG_BULLET;
            }
            if (item == ModItems.SHELL.get()) {
                return AmmoType.SHELL;
            }
            if (item == Items.BLAZE_ROD) {
                return AmmoType.BLAZEROD;
            }
        }
        return null;
    }

    public AmmoType peekAmmoType() {
        // getFirst throws NoSuchElementException when the list is empty, so callers should check
        // isEmpty() first.
        if(!ammo.getFirst().isEmpty()) {
            Item item = ammo.getFirst().getItem();
            if (item == ModItems.SMALLBULLET.get()) {
                return AmmoType.BULLET;
            }
            if (item == ModItems.BIGBULLET.get()) {
                return AmmoType.BIG_BULLET;
            }
            if (item == ModItems.SHELL.get()) {
                return AmmoType.SHELL;
            }
            if (item == Items.BLAZE_ROD) {
                return AmmoType.BLAZEROD;
            }
        }
        return null;
    }

    public ItemStack peekAmmo(int pos) {
        return ammo.get(pos);
    }

    public ItemStack peekAmmo() {
        return ammo.getFirst();
    }

    public void addAmmo(ItemStack bullet) {
        // No capacity check here; callers must test isFull() first.
        ammo.addFirst(bullet);
    }

    public boolean isEmpty() {
        return ammo.isEmpty();
    }

    public int size() {
        return ammo.size();
    }
}
