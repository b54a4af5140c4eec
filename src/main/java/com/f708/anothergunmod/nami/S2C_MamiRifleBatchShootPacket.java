package com.f708.anothergunmod.nami;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * One packet for a volley: every rifle id of the owner that fired at once. The owner UUID travels
 * as two longs, like in S2C_MamiRifleShootPacket.
 */
public record S2C_MamiRifleBatchShootPacket(
    long ownerUUIDMost,
    long ownerUUIDLeast,
    int[] rifleIds
) implements CustomPacketPayload {

    public static final Type<S2C_MamiRifleBatchShootPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("anothergunmod", "mami_rifle_batch_shoot")
    );

    /**
     * Wire order: the two UUID halves, the number of ids, then each id.
     */
    public static final StreamCodec<FriendlyByteBuf, S2C_MamiRifleBatchShootPacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            buf.writeVarLong(packet.ownerUUIDMost());
            buf.writeVarLong(packet.ownerUUIDLeast());
            buf.writeInt(packet.rifleIds().length);
            for (int id : packet.rifleIds()) {
                buf.writeInt(id);
            }
        },
        buf -> {
            long most = buf.readVarLong();
            long least = buf.readVarLong();
            int[] ids = new int[buf.readInt()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = buf.readInt();
            }
            return new S2C_MamiRifleBatchShootPacket(most, least, ids);
        }
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Handles each rifle as a single shoot packet would, in the order of the ids; rifles or an
     * owner missing on this client are skipped one by one.
     */
    public static void handle(S2C_MamiRifleBatchShootPacket packet, IPayloadContext context) {
        for (int rifleId : packet.rifleIds()) {
            S2C_MamiRifleShootPacket.handle(
                new S2C_MamiRifleShootPacket(packet.ownerUUIDMost(), packet.ownerUUIDLeast(), rifleId),
                context
            );
        }
    }
}
