/*
 * Announces that a player blocked with a weapon, carrying the player's UUID, weapon type, hand and
 * a server time. The composite codec writes the four fields in record order and reads them back in
 * the same order into the canonical constructor. handle reaches client code through a reflective
 * lookup on the main thread. The client handler in ClientPacketHandlers reads only the UUID and
 * the hand.
 */
package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.core.enums.WeaponType;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * 服务端 → 客户端：
 * 用于同步某位玩家的 WeaponBlockEvent。
 *
 * 客户端接收后，会在本地重建并触发 WeaponBlockEvent 事件。
 */
public record S2C_WeaponBlockEventPacket(
        UUID playerUUID,           // 场景中玩家的 UUID
        WeaponType weaponType,     // 武器类型（用于区分枪械种类）
        InteractionHand hand,      // 格挡使用的手
        long serverTime) implements CustomPacketPayload {

    public static final Type<S2C_WeaponBlockEventPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "weapon_block_event"));

    /**
     * Both enums travel as ordinals through writeEnum, so reordering the constants of WeaponType
     * or InteractionHand changes what the other side decodes. serverTime is a variable-length
     * long, so small values take fewer bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2C_WeaponBlockEventPacket> STREAM_CODEC =
            StreamCodec.composite(
                    StreamCodec.of((buf, uuid) -> {
                        // The most significant half is written first, and because Java evaluates
                        // constructor arguments left to right, the first readLong in the decoder
                        // becomes the most significant half again.
                        buf.writeLong(uuid.getMostSignificantBits());
                        buf.writeLong(uuid.getLeastSignificantBits());
                    }, buf -> new UUID(buf.readLong(), buf.readLong())),
                    S2C_WeaponBlockEventPacket::playerUUID,
                    StreamCodec.of((buf, value) -> buf.writeEnum(value), buf -> buf.readEnum(WeaponType.class)),
                    S2C_WeaponBlockEventPacket::weaponType,
                    StreamCodec.of((buf, value) -> buf.writeEnum(value), buf -> buf.readEnum(InteractionHand.class)),
                    S2C_WeaponBlockEventPacket::hand,
                    StreamCodec.of((buf, value) -> buf.writeVarLong(value), buf -> buf.readVarLong()),
                    S2C_WeaponBlockEventPacket::serverTime,
                    S2C_WeaponBlockEventPacket::new
            );

    /**
     * Packets that arrive on the server-bound side are ignored.
     */
    public static void handle(S2C_WeaponBlockEventPacket packet, IPayloadContext ctx) {
        if (!ctx.flow().isClientbound()) return;
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                try {
                    // A dedicated server never reaches this lookup. On a client, any reflective
                    // failure, including an exception thrown by the target method, is caught, and
                    // the block event is not posted.
                    Class<?> cls = Class.forName("com.f708.anothergunmod.client.network.ClientPacketHandlers");
                    Method m = cls.getMethod("onWeaponBlockEvent", S2C_WeaponBlockEventPacket.class);
                    m.invoke(null, packet);
                } catch (ReflectiveOperationException ignored) {
                    // 服务器端或缺失则忽略
                }
            }
        });
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        // This is the id that the registrar matches against when it picks the codec and handler
        // for incoming data.
        return TYPE;
    }
}
