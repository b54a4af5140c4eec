// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/** Fluid tags. */
public class FluidTags {
    /** minecraft:water (still and flowing water). */
    public static final TagKey<Fluid> WATER = create(ResourceLocation.withDefaultNamespace("water"));

    /** The fluid tag with that id. */
    public static TagKey<Fluid> create(ResourceLocation id) {
        return TagKey.create(Registries.FLUID, id);
    }
}
