package com.f708.anothergunmod.registry.entity;

import com.f708.anothergunmod.nami.MamiRifleEntity;
import com.f708.anothergunmod.registry.entity.bullet.BulletEntity;
import com.f708.anothergunmod.registry.entity.flamejet.FlameJetEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entity types in the anothergunmod namespace. ENTITY_TYPES must be registered on the mod event bus
 * before these holders resolve.
 */
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "anothergunmod");

    /**
     * A small box, so bullets pass through narrow gaps; hits are found along the flight path, not
     * by this box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BulletEntity>> BULLET =
            ENTITY_TYPES.register("bullet", () -> EntityType.Builder.<BulletEntity>of(BulletEntity::new, MobCategory.MISC)
                    .sized(0.1f, 0.1f)
                    .build("bullet"));

    /**
     * The jet sets its own growing box every tick, so this size only holds until its first tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FlameJetEntity>> FLAME_JET =
            ENTITY_TYPES.register("flame_jet", () -> EntityType.Builder.<FlameJetEntity>of(FlameJetEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .build("flame_jet"));

    public static final DeferredHolder<EntityType<?>, EntityType<MamiRifleEntity>> MAMI_RIFLE =
            ENTITY_TYPES.register("mami_rifle", () -> EntityType.Builder.<MamiRifleEntity>of(MamiRifleEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .build("mami_rifle"));

    public static void register(IEventBus eventBus) {
        // Must be called once with the mod event bus, or none of these holders resolve.
        ENTITY_TYPES.register(eventBus);
    }
}
