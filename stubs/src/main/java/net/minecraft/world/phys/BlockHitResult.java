// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A block hit: the block, the face hit and the point; or a miss. */
public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /** A hit on the face direction of blockPos at location. */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos) {
        this(false, location, direction, blockPos);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** A miss that ended at location. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(true, location, direction, blockPos);
    }

    /** The block hit (for a miss, the block at the end point). */
    public BlockPos getBlockPos() {
        return blockPos;
    }

    /** The face hit. */
    public Direction getDirection() {
        return direction;
    }

    /** MISS or BLOCK. */
    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }

    /** "BlockHitResult{type pos face location}". */
    @Override
    public String toString() {
        return "BlockHitResult{" + getType() + " " + blockPos + " " + direction + " " + location + "}";
    }
}
