// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A property function whose value is clamped to 0..1, as its name says. */
@FunctionalInterface
public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    /** The value clamped to 0..1. */
    @Override
    default float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        return Mth.clamp(unclampedCall(stack, level, entity, seed), 0.0F, 1.0F);
    }

    /** The raw value. */
    float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
