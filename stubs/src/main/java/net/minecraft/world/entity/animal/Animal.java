// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A peaceful animal. */
public abstract class Animal extends PathfinderMob {
    /** An animal of the type in the level. */
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }
}
