// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.fluids.FluidType;

/** The fluid in one block. */
public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** The NeoForge fluid type. */
    public FluidType getFluidType() {
        return fluid.getFluidType();
    }

    /** True when there is no fluid. */
    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    /** True when the fluid is in that fluid tag (minecraft:water holds both waters). */
    public boolean is(TagKey<Fluid> tag) {
        return tag.contains(ResourceLocation.withDefaultNamespace(fluid.getName()));
    }

    @Override
    public String toString() {
        return "FluidState{" + fluid + "}";
    }
}
