/*
 * Sends a weapon reload event for one player from the server to clients and passes it to client
 * code. STREAM_CODEC turns the four record components into bytes and back. handle takes the
 * decoded packet, checks which way it travelled, and then calls a static onWeaponReloadEvent
 * method on the client's main thread. type() reports TYPE, so the payload is matched by that
 * identifier.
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

public record S2C_WeaponReloadEventPacket(
        UUID playerUUID, WeaponType weaponType, InteractionHand hand, long serverTime
) implements CustomPacketPayload {
    public static final Type<S2C_WeaponReloadEventPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("anothergunmod", "weapon_reload_event")
    );

    /**
     * composite writes the listed pairs in this order and feeds the decoded values to the
     * canonical constructor in the same order. That is why the list has to follow the record's
     * component order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2C_WeaponReloadEventPacket> STREAM_CODEC = StreamCodec.composite(
            StreamCodec.of(
                    (buf, value) -> {
                        // The most significant half goes first. The reader's new UUID(readLong(),
                        // readLong()) gets the halves back in that order because Java evaluates
                        // arguments left to right.
                        buf.writeLong(value.getMostSignificantBits());
                        buf.writeLong(value.getLeastSignificantBits());
                    },
                    buf -> new UUID(buf.readLong(), buf.readLong())
            ), S2C_WeaponReloadEventPacket::playerUUID,
            StreamCodec.of(
                    (buf, value) -> buf.writeEnum(value),
                    buf -> buf.readEnum(WeaponType.class)
            ), S2C_WeaponReloadEventPacket::weaponType,
            StreamCodec.of(
                    (buf, value) -> buf.writeEnum(value),
                    buf -> buf.readEnum(InteractionHand.class)
            ), S2C_WeaponReloadEventPacket::hand,
            StreamCodec.of(
                    (buf, value) -> buf.writeVarLong(value),
                    buf -> buf.readVarLong()
            ), S2C_WeaponReloadEventPacket::serverTime,
            S2C_WeaponReloadEventPacket::new
    );

    public static void handle(S2C_WeaponReloadEventPacket packet, IPayloadContext ctx) {
        // A copy that arrives on a serverbound flow is dropped here, so only server-to-client
        // delivery reaches client code.
        if (!ctx.flow().isClientbound()) return;
        ctx.enqueueWork(() -> {
            // Because of this check, a dedicated server never loads the client class. getMethod
            // finds only a public method, and invoke with a null receiver needs it to be static
            // with exactly this packet type as its parameter.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // The client handler is looked up by name so client classes are not referenced directly
                try {
                    Class<?> cls = Class.forName("com.f708.anothergunmod.client.network.ClientPacketHandlers");
                    Method m = cls.getMethod("onWeaponReloadEvent", S2C_WeaponReloadEventPacket.class);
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
