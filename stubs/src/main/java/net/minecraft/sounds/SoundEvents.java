// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod names, registered under "minecraft:<id>". */
public class SoundEvents {
    /** Underwater bubbles. */
    public static final SoundEvent BUBBLE_COLUMN_UPWARDS_INSIDE = register("block.bubble_column.upwards_inside");
    /** Ender eye placed in a portal frame. */
    public static final SoundEvent END_PORTAL_FRAME_FILL = register("block.end_portal_frame.fill");
    /** Fire put out. */
    public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish");
    /** Spyglass raised. */
    public static final SoundEvent SPYGLASS_USE = register("item.spyglass.use");
    /** Spyglass lowered. */
    public static final SoundEvent SPYGLASS_STOP_USING = register("item.spyglass.stop_using");
    /** Zombie bashing an iron door. */
    public static final SoundEvent ZOMBIE_ATTACK_IRON_DOOR = register("entity.zombie.attack_iron_door");
    /** A shield blocking a hit. */
    public static final SoundEvent SHIELD_BLOCK = register("item.shield.block");
    /** A generic explosion. */
    public static final SoundEvent GENERIC_EXPLODE = register("entity.generic.explode");

    private static SoundEvent register(String path) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
