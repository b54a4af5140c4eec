// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla damage types the stand-in deals, and the damage type registry. */
public class DamageTypes {
    /** Unspecified damage. */
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    /** Hit by a mob. */
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    /** Hit by a player. */
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    /** An explosion with no cause. */
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    /** An explosion someone caused. */
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    /** Burning. */
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    /** Commands and the void. */
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(path));
    }

    /**
     * A damage type registry holding the vanilla types above; other types are read on first use
     * from data/<ns>/damage_type/<path>.json, and a missing one makes getHolderOrThrow throw.
     */
    public static Registry<DamageType> createRegistry() {
        Registry<DamageType> registry = new Registry<>(Registries.DAMAGE_TYPE).withDataLoader("damage_type", DamageType::fromJson);
        registry.register(GENERIC.location(), new DamageType("generic"));
        registry.register(MOB_ATTACK.location(), new DamageType("mob"));
        registry.register(PLAYER_ATTACK.location(), new DamageType("player"));
        registry.register(EXPLOSION.location(), new DamageType("explosion"));
        registry.register(PLAYER_EXPLOSION.location(), new DamageType("explosion.player"));
        registry.register(ON_FIRE.location(), new DamageType("onFire"));
        registry.register(GENERIC_KILL.location(), new DamageType("genericKill"));
        return registry;
    }
}
