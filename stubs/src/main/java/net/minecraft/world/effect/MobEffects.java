// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** The vanilla effects the mod and the host name, as holders; looked up by id with byName. */
public class MobEffects {
    private static final Map<String, Holder<MobEffect>> BY_NAME = new LinkedHashMap<>();

    /** Slow falling: falling is slow and causes no fall damage. */
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", MobEffectCategory.BENEFICIAL, 0xF3CFB9);
    /** Faster movement. */
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    /** Slower movement. */
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    /** Takes less damage. */
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    /** No fire damage. */
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    /** Breathes under water. */
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0);
    /** Invisible. */
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        Holder<MobEffect> holder = Holder.direct(new MobEffect(category, color));
        BY_NAME.put(name, holder);
        return holder;
    }

    /** The effect with that id ("slow_falling" or "minecraft:slow_falling"), or null. */
    public static Holder<MobEffect> byName(String name) {
        String key = name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name;
        return BY_NAME.get(key);
    }

    /** The id of an effect holder ("minecraft:slow_falling"), or "unknown". */
    public static String nameOf(Holder<MobEffect> holder) {
        for (Map.Entry<String, Holder<MobEffect>> e : BY_NAME.entrySet()) {
            if (e.getValue() == holder) {
                return "minecraft:" + e.getKey();
            }
        }
        return "unknown";
    }
}
