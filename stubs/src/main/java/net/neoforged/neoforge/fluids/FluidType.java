// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.fluids;

/** NeoForge's kind of fluid (water, lava) that entities can be in. */
public class FluidType {
    private final String name;

    /** A fluid type with that name. */
    public FluidType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
