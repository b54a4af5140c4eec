/*
 * Sends a weapon shoot event for one player to clients, using the same layout and dispatch as the
 * reload event packet. The codec writes a UUID, two enums and a server time, and the constructor
 * rebuilds the record from them. handle accepts only clientbound delivery. It then defers to the
 * main thread and, on the client only, calls a public static onWeaponShootEvent that takes this
 * packet.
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

public record S2C_WeaponShootEventPacket(
        UUID playerUUID, WeaponType weaponType, InteractionHand hand, long serverTime
) implements CustomPacketPayload {
    public static final Type<S2C_WeaponShootEventPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "weapon_shoot_event")
    );

    /**
     * writeEnum sends each constant's ordinal, so both sides need the same constant order in
     * WeaponType and InteractionHand. serverTime is sent as a VarLong, so small non-negative
     * values take fewer bytes than a fixed long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2C_WeaponShootEventPacket> STREAM_CODEC = StreamCodec.composite(
            StreamCodec.of(
                    (buf, value) -> {
                        // Writing the high half before the low half matches the decoder, which
                        // reads its two longs left to right into the UUID constructor.
                        buf.writeLong(value.getMostSignificantBits());
                        buf.writeLong(value.getLeastSignificantBits());
                    },
                    buf -> new UUID(buf.readLong(), buf.readLong())
            ), S2C_WeaponShootEventPacket::playerUUID,
            StreamCodec.of(
                    (buf, value) -> buf.writeEnum(value),
                    buf -> buf.readEnum(WeaponType.class)
            ), S2C_WeaponShootEventPacket::weaponType,
            StreamCodec.of(
                    (buf, value) -> buf.writeEnum(value),
                    buf -> buf.readEnum(InteractionHand.class)
            ), S2C_WeaponShootEventPacket::hand,
            StreamCodec.of(
                    (buf, value) -> buf.writeVarLong(value),
                    buf -> buf.readVarLong()
            ), S2C_WeaponShootEventPacket::serverTime,
            S2C_WeaponShootEventPacket::new
    );

    public static void handle(S2C_WeaponShootEventPacket packet, IPayloadContext ctx) {
        // A packet received on a serverbound flow returns here without running any work.
        if (!ctx.flow().isClientbound()) return;
        // The work is queued rather than run directly, so the client handler runs on the main
        // thread instead of the network thread.
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // The client handler is looked up by name so client classes are not referenced directly
                try {
                    Class<?> cls = Class.forName("com.f708.anothergunmod.client.network.ClientPacketHandlers");
                    Method m = cls.getMethod("onWeaponShootEvent", S2C_WeaponShootEventPacket.class);
                    m.invoke(null, packet);
                } catch (ReflectiveOperationException ignored) {}
            }
        });
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
