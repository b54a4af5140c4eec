// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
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
}
