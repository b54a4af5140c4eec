// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

/** The vanilla fluids. */
public class Fluids {
    /** No fluid. */
    public static final Fluid EMPTY = new Fluid("empty", new FluidType("empty"));
    /** Still water. */
    public static final Fluid WATER = new Fluid("water", new FluidType("water"));
    /** Still lava. */
    public static final Fluid LAVA = new Fluid("lava", new FluidType("lava"));
}
