// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * A kind of block. Every block here is a full cube or nothing: hasCollision says whether entities
 * and rays stop at it, suffocating whether an entity inside it chokes.
 */
public class Block {
    private final boolean hasCollision;
    private final boolean suffocating;
    private final boolean air;
    private final Fluid fluid;
    private final BlockState defaultState;

    /** A block with those traits and properties (their first values start the default state). */
    public Block(boolean hasCollision, boolean suffocating, boolean air, Fluid fluid, List<Property<?>> properties) {
        this.hasCollision = hasCollision;
        this.suffocating = suffocating;
        this.air = air;
        this.fluid = fluid;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) {
            values.put(p, p.getPossibleValues().iterator().next());
        }
        this.defaultState = new BlockState(this, values);
    }

    /** A plain solid block. */
    public Block() {
        this(true, true, false, Fluids.EMPTY, List.of());
    }

    /** The default state. */
    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** True when entities and rays stop at it. */
    public boolean hasCollision() {
        return hasCollision;
    }

    /** True when an entity inside chokes. */
    public boolean isSuffocating() {
        return suffocating;
    }

    /** True for air. */
    public boolean isAir() {
        return air;
    }

    /** The fluid the block holds (EMPTY for most). */
    public Fluid getFluid() {
        return fluid;
    }

    /** The registry id, or null before registration. */
    public ResourceLocation getId() {
        return BuiltInRegistries.BLOCK.getKey(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = getId();
        return "Block{" + (id == null ? "?" : id.toString()) + "}";
    }
}
