/*
 * Registers the mod's particle types in a deferred register under the anothergunmod namespace.
 * Each holder resolves to its SimpleParticleType only after the register has been attached to the
 * mod event bus and registration has run.
 */
package com.f708.anothergunmod.registry.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticleTypes {
    /**
     * This register must be attached to the mod event bus for any holder below to resolve.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "anothergunmod");

    /**
     * Passing false keeps the client's usual particle limiting in place; every type here is
     * created the same way.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AIR_RING =
            PARTICLE_TYPES.register("air_ring", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MUZZLE_SMOKE =
            PARTICLE_TYPES.register("muzzle_smoke", () -> new SimpleParticleType(false));


    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BULLET_TRAIL =
            PARTICLE_TYPES.register("bullet_trail", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAME_PUFF =
            PARTICLE_TYPES.register("flame_puff",    () -> new SimpleParticleType(false));

    /**
     * There are three casing types, small, big and shell, so each can get its own particle look.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CASING_SMALL =
            PARTICLE_TYPES.register("casing_small", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CASING_BIG   =
            PARTICLE_TYPES.register("casing_big",   () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CASING_SHELL =
            PARTICLE_TYPES.register("casing_shell", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SPARK_PARTICLE =
            PARTICLE_TYPES.register("spark_particle", () -> new SimpleParticleType(false));
}
