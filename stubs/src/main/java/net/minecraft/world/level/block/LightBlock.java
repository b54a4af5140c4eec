// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;

/** The invisible light-giving block: no collision, a LEVEL of 0..15 (15 by default). */
public class LightBlock extends Block {
    /** Its light level. */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);

    /** The light block. */
    public LightBlock() {
        super(false, false, false, Fluids.EMPTY, List.of(LEVEL));
    }

    @Override
    public net.minecraft.world.level.block.state.BlockState defaultBlockState() {
        return super.defaultBlockState().setValue(LEVEL, 15);
    }
}
