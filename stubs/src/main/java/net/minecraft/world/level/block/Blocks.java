// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;

/** The vanilla blocks the mod and the host name, registered under "minecraft:<id>". */
public class Blocks {
    /** Nothing. */
    public static final Block AIR = register("air", new Block(false, false, true, Fluids.EMPTY, List.of()));
    /** Stone. */
    public static final Block STONE = register("stone", new Block());
    /** Dirt. */
    public static final Block DIRT = register("dirt", new Block());
    /** Grass block. */
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    /** Bedrock. */
    public static final Block BEDROCK = register("bedrock", new Block());
    /** Oak planks. */
    public static final Block OAK_PLANKS = register("oak_planks", new Block());
    /** Glass: solid but does not suffocate. */
    public static final Block GLASS = register("glass", new Block(true, false, false, Fluids.EMPTY, List.of()));
    /** Glass pane (a full cube here). */
    public static final Block GLASS_PANE = register("glass_pane", new Block(true, false, false, Fluids.EMPTY, List.of()));
    /** Tinted glass. */
    public static final Block TINTED_GLASS = register("tinted_glass", new Block(true, false, false, Fluids.EMPTY, List.of()));
    /** White stained glass. */
    public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", new Block(true, false, false, Fluids.EMPTY, List.of()));
    /** The light block. */
    public static final Block LIGHT = register("light", new LightBlock());
    /** Water. */
    public static final Block WATER = register("water", new Block(false, false, false, Fluids.WATER, List.of()));
    /** Lava. */
    public static final Block LAVA = register("lava", new Block(false, false, false, Fluids.LAVA, List.of()));

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(path), block);
    }
}
