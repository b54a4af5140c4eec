/*
 * Per-player rifle state: a map from formation slot to rifle entity id, plus cooldown, rotation
 * and shooting counters. Saving writes the map as two parallel int arrays and the scalars under
 * fixed keys. Loading rebuilds the map pair by pair, then restores the same scalars.
 * clientShotCounter is not written, so it is 0 after loading.
 */
package com.f708.anothergunmod.nami;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class MamiRifleData implements INBTSerializable<CompoundTag> {

    public final Map<Integer, Integer> riflesByIndex = new HashMap<>();

    public int summonCooldown = 0;

    public float rotationSpeed = 0.02f;

    public boolean limitReached = false;
    public boolean wasReleased = true;

    public int clientShotCounter = 0;

    public float shootAccumulator = 0;

    public int currentShootIndex = 0;


    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();

        // Iterating keySet and then values of an unmodified HashMap visits entries in the same
        // order, so indices[i] pairs with entityIds[i].
        int[] indices = riflesByIndex.keySet().stream()
                .mapToInt(i -> i).toArray();

        int[] entityIds = riflesByIndex.values().stream()
                .mapToInt(i -> i).toArray();

        tag.putIntArray("Indices", indices);
        tag.putIntArray("EntityIds", entityIds);

        tag.putInt("SummonCD", summonCooldown);
        tag.putFloat("RotSpeed", rotationSpeed);
        tag.putBoolean("LimitReached", limitReached);
        tag.putBoolean("WasReleased", wasReleased);

        tag.putFloat("ShootAccum", shootAccumulator);
        tag.putInt("ShootIndex", currentShootIndex);

        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Clearing first keeps entries from a previous state out of the loaded map.
        riflesByIndex.clear();

        int[] indices = tag.getIntArray("Indices");
        int[] entityIds = tag.getIntArray("EntityIds");

        // If the arrays differ in length, extra elements of the longer one are dropped.
        for (int i = 0; i < Math.min(indices.length, entityIds.length); i++) {
            riflesByIndex.put(indices[i], entityIds[i]);
        }

        // CompoundTag getters return 0 or false for missing keys, so a tag without WasReleased
        // loads false even though the field starts true.
        this.summonCooldown = tag.getInt("SummonCD");
        this.rotationSpeed = tag.getFloat("RotSpeed");
        this.limitReached = tag.getBoolean("LimitReached");
        this.wasReleased = tag.getBoolean("WasReleased");

        this.shootAccumulator = tag.getFloat("ShootAccum");
        this.currentShootIndex = tag.getInt("ShootIndex");
    }
}
