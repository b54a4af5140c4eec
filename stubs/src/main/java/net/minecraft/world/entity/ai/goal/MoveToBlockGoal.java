// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

/**
 * Walks the mob to a block isValidTarget accepts, searched within searchRange blocks sideways
 * (and 1 up and down) of the mob, nearest first; after a search the next waits 200-399 ticks.
 */
public abstract class MoveToBlockGoal extends Goal {
    /** The mob. */
    protected final PathfinderMob mob;
    /** The walking speed. */
    public final double speedModifier;
    /** The block walked to. */
    protected BlockPos blockPos = BlockPos.ZERO;
    private final int searchRange;
    private int tryTicks;
    private int nextStartTick;

    /** A goal for mob at speed, searching searchRange blocks around (and 1 up and down). */
    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.searchRange = searchRange;
    }

    /** True for a block to walk to. */
    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);

    /** How close (blocks) counts as arrived. */
    public double acceptedDistance() {
        return 1.0;
    }

    /** Searches for a block at once, then only every 200-399 ticks. */
    @Override
    public boolean canUse() {
        if (nextStartTick > 0) {
            nextStartTick--;
            return false;
        }
        nextStartTick = 200 + mob.getRandom().nextInt(200);
        return findNearestBlock();
    }

    @Override
    public boolean canContinueToUse() {
        return tryTicks >= -200 && tryTicks <= 1200 && isValidTarget(mob.level(), blockPos);
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(blockPos.getX() + 0.5, blockPos.getY() + 1, blockPos.getZ() + 0.5, speedModifier);
        tryTicks = 0;
    }

    @Override
    public void tick() {
        BlockPos above = blockPos.above();
        double dx = above.getX() + 0.5 - mob.getX();
        double dy = above.getY() - mob.getY();
        double dz = above.getZ() + 0.5 - mob.getZ();
        double accepted = acceptedDistance();
        if (dx * dx + dy * dy + dz * dz > accepted * accepted) {
            tryTicks++;
            if (tryTicks % 40 == 0) {
                mob.getNavigation().moveTo(above.getX() + 0.5, above.getY(), above.getZ() + 0.5, speedModifier);
            }
        } else {
            tryTicks--;
        }
    }

    /** Finds the nearest valid block around the mob; true when one was found. */
    protected boolean findNearestBlock() {
        BlockPos origin = mob.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (int y = -1; y <= 1; y++) {
            for (int x = -searchRange; x <= searchRange; x++) {
                for (int z = -searchRange; z <= searchRange; z++) {
                    BlockPos pos = origin.offset(x, y - 1, z);
                    double d = pos.distSqr(origin);
                    if (d < bestDist && isValidTarget(mob.level(), pos)) {
                        best = pos;
                        bestDist = d;
                    }
                }
            }
        }
        if (best != null) {
            blockPos = best;
            return true;
        }
        return false;
    }
}
