// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.player;

/** What a player may do, set by the game mode. */
public class Abilities {
    /** Takes no damage. */
    public boolean invulnerable;
    /** Is flying. */
    public boolean flying;
    /** May fly. */
    public boolean mayfly;
    /** Creative building: no item or durability is used up. */
    public boolean instabuild;
    /** May place and break blocks. */
    public boolean mayBuild = true;
}
