/*
 * Client-side registration hub. Its static handlers run on the mod bus, only on the physical
 * client, and feed particle sprite sets, the reload key, entity renderers, item model properties
 * and extra standalone models into startup events. registerConfigScreen is the one method not
 * driven by an event; the mod constructor calls it directly, and only on the client. Each handler
 * passes registry objects to the event via .get(), so it relies on the deferred registers already
 * set up in the mod constructor.
 */
package com.f708.anothergunmod.client;

import com.f708.anothergunmod.AnotherGunMod;
import com.f708.anothergunmod.config.ConfigScreen;
import com.f708.anothergunmod.core.events.core.ClientEventHandler;
import com.f708.anothergunmod.nami.MamiRifleRenderer;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.entity.bullet.BulletRenderer;
import com.f708.anothergunmod.registry.entity.flamejet.FlameJetRenderer;
import com.f708.anothergunmod.registry.particle.ModParticleTypes;
import com.f708.anothergunmod.registry.particle.airring.AirRingParticleProvider;
import com.f708.anothergunmod.registry.particle.ammo.AmmoParticleProvider;
import com.f708.anothergunmod.registry.particle.bullettrail.BulletTrailParticleProvider;
import com.f708.anothergunmod.registry.particle.flame.FlamePuffParticle;
import com.f708.anothergunmod.registry.particle.smoke.MuzzleSmokeParticle;
import com.f708.anothergunmod.registry.particle.spark.SparkParticleProvider;
import com.f708.anothergunmod.utils.ModItemProperties;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@EventBusSubscriber(modid = AnotherGunMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {
    /**
     * The factory receives the screen that opened it and hands it to ConfigScreen as its parent.
     */
    public static void registerConfigScreen(ModContainer modContainer) {
        // 注册配置屏幕
        modContainer.registerExtensionPoint(
                IConfigScreenFactory.class,
                (container, parent) -> new ConfigScreen(parent)
        );
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // registerSpriteSet gives each provider constructor the sprite set loaded for that
        // particle type. The particle's JSON definition therefore decides which textures it uses.
        event.registerSpriteSet(ModParticleTypes.AIR_RING.get(), AirRingParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.MUZZLE_SMOKE.get(), MuzzleSmokeParticle.Provider::new);
        event.registerSpriteSet(ModParticleTypes.BULLET_TRAIL.get(), BulletTrailParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.FLAME_PUFF.get(), FlamePuffParticle.Provider::new);
        // The three casing types share one provider class, but each registration receives its own
        // sprite set, so they can still use different textures.
        event.registerSpriteSet(ModParticleTypes.CASING_SMALL.get(), AmmoParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.CASING_BIG.get(), AmmoParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.CASING_SHELL.get(), AmmoParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.SPARK_PARTICLE.get(), SparkParticleProvider::new);
    }

    @SubscribeEvent
    public static void registerBindings(final RegisterKeyMappingsEvent event) {
        // A key mapping appears in the controls menu and receives input only once it is registered
        // through this event.
        event.register(ClientEventHandler.RELOAD_MAPPING);
    }

    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // Maps each entity type to the renderer constructor the client uses to draw it. A new
        // entity type needs its own line here.
        event.registerEntityRenderer(ModEntities.BULLET.get(), BulletRenderer::new);
        event.registerEntityRenderer(ModEntities.FLAME_JET.get(), FlameJetRenderer::new);
        event.registerEntityRenderer(ModEntities.MAMI_RIFLE.get(), MamiRifleRenderer::new);
    }

    // 添加客户端设置事件，用于注册物品属性
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Item property registration runs at client setup, after registries are populated, so the
        // items it refers to already exist.
        ModItemProperties.addCustomItemProperties();
    }

    // 注册模型
    @SubscribeEvent
    public static void registerAdditional(ModelEvent.RegisterAdditional event) {
        // Standalone models are not bound to any item, so they are loaded and baked only if listed
        // here. Each path names a model JSON under the mod's models folder, and any new extra
        // model must be added to this list before rendering code can look it up.
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/rifle")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/rifle_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/shotgun_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/auto_gun_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/auto_gun_with_magazine_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/machine_gun")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/machine_gun_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/machine_gun_small_magazine")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/machine_gun_small_magazine_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/machine_gun_big_magazine")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/machine_gun_big_magazine_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/rifle_spyglass")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/rifle_spyglass_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/flame_thrower_gui")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/gui_activated")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/activated")));
        // The indicator models come in numbered sets: the in-world set runs 0 to 4 and the GUI set
        // 0 to 2. Anything picking one by index must stay inside those ranges.
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator0")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator1")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator2")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator3")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator4")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator_gui0")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator_gui1")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/indicator_gui2")));
        event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MOD_ID, "item/tripod")));
    }
}
