// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** The vanilla effects the mod names, as holders; the host looks them up by id with byName. */
public class MobEffects {
    private static final Map<String, Holder<MobEffect>> BY_NAME = new LinkedHashMap<>();

    /** Slow falling: falling is slow and causes no fall damage. */
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling");

    private static Holder<MobEffect> register(String name) {
        Holder<MobEffect> holder = Holder.direct(new MobEffect());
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
