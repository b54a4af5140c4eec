// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * An entity's synched values, keyed by accessor index. The host copies them from a server entity
 * to its client mirror with copyFrom.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final SyncedDataHolder holder;
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(SyncedDataHolder holder, Map<Integer, DataItem<?>> items) {
        this.holder = holder;
        this.items = items;
    }

    /**
     * A new accessor for the class: indices go on from the nearest super class that defined some,
     * so a sub class never reuses its parents' indices.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            if (LAST_ID.containsKey(c)) {
                id = LAST_ID.get(c) + 1;
                break;
            }
        }
        LAST_ID.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** The value under the accessor; throws if it was never defined. */
    public <T> T get(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    /** Sets the value (when it differs) and tells the holder. */
    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    /** Sets the value, also when equal if force is true, and tells the holder. */
    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = item(accessor);
        if (force || !Objects.equals(item.value, value)) {
            item.value = value;
            holder.onSyncedDataUpdated(accessor);
        }
    }

    /** The defined value under the accessor; throws if it was never defined. */
    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) items.get(accessor.id());
        if (item == null) {
            throw new IllegalArgumentException("Unknown synched data id " + accessor.id() + " for " + holder);
        }
        return item;
    }

    /** Copies every value that both hold from another data set (server to client mirror). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData from) {
        for (Map.Entry<Integer, DataItem<?>> e : from.items.entrySet()) {
            DataItem mine = items.get(e.getKey());
            if (mine != null && !Objects.equals(mine.value, e.getValue().value)) {
                mine.value = ((EntityDataSerializer) e.getValue().accessor.serializer()).copy(e.getValue().value);
                holder.onSyncedDataUpdated(mine.accessor);
            }
        }
    }

    /** One defined value. */
    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    /** Collects the values an entity defines before its data is built. */
    public static class Builder {
        private final SyncedDataHolder holder;
        private final Map<Integer, DataItem<?>> items = new TreeMap<>();

        /** A builder for that holder. */
        public Builder(SyncedDataHolder holder) {
            this.holder = holder;
        }

        /** Defines the accessor with its starting value; each index only once. */
        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + " in " + holder.getClass().getName());
            }
            items.put(accessor.id(), new DataItem<>(accessor, value));
            return this;
        }

        /** The finished data. */
        public SynchedEntityData build() {
            return new SynchedEntityData(holder, items);
        }
    }
}
