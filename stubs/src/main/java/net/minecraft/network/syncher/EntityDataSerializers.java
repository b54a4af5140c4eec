// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

/** The serializers the mod and the stand-in's entities use. */
public class EntityDataSerializers {
    /** An int. */
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
    /** A float. */
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() { };
    /** A boolean. */
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() { };
    /** An optional UUID. */
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>() { };
    /** An item stack (copied). */
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {
        @Override
        public ItemStack copy(ItemStack value) {
            return value.copy();
        }
    };
}
