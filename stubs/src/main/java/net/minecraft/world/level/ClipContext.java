// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another, and what it stops at. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    /** A ray from from to to for the entity (may be null). */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    /** The start. */
    public Vec3 getFrom() {
        return from;
    }

    /** The end. */
    public Vec3 getTo() {
        return to;
    }

    /** The entity casting the ray, or null. */
    public Entity getEntity() {
        return entity;
    }

    /** True when the ray stops at the block (by the block mode). */
    public boolean stopsAtBlock(BlockState state) {
        return block.stopsAt(state);
    }

    /** True when the ray stops at the fluid (by the fluid mode). */
    public boolean stopsAtFluid(FluidState state) {
        return fluid.stopsAt(state);
    }

    /** Which blocks a ray stops at. */
    public enum Block {
        /** Blocks with collision. */
        COLLIDER,
        /** Blocks with an outline (all but air, fluids and the invisible light block). */
        OUTLINE,
        /** Blocks one sees. */
        VISUAL,
        /** Blocks that stop a fall. */
        FALLDAMAGE_RESETTING;

        /** True when a ray in this mode stops at the state (fluids are the fluid mode's). */
        public boolean stopsAt(BlockState state) {
            if (state.isAir() || !state.getFluidState().isEmpty() && !state.blocksMotion()) {
                return false;
            }
            if (state.blocksMotion()) {
                return true;
            }
            return this == OUTLINE && !state.is(net.minecraft.world.level.block.Blocks.LIGHT);
        }
    }

    /** Which fluids a ray stops at. */
    public enum Fluid {
        /** None. */
        NONE,
        /** Source blocks only. */
        SOURCE_ONLY,
        /** Any fluid. */
        ANY,
        /** Water only. */
        WATER;

        /** True when a ray in this mode stops at the fluid. */
        public boolean stopsAt(FluidState state) {
            if (state.isEmpty()) {
                return false;
            }
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.isSource();
                case ANY -> true;
                case WATER -> state.getType() == net.minecraft.world.level.material.Fluids.WATER
                        || state.getType() == net.minecraft.world.level.material.Fluids.FLOWING_WATER;
            };
        }
    }
}
