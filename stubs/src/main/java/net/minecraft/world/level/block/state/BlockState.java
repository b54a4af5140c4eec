// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/** A block with values for its properties; immutable, equal when block and values are. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    /** A state of the block with those property values. */
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** True when the block is that one. */
    public boolean is(Block other) {
        return block == other;
    }

    /** True when the block is in that block tag (read from data/<ns>/tags/block/<path>.json). */
    public boolean is(TagKey<Block> tag) {
        ResourceLocation id = block.getId();
        return id != null && tag.contains(id);
    }

    /** True for air. */
    public boolean isAir() {
        return block.isAir();
    }

    /** True for air (nothing at all in the block). */
    public boolean isEmpty() {
        return block.isAir();
    }

    /** True when entities can not move through it. */
    public boolean blocksMotion() {
        return block.hasCollision();
    }

    /** True when an entity inside it chokes. */
    public boolean isSuffocating(BlockGetter level, BlockPos pos) {
        return block.isSuffocating();
    }

    /** The fluid in the block. */
    public FluidState getFluidState() {
        return block.getFluid().defaultFluidState();
    }

    /** A state with the property set; throws when the block has no such property or value. */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(block), values);
    }

    @Override
    public String toString() {
        ResourceLocation id = block.getId();
        StringBuilder sb = new StringBuilder(id == null ? "?" : id.toString());
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                sb.append(e.getKey().getName()).append('=').append(e.getValue());
                first = false;
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
