// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another, and which blocks it stops at. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;

    /** A ray from from to to for the entity (may be null), which is not needed here. */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    /** The start. */
    public Vec3 getFrom() {
        return from;
    }

    /** The end. */
    public Vec3 getTo() {
        return to;
    }

    /** True when the ray stops at the block (by the block mode). */
    public boolean stopsAtBlock(BlockState state) {
        return block.stopsAt(state);
    }

    /** Which blocks a ray stops at. */
    public enum Block {
        /** Blocks with collision. */
        COLLIDER,
        /** Blocks with an outline (all but air, fluids and the invisible light block). */
        OUTLINE;

        /** True when a ray in this mode stops at the state. */
        public boolean stopsAt(BlockState state) {
            if (state.blocksMotion()) {
                return true;
            }
            return this == OUTLINE && !state.isAir() && state.getFluidState().isEmpty() && !state.is(Blocks.LIGHT);
        }
    }

    /** Which fluids a ray stops at: the mod only asks for none, so rays pass through fluids here. */
    public enum Fluid {
        /** None. */
        NONE
    }
}
