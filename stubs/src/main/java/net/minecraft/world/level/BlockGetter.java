// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** Something blocks can be read from. */
public interface BlockGetter {
    /** The block at pos. */
    BlockState getBlockState(BlockPos pos);

    /** The fluid at pos. */
    FluidState getFluidState(BlockPos pos);
}
