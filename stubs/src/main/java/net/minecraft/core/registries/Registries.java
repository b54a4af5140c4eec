// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/** The keys of the registries, named minecraft:&lt;name&gt;. */
public class Registries {
    /** Items. */
    public static final ResourceKey<Registry<Item>> ITEM = key("item");
    /** Blocks. */
    public static final ResourceKey<Registry<Block>> BLOCK = key("block");
    /** Entity types. */
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    /** Sound events. */
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = key("sound_event");
    /** Particle types. */
    public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPE = key("particle_type");
    /** Item data component types. */
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = key("data_component_type");
    /** Creative mode tabs. */
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");
    /** Damage types (data-driven: data/&lt;ns&gt;/damage_type/*.json). */
    public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = key("damage_type");
    /** Fluids (only named by fluid tags here). */
    public static final ResourceKey<Registry<Fluid>> FLUID = key("fluid");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name));
    }

}
