package com.f708.anothergunmod.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.core.enums.AmmoType;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/**
 * The container rules the guns and magazines rest on: the last round loaded is read first, and
 * capacity is reported, not enforced.
 */
class AmmoContainerTest {
    @Test
    void lastLoadedRoundIsReadFirstAndCapacityIsOnlyReported() {
        AmmoContainer container = new AmmoContainer(2);
        assertTrue(container.isEmpty());
        container.addAmmo(new ItemStack(Items.IRON_NUGGET));
        container.addAmmo(new ItemStack(Items.GUNPOWDER));
        assertTrue(container.isFull());
        assertEquals(Items.GUNPOWDER, container.peekAmmo().getItem());
        container.addAmmo(new ItemStack(Items.PAPER));
        assertEquals(3, container.size());
        assertTrue(container.isFull());
        assertFalse(container.isEmpty());
    }
}
