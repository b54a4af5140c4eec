// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBufAllocator;

/** The buffer packets are encoded into. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /** A buffer with the given allocator and capacities. */
    public RegistryFriendlyByteBuf(ByteBufAllocator alloc, int initialCapacity, int maxCapacity) {
        super(alloc, initialCapacity, maxCapacity);
    }
}
