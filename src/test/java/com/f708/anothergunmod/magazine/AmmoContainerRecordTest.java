/*
 * Checks the ammo container rules through small scenarios. Each test builds records from a shared
 * empty two-round record or from fresh containers, changes them, and asserts on size, order and
 * fullness. A load puts one round at index 0, so index 0 is always the next round out. A removal
 * takes index 0 and returns a new record. The last test turns a record into JSON with the record
 * codec and back, then compares capacity and every entry.
 */
package com.f708.anothergunmod.magazine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/**
 * The container rules the magazines and guns rest on: the last round loaded is fired first, a
 * change gives a new record and leaves the old one, capacity stops single loads but is only
 * reported to raw adds, and the codec keeps rounds, order, empty entries and capacity.
 */
class AmmoContainerRecordTest {
    /**
     * Several tests share this record, so they rely on no operation changing it; with capacity 2,
     * the second load fills it.
     */
    private static final AmmoContainerRecord EMPTY_TWO = new AmmoContainerRecord(new AmmoContainer(2));

    @Test
    void addPutsOneFreshRoundInFrontUntilFullAndKeepsTheOldRecord() {
        AmmoContainerRecord one = EMPTY_TWO.addNewBullet(new ItemStack(Items.IRON_NUGGET, 5));
        AmmoContainerRecord two = one.addNewBullet(new ItemStack(Items.GUNPOWDER, 3));
        assertTrue(EMPTY_TWO.isEmpty());
        assertEquals(1, one.size());
        assertEquals(Items.GUNPOWDER, two.getBullet(0).getItem());
        // The stack passed in held 3, yet the loaded round counts 1: a load takes one round, not
        // the whole stack.
        assertEquals(1, two.getBullet(0).getCount());
        assertEquals(Items.IRON_NUGGET, two.getBullet(1).getItem());
        assertTrue(two.isFull());
        // Loading into a full record gives size 2 with gunpowder still in front, so the paper is
        // refused rather than pushing a round out.
        AmmoContainerRecord over = two.addNewBullet(new ItemStack(Items.PAPER));
        assertEquals(2, over.size());
        assertEquals(Items.GUNPOWDER, over.getBullet(0).getItem());
        // Even with 25 asked for, the add stops at capacity: a full record stays at 2, and a
        // record holding one round only reaches 2.
        assertEquals(2, two.addNewBullet(new ItemStack(Items.PAPER), 25).size());
        assertEquals(2, one.addNewBullet(new ItemStack(Items.PAPER), 25).size());
    }

    @Test
    void removeDropsTheFrontRoundAndAnEmptyRecordStaysAsItIs() {
        AmmoContainerRecord two = EMPTY_TWO.addNewBullet(new ItemStack(Items.IRON_NUGGET))
                .addNewBullet(new ItemStack(Items.GUNPOWDER));
        AmmoContainerRecord left = two.removeBullet();
        assertEquals(1, left.size());
        assertEquals(Items.IRON_NUGGET, left.getBullet(0).getItem());
        assertEquals(2, two.size());
        assertTrue(left.removeBullet().isEmpty());
        // Removing from an empty record gives back the very same instance, not a new one.
        assertSame(EMPTY_TWO, EMPTY_TWO.removeBullet());
    }

    @Test
    void rawAddsIgnoreCapacityWhichIsOnlyReported() {
        // The capacity is 1, yet the raw container accepts two adds. isFull still reports true at
        // 2 of 1, and the last add sits in front.
        AmmoContainer container = new AmmoContainer(1);
        container.addAmmo(new ItemStack(Items.IRON_NUGGET));
        container.addAmmo(new ItemStack(Items.GUNPOWDER));
        assertEquals(2, container.size());
        assertTrue(container.isFull());
        assertEquals(Items.GUNPOWDER, container.peekAmmo().getItem());
    }

    @Test
    void codecRoundTripKeepsRoundsOrderEmptyEntriesAndCapacity() {
        // The empty middle entry checks that an empty stack survives the round trip in its own
        // place.
        List<ItemStack> rounds = new ArrayList<>(List.of(new ItemStack(Items.GUNPOWDER), ItemStack.EMPTY,
                new ItemStack(Items.IRON_NUGGET)));
        AmmoContainerRecord record = new AmmoContainerRecord(new AmmoContainer(64, rounds));
        AmmoContainerRecord back = AmmoContainerRecord.RECORD_CODEC.fromJson(
                AmmoContainerRecord.RECORD_CODEC.toJson(record));
        assertEquals(64, back.getCapacity());
        assertEquals(3, back.size());
        assertEquals(Items.GUNPOWDER, back.getBullet(0).getItem());
        assertTrue(back.getBullet(1).isEmpty());
        assertEquals(Items.IRON_NUGGET, back.getBullet(2).getItem());
    }
}
