// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The game's fixed registries. Vanilla entries register themselves when their holder class loads. */
public class BuiltInRegistries {
    /** Sound events. */
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    /** Particle types. */
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    /** Item data component types. */
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    /** Blocks. */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    /** Entity types. */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    /** Items. */
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    /** Creative mode tabs. */
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    static {
        // As after the game's bootstrap, the vanilla items are registered from the start (read by
        // id before any code names them, e.g. advancement icons).
        Object bootstrap = net.minecraft.world.item.Items.AIR;
    }

    /**
     * Every registry mods may fill, in the order registration runs: components, sounds and
     * particles first, so items and tabs made later may use them.
     */
    public static List<Registry<?>> all() {
        List<Registry<?>> list = new ArrayList<>();
        Collections.addAll(list, DATA_COMPONENT_TYPE, SOUND_EVENT, PARTICLE_TYPE, NeoForgeRegistries.ATTACHMENT_TYPES,
                BLOCK, ENTITY_TYPE, ITEM, CREATIVE_MODE_TAB);
        return list;
    }

    /** The built-in registry under the key, or null. */
    public static Registry<?> byKey(ResourceKey<?> key) {
        for (Registry<?> registry : all()) {
            if (registry.key() == key) {
                return registry;
            }
        }
        return null;
    }
}
