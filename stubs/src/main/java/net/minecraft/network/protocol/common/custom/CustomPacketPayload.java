// Stand-in of Minecraft/NeoForge written for this project from the mod's calls.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod packet: a record with a TYPE (its id) and a STREAM_CODEC. */
public interface CustomPacketPayload {
    /** The packet's type (its id). */
    Type<? extends CustomPacketPayload> type();

    /** A packet type, known by its id. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
