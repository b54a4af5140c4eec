// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

/** A fluid (empty, water); its one state stands for every level of it here. */
public class Fluid {
    private final String name;
    private final FluidType fluidType;
    private final FluidState defaultState;

    /** A fluid with that id path and NeoForge fluid type. */
    public Fluid(String name, FluidType fluidType) {
        this.name = name;
        this.fluidType = fluidType;
        this.defaultState = new FluidState(this);
    }

    /** The NeoForge fluid type. */
    public FluidType getFluidType() {
        return fluidType;
    }

    /** The fluid's state. */
    public FluidState defaultFluidState() {
        return defaultState;
    }

    /** The id path ("water"). */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
