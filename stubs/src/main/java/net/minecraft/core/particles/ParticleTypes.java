// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla particle types the mod spawns, registered as minecraft:&lt;name&gt; when this loads. */
public class ParticleTypes {
    /** Bits of an item. */
    public static final ParticleType<ItemParticleOption> ITEM = register("item", new ParticleType<>(false));
    /** Purple portal specks. */
    public static final SimpleParticleType PORTAL = simple("portal");
    /** The sweep of a sword swing. */
    public static final SimpleParticleType SWEEP_ATTACK = simple("sweep_attack");
    /** One explosion puff. */
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    /** The big explosion that spawns puffs. */
    public static final SimpleParticleType EXPLOSION_EMITTER = simple("explosion_emitter");
    /** Large grey smoke. */
    public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
    /** Small smoke. */
    public static final SimpleParticleType SMOKE = simple("smoke");
    /** Tall campfire smoke (ignores the limit). */
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = register("campfire_cosy_smoke", new SimpleParticleType(true));
    /** Underwater bubbles. */
    public static final SimpleParticleType BUBBLE = simple("bubble");
    private static SimpleParticleType simple(String name) {
        return register(name, new SimpleParticleType(false));
    }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), type);
    }
}
