/*
 * Server-to-client message that one rifle fired, identified by its owner's UUID split into two
 * longs and by its entity id. handle resolves both in the client level. Only when both resolve
 * does it pass a MamiRifleShootEvent to the client handler; otherwise the message is dropped.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.core.events.core.ClientEventHandler;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record S2C_MamiRifleShootPacket(
    long ownerUUIDMost,
    long ownerUUIDLeast,
    int rifleEntityId
) implements CustomPacketPayload {
    
    public static final Type<S2C_MamiRifleShootPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("anothergunmod", "mami_rifle_shoot")
    );
    
    /**
     * Field order here sets the wire order and must match the record's component order.
     */
    public static final StreamCodec<ByteBuf, S2C_MamiRifleShootPacket> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_LONG, S2C_MamiRifleShootPacket::ownerUUIDMost,
        ByteBufCodecs.VAR_LONG, S2C_MamiRifleShootPacket::ownerUUIDLeast,
        ByteBufCodecs.VAR_INT, S2C_MamiRifleShootPacket::rifleEntityId,
        S2C_MamiRifleShootPacket::new
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    public static void handle(S2C_MamiRifleShootPacket packet, IPayloadContext context) {
        // Payload handling may run off the client main thread, so level access is queued onto it.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // There is no level while the client is not in a world.
            if (mc.level == null) return;

            // 获取持有者玩家和枪械实体
            UUID ownerUUID = new UUID(packet.ownerUUIDMost, packet.ownerUUIDLeast);
            Player owner = mc.level.getPlayerByUUID(ownerUUID);
            // If this client is not tracking that rifle, the lookup finds nothing and the shot is
            // ignored.
            Entity entity = mc.level.getEntity(packet.rifleEntityId);

            if (owner != null && entity instanceof MamiRifleEntity rifle) {
                MamiRifleShootEvent event = new MamiRifleShootEvent(owner, rifle);
                ClientEventHandler.onMamiRifleShoot(event);
            }
        });
    }
}
