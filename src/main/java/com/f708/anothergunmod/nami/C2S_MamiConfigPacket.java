/*
 * Carries a formation and rifle limit picked on the client to the server, which writes both onto
 * the rifle in the player's main hand. The codec sends each enum as its name string and rebuilds
 * it with valueOf, so both sides need the same constant names. The handler queues its work with
 * enqueueWork and calls MamiRifleManager.adjustToLimit only when the rifle count actually changes.
 */
package com.f708.anothergunmod.nami;

import com.f708.anothergunmod.data.ModDataComponents;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2S_MamiConfigPacket(MamiFormation formation, MamiRifleLimit limit)
        implements CustomPacketPayload {

    public static final Type<C2S_MamiConfigPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "mami_config"));

    /**
     * A name that matches no constant makes valueOf throw IllegalArgumentException while decoding.
     */
    public static final StreamCodec<ByteBuf, C2S_MamiConfigPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, p -> p.formation.name(),
                    ByteBufCodecs.STRING_UTF8, p -> p.limit.name(),
                    (f, l) -> new C2S_MamiConfigPacket(
                            MamiFormation.valueOf(f), MamiRifleLimit.valueOf(l))
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(C2S_MamiConfigPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof MamiRifleItem) {
                // The old limit is read before it is overwritten below, falling back to "TEN" when
                // the stack has no limit component yet.
                String oldLimitStr = stack.getOrDefault(ModDataComponents.MAMI_LIMIT, "TEN");
                int oldLimit = MamiRifleLimit.valueOf(oldLimitStr).getCount();
                int newLimit = packet.limit.getCount();

                stack.set(ModDataComponents.MAMI_FORMATION, packet.formation.name());
                stack.set(ModDataComponents.MAMI_LIMIT, packet.limit.name());

                // Counts are compared rather than names, so resending the current limit with only
                // a new formation skips the adjustment.
                if (oldLimit != newLimit) {
                    MamiRifleManager.adjustToLimit(player);
                }
            }
        });
    }
}
