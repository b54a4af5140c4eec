// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A number computed from a stack that item model overrides test. */
@FunctionalInterface
public interface ItemPropertyFunction {
    /** The property value for the stack, held by the entity (may be null) in the level (may be null). */
    float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
