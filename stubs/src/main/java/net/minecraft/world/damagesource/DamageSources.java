// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/** Ready-made damage sources of the vanilla types, taken from a level's damage type registry. */
public class DamageSources {
    private final Registry<DamageType> damageTypes;

    /** Sources backed by the damage type registry in registries. */
    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    /** A source of the type under key with the given entities. */
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(damageTypes.getHolderOrThrow(key), direct, causing);
    }

    /** Unspecified damage. */
    public DamageSource generic() {
        return source(DamageTypes.GENERIC, null, null);
    }

    /** A mob's hit. */
    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob, mob);
    }

    /** A player's hit. */
    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player, player);
    }

    /** An explosion, with the entity exploding and the one behind it (either may be null). */
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return source(causing != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }

    /** Burning. */
    public DamageSource onFire() {
        return source(DamageTypes.ON_FIRE, null, null);
    }
}
