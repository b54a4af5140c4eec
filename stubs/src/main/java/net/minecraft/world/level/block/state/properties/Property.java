// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/** One property of a block state (a name and the values it may take). */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    /** A property with that name. */
    protected Property(String name) {
        this.name = name;
    }

    /** The property's name. */
    public String getName() {
        return name;
    }

    /** Every value it may take. */
    public abstract Collection<T> getPossibleValues();

    @Override
    public String toString() {
        return name;
    }
}
