// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Facts about the running game. */
public class FMLEnvironment {
    /** The physical side; the stand-in is always a client (with an integrated server). */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
