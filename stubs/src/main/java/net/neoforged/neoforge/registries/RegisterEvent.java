// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

/**
 * Fired on the mod bus, once per registry (see postAll), for the mod to fill that registry.
 * DeferredRegister listens for it.
 */
public class RegisterEvent extends Event {
    private final Registry<?> registry;

    /** The event for one registry. */
    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    /** Posts one event per registry on the bus, in BuiltInRegistries.all() order. */
    public static void postAll(IEventBus modBus) {
        for (Registry<?> registry : BuiltInRegistries.all()) {
            modBus.post(new RegisterEvent(registry));
        }
    }

    /** The key of the registry being filled. */
    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    /** The registry being filled. */
    public Registry<?> getRegistry() {
        return registry;
    }

    /** The registry being filled if it is the one under key, else null. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return registry.key() == key ? (Registry<T>) registry : null;
    }

    /** Registers one value when this event is for the registry under key. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {
        if (registry.key() == key) {
            ((Registry<T>) registry).register(id, value.get());
        }
    }
}
