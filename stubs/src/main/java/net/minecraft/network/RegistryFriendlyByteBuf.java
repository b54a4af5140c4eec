// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

/** A FriendlyByteBuf that also knows the registries (packets are encoded into one). */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    /** An empty buffer with the given registries. */
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
        super();
        this.registryAccess = registryAccess;
    }

    /** A buffer with the given allocator and capacities, and the built-in registries. */
    public RegistryFriendlyByteBuf(io.netty.buffer.ByteBufAllocator alloc, int initialCapacity, int maxCapacity) {
        super(alloc, initialCapacity, maxCapacity);
        this.registryAccess = new RegistryAccess();
    }

    /** An empty buffer with the built-in registries only. */
    public RegistryFriendlyByteBuf() {
        this(new RegistryAccess());
    }

    /** The registries. */
    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
