// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The zombie: 20 health. */
public class Zombie extends Monster {
    /** A zombie of the type in the level. */
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
