// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** A readable world. */
public interface LevelReader extends BlockGetter {
    /** True when the block at pos is air. */
    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }
}
